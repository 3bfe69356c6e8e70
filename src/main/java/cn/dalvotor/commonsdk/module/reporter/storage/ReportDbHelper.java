/*
 * Opens the go_data.db file at schema version 1 and creates the base_data table that
 * ReportDatabase reads and writes; its columns match the keys used there.
 */
package cn.dalvotor.commonsdk.module.reporter.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dalvotor.commonsdk.util.validate.Logger2;

public class ReportDbHelper extends SQLiteOpenHelper {

    public ReportDbHelper(Context context) {
        super(context, "go_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.debug("dalvotor_report", "数据库创建...");
        String createSql = "CREATE TABLE  IF NOT EXISTS base_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER, msg VARCHAR, exception VARCHAR,  user_id VARCHAR,  extend VARCHAR ) ";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

}
