package com.dalrilin.spss;

/**
 * A variable as SPSSWriterImpl writes it: its name is the short name of the
 * variable record, the long name is the name as given.
 */
public class SPSSVariable extends com.dalrilin.spss.variable.SPSSVariable {

	/**
	 * A segment of a very long string after the first.
	 */
	private boolean fake;

	/**
	 * Columns, align and measure -1 take the writer's defaults.
	 * @param name the name, whose first 8 characters upper-cased make the short name,
	 * each character outside ASCII as '@', so that it takes 8 bytes in any charset;
	 * null and "" stay as given
	 */
	public SPSSVariable(String name, int type, int width, int decimals, String label,
			int columns, int align, int measure, String longName) {
		StringBuffer shortName = new StringBuffer();
		for (int i = 0; name != null && i < Math.min(name.length(), 8); i++) {
			shortName.append(name.charAt(i) < 0x80 ? Character.toUpperCase(name.charAt(i)) : '@');
		}
		while (shortName.length() > 0 && shortName.length() < 8) {
			shortName.append(' ');
		}
		setName(name == null ? null : shortName.toString());
		setType(type);
		setWidth(width);
		setDecimals(decimals);
		setLabel(label);
		setColumns(columns == -1 ? SPSSWriterImpl.DEFAULT_COLUMNS : columns);
		setAlign(align == -1 ? SPSSWriterImpl.DEFAULT_ALIGN : align);
		setMeasure(measure == -1 ? SPSSWriterImpl.DEFAULT_MEASURE : measure);
		setLongName(longName);
	}

	/**
	 * @return true when the label is not empty
	 */
	public boolean isLabeled() {
		return getLabel() != null && getLabel().length() > 0;
	}

	public boolean isFake() {
		return fake;
	}

	public void setFake(boolean fake) {
		this.fake = fake;
	}

	/**
	 * Variables are equal by long name, ignoring case as SPSS names do.
	 */
	public boolean equals(Object o) {
		return o instanceof SPSSVariable
				&& getLongName().equalsIgnoreCase(((SPSSVariable) o).getLongName());
	}

	public int hashCode() {
		return getLongName().toUpperCase().hashCode();
	}
}
