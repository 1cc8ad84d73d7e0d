package com.norlavo.tinyhouse.dbdao.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One step of a database upgrade. A subclass changes the tables of db in update(); it is run from
 * the open helper's onUpgrade, inside the upgrade transaction.
 */
public abstract class BaseDBVersionUpdateProcessor {

    protected SQLiteDatabase db;

    public BaseDBVersionUpdateProcessor(SQLiteDatabase db) {
        this.db = db;
    }

    public abstract void update();

    /**
     * True when the table exists and has the column. A missing table gives false.
     */
    public boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            return cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
