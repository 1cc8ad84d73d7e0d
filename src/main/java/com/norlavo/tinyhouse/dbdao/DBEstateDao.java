/*
 * Maps DBEstate objects to and from rows of the DBESTATE table for greenDAO. Properties gives each
 * field's ordinal and column name, and createTable declares the 13 columns in that same order.
 * bindValues writes an entity into a statement at 1-based positions (ordinal + 1). The readEntity
 * methods read a row back at offset + ordinal. The four orders must stay in step, so a new column
 * has to be added to all of them. A null field is left unbound on write and comes back as null on
 * read.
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
 * DAO for table DBESTATE (楼盘对比). Dates are stored as milliseconds and booleans as 1 or 0.
 */
public class DBEstateDao extends AbstractDao<DBEstate, Long> {

    /**
     * This is the table name used, quoted, in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "DBESTATE";

    /**
     * Properties of entity DBEstate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal and must match the column's position in createTable
         * and in the read offsets. The fourth argument marks the primary key, and only Id sets it
         * to true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EstateId = new Property(1, Integer.class, "estateId", false, "ESTATE_ID");
        public final static Property EstateNo = new Property(2, String.class, "estateNo", false, "ESTATE_NO");
        public final static Property EstateName = new Property(3, String.class, "estateName", false, "ESTATE_NAME");
        public final static Property CityAreaId = new Property(4, Integer.class, "cityAreaId", false, "CITY_AREA_ID");
        public final static Property ParentId = new Property(5, Integer.class, "parentId", false, "PARENT_ID");
        public final static Property VisitCount = new Property(6, Integer.class, "visitCount", false, "VISIT_COUNT");
        public final static Property ManagementCompanyId = new Property(7, Integer.class, "managementCompanyId", false, "MANAGEMENT_COMPANY_ID");
        public final static Property TotalHouseHold = new Property(8, Integer.class, "totalHouseHold", false, "TOTAL_HOUSE_HOLD");
        public final static Property TotalCarHold = new Property(9, Integer.class, "totalCarHold", false, "TOTAL_CAR_HOLD");
        /**
         * A Boolean property kept in an INTEGER column; see bindValues and readEntity for the
         * conversion.
         */
        public final static Property IsPersonCarSeparation = new Property(10, Boolean.class, "isPersonCarSeparation", false, "IS_PERSON_CAR_SEPARATION");
        public final static Property GreenRate = new Property(11, Double.class, "greenRate", false, "GREEN_RATE");
        public final static Property CreateTime = new Property(12, Date.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Both constructors only pass their arguments on to AbstractDao; the second one also hands it
     * the session.
     */
    public DBEstateDao(DaoConfig config) {
        super(config);
    }

    public DBEstateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE statement can run again on a database that already has
        // the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Example: with ifNotExists true, the SQL reads CREATE TABLE IF NOT EXISTS 'DBESTATE' (
        // followed by the 13 column definitions.
        db.execSQL("CREATE TABLE " + constraint + "'DBESTATE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ESTATE_ID' INTEGER," + // 1: estateId
                "'ESTATE_NO' TEXT," + // 2: estateNo
                "'ESTATE_NAME' TEXT," + // 3: estateName
                "'CITY_AREA_ID' INTEGER," + // 4: cityAreaId
                "'PARENT_ID' INTEGER," + // 5: parentId
                "'VISIT_COUNT' INTEGER," + // 6: visitCount
                "'MANAGEMENT_COMPANY_ID' INTEGER," + // 7: managementCompanyId
                "'TOTAL_HOUSE_HOLD' INTEGER," + // 8: totalHouseHold
                "'TOTAL_CAR_HOLD' INTEGER," + // 9: totalCarHold
                "'IS_PERSON_CAR_SEPARATION' INTEGER," + // 10: isPersonCarSeparation
                "'GREEN_RATE' REAL," + // 11: greenRate
                "'CREATE_TIME' INTEGER);"); // 12: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBESTATE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBEstate entity) {
        // Clearing first makes every parameter skipped below (a null field) bind as SQL NULL, not
        // a value left over from an earlier use of the statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL. On insert, SQLite then assigns a new row id to the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer estateId = entity.getEstateId();
        if (estateId != null) {
            // The Integer is widened to long, because SQLiteStatement binds integers only as long.
            stmt.bindLong(2, estateId);
        }

        String estateNo = entity.getEstateNo();
        if (estateNo != null) {
            stmt.bindString(3, estateNo);
        }

        String estateName = entity.getEstateName();
        if (estateName != null) {
            stmt.bindString(4, estateName);
        }

        Integer cityAreaId = entity.getCityAreaId();
        if (cityAreaId != null) {
            stmt.bindLong(5, cityAreaId);
        }

        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(6, parentId);
        }

        Integer visitCount = entity.getVisitCount();
        if (visitCount != null) {
            stmt.bindLong(7, visitCount);
        }

        Integer managementCompanyId = entity.getManagementCompanyId();
        if (managementCompanyId != null) {
            stmt.bindLong(8, managementCompanyId);
        }

        Integer totalHouseHold = entity.getTotalHouseHold();
        if (totalHouseHold != null) {
            stmt.bindLong(9, totalHouseHold);
        }

        Integer totalCarHold = entity.getTotalCarHold();
        if (totalCarHold != null) {
            stmt.bindLong(10, totalCarHold);
        }

        Boolean isPersonCarSeparation = entity.getIsPersonCarSeparation();
        if (isPersonCarSeparation != null) {
            // true is written as 1 and false as 0.
            stmt.bindLong(11, isPersonCarSeparation ? 1L : 0L);
        }

        Double greenRate = entity.getGreenRate();
        if (greenRate != null) {
            stmt.bindDouble(12, greenRate);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // getTime gives milliseconds since the 1970 epoch in UTC, so the stored value does not
            // depend on the device's time zone.
            stmt.bindLong(13, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in column offset + 0. The offset lets an entity start partway through a
        // wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBEstate readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. Each column is checked with isNull
        // first, so a NULL column becomes null rather than whatever getInt or getLong would return
        // for it.
        DBEstate entity = new DBEstate( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // estateId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // estateNo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // estateName
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // cityAreaId
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // parentId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // visitCount
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // managementCompanyId
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // totalHouseHold
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // totalCarHold
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isPersonCarSeparation
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // greenRate
                cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // createTime
        );
        // The new entity carries the id read from the row.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBEstate entity, int offset) {
        // Refills an existing entity in place from the same positions the constructor form uses.
        // Every field is overwritten, and a NULL column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEstateId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEstateNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEstateName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityAreaId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setParentId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setVisitCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setManagementCompanyId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTotalHouseHold(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalCarHold(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Any nonzero value reads as true; for example 1 gives true and 0 gives false.
        entity.setIsPersonCarSeparation(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setGreenRate(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        // The stored milliseconds are turned back into a Date.
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected Long updateKeyAfterInsert(DBEstate entity, long rowId) {
        // Copies the new row id into the entity, so getKey finds it for later updates or deletes.
        // Example: a row inserted with rowId 7 leaves the entity with id 7, and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBEstate entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, so entities of this type may be updated as well as inserted.
        return true;
    }

}
