package com.dalrilin.spss;

import java.io.IOException;

/**
 * Thrown by SPSSBuffer when more compression codes are pending than its size.
 */
public class BufferOverflowException extends IOException {

	private static final long serialVersionUID = 3029457416032512581L;

	public BufferOverflowException(String message) {
		super(message);
	}
}
