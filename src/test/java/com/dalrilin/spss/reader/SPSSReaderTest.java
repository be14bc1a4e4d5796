/*
 * Reads PSPP-made fixtures with SPSSReader and checks the dictionary, the header, the records kept
 * in the RecordsHolder and the values of each case, for compressed and uncompressed files alike.
 * Other tests cover refusal of non-.sav input, parsing of extension records, a variable-sets
 * record built by hand, and readers and initializers registered for a subtype in
 * AdditionalRecordReader. The fixture paths, LONG_NOTE and date are public static so that the CSV
 * and JSON tests can share them. Registrations are static, so the test that adds them removes them
 * again in a finally block.
 */
package com.dalrilin.spss.reader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalrilin.spss.record.AdditionalRecord;
import com.dalrilin.spss.record.DatasetAttributesRecord;
import com.dalrilin.spss.record.DocumentsRecord;
import com.dalrilin.spss.record.GeneralInformationRecord;
import com.dalrilin.spss.record.MultiResponseGroup;
import com.dalrilin.spss.record.MultiResponseRecord;
import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.ValueLabelRecord;
import com.dalrilin.spss.record.VariableAttributesRecord;
import com.dalrilin.spss.record.VariableRecord;
import com.dalrilin.spss.record.VariableSetsRecord;
import com.dalrilin.spss.variable.SPSSVariable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SPSSReaderTest {

    public static final String COMPRESSED = "src/test/resources/pspp_compressed.sav";
    public static final String UNCOMPRESSED = "src/test/resources/pspp_uncompressed.sav";
    public static final String FORMATS = "src/test/resources/pspp_formats.sav";
    /** The long value of the fixture's second case, as pspp.sps gives it. */
    public static final String LONG_NOTE;
    static {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 250; i++) {
            sb.append('L');
        }
        sb.append("-end-of-first-segment");
        for (int i = 0; i < 25; i++) {
            sb.append('x');
        }
        LONG_NOTE = sb.toString();
    }

    /**
     * Gives midnight GMT of a date with a 1-based month; clear() zeroes time and milliseconds so
     * that results equal the Dates the reader returns for born.
     */
    public static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    @Test
    public void readsPsppFilesCompressedAndNot() throws IOException {
        // Both fixtures must read back to the same dictionary and values.
        assertPsppFile(COMPRESSED);
        assertPsppFile(UNCOMPRESSED);
    }

    private void assertPsppFile(String file) throws IOException {
        SPSSReader reader = new SPSSReader(file, "UTF-8");
        assertEquals(5, reader.getNumberOfVariables());
        String[] names = { "amount", "code", "town", "born", "note" };
        // null where a variable has no label.
        String[] labels = { "Amount paid", "Code", null, "Date of birth", null };
        // These are the variables' own widths, while the formats pack a display width: note is 300
        // wide, but its format's width byte is 0xFF.
        int[] widths = { 9, 6, 20, 11, 300 };
        int[] formats = { 0x050902, 0x010600, 0x011400, 0x140B00, 0x01FF00 };
        int[] columns = { 8, 6, 12, 8, 32 };
        int[] aligns = { 1, 0, 2, 1, 0 };
        int[] measures = { 3, 1, 1, 3, 1 };
        for (int i = 0; i < names.length; i++) {
            SPSSVariable var = (SPSSVariable) reader.getVariables().get(i);
            assertEquals(names[i], var.getLongName());
            assertEquals(labels[i], var.getLabel());
            assertEquals(widths[i], var.getWidth(), names[i]);
            assertEquals(formats[i], var.getPrintFormat().getFormatType(), names[i]);
            assertEquals(columns[i], var.getColumns(), names[i]);
            assertEquals(aligns[i], var.getAlign(), names[i]);
            assertEquals(measures[i], var.getMeasure(), names[i]);
        }

        RecordsHolder holder = reader.getRecordsHolder();
        GeneralInformationRecord header = (GeneralInformationRecord) holder.getRecord(GeneralInformationRecord.class, 0);
        assertEquals("PSPP fixture", header.getFileLabel().trim());
        VariableRecord amount = (VariableRecord) holder.getRecord(VariableRecord.class, 0);
        // The missing value stays in the record, and the case holding 99 still reads back as 99
        // below.
        assertArrayEquals(new double[] { 99 }, amount.getMissingValues());
        assertEquals("ninety-nine", ((ValueLabelRecord) holder.getRecord(ValueLabelRecord.class, 0))
                .getValueLabels().get(new Double(99)));
        assertEquals("Cede", ((ValueLabelRecord) holder.getRecord(ValueLabelRecord.class, 1))
                .getValueLabels().get("cd"));

        assertTrue(reader.read());
        assertEquals(Arrays.asList(new Object[] { new Double(1.5), "ab", "Zürich", date(1995, 3, 14), "short note" }),
                reader.getValues());
        assertTrue(reader.read());
        assertEquals(Arrays.asList(new Object[] { new Double(99), "cd", "over eight chars", date(1980, 7, 1), LONG_NOTE }),
                reader.getValues());
        assertTrue(reader.read());
        // System-missing numbers and dates read as NaN and empty strings as "", and read() returns
        // false after the third case.
        assertEquals(Arrays.asList(new Object[] { new Double(Double.NaN), "ab", "", new Double(Double.NaN), "" }),
                reader.getValues());
        assertFalse(reader.read());
        reader.close();
    }

    /**
     * Both plain text and an empty file must throw SPSSFormatException, and a null encoding is
     * passed without causing a different failure.
     */
    @Test
    public void aFileThatIsNotSavIsRefused(@TempDir File dir) throws IOException {
        File file = new File(dir, "text.sav");
        FileOutputStream out = new FileOutputStream(file);
        out.write("just some text, not a system file".getBytes());
        out.close();
        assertThrows(SPSSFormatException.class, () -> new SPSSReader(file.getPath(), null));
        // Truncates the same file to zero bytes.
        new FileOutputStream(file).close();
        assertThrows(SPSSFormatException.class, () -> new SPSSReader(file.getPath(), null));
    }

    @Test
    public void extensionRecordsArePassedOnParsed() throws IOException {
        SPSSReader reader = new SPSSReader(COMPRESSED, "UTF-8");
        RecordsHolder holder = reader.getRecordsHolder();
        DocumentsRecord documents = (DocumentsRecord) holder.getRecord(DocumentsRecord.class, 0);
        assertEquals(2, documents.getNumberOfLines());
        // Document lines read back padded, hence the trim().
        assertEquals("DOCUMENT First document line.", documents.getDocumentLines()[0].trim());
        MultiResponseGroup group = (MultiResponseGroup) ((MultiResponseRecord) holder
                .getRecord(MultiResponseRecord.class, 0)).getMultiResponseGroups().get(0);
        assertEquals("$texts", group.getGroupName());
        assertFalse(group.isDichotomous());
        assertEquals("Texts", group.getLabel());
        assertArrayEquals(new String[] { "code", "town" }, group.getVariables());
        // Attributes come back as raw text, of which only the start is compared.
        assertTrue(((VariableAttributesRecord) holder.getRecord(VariableAttributesRecord.class, 0))
                .getRawVariableAttributesDefinition().startsWith("amount:$@Role('0'\n)unit('EUR'\n)/code:"));
        assertEquals("origin('fixture'\n)", ((DatasetAttributesRecord) holder
                .getRecord(DatasetAttributesRecord.class, 0)).getRawAttributesDefinition());
        // subtype 20, the character encoding, has no reader of its own
        AdditionalRecord encoding = (AdditionalRecord) holder.getRecord(AdditionalRecord.class, 0);
        // Without a registered reader, the record is kept as an AdditionalRecord whose toString
        // gives its text, here the encoding name.
        assertEquals(20, encoding.getSubTypeCode());
        assertEquals("UTF-8", encoding.toString());
        reader.close();
    }

    @Test
    public void multipleResponseLabelsAreTakenByTheirLength() throws IOException {
        SPSSReader reader = new SPSSReader(FORMATS, "UTF-8");
        Vector groups = ((MultiResponseRecord) reader.getRecordsHolder().getRecord(MultiResponseRecord.class, 0))
                .getMultiResponseGroups();
        MultiResponseGroup dichotomy = (MultiResponseGroup) groups.get(0);
        assertEquals("My dichotomy set", dichotomy.getLabel());
        assertEquals("1", dichotomy.getDichotomyValue());
        assertArrayEquals(new String[] { "q1", "q2", "q3" }, dichotomy.getVariables());
        MultiResponseGroup categories = (MultiResponseGroup) groups.get(1);
        assertEquals("Colour choices here", categories.getLabel());
        assertArrayEquals(new String[] { "c1", "c2" }, categories.getVariables());
        reader.close();
    }

    @Test
    public void variableSetsAreParsed() throws IOException {
        String sets = "Money= amount price\nPlaces= town\n";
        // Builds a record body for AdditionalRecordReader: three 4-byte ints, namely 5, 1 and the
        // text length 33, followed by the text.
        byte[] record = new byte[16 + sets.length()];
        int[] ints = { 5, 1, sets.length() };
        for (int i = 0; i < ints.length; i++) {
            // Only the low byte of each int is set, which is the first byte in little-endian order
            // and enough for values below 256.
            record[i * 4] = (byte) ints[i];
        }
        System.arraycopy(sets.getBytes(), 0, record, 12, sets.length());
        SPSSInputStream in = new SPSSInputStream(new ByteArrayInputStream(record), null);
        // With 5 as the first int, the reader returns a VariableSetsRecord.
        VariableSetsRecord read = (VariableSetsRecord) new AdditionalRecordReader(in).read();
        assertEquals(sets, read.getRawSetDefinition());
        // Each "Name= a b" line maps the name to its variable names, split on spaces.
        assertArrayEquals(new String[] { "amount", "price" }, (String[]) read.getVariableSets().get("Money"));
        assertArrayEquals(new String[] { "town" }, (String[]) read.getVariableSets().get("Places"));
    }

    /**
     * A caller's reader for subtype 20: reads the encoding as a dataset attribute.
     */
    public static class EncodingReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {
        /**
         * Set by the initializer registered in the test below, before read() uses it.
         */
        String prefix = "";

        public EncodingReader(SPSSInputStream in) {
            super(in);
        }

        /**
         * readCommonParams fills the record's common fields from the stream, so
         * getNumberOfElements then gives how many bytes of text to read and prefix.
         */
        public SPSSRecord read() throws IOException {
            DatasetAttributesRecord record = new DatasetAttributesRecord();
            readCommonParams(record);
            record.setRawAttributesDefinition(prefix + in.readString(record.getNumberOfElements()));
            return record;
        }
    }

    @Test
    public void registeredReadersAndInitializersAreUsed() throws Exception {
        // A class that is not a record reader is refused at registration.
        assertThrows(WrongReaderException.class, () -> AdditionalRecordReader.registerReader(20, String.class));
        final Vector created = new Vector();
        AdditionalRecordReader.registerReader(20, EncodingReader.class);
        // The initializer receives the reader created for subtype 20; it stores that reader and
        // sets its prefix.
        AdditionalRecordReader.registerInitializer(20, reader -> {
            created.add(reader);
            ((EncodingReader) reader).prefix = "encoding=";
        });
        try {
            SPSSReader reader = new SPSSReader(COMPRESSED, "UTF-8");
            Vector attributes = reader.getRecordsHolder().getRecords(DatasetAttributesRecord.class);
            // Index 1, because the file's own dataset-attributes record stays at index 0 and the
            // encoding record, now read by EncodingReader, follows it.
            assertEquals("encoding=UTF-8", ((DatasetAttributesRecord) attributes.get(1)).getRawAttributesDefinition());
            // No AdditionalRecord is left, and getRecords gives null for a class with no records.
            assertNull(reader.getRecordsHolder().getRecords(AdditionalRecord.class));
            // The file has one subtype-20 record, so one reader is created and the initializer
            // runs once.
            assertEquals(1, created.size());
            reader.close();
        } finally {
            // Registrations are static, so removing them keeps later readers, here and in other
            // tests, on the default handling.
            AdditionalRecordReader.removeReader(20);
            AdditionalRecordReader.removeInitializer(20);
        }
        assertNull(AdditionalRecordReader.getInitializer(20));
        SPSSReader reader = new SPSSReader(COMPRESSED, "UTF-8");
        // With the reader removed, only the file's own dataset-attributes record remains.
        assertEquals(1, reader.getRecordsHolder().getRecords(DatasetAttributesRecord.class).size());
        reader.close();
    }
}
