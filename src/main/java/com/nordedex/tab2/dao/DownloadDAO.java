/*
 * Reads and writes download records in TBL_DL_FILE_INFO, mapping DownloadData fields to columns of
 * the same meaning. Each method opens its own DatabaseHandler and closes it in finally, so calls
 * share no open connection and need no order. Most failures inside the database work are
 * swallowed. Write methods then report false, and read methods return null.
 */
package com.nordedex.tab2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nordedex.tab2.dao.manager.DAOException;
import com.nordedex.tab2.dao.manager.DAOParamsNullPointerException;
import com.nordedex.tab2.dao.manager.DatabaseHandler;
import com.nordedex.tab2.util.Logger;

import java.util.ArrayList;

public class DownloadDAO {
	private SqlQuery sqlQuery = new SqlQuery();

	/**
	 * Null data throws before any database is opened. Returns true only when the handler's insert
	 * gives a positive value. Any exception in the try leaves result at 0, so the caller just sees
	 * false.
	 */
	public boolean insert(Context context, DownloadData data) {
		// 파라미터 Null 인지 검사
		if (data == null) {
			throw new DAOParamsNullPointerException("DownloadData null pointer");
		}
		DatabaseHandler dbHandler = null;
		long result = 0;
		try {
			dbHandler = new DatabaseHandler(context);
			ContentValues insertRowData = new ContentValues();

			// 값 넣기
			insertRowData.put("reg_date", data.mRegDate);
			insertRowData.put("reg_mills", data.mRegMills);
			insertRowData.put("version", data.mNewsVersion);
			insertRowData.put("dl_size", data.mDLSize);
			insertRowData.put("dl_Path", data.mDLPath);
			insertRowData.put("uzip_Path", data.mUZipPath);

			// The id column is not put, so the row's id comes from the handler's insert.
			result = dbHandler.insert("TBL_DL_FILE_INFO",
					insertRowData);

		} catch (Exception e) {

		} finally {
			if (dbHandler != null) {
				dbHandler.close();
			}
		}
		return (result > 0) ? true : false;
	}

	/**
	 * The row is matched by data.mId. If no row has that id, zero rows change and the method
	 * returns false.
	 */
	public boolean update(Context context, DownloadData data) {
		if (data == null) {
			throw new DAOParamsNullPointerException("DownloadData null pointer");
		}
		DatabaseHandler dbHandler = null;
		int result = 0;
		try {
			dbHandler = new DatabaseHandler(context);
			ContentValues updateRowData = new ContentValues();
			updateRowData.put("reg_date", data.mRegDate);
			updateRowData.put("reg_mills", data.mRegMills);
			updateRowData.put("version", data.mNewsVersion);
			updateRowData.put("dl_size", data.mDLSize);
			updateRowData.put("dl_Path", data.mDLPath);
			updateRowData.put("uzip_Path", data.mUZipPath);

			// The int id is joined straight into the clause, which is why the where arguments are
			// null.
			String where = "id=" + data.mId;
			// 업데이트 진행
			result = dbHandler.update("TBL_DL_FILE_INFO",
					updateRowData, where, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHandler != null) {
				dbHandler.close();
			}
		}
		return (result > 0) ? true : false;
	}

	/**
	 * Ids of zero or below are rejected with DAOException before the database is opened. Returns
	 * true when at least one row was deleted.
	 */
	public boolean delete(Context context, int id) {
		if (id <= 0) {
			throw new DAOException("invalide id");
		}
		DatabaseHandler dbHandler = null;
		int result = 0;
		try {
			dbHandler = new DatabaseHandler(context);
			result = dbHandler.delete("TBL_DL_FILE_INFO",
					"id=?",
					new String[] { String.valueOf(id) });
		} catch (Exception e) {
		} finally {
			if (dbHandler != null) {
				dbHandler.close();
			}
		}
		return (result > 0) ? true : false;
	}

	/**
	 * Returns the rows whose id equals the given value, not every other row. Returns null rather
	 * than an empty list when nothing matches or the query fails, and a non-positive id throws.
	 */
	public ArrayList<DownloadData> selectDeleteDataAll(Context context,
			int excludeId) {
		if (excludeId <= 0) {
			throw new DAOException("invalide id");
		}
		ArrayList<DownloadData> resultData = null;
		String selectQuery = " SELECT * FROM TBL_DL_FILE_INFO WHERE id=?";
		Cursor cursor = null;
		DatabaseHandler dbHandler = null;
		try {
			dbHandler = new DatabaseHandler(context);
			cursor = dbHandler.rawQuery(selectQuery,
					new String[] { String.valueOf(excludeId) });
			if (cursor != null && cursor.getCount() > 0) {
				resultData = new ArrayList<DownloadData>();
				DownloadData dlData = null;
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// A row whose columns cannot be read is dropped from the list, and the loop
					// goes on with the next row.
					try {
						dlData = new DownloadData();
						dlData.mId = cursor.getInt(cursor
								.getColumnIndexOrThrow("id"));
						dlData.mRegDate = cursor.getString(cursor
								.getColumnIndexOrThrow("reg_date"));
						dlData.mRegMills = cursor
								.getLong(cursor
										.getColumnIndexOrThrow("reg_mills"));
						dlData.mNewsVersion = cursor
								.getString(cursor
										.getColumnIndexOrThrow("version"));
						dlData.mDLSize = cursor.getLong(cursor
								.getColumnIndexOrThrow("dl_size"));
						dlData.mDLPath = cursor.getString(cursor
								.getColumnIndexOrThrow("dl_Path"));
						dlData.mUZipPath = cursor.getString(cursor
								.getColumnIndexOrThrow("uzip_Path"));
						resultData.add(dlData);

					} catch (Exception e) {
					}
					// The advance sits outside the inner try, so a bad row cannot stall the loop.
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		} finally {
			if (dbHandler != null) {
				// The cursor is handed to close together with the handler, so both are released on
				// every path.
				dbHandler.close(cursor);
			}
		}
		return resultData;
	}

	/**
	 * Picks the rows whose reg_mills equals the table's largest value. If two rows share reg_mills
	 * 500, both are read and the second one read is returned. On an empty table, MAX yields NULL,
	 * nothing matches, and null is returned.
	 */
	public DownloadData selectLastData(Context context) {
		String selectQuery = " SELECT * FROM TBL_DL_FILE_INFO WHERE reg_mills =(SELECT MAX(reg_mills) FROM TBL_DL_FILE_INFO)";
		Cursor cursor = null;
		DownloadData dlData = null;
		DatabaseHandler dbHandler = null;
		try {
			dbHandler = new DatabaseHandler(context);
			cursor = dbHandler.rawQuery(selectQuery, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					try {
						dlData = new DownloadData();
						dlData.mId = cursor.getInt(cursor
								.getColumnIndexOrThrow("id"));
						dlData.mRegDate = cursor.getString(cursor
								.getColumnIndexOrThrow("reg_date"));
						dlData.mRegMills = cursor
								.getLong(cursor
										.getColumnIndexOrThrow("reg_mills"));
						dlData.mNewsVersion = cursor
								.getString(cursor
										.getColumnIndexOrThrow("version"));
						dlData.mDLSize = cursor.getLong(cursor
								.getColumnIndexOrThrow("dl_size"));
						dlData.mDLPath = cursor.getString(cursor
								.getColumnIndexOrThrow("dl_Path"));
						dlData.mUZipPath = cursor.getString(cursor
								.getColumnIndexOrThrow("uzip_Path"));
						cursor.moveToNext();
					} catch (Exception e) {
						// A failed row gives null, but a later readable row overwrites it. So null
						// comes back only when the last row read failed.
						dlData = null;
						// The cursor advances in both branches so the loop always reaches the end.
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		} finally {
			if (dbHandler != null) {
				dbHandler.close(cursor);
			}
		}
		return dlData;
	}
}
