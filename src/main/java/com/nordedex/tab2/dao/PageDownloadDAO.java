/*
 * Stores and reads rows of TBL_PDL_FILE_INFO, copying each column to or from the matching public
 * field of PageDownloadData. Each method opens its own DatabaseHandler and closes it in finally,
 * so calls share no connection and need no set order. Writes report success as a boolean, and
 * reads return null when nothing is found. Exceptions inside the database work are caught here, so
 * false or null also covers a failure. Only a null data object or an id of zero or less throws to
 * the caller.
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

/*
 * 대형파일 다운로드 데이터추가,삭제시 사용하는 DAO
 */
public class PageDownloadDAO {
    /**
     * SqlQuery keeps its SQL as instance fields, so the queries are read through this instance.
     */
    private SqlQuery mSqlQuery = new SqlQuery();
    /**
     * Writes every field except mId, so the id column gets its value from the table rather than
     * from the caller.
     */
    public boolean insert(Context context, PageDownloadData data){
        if(data == null) throw new DAOParamsNullPointerException("Page DownloadData null pointer");

        boolean result = false;

        DatabaseHandler db = null;

        try {
            db = new DatabaseHandler(context);
            ContentValues values = new ContentValues();
            values.put("reg_date", data.mRegDate);
            values.put("reg_mills", data.mRegMills);
            values.put("version", data.mNewsVersion);
            values.put("dl_size", data.mDLSize);
            values.put("dl_Path", data.mDLPath);
            values.put("uzip_Path", data.mUZipPath);
            values.put("pdl_size", data.mPDLSize);
            values.put("pdl_Path", data.mPDLPath);
            values.put("puzip_Path", data.mPUZipPath);
            values.put("image_url", data.mPImagePath);
            values.put("page_version", data.mPVersion);

            long flag = db.insert("TBL_PDL_FILE_INFO", values);

            // Any returned value of zero or less counts as failure.
            result = (flag > 0);

        } catch (Exception e) {

        } finally {
            // Runs on both the success and exception paths, so the handler is closed even when the
            // insert throws.
            if(db != null) db.close();
        }

        return result;
    }


    /**
     * Overwrites all stored columns of the row whose id equals data.mId; the id itself is left
     * unchanged.
     */
    public boolean update(Context context, PageDownloadData data){
        if(data == null) throw new DAOParamsNullPointerException("Page DownloadData null pointer");

        boolean result = false;

        DatabaseHandler db = null;

        try {
            db = new DatabaseHandler(context);
            ContentValues values = new ContentValues();
            values.put("reg_date", data.mRegDate);
            values.put("reg_mills", data.mRegMills);
            values.put("version", data.mNewsVersion);
            values.put("dl_size", data.mDLSize);
            values.put("dl_Path", data.mDLPath);
            values.put("uzip_Path", data.mUZipPath);
            values.put("pdl_size", data.mPDLSize);
            values.put("pdl_Path", data.mPDLPath); //page뉴스 다운로드경로
            values.put("puzip_Path", data.mPUZipPath); //page뉴스 Unzip경로
            values.put("image_url", data.mPImagePath);
            values.put("page_version", data.mPVersion);

            // The id is concatenated into the clause, for example mId 7 gives "id=7", which is why
            // no bind arguments are passed below.
            String whereClause = "id=" + data.mId;
            long flag = db.update("TBL_PDL_FILE_INFO", values, whereClause, null);

            // The flag counts changed rows, so an mId that matches no row gives 0 and the method
            // returns false.
            result = (flag > 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db != null) db.close();
        }

        return result;
    }

    public boolean delete(Context context, int id) {
        // Rejected before any database work starts, and this exception is thrown to the caller
        // rather than caught below.
        if(id <= 0) throw new DAOException("invalide id");

        boolean result = false;

        DatabaseHandler db = null;

        try {
            db = new DatabaseHandler(context);

            // The id is bound to the placeholder as its string form, for example 12 becomes "12".
            String whereClause = "id=?";
            String[] whereArgs = {String.valueOf(id)};

            int flag = db.delete("TBL_PDL_FILE_INFO", whereClause, whereArgs);

            result = (flag > 0);
        } catch (Exception e) {

        } finally {
            if(db != null) db.close();
        }

        return result;
    }

    /**
     * The bound query is "WHERE id=?", so the list holds the rows whose id equals excludeId, not
     * the rows that differ from it.
     */
    public ArrayList<PageDownloadData> selectDeleteDataAll(Context context, int excludeId) {
        if(excludeId <= 0) throw new DAOException("invalide id");

        // Stays null, not an empty list, when no row matches or the query throws.
        ArrayList<PageDownloadData> downloadDatas = null;

        DatabaseHandler db = null;
        Cursor cursor = null;

        try {
            db = new DatabaseHandler(context);
            cursor = db.rawQuery(mSqlQuery.SQL_SELECT_PDOWNLOAD_DELETE_ALL, new String[] { String.valueOf(excludeId) });

            if (cursor != null && cursor.getCount() > 0) {
                downloadDatas = new ArrayList<>();

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    PageDownloadData dlData = new PageDownloadData();

                    // Each row has its own try block, so a row whose column lookup fails is
                    // skipped and the rows read before it are kept.
                    try {
                        dlData.mId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        dlData.mRegDate = cursor.getString(cursor.getColumnIndexOrThrow("reg_date"));
                        dlData.mRegMills = cursor.getLong(cursor.getColumnIndexOrThrow("reg_mills"));
                        dlData.mNewsVersion = cursor.getString(cursor.getColumnIndexOrThrow("version"));
                        dlData.mDLSize = cursor.getLong(cursor.getColumnIndexOrThrow("dl_size"));
                        dlData.mDLPath = cursor.getString(cursor.getColumnIndexOrThrow("dl_Path"));
                        dlData.mUZipPath = cursor.getString(cursor.getColumnIndexOrThrow("uzip_Path"));
                        dlData.mPDLSize = cursor.getLong(cursor.getColumnIndexOrThrow("pdl_size"));
                        dlData.mPDLPath = cursor.getString(cursor.getColumnIndexOrThrow("pdl_Path"));
                        dlData.mPUZipPath = cursor.getString(cursor.getColumnIndexOrThrow("puzip_Path"));
                        dlData.mPImagePath = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
                        dlData.mPVersion = cursor.getString(cursor.getColumnIndexOrThrow("page_version"));
                        downloadDatas.add(dlData);
                        cursor.moveToNext();
                    } catch (Exception e) {
                        // Moving on here is still required; otherwise the cursor would stay on the
                        // failing row and the loop would never end.
                        cursor.moveToNext();

                    }
                }
            }
        } catch(Exception e) {
            Logger.e(e.toString());
        } finally {
            if(db != null) db.close(cursor);
        }

        return downloadDatas;
    }

    /**
     * Returns the newest entry by reg_mills, or null if the table is empty, because MAX then
     * yields NULL and no row matches.
     */
    public PageDownloadData selectLastData(Context context) {
        PageDownloadData downloadData = null;

        DatabaseHandler db = null;
        Cursor cursor = null;

        try {
            db = new DatabaseHandler(context);
            cursor = db.rawQuery(mSqlQuery.SQL_SELECT_PDOWNLOAD_LAST_DATA, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // Several rows can share the largest reg_mills; each one overwrites the result, so
                // the row read last is returned. For example, two rows that both have reg_mills
                // 500 give the one read second.
                while (!cursor.isAfterLast()) {
                    PageDownloadData dlData = new PageDownloadData();

                    try {
                        dlData.mId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        dlData.mRegDate = cursor.getString(cursor.getColumnIndexOrThrow("reg_date"));
                        dlData.mRegMills = cursor.getLong(cursor.getColumnIndexOrThrow("reg_mills"));
                        dlData.mNewsVersion = cursor.getString(cursor.getColumnIndexOrThrow("version"));
                        dlData.mDLSize = cursor.getLong(cursor.getColumnIndexOrThrow("dl_size"));
                        dlData.mDLPath = cursor.getString(cursor.getColumnIndexOrThrow("dl_Path"));
                        dlData.mUZipPath = cursor.getString(cursor.getColumnIndexOrThrow("uzip_Path"));
                        dlData.mPDLSize = cursor.getLong(cursor.getColumnIndexOrThrow("pdl_size"));
                        dlData.mPDLPath = cursor.getString(cursor.getColumnIndexOrThrow("pdl_Path"));
                        dlData.mPUZipPath = cursor.getString(cursor.getColumnIndexOrThrow("puzip_Path"));
                        dlData.mPImagePath = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
                        dlData.mPVersion = cursor.getString(cursor.getColumnIndexOrThrow("page_version"));
                        downloadData = dlData;
                        cursor.moveToNext();
                    } catch (Exception e) {
                        // A failing row clears the result, but a later row that reads cleanly sets
                        // it again, so the outcome depends only on the last row read.
                        downloadData = null;
                        cursor.moveToNext();
                    }
                }
            }
        } catch(Exception e) {
            Logger.e(e.toString());
        } finally {
            if(db != null) db.close(cursor);
        }

        return downloadData;
    }
}
