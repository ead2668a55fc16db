/*
 * Keeps a watch list of stock entries in the TBL_INTEREST_STOCK table, storing each entry's name,
 * prices, change figures, sign, trade volume and registration time. Each public method opens its
 * own DatabaseHandler, runs its query or write, and closes the handler (and any cursor) in a
 * finally block, so no connection or state carries over between calls. Null lists, null items and
 * ids of zero or less throw before the database is touched. Database failures inside the try
 * blocks are swallowed and show up as a false or null result. insert and duplicateCheck run the
 * same count-by-code query; insert writes a row only when that count is zero.
 */
package com.nordedex.tab2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.dao.manager.DAOException;
import com.nordedex.tab2.dao.manager.DAOParamsNullPointerException;
import com.nordedex.tab2.dao.manager.DatabaseHandler;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class InterestStockDAO {
    
    
    private SqlQuery    sqlQuery = new SqlQuery();
    
    /**
     * Writes a row only when no row with the item's code exists. Both a skipped insert and a
     * failure leave res at 0, so callers get false in either case and cannot tell them apart.
     */
    public boolean insert(Context context, StockSearchItem data) {
        
        if(data == null) {
            throw new DAOParamsNullPointerException("StockSearchItem null pointer");
        }
        
        long res        = 0;
        
        DatabaseHandler dbHandler   = null;
        Cursor          cursor      = null;
        
        boolean         isInsert    = false;
        
        try {
            dbHandler   = new DatabaseHandler(context);
            
            // COUNT(code) is an aggregate, so this query yields one row holding the number of
            // matching rows, including when that number is zero.
            cursor  = dbHandler.rawQuery(" SELECT COUNT(code) AS CNT FROM TBL_INTEREST_STOCK WHERE code=?", new String[]{data.mCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The unconditional break below ends the loop after the single count row is read,
                // so moveToNext is never needed.
                while (!cursor.isAfterLast()) {
                    int codeCnt = cursor.getInt(cursor.getColumnIndexOrThrow("CNT"));
                    if(codeCnt <= 0) {
                        isInsert    = true;
                        
                    }
                    break;
                }
            }
            
            // insert 조건 체크가 OK인 경우에만 추가함
            if(isInsert) {
                
                // One millisecond reading feeds both reg_mills and the formatted reg_date, so the
                // two columns describe the same instant.
                long currentTimeMillis = System.currentTimeMillis();
                
                // 현재 날짜와 시각을 확인합니다.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(currentTimeMillis);
                
                // The pattern string comes from the datetime_format resource and is applied with
                // the default locale, so reg_date text follows whatever that resource defines.
                String curStrDate = new SimpleDateFormat(context.getResources().getString(R.string.datetime_format)).format(cal.getTime());
                
                ContentValues values = new ContentValues();
                values.put("reg_date", curStrDate);
                values.put("reg_mills", currentTimeMillis);
                values.put("name", data.mName);
                values.put("end_price", data.mEndPrice);
                values.put("code", data.mCode);
                values.put("standard_code", data.mStandardCode);
                values.put("change_price", data.mChangePrice);
                values.put("change_rate", data.mChangeRate);
                values.put("sign", data.mSign);
                values.put("trade_volumn", data.mTradeVolumn);
                
                // res holds the value returned by insert, and only a positive value counts as
                // success at the end.
                res = dbHandler.insert("TBL_INTEREST_STOCK", values);
            }
            
        } catch(Exception e) {
            // failures are ignored; the insert is reported as unsuccessful
        } finally {
            if(dbHandler != null) {
                // The cursor overload of close is used here because this method opened a query.
                dbHandler.close(cursor);
            }
        }
        
        return res > 0;
    }
    
    /**
     * Rewrites the market fields of the row whose primary key is data.mId. reg_date and reg_mills
     * are not in the value set, so the original registration time is kept.
     */
    public boolean update(Context context, StockSearchItem data) {
        
        if(data == null) {
            throw new DAOParamsNullPointerException("StockSearchItem null pointer");
        }
        
        int res              = 0;
        
        DatabaseHandler dbHandler   = null;
        
        try {
            dbHandler   = new DatabaseHandler(context);
            
            ContentValues values = new ContentValues();
            values.put("name", data.mName);
            values.put("end_price", data.mEndPrice);
            values.put("code", data.mCode);
            values.put("standard_code", data.mStandardCode);
            values.put("change_price", data.mChangePrice);
            values.put("change_rate", data.mChangeRate);
            values.put("sign", data.mSign);
            values.put("trade_volumn", data.mTradeVolumn);
            
            // mId is concatenated directly, so an id of 5 gives the clause "id=5". No selection
            // arguments are needed.
            res = dbHandler.update("TBL_INTEREST_STOCK", values, "id=" + data.mId, null);
            
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(dbHandler != null) {
                dbHandler.close();
            }
        }
        
        return res > 0;
    }
    
    
    /**
     * Matches on code instead of id, so every row carrying that code gets the new values. Writing
     * code back into the values leaves it unchanged because it equals the match value.
     */
    public boolean updateCode(Context context, StockSearchItem data) {
        
        if(data == null) {
            throw new DAOParamsNullPointerException("StockSearchItem null pointer");
        }
        
        int res             = 0;
        
        DatabaseHandler dbHandler   = null;
        
        try {
            dbHandler       = new DatabaseHandler(context);
            
            ContentValues values = new ContentValues();
            values.put("name", data.mName);
            values.put("end_price", data.mEndPrice);
            values.put("code", data.mCode);
            values.put("standard_code", data.mStandardCode);
            values.put("change_price", data.mChangePrice);
            values.put("change_rate", data.mChangeRate);
            values.put("sign", data.mSign);
            values.put("trade_volumn", data.mTradeVolumn);
            
            res = dbHandler.update("TBL_INTEREST_STOCK", values, "code=?", new String[]{data.mCode});
            
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(dbHandler != null) {
                dbHandler.close();
            }
        }
        
        return res > 0;
    }
    
    /**
     * Applies the single-item code update to each list element inside one transaction. res is
     * overwritten on each pass, so the returned flag reflects only the last item's row count. For
     * example, if the first item updates one row and the last matches none, the method returns
     * false.
     */
    public boolean updateCode(Context context, List<StockSearchItem> stockSearchItemList) {
        
        if(stockSearchItemList == null) {
            throw new DAOParamsNullPointerException("stockSearchItemList null pointer");
        }
        
        // An empty list returns false before any handler is created.
        if(stockSearchItemList.size() == 0) {
            return false;
        }
        
        int res             = 0;
        
        DatabaseHandler dbHandler   = null;
        
        try {
            dbHandler       = new DatabaseHandler(context);
            // beginTransaction is called before the loop so all updates belong to one transaction,
            // which endTransaction in the finally block closes.
            dbHandler.beginTransaction();
            
            for(StockSearchItem data : stockSearchItemList) {
                
                ContentValues values = new ContentValues();
                values.put("name", data.mName);
                values.put("end_price", data.mEndPrice);
                values.put("code", data.mCode);
                values.put("standard_code", data.mStandardCode);
                values.put("change_price", data.mChangePrice);
                values.put("change_rate", data.mChangeRate);
                values.put("sign", data.mSign);
                values.put("trade_volumn", data.mTradeVolumn);
                
                res = dbHandler.update("TBL_INTEREST_STOCK", values, "code=?", new String[]{String.valueOf(data.mCode)});
            }
            
            // This line is reached only when every update returned without throwing. An exception
            // skips it and also forces res to 0.
            dbHandler.setTransactionSuccessful();
            
        } catch(Exception e) {
            res = 0;
            e.printStackTrace();
        } finally {
            if(dbHandler != null) {
                // endTransaction runs before close and sits in the finally block, so the
                // transaction is ended on both the success and the exception path.
                dbHandler.endTransaction();
                dbHandler.close();
            }
        }
        
        return res > 0;
    }
    
    /**
     * Removes the single row with the given primary key. Ids of zero or below throw DAOException
     * before any database access.
     */
    public boolean delete(Context context, int id) {
        
        if(id <= 0) {
            throw new DAOException("invalide id");
        }
        
        int res = 0;
        
        DatabaseHandler dbHandler   = null;
        
        try {
            dbHandler   = new DatabaseHandler(context);
            
            res = dbHandler.delete("TBL_INTEREST_STOCK", "id=?", new String[]{String.valueOf(id)});
            
        } catch(Exception e) {
            // failures are ignored; the delete is reported as unsuccessful
        } finally {
            if(dbHandler != null) {
                dbHandler.close();
            }
        }
        
        return res > 0;
    }
    
    /**
     * Removes every row whose code matches. A code rejected by StringUtil.isNull throws before the
     * handler is opened.
     */
    public boolean delete(Context context, String code) {
        
        if(StringUtil.isNull(code)) {
            throw new DAOException("invalide id");
        }
        
        int res = 0;
        
        DatabaseHandler dbHandler   = null;
        
        try {
            dbHandler   = new DatabaseHandler(context);
            
            res = dbHandler.delete("TBL_INTEREST_STOCK", "code=?", new String[]{code});
            
        } catch(Exception e) {
            // failures are ignored; the delete is reported as unsuccessful
        } finally {
            if(dbHandler != null) {
                dbHandler.close();
            }
        }
        
        return res > 0;
    }
    
    /**
     * Removes all listed codes with one statement. res is the total number of rows deleted, so the
     * method returns true when any listed code matched.
     */
    public boolean delete(Context context, List<StockSearchItem> stockSearchItemList) {
        
        if(stockSearchItemList == null) {
            throw new DAOParamsNullPointerException("stockSearchItemList null pointer");
        }
        
        if(stockSearchItemList.size() == 0) {
            return false;
        }
        
        int res = 0;
        
        DatabaseHandler dbHandler   = null;
        
        try {
            dbHandler   = new DatabaseHandler(context);
            
            StringBuilder removeCode    = new StringBuilder();
            List<String> removeArgs     = new ArrayList<>();
            // An explicit iterator is used so hasNext can decide whether a comma follows. For
            // three items the clause becomes "code IN (?,?,?)", and the three codes are the bound
            // arguments in list order.
            Iterator<StockSearchItem> iter  = stockSearchItemList.iterator();
            for(;iter.hasNext();) {
                StockSearchItem item    = iter.next();
                removeCode.append("?");
                removeArgs.add(String.valueOf(item.mCode));
                
                if(iter.hasNext()) {
                    removeCode.append(",");
                }
            }
            res = dbHandler.delete("TBL_INTEREST_STOCK", "code IN (" + removeCode.toString() + ")", removeArgs.toArray(new String[0]));
            
        } catch(Exception e) {
            // failures are ignored; the delete is reported as unsuccessful
        } finally {
            if(dbHandler != null) {
                dbHandler.close();
            }
        }
        
        return res > 0;
    }

    /**
     * Returns null rather than an empty list when the table has no rows. It also returns null when
     * the query or any row read throws, so callers must null-check.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public List<StockSearchItem> selectAll(Context context) {
        
        List<StockSearchItem> resultData    = null;
        
        DatabaseHandler dbHandler   = null;
        Cursor cursor = null;
        try {
            dbHandler   = new DatabaseHandler(context);
            
            cursor  = dbHandler.rawQuery(" SELECT * FROM TBL_INTEREST_STOCK", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                // The list is created only after the cursor reports at least one row. That is why
                // an empty table yields null.
                resultData  = new ArrayList<>();
                
                // moveToNext sits inside the per-row try, so a failing column lookup such as
                // getColumnIndexOrThrow stops the loop instead of retrying the same row forever.
                for(;!cursor.isAfterLast();) {
                    try {
                        StockSearchItem item = new StockSearchItem();
                        
                        item.mId            = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        item.mRegDate       = cursor.getString(cursor.getColumnIndexOrThrow("reg_date"));
                        item.mRegMills      = cursor.getLong(cursor.getColumnIndexOrThrow("reg_mills"));
                        item.mName          = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        item.mEndPrice      = cursor.getString(cursor.getColumnIndexOrThrow("end_price"));
                        item.mCode          = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                        item.mStandardCode  = cursor.getString(cursor.getColumnIndexOrThrow("standard_code"));
                        item.mChangePrice   = cursor.getString(cursor.getColumnIndexOrThrow("change_price"));
                        item.mChangeRate    = cursor.getString(cursor.getColumnIndexOrThrow("change_rate"));
                        item.mSign          = cursor.getString(cursor.getColumnIndexOrThrow("sign"));
                        item.mTradeVolumn   = cursor.getString(cursor.getColumnIndexOrThrow("trade_volumn"));
    
                        resultData.add(item);
                        cursor.moveToNext();
                    } catch(Exception e) {
                        // One unreadable row discards every row already collected, so the caller
                        // never receives a partial list.
                        resultData  = null;
                        break;
                    }
                }
            }
        } catch(Exception e) {
            Logger.e(e.toString());
            resultData  = null;
        } finally {
            if(dbHandler != null) { dbHandler.close(cursor); }
        }
        
        return resultData;
    }
    
    /**
     * Reports whether any row already holds the given code. Errors are only logged and leave
     * isDuplicate false, so a failed query reads the same as "not present".
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public boolean duplicateCheck(Context context, String code) {
        
        DatabaseHandler dbHandler   = null;
        Cursor  cursor  = null;
        boolean isDuplicate = false;
        
        try {
            dbHandler   = new DatabaseHandler(context);
            
            cursor  = dbHandler.rawQuery(" SELECT COUNT(code) AS CNT FROM TBL_INTEREST_STOCK WHERE code=?", new String[]{code});
            
            // the code is a duplicate when the count of matching rows is positive
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The count query returns a single row, so the loop body runs once. The moveToNext
                // call is only reached when that count is zero.
                while (!cursor.isAfterLast()) {
                    int codeCnt = cursor.getInt(cursor.getColumnIndexOrThrow("CNT"));
                    if(codeCnt > 0) {
                        isDuplicate  = true;
                        break;
                    }
                    cursor.moveToNext();
                }
            }
        } catch(Exception e) {
            Logger.e(e.toString());
        } finally {
            if(dbHandler != null) { dbHandler.close(cursor); }
        }
        
        return isDuplicate;
    }
    
}
