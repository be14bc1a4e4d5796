package com.dalrilin.spss;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Value to label table of one variable.
 */
public class ValueLabels {

	/**
	 * The values in the order they were added.
	 */
	Vector values = new Vector();
	/**
	 * Value to label.
	 */
	Hashtable data = new Hashtable();

	/**
	 * Adds a label; a value given again keeps its place and takes the new label.
	 * @param value a Double for a numeric variable, a String for a string one
	 * @param label the label
	 */
	public void putLabel(Object value, String label) {
		if (!data.containsKey(value)) {
			values.add(value);
		}
		data.put(value, label);
	}

	/**
	 * @return the values in the order they were added
	 */
	public Vector getValues() {
		return values;
	}

	/**
	 * @return the value to label table
	 */
	public Hashtable getValueLabels() {
		return data;
	}

	/**
	 * @return true when every value is a Double
	 */
	public boolean isSimpleLabel() {
		for (int i = 0; i < values.size(); i++) {
			if (!(values.get(i) instanceof Double)) {
				return false;
			}
		}
		return true;
	}
}
