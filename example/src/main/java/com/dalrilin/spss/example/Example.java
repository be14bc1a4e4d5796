/*
 * Writes a two-case sav file with a numeric, a string and a date variable, reads it back and
 * prints its variables and cases, then converts it to CSV and JSON and prints both files. The
 * writer is called as a sequence: dictionary section, variables, value labels, data section, the
 * data values, and finish section. The reader takes in the whole dictionary when it is created and
 * then returns one case per read() call.
 */
package com.dalrilin.spss.example;

import com.dalrilin.spss.SPSSWriterImpl;
import com.dalrilin.spss.ValueLabels;
import com.dalrilin.spss.csv.SPSSToCSV;
import com.dalrilin.spss.json.SPSSToJSON;
import com.dalrilin.spss.reader.SPSSReader;
import com.dalrilin.spss.variable.SPSSVariable;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes a small sav file, reads it back and converts it to CSV and JSON.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File dir = new File("target");
		dir.mkdirs();
		String sav = new File(dir, "example.sav").getPath();

		SPSSWriterImpl writer = new SPSSWriterImpl(sav, "UTF-8");
		writer.addDictionarySection();
		writer.addNumericVar("age", 8, 0, "Age in years");
		writer.addStringVar("name", 20, "Name");
		writer.addDateVar("born", "dd-MMM-yyyy", "Date of birth");
		ValueLabels labels = new ValueLabels();
		labels.putLabel(new Double(30), "thirty");
		writer.addValueLabels(1, labels);
		writer.addDataSection();
		Calendar born = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// clear() zeroes the time fields, so each date is midnight GMT rather than midnight plus
		// the current time.
		born.clear();
		born.set(1995, Calendar.MARCH, 14);
		// Values go in variable order, age, name and born, so each three calls make one case.
		writer.addData(new Double(30));
		writer.addData("Ann");
		writer.addData(born.getTime());
		// set() changes only the date, and the time fields stay cleared.
		born.set(1980, Calendar.JULY, 1);
		writer.addData(new Double(45));
		writer.addData("Bob");
		writer.addData(born.getTime());
		writer.addFinishSection();

		SPSSReader reader = new SPSSReader(sav, "UTF-8");
		for (int i = 0; i < reader.getNumberOfVariables(); i++) {
			SPSSVariable var = (SPSSVariable) reader.getVariables().get(i);
			System.out.println("variable " + var.getLongName() + ": " + var.getLabel());
		}
		// read() returns false once the file ends, and the date comes back as a Date.
		while (reader.read()) {
			System.out.println("case " + reader.getValues());
		}
		reader.close();

		File csv = new File(dir, "example.csv");
		new SPSSToCSV(sav, csv.getPath(), "UTF-8").Process();
		System.out.println(new String(Files.readAllBytes(csv.toPath()), "UTF-8"));

		File json = new File(dir, "example.json");
		new SPSSToJSON(sav, json.getPath(), "UTF-8").convert(true, true);
		System.out.println(new String(Files.readAllBytes(json.toPath()), "UTF-8"));
	}
}
