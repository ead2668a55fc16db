/*
 * Declares one callback, onClear, for implementers to define.
 */
package com.nordedex.tab2.core;

public interface IClear {
	public void onClear();
}
