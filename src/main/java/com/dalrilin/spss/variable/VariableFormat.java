package com.dalrilin.spss.variable;

/**
 * Print or write format of a variable, packed as the variable record holds it:
 * type << 16 | width << 8 | decimals.
 */
public class VariableFormat {

	private int formatType;

	/**
	 * @param formatType the packed format code
	 */
	public VariableFormat(int formatType) {
		this.formatType = formatType;
	}

	/**
	 * @return the packed format code
	 */
	public int getFormatType() {
		return formatType;
	}

	/**
	 * @return the number of decimal places
	 */
	public int getDecimalPlaces() {
		return formatType & 0xFF;
	}
}
