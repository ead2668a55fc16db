/*
 * NullPointerException subtype that always takes a message and hands it unchanged to its parent.
 */
package com.nordedex.tab2.dao.manager;

public class DAOParamsNullPointerException extends NullPointerException {

	private static final long serialVersionUID = -5562113285551312939L;

	public DAOParamsNullPointerException(String s) {
		super(s);
	}
}
