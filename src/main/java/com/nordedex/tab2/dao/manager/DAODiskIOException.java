/*
 * Unchecked SQLite exception type that passes either nothing or a message straight to
 * SQLiteException.
 */
package com.nordedex.tab2.dao.manager;

import android.database.sqlite.SQLiteException;

public class DAODiskIOException extends SQLiteException {

	private static final long serialVersionUID = -2408987150943533856L;

	public DAODiskIOException() {
		super();
	}

	public DAODiskIOException(String error) {
		super(error);
	}
}
