package com.dalrilin.spss.record;

public class SpecificFloatInfoRecord extends AdditionalRecord {
	
	private double systemMissingValue;			// System-missing value.
	private double highestValue;				// Value used for HIGHEST in missing values.
	private double lowestValue;					// Value used for LOWEST in missing values.
	
	
	/**
	 * @return the systemMissingValue
	 */
	public double getSystemMissingValue() {
		return systemMissingValue;
	}
	/**
	 * @param systemMissingValue the systemMissingValue to set
	 */
	public void setSystemMissingValue(double systemMissingValue) {
		this.systemMissingValue = systemMissingValue;
	}
	/**
	 * @return the highestValue
	 */
	public double getHighestValue() {
		return highestValue;
	}
	/**
	 * @param highestValue the highestValue to set
	 */
	public void setHighestValue(double highestValue) {
		this.highestValue = highestValue;
	}
	/**
	 * @return the lowestValue
	 */
	public double getLowestValue() {
		return lowestValue;
	}
	/**
	 * @param lowestValue the lowestValue to set
	 */
	public void setLowestValue(double lowestValue) {
		this.lowestValue = lowestValue;
	}

}
