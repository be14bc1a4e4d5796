package com.dalrilin.spss.record;

public class ValueLabelsIndexRecord extends SPSSRecord {
	
	/**
	 * Set separately from indices; nothing checks it against indices.length.
	 */
	int numberOfVariables;
	int [] indices;
	
	
	/**
	 * @return the number of variables
	 */
	public int getNumberOfVariables() {
		return numberOfVariables;
	}
	
	
	/**
	 * @param number of variables.
	 */
	public void setNumberOfVariables(int number) {
		this.numberOfVariables = number;
	}
	
	
	/**
	 * @return array containing indices.
	 */
	public int[] getIndices(){
		return indices;
	}
	
	
	/**
	 * @param indices
	 */
	public void setIndices(int[] indices){
		
		this.indices = indices;
	}
	
	
	/*
	 *  (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		return "Applicable for variable numbers: " + arrayToString();
	}
	
	
	/**
	 *  @return the indices, each followed by a space.
	 */
	private String arrayToString(){
		
		String temp = "";
		// Requires indices to be set. {1, 4} gives "1 4 " with the trailing space kept; an empty
		// array gives "".
		for (int i = 0; i < indices.length; i++) {
			temp = temp + indices[i] + " ";
		}
		
		return temp;
	}


}
