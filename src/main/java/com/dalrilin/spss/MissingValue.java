package com.dalrilin.spss;

/**
 * User-missing values of a variable.
 */
public class MissingValue {

	private int type;
	private Object[] values;

	/**
	 * @param type 1, 2 or 3 discrete values, -2 a range (low, high),
	 * -3 a range and one discrete value; ranges are for numeric variables only
	 * @param values Double values for numeric variables, String for string ones
	 */
	public MissingValue(int type, Object[] values) {
		this.type = type;
		this.values = values;
	}

	/**
	 * @return the missing value code of the variable record
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the values
	 */
	public Object[] getValues() {
		return values;
	}
}
