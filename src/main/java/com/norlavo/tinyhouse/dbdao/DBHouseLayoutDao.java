/*
 * Maps DBHouseLayout objects to and from the 37-column DBHOUSE_LAYOUT table for greenDAO's
 * AbstractDao. Four lists must stay in the same order: the Properties ordinals, the CREATE TABLE
 * columns, the 1-based bind positions in bindValues, and the 0-based cursor offsets in both
 * readEntity methods. Column n is bound at position n+1 and read at offset+n. On insert, greenDAO
 * binds the values and executes the statement, then passes the new row id to updateKeyAfterInsert.
 * Reads go through readKey and readEntity. Every field is nullable: a null is left unbound on
 * write and comes back as null on read.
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
 * DAO for table DBHOUSE_LAYOUT (户型对比). The column order is that of the entity's full
 * constructor and of the table DBVersion5UpdateProcessor builds; hall is the last column.
 */
public class DBHouseLayoutDao extends AbstractDao<DBHouseLayout, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; changing only one of them
     * would point queries and DDL at different tables.
     */
    public static final String TABLENAME = "DBHOUSE_LAYOUT";

    /**
     * Properties of entity DBHouseLayout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, key flag and column name. The
         * ordinal is also the cursor offset the readers use, so Id at 0 is read at offset+0. Only
         * Id is flagged as the key, and it lives in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * HouseLayoutId and EstateId are plain Integer columns. The primary key is the separate
         * _id column, so these values may repeat across rows.
         */
        public final static Property HouseLayoutId = new Property(1, Integer.class, "houseLayoutId", false, "HOUSE_LAYOUT_ID");
        public final static Property EstateId = new Property(2, Integer.class, "estateId", false, "ESTATE_ID");
        public final static Property EstateName = new Property(3, String.class, "estateName", false, "ESTATE_NAME");
        public final static Property HouseLayoutName = new Property(4, String.class, "houseLayoutName", false, "HOUSE_LAYOUT_NAME");
        public final static Property HouseLayoutNo = new Property(5, String.class, "houseLayoutNo", false, "HOUSE_LAYOUT_NO");
        public final static Property HouseLayoutInfo = new Property(6, String.class, "houseLayoutInfo", false, "HOUSE_LAYOUT_INFO");
        public final static Property Room = new Property(7, Integer.class, "room", false, "ROOM");
        public final static Property ProductType = new Property(8, Integer.class, "productType", false, "PRODUCT_TYPE");
        public final static Property OrientationType = new Property(9, Integer.class, "orientationType", false, "ORIENTATION_TYPE");
        /**
         * The area, rate and height fields are Float. They are stored in REAL columns and read
         * back through getFloat, so they pass through double precision on the way.
         */
        public final static Property BuildingArea = new Property(10, Float.class, "buildingArea", false, "BUILDING_AREA");
        public final static Property UsableArea = new Property(11, Float.class, "usableArea", false, "USABLE_AREA");
        public final static Property SharedArea = new Property(12, Float.class, "sharedArea", false, "SHARED_AREA");
        public final static Property GainRate = new Property(13, Float.class, "gainRate", false, "GAIN_RATE");
        public final static Property DecorationInfo = new Property(14, String.class, "decorationInfo", false, "DECORATION_INFO");
        public final static Property StoreyHigh = new Property(15, Float.class, "storeyHigh", false, "STOREY_HIGH");
        public final static Property HouseLayoutDesc = new Property(16, String.class, "houseLayoutDesc", false, "HOUSE_LAYOUT_DESC");
        public final static Property HouseLayoutCoverImg = new Property(17, String.class, "houseLayoutCoverImg", false, "HOUSE_LAYOUT_COVER_IMG");
        public final static Property HouseLayoutImgs = new Property(18, String.class, "houseLayoutImgs", false, "HOUSE_LAYOUT_IMGS");
        public final static Property HouseLayoutProjectImg = new Property(19, String.class, "houseLayoutProjectImg", false, "HOUSE_LAYOUT_PROJECT_IMG");
        public final static Property TransparentLevel = new Property(20, Integer.class, "transparentLevel", false, "TRANSPARENT_LEVEL");
        public final static Property TransparentImgs = new Property(21, String.class, "transparentImgs", false, "TRANSPARENT_IMGS");
        public final static Property WetDryLevel = new Property(22, Integer.class, "wetDryLevel", false, "WET_DRY_LEVEL");
        public final static Property WetDryImgs = new Property(23, String.class, "wetDryImgs", false, "WET_DRY_IMGS");
        public final static Property ActiveStaticLevel = new Property(24, Integer.class, "activeStaticLevel", false, "ACTIVE_STATIC_LEVEL");
        public final static Property ActiveStaticImgs = new Property(25, String.class, "activeStaticImgs", false, "ACTIVE_STATIC_IMGS");
        public final static Property PublicPrivateLevel = new Property(26, Integer.class, "publicPrivateLevel", false, "PUBLIC_PRIVATE_LEVEL");
        public final static Property PublicPrivateImgs = new Property(27, String.class, "publicPrivateImgs", false, "PUBLIC_PRIVATE_IMGS");
        /**
         * FlowLevel is a String with a TEXT column, while the other Level properties are Integer.
         * A change to its type has to be made in the property, the column, bindValues and both
         * readers together.
         */
        public final static Property FlowLevel = new Property(28, String.class, "flowLevel", false, "FLOW_LEVEL");
        public final static Property FlowImgs = new Property(29, String.class, "flowImgs", false, "FLOW_IMGS");
        /**
         * TotalPrice is the only Double property, so it keeps full double precision, unlike the
         * Float fields.
         */
        public final static Property TotalPrice = new Property(30, Double.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property SaleState = new Property(31, Integer.class, "saleState", false, "SALE_STATE");
        public final static Property Toilet = new Property(32, Integer.class, "toilet", false, "TOILET");
        public final static Property RoomCount = new Property(33, Integer.class, "roomCount", false, "ROOM_COUNT");
        public final static Property FullInfoState = new Property(34, Integer.class, "fullInfoState", false, "FULL_INFO_STATE");
        /**
         * The Date is held as an INTEGER column of epoch milliseconds. bindValues writes
         * getTime(), and the readers wrap getLong in new Date.
         */
        public final static Property CreateTime = new Property(35, Date.class, "createTime", false, "CREATE_TIME");
        /**
         * Hall has the highest ordinal, 36. The table therefore has 37 columns, and the largest
         * bind position is 37.
         */
        public final static Property Hall = new Property(36, Integer.class, "hall", false, "HALL");
    }

    /**
     * Builds the DAO without a session. The overload below also hands the owning DaoSession to the
     * base class.
     */
    public DBHouseLayoutDao(DaoConfig config) {
        super(config);
    }

    public DBHouseLayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table leaves the statement with no effect. With
        // false, an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT on _id, a row inserted with no id bound gets a fresh key that is
        // never reused. Float and Double fields map to REAL, while Integer, Long and Date map to
        // INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'DBHOUSE_LAYOUT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HOUSE_LAYOUT_ID' INTEGER," + // 1: houseLayoutId
                "'ESTATE_ID' INTEGER," + // 2: estateId
                "'ESTATE_NAME' TEXT," + // 3: estateName
                "'HOUSE_LAYOUT_NAME' TEXT," + // 4: houseLayoutName
                "'HOUSE_LAYOUT_NO' TEXT," + // 5: houseLayoutNo
                "'HOUSE_LAYOUT_INFO' TEXT," + // 6: houseLayoutInfo
                "'ROOM' INTEGER," + // 7: room
                "'PRODUCT_TYPE' INTEGER," + // 8: productType
                "'ORIENTATION_TYPE' INTEGER," + // 9: orientationType
                "'BUILDING_AREA' REAL," + // 10: buildingArea
                "'USABLE_AREA' REAL," + // 11: usableArea
                "'SHARED_AREA' REAL," + // 12: sharedArea
                "'GAIN_RATE' REAL," + // 13: gainRate
                "'DECORATION_INFO' TEXT," + // 14: decorationInfo
                "'STOREY_HIGH' REAL," + // 15: storeyHigh
                "'HOUSE_LAYOUT_DESC' TEXT," + // 16: houseLayoutDesc
                "'HOUSE_LAYOUT_COVER_IMG' TEXT," + // 17: houseLayoutCoverImg
                "'HOUSE_LAYOUT_IMGS' TEXT," + // 18: houseLayoutImgs
                "'HOUSE_LAYOUT_PROJECT_IMG' TEXT," + // 19: houseLayoutProjectImg
                "'TRANSPARENT_LEVEL' INTEGER," + // 20: transparentLevel
                "'TRANSPARENT_IMGS' TEXT," + // 21: transparentImgs
                "'WET_DRY_LEVEL' INTEGER," + // 22: wetDryLevel
                "'WET_DRY_IMGS' TEXT," + // 23: wetDryImgs
                "'ACTIVE_STATIC_LEVEL' INTEGER," + // 24: activeStaticLevel
                "'ACTIVE_STATIC_IMGS' TEXT," + // 25: activeStaticImgs
                "'PUBLIC_PRIVATE_LEVEL' INTEGER," + // 26: publicPrivateLevel
                "'PUBLIC_PRIVATE_IMGS' TEXT," + // 27: publicPrivateImgs
                "'FLOW_LEVEL' TEXT," + // 28: flowLevel
                "'FLOW_IMGS' TEXT," + // 29: flowImgs
                "'TOTAL_PRICE' REAL," + // 30: totalPrice
                "'SALE_STATE' INTEGER," + // 31: saleState
                "'TOILET' INTEGER," + // 32: toilet
                "'ROOM_COUNT' INTEGER," + // 33: roomCount
                "'FULL_INFO_STATE' INTEGER," + // 34: fullInfoState
                "'CREATE_TIME' INTEGER," + // 35: createTime
                "'HALL' INTEGER);"); // 36: hall
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. With true, a missing
        // table is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBHOUSE_LAYOUT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBHouseLayout entity) {
        // Resets every parameter to NULL first, because greenDAO reuses the compiled statement.
        // Without this, a null field would keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves position 1 as NULL, so SQLite assigns the next AUTOINCREMENT key. A
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer values widen to long for bindLong. The position is the ordinal plus one, so
        // houseLayoutId at ordinal 1 binds at 2.
        Integer houseLayoutId = entity.getHouseLayoutId();
        if (houseLayoutId != null) {
            stmt.bindLong(2, houseLayoutId);
        }

        Integer estateId = entity.getEstateId();
        if (estateId != null) {
            stmt.bindLong(3, estateId);
        }

        String estateName = entity.getEstateName();
        if (estateName != null) {
            stmt.bindString(4, estateName);
        }

        String houseLayoutName = entity.getHouseLayoutName();
        if (houseLayoutName != null) {
            stmt.bindString(5, houseLayoutName);
        }

        String houseLayoutNo = entity.getHouseLayoutNo();
        if (houseLayoutNo != null) {
            stmt.bindString(6, houseLayoutNo);
        }

        String houseLayoutInfo = entity.getHouseLayoutInfo();
        if (houseLayoutInfo != null) {
            stmt.bindString(7, houseLayoutInfo);
        }

        Integer room = entity.getRoom();
        if (room != null) {
            stmt.bindLong(8, room);
        }

        Integer productType = entity.getProductType();
        if (productType != null) {
            stmt.bindLong(9, productType);
        }

        Integer orientationType = entity.getOrientationType();
        if (orientationType != null) {
            stmt.bindLong(10, orientationType);
        }

        // Float values widen to double for bindDouble. For example, 0.1f is stored as
        // 0.10000000149011612 in the REAL column and reads back through getFloat as 0.1f.
        Float buildingArea = entity.getBuildingArea();
        if (buildingArea != null) {
            stmt.bindDouble(11, buildingArea);
        }

        Float usableArea = entity.getUsableArea();
        if (usableArea != null) {
            stmt.bindDouble(12, usableArea);
        }

        Float sharedArea = entity.getSharedArea();
        if (sharedArea != null) {
            stmt.bindDouble(13, sharedArea);
        }

        Float gainRate = entity.getGainRate();
        if (gainRate != null) {
            stmt.bindDouble(14, gainRate);
        }

        String decorationInfo = entity.getDecorationInfo();
        if (decorationInfo != null) {
            stmt.bindString(15, decorationInfo);
        }

        Float storeyHigh = entity.getStoreyHigh();
        if (storeyHigh != null) {
            stmt.bindDouble(16, storeyHigh);
        }

        String houseLayoutDesc = entity.getHouseLayoutDesc();
        if (houseLayoutDesc != null) {
            stmt.bindString(17, houseLayoutDesc);
        }

        String houseLayoutCoverImg = entity.getHouseLayoutCoverImg();
        if (houseLayoutCoverImg != null) {
            stmt.bindString(18, houseLayoutCoverImg);
        }

        String houseLayoutImgs = entity.getHouseLayoutImgs();
        if (houseLayoutImgs != null) {
            stmt.bindString(19, houseLayoutImgs);
        }

        String houseLayoutProjectImg = entity.getHouseLayoutProjectImg();
        if (houseLayoutProjectImg != null) {
            stmt.bindString(20, houseLayoutProjectImg);
        }

        Integer transparentLevel = entity.getTransparentLevel();
        if (transparentLevel != null) {
            stmt.bindLong(21, transparentLevel);
        }

        String transparentImgs = entity.getTransparentImgs();
        if (transparentImgs != null) {
            stmt.bindString(22, transparentImgs);
        }

        Integer wetDryLevel = entity.getWetDryLevel();
        if (wetDryLevel != null) {
            stmt.bindLong(23, wetDryLevel);
        }

        String wetDryImgs = entity.getWetDryImgs();
        if (wetDryImgs != null) {
            stmt.bindString(24, wetDryImgs);
        }

        Integer activeStaticLevel = entity.getActiveStaticLevel();
        if (activeStaticLevel != null) {
            stmt.bindLong(25, activeStaticLevel);
        }

        String activeStaticImgs = entity.getActiveStaticImgs();
        if (activeStaticImgs != null) {
            stmt.bindString(26, activeStaticImgs);
        }

        Integer publicPrivateLevel = entity.getPublicPrivateLevel();
        if (publicPrivateLevel != null) {
            stmt.bindLong(27, publicPrivateLevel);
        }

        String publicPrivateImgs = entity.getPublicPrivateImgs();
        if (publicPrivateImgs != null) {
            stmt.bindString(28, publicPrivateImgs);
        }

        // flowLevel is bound with bindString at 29, matching its TEXT column. The integer-style
        // binding used by the neighbouring level fields does not apply here.
        String flowLevel = entity.getFlowLevel();
        if (flowLevel != null) {
            stmt.bindString(29, flowLevel);
        }

        String flowImgs = entity.getFlowImgs();
        if (flowImgs != null) {
            stmt.bindString(30, flowImgs);
        }

        // The Double is bound as it is, with no widening step, so totalPrice round-trips exactly.
        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindDouble(31, totalPrice);
        }

        Integer saleState = entity.getSaleState();
        if (saleState != null) {
            stmt.bindLong(32, saleState);
        }

        Integer toilet = entity.getToilet();
        if (toilet != null) {
            stmt.bindLong(33, toilet);
        }

        Integer roomCount = entity.getRoomCount();
        if (roomCount != null) {
            stmt.bindLong(34, roomCount);
        }

        Integer fullInfoState = entity.getFullInfoState();
        if (fullInfoState != null) {
            stmt.bindLong(35, fullInfoState);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stores milliseconds since the epoch. A Date built from 1000 is written as 1000 and
            // read back as the same instant, so no time zone enters the column.
            stmt.bindLong(36, createTime.getTime());
        }

        Integer hall = entity.getHall();
        if (hall != null) {
            // Position 37 is the last one. greenDAO builds the insert statement's placeholders
            // from the Properties list, so hall must stay the last property.
            stmt.bindLong(37, hall);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, which lets a joined cursor place this table's
        // columns after other tables' columns. The isNull check returns null for a NULL key
        // instead of the number getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBHouseLayout readEntity(Cursor cursor, int offset) {
        // Builds the object with the full constructor, whose parameter order follows the columns.
        // Each column is tested with isNull first, because getInt, getFloat and getLong return
        // primitives. Without the test, a NULL column would come back as a number rather than
        // null.
        DBHouseLayout entity = new DBHouseLayout( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // houseLayoutId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // estateId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // estateName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // houseLayoutName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // houseLayoutNo
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // houseLayoutInfo
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // room
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // productType
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // orientationType
                cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // buildingArea
                cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // usableArea
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // sharedArea
                cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // gainRate
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // decorationInfo
                cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // storeyHigh
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // houseLayoutDesc
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // houseLayoutCoverImg
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // houseLayoutImgs
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // houseLayoutProjectImg
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // transparentLevel
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // transparentImgs
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // wetDryLevel
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // wetDryImgs
                cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // activeStaticLevel
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // activeStaticImgs
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // publicPrivateLevel
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // publicPrivateImgs
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // flowLevel
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // flowImgs
                cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // totalPrice
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // saleState
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // toilet
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // roomCount
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // fullInfoState
                cursor.isNull(offset + 35) ? null : new Date(cursor.getLong(offset + 35)), // createTime
                cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36) // hall
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHouseLayout entity, int offset) {
        // Refreshes an existing object in place, using the same column-to-field mapping as the
        // constructor path. Every setter is called, so a NULL column clears a field that
        // previously held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseLayoutId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEstateId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEstateName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouseLayoutName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHouseLayoutNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouseLayoutInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoom(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProductType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOrientationType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBuildingArea(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setUsableArea(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setSharedArea(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setGainRate(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setDecorationInfo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStoreyHigh(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setHouseLayoutDesc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHouseLayoutCoverImg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHouseLayoutImgs(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHouseLayoutProjectImg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTransparentLevel(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setTransparentImgs(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWetDryLevel(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setWetDryImgs(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setActiveStaticLevel(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setActiveStaticImgs(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPublicPrivateLevel(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setPublicPrivateImgs(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFlowLevel(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFlowImgs(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTotalPrice(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setSaleState(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setToilet(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setRoomCount(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setFullInfoState(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        // The Date is rebuilt from the stored milliseconds, the inverse of the getTime() written
        // in bindValues.
        entity.setCreateTime(cursor.isNull(offset + 35) ? null : new Date(cursor.getLong(offset + 35)));
        // Offset 36 is the last column and must match Hall's ordinal.
        entity.setHall(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
    }

    @Override
    protected Long updateKeyAfterInsert(DBHouseLayout entity, long rowId) {
        // rowId is the key SQLite gave the inserted row. Storing it in the entity makes later
        // updates and deletes of this object target that row. The returned value is the key
        // greenDAO keeps for the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBHouseLayout entity) {
        // A null entity gives a null key rather than a NullPointerException. An entity that has
        // not been inserted yet also gives null, since its id is unset.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }

}
