/*
 * Maps SearchHis objects to the five-column SEARCH_HIS table for greenDAO. Each field's Properties
 * ordinal is also its cursor offset, and its bind position is that ordinal plus one. A null field
 * is left unbound on write and is read back as null. Inserts get their key from SQLite, and
 * updateKeyAfterInsert copies it into the entity.
 */
package com.norlavo.tinyhouse.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table SEARCH_HIS. Dates are stored as milliseconds.
 */
public class SearchHisDao extends AbstractDao<SearchHis, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SEARCH_HIS";

    /**
     * Properties of entity SearchHis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property and maps to _id. Its ordinal 0 is the offset readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property MobilePhone = new Property(2, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property Keyword = new Property(3, String.class, "keyword", false, "KEYWORD");
        /**
         * A Date property backed by an INTEGER column of milliseconds.
         */
        public final static Property SearchTime = new Property(4, Date.class, "searchTime", false, "SEARCH_TIME");
    }

    public SearchHisDao(DaoConfig config) {
        super(config);
    }

    public SearchHisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, an existing SEARCH_HIS table makes execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_HIS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'MOBILE_PHONE' TEXT," + // 2: mobilePhone
                "'KEYWORD' TEXT," + // 3: keyword
                "'SEARCH_TIME' INTEGER);"); // 4: searchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_HIS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHis entity) {
        // Resets all five parameters to NULL. The statement is reused, so an unbound null field
        // would otherwise keep the previous entity's value.
        stmt.clearBindings();

        // A null id leaves position 1 NULL, so SQLite assigns the next AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(3, mobilePhone);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }

        Date searchTime = entity.getSearchTime();
        if (searchTime != null) {
            // Position 5 is the last one; searchTime is written as getTime() milliseconds.
            stmt.bindLong(5, searchTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null instead of the number getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHis readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Each column is checked with isNull so
        // that a missing value becomes null rather than a number.
        SearchHis entity = new SearchHis( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobilePhone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyword
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // searchTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHis entity, int offset) {
        // Overwrites every field of an existing object, so a NULL column clears a previously set
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMobilePhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSearchTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHis entity, long rowId) {
        // Writes SQLite's new row id into the entity, so later updates and deletes of this object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHis entity) {
        // A null entity, or one not yet inserted, gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh SearchHis objects.
        return true;
    }

}
