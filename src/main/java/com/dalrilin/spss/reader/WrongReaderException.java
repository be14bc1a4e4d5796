package com.dalrilin.spss.reader;

/**
 * Thrown when an additional record reader can't be registered, created or initialized.
 */
public class WrongReaderException extends Exception {

	private static final long serialVersionUID = -3021664235385736437L;

	public WrongReaderException(String message) {
		super(message);
	}
}
