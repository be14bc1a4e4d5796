package com.dalrilin.spss.json;

import com.google.gson.stream.JsonWriter;
import com.dalrilin.spss.reader.SPSSReader;

import java.io.IOException;

/**
 * SPSSToJSON converter
 *
 */
public class SPSSToJSON {
	private SPSSToJSONImpl impl;
	
	/**
	 * Opens the SPSS file with the given character set and creates the JSON output file; all work
	 * is delegated to SPSSToJSONImpl.
	 */
	public SPSSToJSON(String spssFile, String jsonFile, String charSet) throws IOException {
		impl = new SPSSToJSONImpl(spssFile, jsonFile, charSet);
	}
	
	public SPSSToJSON(SPSSReader spss, JsonWriter json) {
		impl = new SPSSToJSONImpl(spss, json);
	}
	
	public void setVariablesTagName(String name) {
		impl.setVariablesTagName(name);
	}
	
	public void setDataTagName(String name) {
		impl.setDataTagName(name);
	}

	public void setTransposedData(boolean value) {
		impl.setTransposedData(value);
	}
	
	/**
	 * Setters only take effect if called before this; the output is flushed, and the files are
	 * closed only when this converter opened them.
	 */
	public void convert(boolean createVariablesArray, boolean createDataArray) throws IOException {
		impl.convert(createVariablesArray, createDataArray);
	}
}
