/*
 * Checked exception that only carries a cause; ConnectionUtil wraps each I/O failure of a GET in
 * it.
 */
package com.obrilia.pipphotoeffects;

public class CustomException extends Exception {
	public CustomException(Throwable cause) {
		super(cause);
	}
}
