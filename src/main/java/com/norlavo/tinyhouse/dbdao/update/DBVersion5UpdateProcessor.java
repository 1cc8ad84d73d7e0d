/*
 * Migrates the DBHOUSE_LAYOUT table to a new column layout by renaming it, creating a fresh table,
 * copying rows across by position and dropping the old copy. update checks first that the old
 * HOUSE_LAYOUT_TYPE column and the BATHROOM_COUNT and HOUSE_LAYOUT_TYPE_COUNT columns all exist,
 * using the inherited db and checkColumnExist. Because the rebuilt table no longer has those three
 * columns, a second run finds HOUSE_LAYOUT_TYPE missing and does nothing.
 */
package com.norlavo.tinyhouse.dbdao.update;

import android.database.sqlite.SQLiteDatabase;

public class DBVersion5UpdateProcessor extends BaseDBVersionUpdateProcessor {

    private static final String TAG = "DBV5UpdateProcessor";

    public DBVersion5UpdateProcessor(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void update() {
        String houseLayoutTableName = "DBHOUSE_LAYOUT";
        String houseLayoutFieldOld = "HOUSE_LAYOUT_TYPE";
        String houseLayoutFieldNewBathRoom = "BATHROOM_COUNT";
        String houseLayoutFieldNewHouseLayoutCount = "HOUSE_LAYOUT_TYPE_COUNT";

        // All three columns must be present; if any one is missing the table is left unchanged.
        if (this.checkColumnExist(db, houseLayoutTableName, houseLayoutFieldOld)
                && this.checkColumnExist(db, houseLayoutTableName, houseLayoutFieldNewBathRoom)
                && this.checkColumnExist(db, houseLayoutTableName, houseLayoutFieldNewHouseLayoutCount)) {
            this.modifyHouseLayoutTableAndCopyData();
        }
    }

    private void modifyHouseLayoutTableAndCopyData() {
        // Renaming comes first so the new table can take the original name while the old rows stay
        // readable for the copy.
        StringBuilder sb = new StringBuilder("ALTER TABLE DBHOUSE_LAYOUT RENAME TO DBHOUSE_LAYOUT_TEMP");
        String changeOriginalTable = sb.toString();
        db.execSQL(changeOriginalTable);

        // Empties the builder so it can be reused for the CREATE statement.
        sb.delete(0, sb.length());
        // 新增表结构
        sb.append("CREATE TABLE IF NOT EXISTS ").append("'DBHOUSE_LAYOUT'").append(" ("); //建表语句
        // Keeps _id as the first column so copied rows keep their primary keys.
        sb.append("'_id'").append(" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // Define a primary key

        sb.append("'HOUSE_LAYOUT_ID' INTEGER")//1 户型id
                .append(",'ESTATE_ID' INTEGER")//2 楼盘ID
                .append(",'ESTATE_NAME' TEXT")//3 楼盘名称
                .append(",'HOUSE_LAYOUT_NAME' TEXT")//4 户型名称
                .append(",'HOUSE_LAYOUT_NO' TEXT")//5 户型编号
                .append(",'HOUSE_LAYOUT_INFO' TEXT")//6 户型信息
                .append(",'ROOM' INTEGER")//7 室数
                .append(",'PRODUCT_TYPE' INTEGER")//8 户型类型
                .append(",'ORIENTATION_TYPE' INTEGER")//9 朝向
                .append(",'BUILDING_AREA' REAL")//10 建筑面积
                .append(",'USABLE_AREA' REAL")//11 套内面积
                .append(",'SHARED_AREA' REAL")//12 分摊面积
                .append(",'GAIN_RATE' REAL")//13 得返率
                .append(",'DECORATION_INFO' TEXT")//14 装修信息
                .append(",'STOREY_HIGH' REAL")//15 层高
                .append(",'HOUSE_LAYOUT_DESC' TEXT")//16 户型描述
                .append(",'HOUSE_LAYOUT_COVER_IMG' TEXT")//17 户型封面照
                .append(",'HOUSE_LAYOUT_IMGS' TEXT")//18 户型图

                .append(",'HOUSE_LAYOUT_PROJECT_IMG' TEXT")//19 工程平面图
                .append(",'TRANSPARENT_LEVEL' INTEGER")//20 通透性星级
                .append(",'TRANSPARENT_IMGS' TEXT")//21 通透性图片
                .append(",'WET_DRY_LEVEL' INTEGER")//22 干湿分离 星级
                .append(",'WET_DRY_IMGS' TEXT")//23 干湿分离 图片
                .append(",'ACTIVE_STATIC_LEVEL' INTEGER")//24 动静分离 星级
                .append(",'ACTIVE_STATIC_IMGS' TEXT")//25 动静分离
                .append(",'PUBLIC_PRIVATE_LEVEL' INTEGER")//26 公私分离 星级
                .append(",'PUBLIC_PRIVATE_IMGS' TEXT")//27 公私分离图片
                .append(",'FLOW_LEVEL' TEXT")//28 动线 星级
                .append(",'FLOW_IMGS' TEXT")//29: 动线图

                .append(",'TOTAL_PRICE' REAL")// 30 总价
                .append(",'SALE_STATE' INTEGER")// 31 销售状态
                .append(",'TOILET' INTEGER")// 32 卫
                .append(",'ROOM_COUNT' INTEGER")// 33 户型数量
                .append(",'FULL_INFO_STATE' INTEGER")//34 是否经过全息底图
                .append(",'CREATE_TIME' INTEGER")//35 对比库中该户型创建时间
                .append(",'HALL' INTEGER")// 36 厅

                .append(")");

        String createNewTable = sb.toString();
        db.execSQL(createNewTable);

        // Thirty-seven values go into thirty-seven columns: HOUSE_LAYOUT_TYPE (7th after _id)
        // lands in ROOM, BATHROOM_COUNT (32nd) in TOILET, HOUSE_LAYOUT_TYPE_COUNT (33rd) in
        // ROOM_COUNT, and the trailing NULL fills the new HALL column.
        String copyTableData = "INSERT INTO DBHOUSE_LAYOUT SELECT _id,HOUSE_LAYOUT_ID,ESTATE_ID,ESTATE_NAME,HOUSE_LAYOUT_NAME,HOUSE_LAYOUT_NO,HOUSE_LAYOUT_INFO,HOUSE_LAYOUT_TYPE,PRODUCT_TYPE,ORIENTATION_TYPE,BUILDING_AREA,USABLE_AREA,SHARED_AREA,GAIN_RATE,DECORATION_INFO,STOREY_HIGH,HOUSE_LAYOUT_DESC,HOUSE_LAYOUT_COVER_IMG,HOUSE_LAYOUT_IMGS,HOUSE_LAYOUT_PROJECT_IMG,TRANSPARENT_LEVEL,TRANSPARENT_IMGS,WET_DRY_LEVEL,WET_DRY_IMGS,ACTIVE_STATIC_LEVEL,ACTIVE_STATIC_IMGS,PUBLIC_PRIVATE_LEVEL,PUBLIC_PRIVATE_IMGS,FLOW_LEVEL,FLOW_IMGS,TOTAL_PRICE,SALE_STATE,BATHROOM_COUNT,HOUSE_LAYOUT_TYPE_COUNT,FULL_INFO_STATE,CREATE_TIME,NULL FROM DBHOUSE_LAYOUT_TEMP";
        db.execSQL(copyTableData);

        String dropTempTable = "DROP TABLE DBHOUSE_LAYOUT_TEMP";
        // Dropping the renamed table discards the old columns once their values have been copied.
        db.execSQL(dropTempTable);
    }
}
