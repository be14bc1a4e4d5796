/*
 * Converts the PSPP fixtures to JSON with SPSSToJSON and compares the text. The first test writes
 * variables and data to a file and checks only the start and the end of it. The second writes
 * through a JsonWriter, with the data transposed under a renamed tag. Dates are expected in Gson's
 * default form for the same Date.
 */
package com.dalrilin.spss.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalrilin.spss.reader.SPSSReader;
import com.dalrilin.spss.reader.SPSSReaderTest;
import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SPSSToJSONTest {

    private final Gson gson = new Gson();

    @Test
    public void convertsVariablesAndCases(@TempDir File dir) throws IOException {
        File json = new File(dir, "out.json");
        new SPSSToJSON(SPSSReaderTest.COMPRESSED, json.getPath(), "UTF-8").convert(true, true);
        String text = new String(Files.readAllBytes(json.toPath()), "UTF-8");
        // formatType 329986 is 0x050902, that is width 9 and 2 decimals, matching the reader
        // test's format for amount.
        String amount = "{\"name\":\"AMOUNT\",\"longName\":\"amount\",\"label\":\"Amount paid\",\"type\":5,\"width\":9,"
                + "\"decimals\":2,\"columns\":8,\"align\":1,\"measure\":3,\"printFormat\":{\"formatType\":329986}}";
        // 15 characters beyond amount: 14 for {"variables":[ and 1 for the comma after amount.
        assertEquals("{\"variables\":[" + amount + ",", text.substring(0, amount.length() + 15));
        String data = "\"data\":[[1.5,\"ab\",\"Zürich\"," + gson.toJson(SPSSReaderTest.date(1995, 3, 14)) + ",\"short note\"],"
                + "[99.0,\"cd\",\"over eight chars\"," + gson.toJson(SPSSReaderTest.date(1980, 7, 1)) + ",\""
                + SPSSReaderTest.LONG_NOTE + "\"],[NaN,\"ab\",\"\",NaN,\"\"]]}";
        assertEquals(data, text.substring(text.length() - data.length()));
    }

    @Test
    public void transposesDataUnderItsOwnTagName() throws IOException {
        StringWriter out = new StringWriter();
        SPSSToJSON converter = new SPSSToJSON(new SPSSReader(SPSSReaderTest.UNCOMPRESSED, "UTF-8"), new JsonWriter(out));
        converter.setDataTagName("columns");
        converter.setTransposedData(true);
        // With false as the first argument no variables array is written; each inner array below
        // holds one variable's values over the three cases.
        converter.convert(false, true);
        assertEquals("{\"columns\":[[1.5,99.0,NaN],[\"ab\",\"cd\",\"ab\"],[\"Zürich\",\"over eight chars\",\"\"],["
                + gson.toJson(SPSSReaderTest.date(1995, 3, 14)) + "," + gson.toJson(SPSSReaderTest.date(1980, 7, 1))
                + ",NaN],[\"short note\",\"" + SPSSReaderTest.LONG_NOTE + "\",\"\"]]}", out.toString());
    }
}
