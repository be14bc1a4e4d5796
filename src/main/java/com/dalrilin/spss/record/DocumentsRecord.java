package com.dalrilin.spss.record;

/**
 * Represents the documents record: lines of free text kept with the file.
 */
public class DocumentsRecord extends SPSSRecord {

	private int numberOfLines;
	private String[] documentLines;
	
	
	/**
	 * @return the numberOfLines
	 */
	public int getNumberOfLines() {
		return numberOfLines;
	}
	
	/**
	 * @param numberOfLines the numberOfLines to set
	 */
	public void setNumberOfLines(int numberOfLines) {
		this.numberOfLines = numberOfLines;
	}
	
	/**
	 * @return the documentLines
	 */
	public String[] getDocumentLines() {
		return documentLines;
	}
	
	/**
	 * @param documentLines the documentLines to set
	 */
	public void setDocumentLines(String[] documentLines) {
		this.documentLines = documentLines;
	}

}
