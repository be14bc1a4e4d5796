/*
 * Signals sav content that breaks the format, as an IOException whose cause is held in its own
 * field.
 */
package com.dalrilin.spss.reader;

import java.io.IOException;

public class SPSSFormatException extends IOException {

	private static final long serialVersionUID = 5285023579401325430L;
	private Throwable cause;

	public SPSSFormatException() {
		super();
	}

	public SPSSFormatException (String message) {
		super(message);
	}
	
	public SPSSFormatException (String message, Throwable cause) {
		this(message);
		initCause(cause);
	}
	/**
	 * Can be called more than once, replacing the cause each time, and returns the cause passed in
	 * rather than the exception itself.
	 */
	public Throwable initCause(Throwable cause){
		this.cause=cause;
		return cause;
	}
	public Throwable getCause(){
		return cause;
	}
}
