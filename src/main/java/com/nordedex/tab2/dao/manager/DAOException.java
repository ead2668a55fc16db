/*
 * Unchecked android.database.SQLException subtype with an empty constructor and one that carries
 * an error message.
 */
package com.nordedex.tab2.dao.manager;

import android.database.SQLException;

public class DAOException extends SQLException {

	private static final long serialVersionUID = 8873215744190677972L;

	public DAOException() {
		super();
	}

	public DAOException(String error) {
		super(error);
	}
}
