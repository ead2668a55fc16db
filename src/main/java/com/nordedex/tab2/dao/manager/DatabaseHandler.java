/*
 * Wraps one SQLiteDatabase handle for the data layer. The constructor builds an inner
 * SQLiteOpenHelper that reads a shared preference to choose between the default database location
 * and a file on external storage. It then opens the database writable and keeps the handle in
 * mSQLiteDatabase. Schema SQL, name, version and directory come from the parent Database class;
 * the helper creates the tables and two seed rows on first open, and drops and recreates the
 * tables on a version change. Most public data and transaction methods forward to that handle and
 * throw DAOException once close() has nulled it.
 */
package com.nordedex.tab2.dao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.nordedex.tab2.util.FileUtil;
import com.nordedex.tab2.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseHandler extends Database {
	/**
	 * The single handle every method uses; set by the constructor, replaced by the
	 * external-storage branch of getWritableDatabase, and set to null by close().
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	/**
	 * Written by the DatabaseHelper constructor, which runs after this class's field initializers,
	 * so the preference value is not overwritten by this default.
	 */
	private boolean mUseExternalStorage = false;
	/**
	 * Set while the external-storage branch opens and migrates the file, so a nested
	 * getWritableDatabase call from onCreate or onUpgrade throws instead of re-entering.
	 */
	private boolean mInitializing = false;

	public DatabaseHandler(Context ctx) {
		if (ctx == null) {
			throw new NullPointerException("[Error] context null point exception");
		}
		
		// The helper must be built first, because its constructor reads the storage preference
		// that getWritableDatabase then acts on.
		SQLiteOpenHelper dbHelper = new DatabaseHelper(ctx);
		try {
			mSQLiteDatabase = dbHelper.getWritableDatabase();
		}
		catch (Exception e) {
			// Any failure while opening, including a DAODiskIOException from the external-storage
			// checks, is replaced by a DAOException that does not carry the cause.
			throw new DAOException("[Error] DatabaseHandler create Error");
		}		
	}

	public SQLiteDatabase getDatabase() {
		return mSQLiteDatabase;
	}

	/**
	 * Non-static so it can read and write the outer handle and flags directly.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context ctx) {
			// The external-storage path of getWritableDatabase uses the same name and version.
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
						
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);

			// The key storage_use_external defaults to false, which keeps SQLiteOpenHelper's own
			// database path.
			mUseExternalStorage = sharedPrefs.getBoolean("storage_use_external", false);
		}

		public void onCreate(SQLiteDatabase db) {
			// 테이블 생성
			String[][] createSQL = createTable();
			// createTable returns groups of statements, run group by group and in order within
			// each group, so later statements may rely on tables created earlier.
			for(int i=0; i<createSQL.length; i++) {
				for(int j=0; j<createSQL[i].length; j++) {
					Logger.d("create db:\n"+createSQL[i][j]+"\n");
					db.execSQL(createSQL[i][j]);
				}
			}
			
			// init insert
			long regMillis = System.currentTimeMillis();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(regMillis);
			// The pattern gives a dotted year-month-day string in the default locale, while
			// reg_mills keeps the same instant as epoch milliseconds.
			SimpleDateFormat regDateFormat = new SimpleDateFormat("yyyy.MM.dd");
			String regDate = regDateFormat.format(calendar.getTime());
			
			ContentValues initValues;
			// Both seed rows share one registration time, a zero end_price and empty strings for
			// the remaining market fields.
			initValues = new ContentValues();				
			initValues.put("reg_date", regDate);
			initValues.put("reg_mills", regMillis);
			initValues.put("name", "삼성전자");
			initValues.put("end_price", 0);				
			initValues.put("code", "005930");
			initValues.put("standard_code", "");
			initValues.put("change_price", "");
			initValues.put("change_rate", "");
			initValues.put("sign", "");
			initValues.put("trade_volumn", "");				
			
			// insert reports a failure as -1 rather than as an exception.
			db.insert("TBL_INTEREST_STOCK", null, initValues);
			
			initValues = new ContentValues();				
			initValues.put("reg_date", regDate);
			initValues.put("reg_mills", regMillis);
			initValues.put("name", "샘플방송");
			initValues.put("end_price", 0);				
			initValues.put("code", "039340");
			initValues.put("standard_code", "");
			initValues.put("change_price", "");
			initValues.put("change_rate", "");
			initValues.put("sign", "");
			initValues.put("trade_volumn", "");
			db.insert("TBL_INTEREST_STOCK", null, initValues);				
		}
		
		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			SQLiteDatabase sqliteDb;
            // The default path delegates to SQLiteOpenHelper, which runs onCreate or onUpgrade
            // itself.
            if (!mUseExternalStorage) {
            	sqliteDb =  super.getWritableDatabase();
            }
            else {            	
				// Only the MEDIA_MOUNTED state gets past this check; any other state throws
				// DAODiskIOException.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
						throw new DAODiskIOException("Cannot access external storage: mounted read only");
					}					
				}
				else {
					throw new DAODiskIOException("Cannot access external storage: not mounted");
				}
				
                // An open, writable handle is reused; otherwise the file is opened by hand below
                // with the same version handling SQLiteOpenHelper performs.
                if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen() && !mSQLiteDatabase.isReadOnly()) {
                    // Database is already opened in read/write mode, return its handle
                	sqliteDb = mSQLiteDatabase;
                } else {
                    if (mInitializing) {
                        throw new IllegalStateException("getWritableDatabase called recursively");
                    }

                    boolean success = false;
                    SQLiteDatabase db = null;
                    try {
                        mInitializing = true;
                        /*
                         * Open or create database
                         */
                        File path = FileUtil.getExternalStorageDir();
                        String dbPath = path.getAbsolutePath();
                        // create directory if not exists
                        File filesDir = new File(dbPath, DATABASE_DIRECTORY);
                        // mkdir creates only the last path level and returns false when it already
                        // exists, so an existing directory is accepted.
                        filesDir.mkdir();

                        File file = new File(filesDir.getAbsolutePath(), DATABASE_NAME);
                        db = SQLiteDatabase.openOrCreateDatabase(file, null);
                        int version = db.getVersion();
                        // Version 0 means a freshly created file; any other differing version,
                        // higher or lower than DATABASE_VERSION, goes through onUpgrade. Schema
                        // work and setVersion share one transaction, so a failure rolls both back
                        // and the next open retries.
                        if (version != DATABASE_VERSION) {
                            db.beginTransaction();
                            try {
                                if (version == 0) {
                                    onCreate(db);
                                } else {
                                    onUpgrade(db, version, DATABASE_VERSION);
                                }
                                db.setVersion(DATABASE_VERSION);
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                        }
                        onOpen(db);
                        success = true;
                    } finally {
						sqliteDb = db;
						mInitializing = false;
                        // On success the previous handle is closed and replaced; on failure the
                        // half-opened file is closed and the exception propagates, leaving
                        // mSQLiteDatabase unchanged.
                        if (success) {
                            if (mSQLiteDatabase != null) {
                                try { mSQLiteDatabase.close(); } catch (Exception e) { }
                            }
                            mSQLiteDatabase = db;
                        } else {
                            if (db != null) db.close();
                        }
                    }
                }
   
            }
            return sqliteDb;
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Each drop runs on its own with failures ignored, so a table missing from the old
			// schema does not stop the rest. After recreation all old rows are gone, and unlike
			// onCreate no seed rows are inserted.
			String[][] dropTableSql = dropTable();
			for(int i=0; i<dropTableSql.length; i++) {
				for(int j=0; j<dropTableSql[i].length; j++) {
					try {
						Logger.d("update drop db:"+dropTableSql[i][j]+"\n");
						db.execSQL(dropTableSql[i][j]);	
					}
					catch (Exception e) {
						// drop db
					}
				}
			}
			
			// 테이블 생성
			String[][] createSQL = createTable();
			for(int i=0; i<createSQL.length; i++) {
				for(int j=0; j<createSQL[i].length; j++) {
					Logger.d("update create db:"+createSQL[i][j]+"\n");
					db.execSQL(createSQL[i][j]);
				}
			}
		}
	}
	
	/**
	 * Afterwards the guarded methods throw DAOException until a new handler is constructed.
	 */
	public void close() {
		if(mSQLiteDatabase!=null) mSQLiteDatabase.close();
		mSQLiteDatabase = null;
	}    
	
	/**
	 * The cursor is closed before the database it reads from.
	 */
	public void close(Cursor cursor) {
		cursorRelease(cursor);
		close();
	}
	
	/**
	 * A null cursor is ignored and close failures are swallowed.
	 */
	public void cursorRelease(Cursor cursor) {
		if(cursor != null) {
			try {							
				cursor.close();
			}
			catch (Exception e2) {
			}
		}
	}
	
	public boolean inTransaction() {
		return mSQLiteDatabase.inTransaction();
	}
	
	public void beginTransactionWithListener(SQLiteTransactionListener transactionListener) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error]mSQLiteDatabase -> null point");
		}
		
		try {
			// Only an outermost transaction is started; if one is already active the call does
			// nothing and the listener is not registered, so a single endTransaction ends the
			// whole unit.
			if(!mSQLiteDatabase.inTransaction()) mSQLiteDatabase.beginTransactionWithListener(transactionListener);				
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new DAOException("Exception in beginTransaction");					
		}
	}
	
	public void beginTransaction() {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error]mSQLiteDatabase -> null point");
		}
		
		try {
			// Repeated calls do not nest, unlike SQLiteDatabase's own nested transactions.
			if(!mSQLiteDatabase.inTransaction()) mSQLiteDatabase.beginTransaction();				
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new DAOException("Exception in beginTransaction");					
		}
	}
	
	public void setTransactionSuccessful() {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error]mSQLiteDatabase -> null point");
		}
		
		try {	
			// Outside a transaction this does nothing instead of letting SQLiteDatabase throw.
			if(mSQLiteDatabase.inTransaction()) mSQLiteDatabase.setTransactionSuccessful();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new DAOException("Exception in setTransactionSuccessful");					
		}
	}

	public void endTransaction() {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error]mSQLiteDatabase -> null point");
		}
		try {
			// Unless setTransactionSuccessful ran first, ending the transaction rolls its changes
			// back.
			if(mSQLiteDatabase.inTransaction()) mSQLiteDatabase.endTransaction();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new DAOException("Exception in endTransaction");					
		}
	}
	
	public long insert(String tableName, ContentValues initialValues) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		// Returns the new row id, or -1 on failure.
		long result = mSQLiteDatabase.insert(tableName, null, initialValues);
		return result;
	}
	
	public long insert(String tableName, String nullColumnHack, ContentValues initialValues) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		long result = mSQLiteDatabase.insert(tableName, nullColumnHack, initialValues);
		return result;
	}
	
	public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		// Returns the number of rows changed.
		int result = mSQLiteDatabase.update(tableName, values, whereClause, whereArgs);
		return result;
	}
	
	public int update(String tableName, ContentValues values) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		// A null where clause updates every row of the table.
		int result = mSQLiteDatabase.update(tableName, values, null, null);
		return result;
	}	
	
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		int result = mSQLiteDatabase.delete(tableName, whereClause, whereArgs);
		return result;
	}
	
	public int deleteTable(String tableName) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		// Removes all rows but keeps the table; returns the number deleted.
		int result = mSQLiteDatabase.delete(tableName, null, null);
		return result;
	}
	
	public Cursor query(String tableName, String[] projection) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}
		
		// Selects every row; a null projection returns all columns. The caller must close the
		// cursor, for example through cursorRelease.
		Cursor cs = mSQLiteDatabase.query(tableName, projection, null, null, null, null, null);
		return cs;
	}
	
	public Cursor rawQuery(String rawQuery, String[] selectionArgs) {
		if(mSQLiteDatabase==null) {
			throw new DAOException("[Error] mSQLiteDatabase -> null point");
		}

		// selectionArgs bind to the ? placeholders in order.
		Cursor cs = mSQLiteDatabase.rawQuery(rawQuery, selectionArgs);
		return cs;
	}
	
	
	public static void writeBitmap(ContentValues initialValues, String columnName, Bitmap bitmap) {
		if(bitmap==null) {
			throw new NullPointerException("[Error] bitmap null point exception");
		}
		
		// Starts the buffer at two bytes per pixel, so a 100x50 bitmap gives 10000 bytes; the
		// stream grows if the PNG is larger.
		int capacity = bitmap.getWidth() * bitmap.getHeight() * 2;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(capacity);
		
		try {
			// PNG is lossless, so the quality value 100 has no effect; the bytes are stored under
			// columnName as a blob.
			bitmap.compress(Bitmap.CompressFormat.PNG,  100, baos);
			baos.flush();
			initialValues.put(columnName, baos.toByteArray());
		} catch (IOException e) {
			// ignored; the stream is closed below
		}
	    finally {
			if (baos!=null){
				try {
					baos.close();				
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
	}
	 
	public static void writeBitmap(Context ctx, ContentValues initialValues, String columnName, int resource) {
		if(ctx==null) {
			throw new NullPointerException("[Error] context null point exception");
		}
		
		// decodeResource returns null when the resource cannot be decoded as an image, which
		// becomes a NullPointerException here.
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resource);
		if(bitmap==null) {
			throw new NullPointerException("[Error] bitmap null point exception");
		}		
		writeBitmap(initialValues, columnName, bitmap);
	}	
}
