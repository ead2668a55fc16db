/*
 * Stores and reads economy records in two SQLite tables through DatabaseHandler: TBL_ECONOMY holds
 * the record fields keyed by seq, and TBL_ECONOMY_URL holds the news URLs linked to a record by
 * the same seq. Each public method opens its own DatabaseHandler from the given Context and closes
 * it in a finally block, so no connection is shared between calls. Write methods turn the inserted
 * row id or deleted row count into a boolean. Read methods log the error and return null rather
 * than throwing. Exceptions are thrown only for bad arguments, before any database is opened.
 */
package com.nordedex.tab2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nordedex.tab2.core.vo.etc.EconomyRawData;
import com.nordedex.tab2.core.vo.etc.EconomyUrl;
import com.nordedex.tab2.dao.manager.DAOException;
import com.nordedex.tab2.dao.manager.DAOParamsNullPointerException;
import com.nordedex.tab2.dao.manager.DatabaseHandler;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EconomyScrapDAO {
	
	private  SqlQuery sqlQuery = new SqlQuery();
	
	/**
	 * Inserts the record and then its URL rows, but only when a COUNT query finds no stored row
	 * with the same seq. The returned boolean comes from the last insert made, so a seq that is
	 * already stored gives CNT 1, flag stays false, result stays 0, and the call returns false.
	 */
	public boolean insert(Context context, EconomyRawData mEconomyRawData){
		if (mEconomyRawData == null) throw new DAOParamsNullPointerException("StockSearchItem null pointer");
		DatabaseHandler databaseHandler = null;
		Cursor cursor = null;
		long result = 0;
		boolean flag = false;
		
		try {
			databaseHandler = new DatabaseHandler(context);
			
			// only insert when no row with this seq is stored yet
			cursor = databaseHandler.rawQuery(" SELECT COUNT(seq) AS CNT FROM TBL_ECONOMY WHERE seq=?", new String[]{ mEconomyRawData.mSeq });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// COUNT yields a single row, so this loop reads it once and breaks. A new seq
				// gives CNT 0, which sets flag and allows the insert.
				while (!cursor.isAfterLast()) {
					int count = cursor.getInt(cursor.getColumnIndexOrThrow("CNT"));
					if(count <= 0) flag = true;
					break;
				}
			}
			
			if(flag){
				ContentValues values = new ContentValues();
				values.put("rownum", mEconomyRawData.mRownum);
				values.put("seq", mEconomyRawData.mSeq);
				values.put("word", mEconomyRawData.mWord);
				values.put("eword", mEconomyRawData.mEword);
				values.put("content", mEconomyRawData.mContent);
				values.put("rdate", mEconomyRawData.mRdate);
				values.put("repnum", mEconomyRawData.mRepnum);
				result = databaseHandler.insert("TBL_ECONOMY", values);
				
				
				List<EconomyUrl> list = mEconomyRawData.mNewsUrl;
				// URL rows are written only after the main row got a positive row id. A null URL
				// list leaves result as that row id.
				if(result > 0 && list != null){
					for(EconomyUrl url : list){
						values = new ContentValues();
						values.put("seq", mEconomyRawData.mSeq);
						values.put("url_title", url.mTitle);
						values.put("url", url.mUrl);
						result = databaseHandler.insert("TBL_ECONOMY_URL", values);	
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if(databaseHandler != null){
				databaseHandler.close(cursor);
			}
		}
		
		return result > 0;
	}

    /**
     * 특정 레코드를 삭제한다.
     *
     * @param context Application Context
     * @param seq json seq
     * @return 삭제된 갯수가 1개 이상이면 성공
     */
    public boolean delete(Context context, String seq) {
        // A seq that is empty after trimming is rejected with DAOException before the database is
        // opened.
        if (StringUtil.isTrimEmpty(seq)) {
            throw new DAOException("invalide seq");
        }

        DatabaseHandler db = null;
        int result = 0;
        try {
            db = new DatabaseHandler(context);
            // Only TBL_ECONOMY is touched; rows in TBL_ECONOMY_URL with this seq are left as they
            // are.
            result = db.delete("TBL_ECONOMY"
                    , "seq=?"
                    , new String[]{seq});
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result > 0;
    }

    /**
     * Reads seq from the first row of an unordered SELECT and deletes every TBL_ECONOMY row with
     * that seq. With no ORDER BY, the first row is whichever row the database returns first.
     */
    public boolean deleteFirst(Context context){
        DatabaseHandler db = null;
        Cursor cursor = null;
        String seq = null;
        int result = 0;

        try {
            db = new DatabaseHandler(context);
            cursor = db.rawQuery(" SELECT * FROM TBL_ECONOMY", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Right after moveToFirst the cursor is on the first row, so the body runs once
                // and reads seq.
                while (cursor.isFirst()) {
                    seq = cursor.getString(cursor.getColumnIndexOrThrow("seq"));
                    break;
                }
            }
            // Single quotes in seq are doubled for the literal. On an empty table seq stays null,
            // and String.valueOf turns it into the text null, so only a row whose seq is that text
            // would be deleted.
            result = db.delete("TBL_ECONOMY"
                    , "seq ='" + String.valueOf(seq).replace("'", "''") + "'", null);
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close(cursor);
            }
        }
        return result > 0;
    }
	
	public boolean delete(Context context, List<EconomyRawData> economyRawDataList) {
		if (economyRawDataList == null) throw new DAOParamsNullPointerException("economyRawDataList null pointer");
		// An empty list returns false without opening the database.
		if (economyRawDataList.size() == 0) return false;
		
		DatabaseHandler databaseHandler = null;
		int result = 0;
		try {
			databaseHandler = new DatabaseHandler(context);
			
			Iterator<EconomyRawData> iterator = economyRawDataList.iterator();
			StringBuilder removeCode = new StringBuilder();
			
			while (iterator.hasNext()) {
				EconomyRawData newsGroupRawData = iterator.next();
				// Builds a quoted, comma-separated list. For example, seqs a and b'c become
				// 'a','b''c', and no comma follows the last item.
				removeCode.append("'").append(String.valueOf(newsGroupRawData.mSeq).replace("'", "''")).append("'"); 
				
				if (iterator.hasNext()) {
					removeCode.append(",");
				}
			}
			
			// A single DELETE removes all listed seqs; the call succeeds when at least one row
			// matched.
			result = databaseHandler.delete("TBL_ECONOMY", "seq IN (" + removeCode.toString() + ")", null);
		} catch (Exception e) {

        } finally {
            if (databaseHandler != null) {
                databaseHandler.close();
            }
        }
		
		return result > 0;
	}
	
	/**
	 * Returns the TBL_ECONOMY rows without their URLs, which are read separately by seq. An empty
	 * table gives null rather than an empty list.
	 */
	public List<EconomyRawData> selectAll(Context context){
		DatabaseHandler databaseHandler = null;
		Cursor cursorUrl = null, cursor = null;
		boolean urlCheck = false;
		List<EconomyRawData> mEconomyRawDataList = null;
		
		try {
			databaseHandler = new DatabaseHandler(context);
			cursor = databaseHandler.rawQuery(" SELECT * FROM TBL_ECONOMY", null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
	            mEconomyRawDataList = new ArrayList<EconomyRawData>();
	            
	            while(!cursor.isAfterLast()) {
	            	try{
                        EconomyRawData mEconomyRawData =new EconomyRawData();
	                	// A missing column makes getColumnIndexOrThrow throw. The inner catch then
	                	// discards the partial list and returns null.
	                	mEconomyRawData.mID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
	                	mEconomyRawData.mRownum = cursor.getString(cursor.getColumnIndexOrThrow("rownum"));
	                	mEconomyRawData.mSeq = cursor.getString(cursor.getColumnIndexOrThrow("seq"));
	                	mEconomyRawData.mWord = cursor.getString(cursor.getColumnIndexOrThrow("word"));
	                	mEconomyRawData.mEword = cursor.getString(cursor.getColumnIndexOrThrow("eword"));
	                	mEconomyRawData.mContent = cursor.getString(cursor.getColumnIndexOrThrow("content"));
	                	mEconomyRawData.mRdate = cursor.getString(cursor.getColumnIndexOrThrow("rdate"));
	                	mEconomyRawData.mRepnum = cursor.getString(cursor.getColumnIndexOrThrow("repnum"));
	                	mEconomyRawDataList.add(mEconomyRawData);
	                	// The cursor advances only after the row is added, so each row is read
	                	// once.
	                	cursor.moveToNext();
	                	
	            	} catch(Exception e) {	            		
	            		mEconomyRawDataList = null;
	            		break;
	            	}
	
	            }
	        }
		} catch(Exception e) {
			Logger.e(e.toString());
			mEconomyRawDataList = null;
		} finally {
			if (databaseHandler != null) {
            	if(urlCheck)
            		cursorUrl.close();
				
                databaseHandler.close(cursor);
			}
		}		
		return mEconomyRawDataList;
	}
	
	/**
	 * Returns the URL rows for one seq. No match gives an empty list, and null is returned only
	 * when an exception occurs.
	 */
	public List<EconomyUrl> selectAll(Context context, String seq){
		DatabaseHandler databaseHandler = null;
		Cursor cursor = null;
		
		List<EconomyUrl> list = null;
		try {
			databaseHandler = new DatabaseHandler(context);
			list = new ArrayList<EconomyUrl>();
			
			cursor = databaseHandler.rawQuery(" SELECT * FROM TBL_ECONOMY_URL WHERE seq=?", new String[]{ seq });
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs.
            cursor.moveToFirst();
            
            while(!cursor.isAfterLast()) {   	
            	EconomyUrl mEconomyUrl = new EconomyUrl();	
                mEconomyUrl.mID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                mEconomyUrl.mSeq = cursor.getString(cursor.getColumnIndexOrThrow("seq"));
                mEconomyUrl.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("url_title"));
                mEconomyUrl.mUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                
                list.add(mEconomyUrl);
                cursor.moveToNext();
            }
		} catch(Exception e) {
			Logger.e(e.toString());
			list = null;
		} finally {
			if (databaseHandler != null) {
				// The cursor is closed and set to null here, so the handler's close receives null.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
	            databaseHandler.close(cursor);
			}
		}
		
		return list;
	}
	
	/**
	 * Runs the same COUNT query as insert but with the opposite meaning: it returns true when at
	 * least one TBL_ECONOMY row has this seq. No match or any exception returns false.
	 */
	public boolean duplicateCheck(Context context, String seq){
		DatabaseHandler databaseHandler = null;
		Cursor cursor = null;
		boolean flag = false;
		
		try {
			databaseHandler = new DatabaseHandler(context);
			cursor = databaseHandler.rawQuery(" SELECT COUNT(seq) AS CNT FROM TBL_ECONOMY WHERE seq=?", new String[]{ seq });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int count = cursor.getInt(cursor.getColumnIndexOrThrow("CNT"));
					// COUNT returns one row, so only one value is checked. For example, CNT 2 sets
					// flag to true and ends the loop.
					flag = count > 0;

                    if(flag){
                        break;
                    }
                    cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		} finally {
			if(databaseHandler != null){
				databaseHandler.close(cursor);
			}
		} 
		
		return flag;
	}
}
