/*
 * Stores the user's channel list in one SQLite table and reads it back split by the selected flag,
 * ordered by idx. All instances share a single static open helper, which the first constructor
 * creates. Every method therefore needs some CategoryDao to have been constructed first. Writes go
 * through deleteAllCategory and insertCategoryList, and both public queries delegate to query.
 */
package com.quararen.yum.kd358e.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quararen.yum.kd358e.module.news_category.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户频道（CategoryEntity）的SQLite存取。selected=1 为我的频道，0 为更多频道，idx 为排序
 */
public class CategoryDao {

    private static final String TABLE = "category";
    /**
     * Shared by every instance, so the process keeps a single open helper for category.db.
     */
    private static DbHelper sHelper;

    public CategoryDao(Context context) {
        // The lock stops two threads that construct at once from creating two helpers. The
        // application context is used so the static helper does not keep an Activity alive.
        synchronized (CategoryDao.class) {
            if (sHelper == null) {
                sHelper = new DbHelper(context.getApplicationContext());
            }
        }
    }

    public void deleteAllCategory() {
        // A null where-clause deletes every row, both selected and unselected channels.
        sHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    public void insertCategoryList(List<CategoryEntity> list) {
        // A null list is ignored; an empty list opens and commits an empty transaction.
        if (list == null) {
            return;
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        // One transaction makes the batch all-or-nothing and avoids a separate commit for each
        // row.
        db.beginTransaction();
        try {
            for (CategoryEntity entity : list) {
                ContentValues values = new ContentValues();
                values.put("name", entity.getName());
                values.put("columnid", entity.getColumnid());
                values.put("childColumn", entity.getChildColumn());
                values.put("link", entity.getLink());
                values.put("icon", entity.getIcon());
                values.put("type", entity.getType());
                values.put("contentType", entity.getContentType());
                values.put("selected", entity.getSelected());
                // The entity's index goes into the idx column, which query also uses as the sort
                // key.
                values.put("idx", entity.getIndex());
                // Writes the new row id back into the entity; SQLiteDatabase.insert returns -1
                // when a row cannot be inserted, and that -1 is stored as is.
                entity.setId(db.insert(TABLE, null, values));
            }
            // Without this call, endTransaction in the finally block rolls back every insert; the
            // same rollback happens if an exception leaves the loop early.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 我的频道
     */
    public List<CategoryEntity> queryCategoryList() {
        return query("1");
    }

    /**
     * 更多频道（未显示的）
     */
    public List<CategoryEntity> queryMoreCategoryList() {
        return query("0");
    }

    private List<CategoryEntity> query(String selected) {
        List<CategoryEntity> list = new ArrayList<>();
        // The argument is bound as text but matches the stored integer because the column has
        // integer affinity. Rows come back in ascending idx order, and no matches give an empty
        // list.
        Cursor cursor = sHelper.getReadableDatabase().query(TABLE, null, "selected=?", new String[]{selected},
                null, null, "idx");
        try {
            while (cursor.moveToNext()) {
                // Arguments must follow this order: id, name, columnid, childColumn, link, icon,
                // type, contentType, selected, idx. getColumnIndexOrThrow fails at once if a
                // column is missing.
                list.add(new CategoryEntity(
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("columnid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("childColumn")),
                        cursor.getString(cursor.getColumnIndexOrThrow("link")),
                        cursor.getString(cursor.getColumnIndexOrThrow("icon")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("contentType")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("selected")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("idx"))));
            }
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1 of category.db; onCreate runs only when the database file does not exist
            // yet.
            super(context, "category.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column names must match those used in insertCategoryList and query; AUTOINCREMENT
            // keeps inserted ids from being reused.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                    + "columnid TEXT, childColumn TEXT, link TEXT, icon TEXT, type INTEGER, contentType INTEGER, "
                    + "selected INTEGER, idx INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
