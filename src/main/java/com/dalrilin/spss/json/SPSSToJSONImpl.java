package com.dalrilin.spss.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;
import com.dalrilin.spss.reader.SPSSReader;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * SPSSToJSON converter
 *
 */
public class SPSSToJSONImpl {
	/**
	 * Lets NaN and infinite values be written; without this setting Gson throws on them.
	 */
	private Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
	private SPSSReader spssReader;
	private JsonWriter jsonWriter;
	private String variablesTagName = "variables";
	private String dataTagName = "data";
	private boolean isTransposed = false;
	/**
	 * Only the constructor that opens the files itself closes them at the end of convert.
	 */
	private boolean closeStreams = false;
	
	/**
	 * Constructs SPSS to JSON converter 
	 * @param spssFile String SPSS file to read from
	 * @param jsonFile String filename to store output JSON
	 * @param charSet used to decode non-ASCII characters
	 * @throws IOException if I/O error occured 
	 */
	protected SPSSToJSONImpl(String spssFile, String jsonFile, String charSet) throws IOException {
		// charSet applies only to decoding the SPSS file; the JSON file is written with
		// FileWriter's default encoding.
		this(new SPSSReader(spssFile, charSet), new JsonWriter(new FileWriter(jsonFile)));
		closeStreams = true;
	}
	
	/**
	 * Constructs SPSS to JSON converter
	 * @param spss SPSSReader from which data are read
	 * @param json JsonWriter for JSON output
	 */
	protected SPSSToJSONImpl(SPSSReader spss, JsonWriter json) {
		if (spss == null) throw new NullPointerException("SPSSReader for JSON output should not be null");
		if (json == null) throw new NullPointerException("OutputStream for JSON output should not be null");
		
		spssReader = spss;
		jsonWriter = json;
	}
	
	protected void setVariablesTagName(String name) {
		variablesTagName = name;
	}
	
	protected void setDataTagName(String name) {
		dataTagName = name;
	}
	
	protected void setTransposedData(boolean value) {
		isTransposed = value;
	}
	
	protected void convert(boolean createVariablesArray, boolean createDataArray) throws IOException {
		// Always writes one object; with both flags false the output is just {}. Variables come
		// before data when both are requested.
		jsonWriter.beginObject();
		
		if (createVariablesArray) {
			jsonWriter.name(variablesTagName);
			formVariablesArray(gson, spssReader, jsonWriter);
		}
		
		if (createDataArray) {
			jsonWriter.name(dataTagName);
			formDataArray(gson, spssReader, jsonWriter, isTransposed);
		}
		
		jsonWriter.endObject();
		
		jsonWriter.flush();
		if (closeStreams) {
			jsonWriter.close();
			spssReader.close();
		}
	}
	
	private void formVariablesArray(Gson gson, SPSSReader spssReader, JsonWriter json) throws IOException {
		// Serialized as a raw Vector, so Gson picks each element's adapter from its runtime class.
		gson.toJson(spssReader.getVariables(), Vector.class, json);
	}
	
	private void formDataArray(Gson gson, SPSSReader spssReader, JsonWriter json, boolean transpose) throws IOException {
		json.beginArray();
		if (transpose) {
			formDataArrayTransposed(gson, spssReader, json);
		} else {
			formDataArrayRegular(gson, spssReader, json);
		}
		json.endArray();
	}
	
	private void formDataArrayRegular(Gson gson, SPSSReader spssReader, JsonWriter json) throws IOException {
		// Regular layout writes one inner array per case, in file order.
		while (spssReader.read()) {
			gson.toJson(spssReader.getValues(), Vector.class, json);	
		}
	}
	
	private void formDataArrayTransposed(Gson gson, SPSSReader spssReader, JsonWriter json) throws IOException {
		// Transposed layout writes one inner array per variable and keeps every case in memory
		// until all are read. For example, 3 variables and 2 cases give 3 arrays of 2 values.
		Vector[] data = new Vector[spssReader.getNumberOfVariables()];
		for(int i=0; i < data.length; i++) {
			data[i] = new Vector();
		}
		
		while (spssReader.read()) {
			for(int i=0; i < data.length; i++) {
				data[i].add(spssReader.getValue(i));
			}
		}
		
		for(int i=0; i < data.length;i++) {
			gson.toJson(data[i], Vector.class, json);
		}
	}
}
