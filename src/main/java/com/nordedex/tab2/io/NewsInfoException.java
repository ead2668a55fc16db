/*
 * Checked exception used by the project's own code, for example declared by onParseNewsInfo; each
 * constructor only passes its arguments to Exception.
 */
package com.nordedex.tab2.io;

/**
 * <pre>
 * 프로젝트에서 자체적으로 사용될 Exception Class
 * </pre>
 * 
 */
public class NewsInfoException extends Exception {

	private static final long serialVersionUID = 1L;

	public NewsInfoException(  ) {
		super();            
	}
	
	public NewsInfoException( String detailMessage ) {
		super(detailMessage);
	}

	public NewsInfoException( Throwable throwable ) {
		super(throwable);
	}

	public NewsInfoException( String detailMessage, Throwable throwable ) {
		super(detailMessage, throwable);
	}

}
