package com.dalrilin.spss.variable;

/**
 * A variable of a sav file as a user sees it: a very long string is one variable.
 * Type, width and decimals are those of its print format, the width of a string
 * being its whole width.
 */
public class SPSSVariable {

	private String name;
	private String longName;
	private String label;
	private int type;
	private int width;
	private int decimals;
	private int columns;
	private int align;
	private int measure;
	private VariableFormat printFormat;

	/**
	 * @return the short name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the short name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the long name
	 */
	public String getLongName() {
		return longName;
	}

	/**
	 * @param longName the long name to set
	 */
	public void setLongName(String longName) {
		this.longName = longName;
	}

	/**
	 * @return the label, null when there is none
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the format type code, 1 for strings
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the format type code to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the number of decimals
	 */
	public int getDecimals() {
		return decimals;
	}

	/**
	 * @param decimals the number of decimals to set
	 */
	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	/**
	 * @return the display width in columns
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * @param columns the display width to set
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * @return the alignment: 0 left, 1 right, 2 center
	 */
	public int getAlign() {
		return align;
	}

	/**
	 * @param align the alignment to set
	 */
	public void setAlign(int align) {
		this.align = align;
	}

	/**
	 * @return the measure: 1 nominal, 2 ordinal, 3 scale
	 */
	public int getMeasure() {
		return measure;
	}

	/**
	 * @param measure the measure to set
	 */
	public void setMeasure(int measure) {
		this.measure = measure;
	}

	/**
	 * @return the print format
	 */
	public VariableFormat getPrintFormat() {
		return printFormat;
	}

	/**
	 * @param printFormat the print format to set
	 */
	public void setPrintFormat(VariableFormat printFormat) {
		this.printFormat = printFormat;
	}
}
