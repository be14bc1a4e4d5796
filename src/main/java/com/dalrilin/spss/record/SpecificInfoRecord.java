package com.dalrilin.spss.record;

public class SpecificInfoRecord extends AdditionalRecord {
	
	/**
	 * All eight values are plain int codes copied in by setters; none is validated or translated
	 * into a meaning here.
	 */
	private int releaseNumber;					//Release info.
	private int releaseSubNumber;
	/**
	 * Release data is split over three ints; combining them into one version is left to callers.
	 */
	private int releaseIdentifier;				
	private int machineCode;					// Machine code.
	private int floatingPointCode;				// Floating point representation code.
	/**
	 * Separate from compressionSwitch in GeneralInformationRecord; nothing checks that the two
	 * agree.
	 */
	private int compressionSchemeCode;			// Compression scheme code.
	/**
	 * Stored only as a code; nothing in this class acts on it.
	 */
	private int endianCode;						// Endianness of this data file.
	private int charRepresentationCode;			// Character representation code.
	
	
	
	
	
	/**
	 * @return the releaseNumber
	 */
	public int getReleaseNumber() {
		return releaseNumber;
	}
	/**
	 * @param releaseNumber the releaseNumber to set
	 */
	public void setReleaseNumber(int releaseNumber) {
		this.releaseNumber = releaseNumber;
	}
	/**
	 * @return the releaseSubNumber
	 */
	public int getReleaseSubNumber() {
		return releaseSubNumber;
	}
	/**
	 * @param releaseSubNumber the releaseSubNumber to set
	 */
	public void setReleaseSubNumber(int releaseSubNumber) {
		this.releaseSubNumber = releaseSubNumber;
	}
	/**
	 * @return the releaseIdentifier
	 */
	public int getReleaseIdentifier() {
		return releaseIdentifier;
	}
	/**
	 * @param releaseIdentifier the releaseIdentifier to set
	 */
	public void setReleaseIdentifier(int releaseIdentifier) {
		this.releaseIdentifier = releaseIdentifier;
	}
	
	/**
	 * @return the machineCode
	 */
	public int getMachineCode() {
		return machineCode;
	}
	
	/**
	 * @param machineCode the machineCode to set
	 */
	public void setMachineCode(int machineCode) {
		this.machineCode = machineCode;
	}
	/**
	 * @return the floatingPointCode
	 */
	public int getFloatingPointCode() {
		return floatingPointCode;
	}
	/**
	 * @param floatingPointCode the floatingPointCode to set
	 */
	public void setFloatingPointCode(int floatingPointCode) {
		this.floatingPointCode = floatingPointCode;
	}
	/**
	 * @return the compressionSchemeCode
	 */
	public int getCompressionSchemeCode() {
		return compressionSchemeCode;
	}
	/**
	 * @param compressionSchemeCode the compressionSchemeCode to set
	 */
	public void setCompressionSchemeCode(int compressionSchemeCode) {
		this.compressionSchemeCode = compressionSchemeCode;
	}
	/**
	 * @return the endianCode
	 */
	public int getEndianCode() {
		return endianCode;
	}
	/**
	 * @param endianCode the endianCode to set
	 */
	public void setEndianCode(int endianCode) {
		this.endianCode = endianCode;
	}
	/**
	 * @return the charRepresentationCode
	 */
	public int getCharRepresentationCode() {
		return charRepresentationCode;
	}
	/**
	 * @param charRepresentationCode the charRepresentationCode to set
	 */
	public void setCharRepresentationCode(int charRepresentationCode) {
		this.charRepresentationCode = charRepresentationCode;
	}

}
