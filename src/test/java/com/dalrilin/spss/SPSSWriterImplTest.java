/*
 * Writes .sav files through SPSSWriterImpl and reads them back with SPSSReader. Each round trip
 * checks that names, packed formats, column settings, labels, missing values, the case count and
 * case values survive. The static write helper builds one file that uses each add*Var method, two
 * value-label sets and three cases, the last cut short by finishCurrentLine, and assertReadBack
 * checks that file. Other tests cover reuse of a writer through setOut, refusal of calls made in
 * the wrong order, byte-limited fields holding non-ASCII text, and short names made unique. Calls
 * always run dictionary section, variables and labels, data section, values in variable order,
 * then finish section.
 */
package com.dalrilin.spss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalrilin.spss.reader.SPSSReader;
import com.dalrilin.spss.record.ExtendedValueLabel;
import com.dalrilin.spss.record.ExtendedValueLabelsRecord;
import com.dalrilin.spss.record.GeneralInformationRecord;
import com.dalrilin.spss.record.ValueLabelRecord;
import com.dalrilin.spss.record.ValueLabelsIndexRecord;
import com.dalrilin.spss.record.VariableRecord;
import com.dalrilin.spss.variable.SPSSVariable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SPSSWriterImplTest {

    /**
     * 600 characters, 59 times ten digits plus ten letters, exactly the width of the note
     * variable, so it fills note without being cut.
     */
    static final String LONG = repeat("0123456789", 59) + "abcdefghij";

    static String repeat(String s, int n) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Builds a GMT instant with a 1-based month. clear() first zeroes milliseconds and every field
     * not set, so two calls with the same arguments give equal Dates, which the value comparisons
     * rely on.
     */
    static Date date(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    /**
     * Writes every kind of variable; PSPP reads these files too (target/writer-*.sav).
     */
    static File write(String name, boolean countGiven) throws IOException {
        // Fixed names under target stay after the run, unlike the @TempDir files of the other
        // tests; mkdirs creates target when it is missing.
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        SPSSWriterImpl writer = new SPSSWriterImpl(file, "UTF-8");
        // One path states 3 cases up front and the other gives no count, yet assertReadBack
        // expects a header count of 3 from both.
        if (countGiven) {
            writer.addDictionarySection(3);
        } else {
            writer.addDictionarySection();
        }
        // Missing values go into the variable records: (1, {99}) on amount here and (-2, {-10,
        // -1}) on price below. The second case later stores 99 and -5, and both read back as
        // written, not as NaN.
        writer.addNumericVar("amount", 8, 2, "Amount", new MissingValue(1, new Object[] { new Double(99) }));
        writer.addStringVar("code", 8, "Code", -1, -1, -1, new MissingValue(1, new Object[] { "xx" }));
        writer.addStringVar("town", 20, "Town");
        writer.addStringVar("note", 600, "Note");
        writer.addCommaVar("total", 10, 1, "Total");
        writer.addDotVar("ratio", 8, 3, "Ratio");
        // Besides width 9 and 2 decimals, the arguments 10, 1 and 3 come back as price's columns,
        // align and measure in assertReadBack.
        writer.addDollarVar("price", 9, 2, "Price", 10, 1, 3,
                new MissingValue(-2, new Object[] { new Double(-10), new Double(-1) }));
        // The pattern "dd-MMM-yyyy" has 11 characters, and the format reads back as 0x140B00 with
        // width byte 0x0B = 11.
        writer.addDateVar("born", "dd-MMM-yyyy", "Born");
        // Here the packed code is given directly: 1446912 is 0x161400, which is width 20 and no
        // decimals, and it reads back unchanged.
        writer.addDateVar("seen", 1446912, "Seen");
        ValueLabels totals = new ValueLabels();
        totals.putLabel(new Double(1), "one");
        totals.putLabel(new Double(2), "two é");
        // The index counts the added variables from 1, without demo, so 5 is total and, below, 2
        // is code.
        writer.addValueLabels(5, totals);
        ValueLabels codes = new ValueLabels();
        codes.putLabel("ab", "Alpha é");
        writer.addValueLabels(2, codes);
        writer.addDataSection();

        // First case: one value per added variable, in the order the variables were added; demo
        // takes none.
        writer.addData(new Double(1.5));
        writer.addData("ab");
        writer.addData("Zürich");
        writer.addData(LONG);
        writer.addData(new Double(1234.5));
        writer.addData(new Double(0.125));
        writer.addData(new Double(9.99));
        writer.addData(date(1995, 3, 14, 0, 0, 0));
        writer.addData(date(2020, 1, 2, 3, 4, 5));

        // The second case mixes edge values: amount's missing value 99, a null string, a
        // 16-character string in the 20-wide town, nulls for a number and a date, and a Long for
        // the numeric ratio.
        writer.addData(new Double(99));
        writer.addData((String) null);
        writer.addData("over eight chars");
        writer.addData("short");
        writer.addData((Double) null);
        // A Long is accepted for a numeric variable and reads back as Double -7.
        writer.addData(new Long(-7));
        writer.addData(new Double(-5));
        writer.addData((Date) null);
        writer.addData(date(1980, 7, 1, 12, 30, 0));

        // The third case stops after code; finishCurrentLine fills the other seven fields, which
        // read back as empty strings and NaN.
        writer.addData(new Double(2));
        writer.addData("cd");
        writer.finishCurrentLine();
        writer.addFinishSection();
        return file;
    }

    @Test
    public void writtenFilesReadBackWithTheirValues() throws IOException {
        // The same content is written twice, once with the case count given and once without, and
        // both files must read back alike.
        assertReadBack(write("writer-counted.sav", false));
        assertReadBack(write("writer-given.sav", true));
    }

    private void assertReadBack(File file) throws IOException {
        SPSSReader reader = new SPSSReader(file.getPath(), "UTF-8");
        Vector vars = reader.getVariables();
        // Ten variables: the reader lists a string variable named demo ahead of the nine added, so
        // indices here are one higher than those given to addValueLabels.
        assertEquals(10, vars.size());
        String[] names = { "demo", "amount", "code", "town", "note", "total", "ratio", "price", "born", "seen" };
        // Each code is packed as type << 16 | width << 8 | decimals. For example, total from
        // addCommaVar(10, 1) is 0x030A01. Note is 600 wide but shows width byte 0xFF = 255, since
        // one byte cannot hold 600.
        int[] formats = { 0x01FF00, 0x050802, 0x010800, 0x011400, 0x01FF00, 0x030A01, 0x200803, 0x040902,
                0x140B00, 0x161400 };
        for (int i = 0; i < names.length; i++) {
            SPSSVariable var = (SPSSVariable) vars.get(i);
            assertEquals(names[i], var.getLongName());
            assertEquals(formats[i], var.getPrintFormat().getFormatType(), names[i]);
        }
        SPSSVariable note = (SPSSVariable) vars.get(4);
        // The real width of 600 survives even though the format's width byte is capped.
        assertEquals(600, note.getWidth());
        assertEquals("Note", note.getLabel());
        SPSSVariable price = (SPSSVariable) vars.get(7);
        assertEquals(10, price.getColumns());
        assertEquals(1, price.getAlign());
        assertEquals(3, price.getMeasure());

        GeneralInformationRecord header = (GeneralInformationRecord) reader.getRecordsHolder()
                .getRecord(GeneralInformationRecord.class, 0);
        // Both write paths must record 3 cases. In the unit count below, the 600-byte note splits
        // into 255 + 255 + 90 bytes, which take 32, 32 and ceil(90 / 8) = 12 eight-byte units, 118
        // units in all.
        assertEquals(3, header.getNumberOfCases());
        // demo 32 units, code 1, town 3, note 32 + 32 + 12, six numbers 1 each
        assertEquals(32 + 1 + 3 + 76 + 6, header.getNumberOfVariables());

        // Numeric labels land in the first ValueLabelRecord; the é checks that the label went
        // through UTF-8 both ways.
        Hashtable totals = ((ValueLabelRecord) reader.getRecordsHolder().getRecord(ValueLabelRecord.class, 0))
                .getValueLabels();
        assertEquals("two é", totals.get(new Double(2)));
        ExtendedValueLabel codes = (ExtendedValueLabel) ((ExtendedValueLabelsRecord) reader.getRecordsHolder()
                .getRecord(ExtendedValueLabelsRecord.class, 0)).getValueLabelsContainer().get("code");
        // String labels come back as extended value labels, keyed by "ab" padded with six spaces
        // to code's width of 8, while the case value below reads back as plain "ab".
        assertEquals("Alpha é", codes.getValueLabels().get("ab      "));
        // Short names in the variable records are upper case, so price is looked up as PRICE.
        VariableRecord price7 = findVariableRecord(reader, "PRICE");
        assertEquals(-2, price7.getMissingValueFormat());
        assertArrayEquals(new double[] { -10, -1 }, price7.getMissingValues());

        // This test does not fix demo's value, so it is taken from the first case and only checked
        // to be non-empty; the same value is expected in all three cases.
        assertTrue(reader.read());
        String demo = (String) reader.getValue(0);
        assertTrue(demo.length() > 0);
        assertEquals(new Vector(java.util.Arrays.asList(new Object[] { demo, new Double(1.5), "ab", "Zürich", LONG,
                new Double(1234.5), new Double(0.125), new Double(9.99), date(1995, 3, 14, 0, 0, 0),
                date(2020, 1, 2, 3, 4, 5) })), reader.getValues());
        assertTrue(reader.read());
        // Nulls read back as "" for strings and NaN for numbers and dates; -5 lies among price's
        // missing values and is still kept.
        assertEquals(new Vector(java.util.Arrays.asList(new Object[] { demo, new Double(99), "", "over eight chars",
                "short", new Double(Double.NaN), new Double(-7), new Double(-5), new Double(Double.NaN),
                date(1980, 7, 1, 12, 30, 0) })), reader.getValues());
        assertTrue(reader.read());
        assertEquals(new Vector(java.util.Arrays.asList(new Object[] { demo, new Double(2), "cd", "", "",
                new Double(Double.NaN), new Double(Double.NaN), new Double(Double.NaN), new Double(Double.NaN),
                new Double(Double.NaN) })), reader.getValues());
        assertTrue(!reader.read());
        reader.close();
    }

    /**
     * Returns the first VariableRecord whose padded name, once trimmed, equals name, or null if
     * none does; name must be the upper-case short name.
     */
    private VariableRecord findVariableRecord(SPSSReader reader, String name) {
        Vector records = reader.getRecordsHolder().getRecords(VariableRecord.class);
        for (int i = 0; i < records.size(); i++) {
            VariableRecord record = (VariableRecord) records.get(i);
            if (record.getVariableName().trim().equals(name)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Writes a first file to memory, then points the writer at a file with setOut and writes a
     * different dictionary. The second file must show one case, one label index and none of the
     * first file's variables, so the writer's state starts over.
     */
    @Test
    public void setOutStartsANewFileWithNothingOfTheLastOne(@TempDir File dir) throws IOException {
        SPSSWriterImpl writer = new SPSSWriterImpl(new ByteArrayOutputStream(), "UTF-8");
        writer.addDictionarySection();
        writer.addStringVar("note", 600, "Note");
        writer.addNumericVar("n", 8, 0, "N");
        ValueLabels labels = new ValueLabels();
        labels.putLabel(new Double(1), "one");
        writer.addValueLabels(2, labels);
        writer.addDataSection();
        writer.addData(LONG);
        writer.addData(new Double(1));
        writer.addFinishSection();

        File second = new File(dir, "second.sav");
        FileOutputStream out = new FileOutputStream(second);
        writer.setOut(out);
        writer.addDictionarySection();
        writer.addStringVar("note", 20, "Note");
        writer.addStringVar("text", 600, "Text");
        writer.addNumericVar("n", 8, 0, "N");
        // The same ValueLabels object is reused, and index 3 now names n.
        writer.addValueLabels(3, labels);
        writer.addDataSection();
        writer.addData("short");
        writer.addData(LONG);
        writer.addData(new Double(1));
        writer.addFinishSection();
        out.close();

        SPSSReader reader = new SPSSReader(second.getPath(), "UTF-8");
        assertEquals(1, ((GeneralInformationRecord) reader.getRecordsHolder()
                .getRecord(GeneralInformationRecord.class, 0)).getNumberOfCases());
        // Only one index record exists, so the label set of the first file is not carried into the
        // second.
        Vector indices = reader.getRecordsHolder().getRecords(ValueLabelsIndexRecord.class);
        assertEquals(1, indices.size());
        // demo 32 units, note 3 and text 76 come before n
        assertEquals(112, ((ValueLabelsIndexRecord) indices.get(0)).getIndices()[0]);
        assertTrue(reader.read());
        // reader.getValue(0) is demo's value, taken as read because its content is not under test.
        assertEquals(new Vector(java.util.Arrays.asList(new Object[] { reader.getValue(0), "short", LONG,
                new Double(1) })), reader.getValues());
        assertTrue(!reader.read());
        reader.close();
    }

    /**
     * Each wrong call must throw IOException and leave the writer usable. The wrong calls are: a
     * variable before the dictionary section, an empty or null name, a name that clashes with
     * another in any case, data before the data section, and a string for a numeric variable.
     */
    @Test
    public void refusesWrongUse() throws IOException {
        final SPSSWriterImpl writer = new SPSSWriterImpl(new ByteArrayOutputStream(), "UTF-8");
        assertThrows(IOException.class, () -> writer.addNumericVar("amount", 8, 0, "Amount"));
        writer.addDictionarySection();
        assertThrows(IOException.class, () -> writer.addNumericVar("", 8, 0, "No name"));
        assertThrows(IOException.class, () -> writer.addNumericVar(null, 8, 0, "No name"));
        writer.addNumericVar("amount", 8, 0, "Amount");
        // Names clash regardless of case: AMOUNT matches amount.
        assertThrows(IOException.class, () -> writer.addStringVar("AMOUNT", 8, "Same name"));
        assertThrows(IOException.class, () -> writer.addData(new Double(1)));
        writer.addDataSection();
        // The first value of a case goes to amount, which is numeric, so text is refused.
        assertThrows(IOException.class, () -> writer.addData("text"));
    }

    /**
     * Checks that byte-limited fields count UTF-8 bytes, not characters, and that non-ASCII names
     * and labels survive.
     */
    @Test
    public void fieldsWithCharactersOutsideAsciiKeepTheirSizeInBytes(@TempDir File dir) throws IOException {
        File file = new File(dir, "umlauts.sav");
        SPSSWriterImpl writer = new SPSSWriterImpl(file, "UTF-8");
        // The first argument is null and the second is the file label, which reads back padded and
        // is therefore trimmed.
        writer.addDictionarySection(null, "Größe – Übersicht");
        writer.addNumericVar("größe", 8, 0, "Größe");
        writer.addDateVar("day", "dd.MM.yy", "Day");
        ValueLabels labels = new ValueLabels();
        labels.putLabel(new Double(1), repeat("é", 200));
        writer.addValueLabels(1, labels);
        writer.addDataSection();
        writer.addData(new Double(1));
        writer.addData(date(2020, 1, 2, 0, 0, 0));
        writer.addFinishSection();

        SPSSReader reader = new SPSSReader(file.getPath(), "UTF-8");
        SPSSVariable size = (SPSSVariable) reader.getVariables().get(1);
        // Each of ö and ß becomes @ in the upper-case short name, while the long name keeps them.
        assertEquals("GR@@E", size.getName());
        assertEquals("größe", size.getLongName());
        // The width byte 8 in 0x260800 matches the 8 characters of "dd.MM.yy".
        assertEquals(0x260800, ((SPSSVariable) reader.getVariables().get(2)).getPrintFormat().getFormatType());
        GeneralInformationRecord header = (GeneralInformationRecord) reader.getRecordsHolder()
                .getRecord(GeneralInformationRecord.class, 0);
        // The 200 é of the value label checked next are 400 bytes in UTF-8, so the label is cut at
        // 255 bytes, and the stray lead byte decodes to U+FFFD.
        assertEquals("Größe – Übersicht", header.getFileLabel().trim());
        // 255 bytes: 127 whole characters and the first byte of the next
        assertEquals(repeat("é", 127) + "\uFFFD", ((ValueLabelRecord) reader.getRecordsHolder()
                .getRecord(ValueLabelRecord.class, 0)).getValueLabels().get(new Double(1)));
        assertTrue(reader.read());
        // The date round-trips at midnight GMT through the dd.MM.yy format.
        assertEquals(date(2020, 1, 2, 0, 0, 0), reader.getValue(2));
        reader.close();
    }

    /**
     * Short names are the first eight characters in upper case; here the second clashing name
     * becomes the first seven plus 0, giving HOUSEHOL and then HOUSEHO0.
     */
    @Test
    public void namesSharingTheirFirstEightCharactersGetUniqueShortNames(@TempDir File dir) throws IOException {
        File file = new File(dir, "names.sav");
        SPSSWriterImpl writer = new SPSSWriterImpl(file, "UTF-8");
        writer.addDictionarySection();
        writer.addNumericVar("household_income", 8, 0, "Income");
        writer.addNumericVar("household_size", 8, 0, "Size");
        writer.addDataSection();
        writer.addData(new Double(100));
        writer.addData(new Double(4));
        writer.addFinishSection();

        SPSSReader reader = new SPSSReader(file.getPath(), "UTF-8");
        SPSSVariable income = (SPSSVariable) reader.getVariables().get(1);
        SPSSVariable size = (SPSSVariable) reader.getVariables().get(2);
        assertEquals("HOUSEHOL", income.getName());
        assertEquals("household_income", income.getLongName());
        assertEquals("HOUSEHO0", size.getName());
        assertEquals("household_size", size.getLongName());
        assertTrue(reader.read());
        // Value 4 at index 2 shows that household_size's data stays with the renamed variable.
        assertEquals(new Double(4), reader.getValue(2));
        reader.close();
    }
}
