/*
 * Converts .sav files to CSV with SPSSToCSV and compares the exact text. The tests cover the PSPP
 * fixtures, a file just written with SPSSWriterImpl and read through a custom CSVGenerator,
 * escaping under default options, and the default time zone after a failed write. Number text
 * depends on the default locale, so each test runs under Locale.US and the previous default is put
 * back afterwards.
 */
package com.dalrilin.spss.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalrilin.spss.SPSSWriterImpl;
import com.dalrilin.spss.reader.SPSSReader;
import com.dalrilin.spss.reader.SPSSReaderTest;
import com.dalrilin.spss.variable.SPSSVariable;
import com.dalrilin.spss.variable.VariableFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SPSSToCSVTest {

    private Locale locale;

    @BeforeEach
    public void useUSLocale() {
        // Saved so that restoreLocale can undo the change; without it, later tests in the same JVM
        // would run under US.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterEach
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void convertsAPsppFile(@TempDir File dir) throws IOException {
        File csv = new File(dir, "out.csv");
        new SPSSToCSV(SPSSReaderTest.UNCOMPRESSED, csv.getPath(), "UTF-8").Process();
        // Under default options every value is quoted and rows end with \r\n except the last.
        // Missing numbers and dates print as NaN, and empty strings as "".
        assertEquals("\"1.5\",\"ab\",\"Zürich\",\"14-Mar-1995\",\"short note\"\r\n"
                + "\"99\",\"cd\",\"over eight chars\",\"01-Jul-1980\",\"" + SPSSReaderTest.LONG_NOTE + "\"\r\n"
                + "\"NaN\",\"ab\",\"\",\"NaN\",\"\"",
                new String(Files.readAllBytes(csv.toPath()), "UTF-8"));
    }

    @Test
    public void convertsAWrittenFileWithItsOwnOptionsAndLocale(@TempDir File dir) throws IOException {
        String sav = new File(dir, "written.sav").getPath();
        SPSSWriterImpl writer = new SPSSWriterImpl(sav, "UTF-8");
        writer.addDictionarySection();
        writer.addCommaVar("total", 10, 1, "Total");
        writer.addStringVar("text", 20, "Text");
        writer.addDateVar("seen", "dd-MMM-yyyy hh:mm", "Seen");
        writer.addDataSection();
        writer.addData(new Double(1234.56));
        writer.addData("say 'hi';\tbye");
        writer.addData(SPSSReaderTest.date(2020, 1, 2));
        writer.addFinishSection();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With these options fields are separated by ; and quoted with '. A ' inside a value is
        // doubled and a tab becomes \t, while the ; inside the quotes is left as it is, as the
        // expected line shows.
        CSVGenerator generator = new CSVGenerator(out, "UTF-8", new CSVOptions(";", "'", "'\t", "''\\t", "\n"));
        // Under Locale.GERMANY, 1234.56 with total's one decimal prints as 1.234,6, while the
        // month name in the date stays English.
        generator.setLocale(Locale.GERMANY);
        SPSSReader reader = new SPSSReader(sav, "UTF-8");
        // demo's value is not fixed by the test, so it is read through a separate reader before
        // conversion.
        reader.read();
        String demo = (String) reader.getValue(0);
        reader.close();
        new SPSSToCSV(new SPSSReader(sav, "UTF-8"), generator).Process();
        // A single row gives no line end at all.
        assertEquals("'" + demo + "';'1.234,6';'say ''hi'';\\tbye';'02-Jan-2020 00:00'", out.toString("UTF-8"));
    }

    @Test
    public void timesAreOnTheTwentyFourHourClockAndQuarterAndWeekAsPsppListsThem(@TempDir File dir) throws IOException {
        File csv = new File(dir, "formats.csv");
        new SPSSToCSV(SPSSReaderTest.FORMATS, csv.getPath(), "UTF-8").Process();
        // Hours use the 24-hour clock, so 14:30:15 stays 14 rather than 02.
        assertEquals("\"01-Jul-1980 14:30:15\",\"14:30:15\",\"1\",\"0\",\"1\",\"2\",\"3\",\"1 Q 95\",\"1 WK 20\"",
                new String(Files.readAllBytes(csv.toPath()), "UTF-8"));
    }

    @Test
    public void defaultOptionsEscapeEachSpecialCharacterOnce() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each of CR, LF, tab, backslash and double quote gets exactly one backslash, and the
        // backslashes added are not escaped again.
        new CSVGenerator(out, "UTF-8").putString("a\r\nb\tc\\d\"e", null);
        assertEquals("\"a\\r\\nb\\tc\\\\d\\\"e\"", out.toString("UTF-8"));
    }

    /**
     * The charset name is unknown, so Process and putDate both fail with IOException; the default
     * zone set here must still be in force after each failure.
     */
    @Test
    public void aFailedWriteLeavesTheDefaultTimeZoneAsItWas() throws IOException {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            SPSSReader reader = new SPSSReader(SPSSReaderTest.FORMATS, "UTF-8");
            CSVGenerator generator = new CSVGenerator(new ByteArrayOutputStream(), "no-such-charset");
            assertThrows(IOException.class, () -> new SPSSToCSV(reader, generator).Process());
            assertEquals("America/New_York", TimeZone.getDefault().getID());
            VariableFormat format = ((SPSSVariable) reader.getVariables().get(0)).getPrintFormat();
            assertThrows(IOException.class, () -> generator.putDate(new Date(0), format));
            assertEquals("America/New_York", TimeZone.getDefault().getID());
        } finally {
            // Restores the JVM default so that other tests keep their zone.
            TimeZone.setDefault(zone);
        }
    }
}
