/*
 * Callback for handling an SQLite database upgrade between two version numbers.
 */
package cn.welnotor.android.oneservice.aliDown;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库更新接口
 */
public interface DbUpgradeListener {
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
