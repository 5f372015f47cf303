/*
 * Holds the one-argument callback interface the action sheet reports picks through.
 */
package com.ixderia.actionsheet;

/**
 * Callback types for the action sheet.
 */
public class Method {

	/** A callback taking one argument, e.g. the index of the picked item. */
	public interface Action1<T> {
		void invoke(T t);
	}
}
