/*
 * One-method callback interface for reporting a close.
 */
package com.nordedex.tab2.main;

public interface OnCloseText {
	public void onClose();
}
