/*
 * Stores failed reports in the SQLite table base_data and returns them for another upload, through
 * one shared instance that wraps ReportDbHelper. init must run before the first getInstance,
 * because the constructor reads the context only once. Each of the three data methods opens the
 * database, does one operation, closes it and logs any exception instead of throwing. All three
 * are synchronized, so scanner and pool threads take turns on the shared helper.
 */
package cn.dalvotor.commonsdk.module.reporter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dalvotor.commonsdk.module.reporter.upload.ReportInfo;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ReportDatabase {
    
    private static Context appContext;
    private static volatile ReportDatabase instance;
    
    private ReportDbHelper dbHelper;
    
    private ReportDatabase() {
        if(dbHelper == null) {            
            dbHelper = new ReportDbHelper(appContext);
        }
    }
    
    /**
     * Double-checked lazy creation: the volatile field lets threads that already see an instance
     * skip the lock, and the second check inside the lock stops two threads from each building
     * one.
     */
    public static ReportDatabase getInstance() {
        if (instance == null) {
            synchronized (ReportDatabase.class) {
                if (instance == null) {
                    instance = new ReportDatabase();
                }
            }
        }
        return instance;
    }
    
    public static void init(final Context context) {
        appContext = context.getApplicationContext();
    }

    public synchronized void insertReport(ReportInfo info) {
        try {            
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("user_id", info.getUserId());
            cv.put("code", info.getCode());
            cv.put("msg", info.getMsg());
            cv.put("exception", info.getException());
            cv.put("extend", info.getExtend());
            Logger2.verbose("dalvotor_report", "DbUtils  -> 上报信息失败  存入数据库 " + cv.toString());
            // The table assigns _id itself, so a report that already had an id is stored under a
            // new one.
            db.insert("base_data", null, cv);
            
            db.close();
        } catch (Exception e) {
            Logger2.exception("dalvotor_report", e);
        }
    }

    public synchronized void deleteReport(String table, int primaryId) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // primaryId is passed as a bound argument; an id that matches no row deletes nothing
            // and raises no error.
            db.delete(table, "_id=?", new String[] {primaryId + "" });
            
            db.close();
            Logger2.warn("dalvotor_report", "DbUtils  -> delete:" + table + " id:" + primaryId);
        } catch (Exception e) {
            Logger2.exception("dalvotor_report", e);
        }
    }

    public synchronized List queryReports() {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cs = db.query("base_data", null, null, null, null, null, null);
            // Stays null when the table is empty, and the catch below also returns null, so
            // callers must check for null as well as for an empty list.
            List<ReportInfo> result = null;
            if (cs.moveToFirst()) {
                result = new ArrayList();
                do {
                    ReportInfo s = new ReportInfo();
                    // _id is read as text and parsed back to an int, e.g. "17" becomes 17.
                    s.setId(Integer.valueOf(cs.getString(cs.getColumnIndex("_id")))
                            .intValue());
                    s.setCode(cs.getInt(cs.getColumnIndex("code")));
                    s.setException(cs.getString(cs.getColumnIndex("exception")));
                    s.setExtend(cs.getString(cs.getColumnIndex("extend")));
                    s.setMsg(cs.getString(cs.getColumnIndex("msg")));
                    s.setUserId(cs.getString(cs.getColumnIndex("user_id")));
                    result.add(s);
                } while (cs.moveToNext());
            }
            cs.close();
            db.close();
            Logger2.notice("dalvotor_report", "DbUtils  -> queryReportInfo:"
                    + (result == null ? 0 : result.size()));
            return result;
        } catch (Exception e) {
            Logger2.exception("dalvotor_report", e);
        }
        return null;
    }

}
