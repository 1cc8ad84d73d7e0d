/*
 * Standalone generator, run through main, that describes a local database schema with the greenDAO
 * generator and writes the resulting entity and DAO classes into a separate source tree. main
 * creates the schema and has three add methods each register one entity: search history, compared
 * estates and compared house layouts. It then generates code for every registered entity in one
 * pass. The add methods only mutate the shared Schema, so all of them must run before generateAll.
 */
package com.norlavo.tinyhouse.test;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreenDaoTest {
	public static void main(String[] args) throws Exception {
		// generate your data schema
		Schema schema = new Schema(2, "com.norlavo.tinyhouse.dbdao");

		addSearchHis(schema);
		addCompareEast(schema);
		addCompareHouseLayout(schema);

		// The output path is relative, so it resolves against the JVM's working directory, and
		// greenDAO refuses to generate if that folder does not exist.
		new DaoGenerator().generateAll(schema, "../smallhouse/src");
	}

	public static void addUser(Schema schema) {
		Entity user = schema.addEntity("THUser");
		// 数据列表主键
		user.addIdProperty().autoincrement();
		user.addIntProperty("userId");
		user.addIntProperty("levelId");
		user.addStringProperty("mobilePhone");
		user.addStringProperty("password");
		user.addStringProperty("nickName");
		user.addStringProperty("photoUrl");
		user.addStringProperty("photoHistoryUrl");
		user.addDateProperty("registTime");
		user.addDateProperty("lastLoginTime");
		user.addIntProperty("userState");
	}

	public static void addSearchHis(Schema schema) {
		// Each property call adds one column, in call order.
		Entity searchHis = schema.addEntity("SearchHis");
		// 数据列表主键
		searchHis.addIdProperty().autoincrement();
		searchHis.addIntProperty("userId");
		searchHis.addStringProperty("mobilePhone");
		searchHis.addStringProperty("keyword");
		// greenDAO stores Date properties as millisecond timestamps.
		searchHis.addDateProperty("searchTime");
	}

	public static void addCompareEast(Schema schema) {
		Entity dbEstate = schema.addEntity("DBEstate");
		// This local row key is kept separate from the estateId column that follows.
		dbEstate.addIdProperty().autoincrement();
		//楼盘id
		dbEstate.addIntProperty("estateId");
		//楼盘编号(业务主键，手机号码+对比楼盘计数)
		dbEstate.addStringProperty("estateNo");
		//楼盘名称
		dbEstate.addStringProperty("estateName");
		//区县Id
		dbEstate.addIntProperty("cityAreaId");
		//片区id
		dbEstate.addIntProperty("parentId");
		//楼盘浏览量
		dbEstate.addIntProperty("visitCount");
		//物业管理公司主键id(物业公司信息：管理费、物业费、品牌、公司名称、电话)
		dbEstate.addIntProperty("managementCompanyId");
		//总户数
		dbEstate.addIntProperty("totalHouseHold");
		//总车位数
		dbEstate.addIntProperty("totalCarHold");
		//是否是人车分流
		dbEstate.addBooleanProperty("isPersonCarSeparation");		
		//绿化率
		dbEstate.addDoubleProperty("greenRate");
		//创建时间
		dbEstate.addDateProperty("createTime");
	}

	/**
	 * Defines the compared-layout entity. Several columns hold JSON text, as the inline comments
	 * show, and greenDAO stores those as plain string columns without parsing them.
	 */
	public static void addCompareHouseLayout(Schema schema) {
		Entity dbHouseLayout = schema.addEntity("DBHouseLayout");
		dbHouseLayout.addIdProperty().autoincrement();
		// houseLayoutId is a plain integer column, distinct from the autoincrement id above.
		dbHouseLayout.addIntProperty("houseLayoutId");
		//楼盘id
		dbHouseLayout.addIntProperty("estateId");
		//楼盘名称
		dbHouseLayout.addStringProperty("estateName");
		//房型名称
		dbHouseLayout.addStringProperty("houseLayoutName");
		//户型编号
		dbHouseLayout.addStringProperty("houseLayoutNo");
        //户型独特的 信息值缓存库
		dbHouseLayout.addStringProperty("houseLayoutInfo");
		//房间数
		dbHouseLayout.addIntProperty("room");
		//类型ID
		dbHouseLayout.addIntProperty("productType");
		//朝向
		dbHouseLayout.addIntProperty("orientationType");
		//建筑面积
		dbHouseLayout.addFloatProperty("buildingArea");
		//使用面积
		dbHouseLayout.addFloatProperty("usableArea");
		//公摊面积
		dbHouseLayout.addFloatProperty("sharedArea");
		//得房率
		dbHouseLayout.addFloatProperty("gainRate");
		//装修情况
		dbHouseLayout.addStringProperty("decorationInfo");
		//层高
		dbHouseLayout.addFloatProperty("storeyHigh");
		//户型描述
		dbHouseLayout.addStringProperty("houseLayoutDesc");
		//图片列表PIC
		dbHouseLayout.addStringProperty("houseLayoutCoverImg");
		//JSON数组(格式:[{"id": "111", "url" :"www.baidu.com"}])
		dbHouseLayout.addStringProperty("houseLayoutImgs");
		//户型项目描述(json字符串:{"image": "http://image.baidu.com/23/45.jpg", "masks": [{"type": "TEXT", "desc": "图片描述", "value": "好房子"}, {"type": "PERCENT", "desc": "图片描述", "value": 100}], "name": "项目名字"})
		dbHouseLayout.addStringProperty("houseLayoutProjectImg");
		//朝向影响:通风等级
		dbHouseLayout.addIntProperty("transparentLevel");
		//朝向影响,日照情况
		//JSON数组(格式:[{"desc": "spring-summer,spring-autumn,...","value": "8:00-13:00,12:00-18:00,...","calendar": ""}])
		dbHouseLayout.addStringProperty("transparentImgs");
		//周边影响:安静等级
		dbHouseLayout.addIntProperty("wetDryLevel");
		//JSON数组(格式:[{"id": "111", "url" :"周边影响,干湿情况图", type:"主干道", name:"周边影响,距离主千道200米"}])
		dbHouseLayout.addStringProperty("wetDryImgs");
		//周边影响:动静等级
		dbHouseLayout.addIntProperty("activeStaticLevel");
		//JSON数组(格式:[{"id": "111", "url" :"周边影响,动静情况图", type:"公园", name:"红树林公园离这里2Km"}])
		dbHouseLayout.addStringProperty("activeStaticImgs");
		//周边影响:动静等级
		dbHouseLayout.addIntProperty("publicPrivateLevel");
		//JSON数组(格式:[{"id": "111", "url" :"周边影响,动静情况图", type:"公园", name:"红树林公园离这里2Km"}])
		dbHouseLayout.addStringProperty("publicPrivateImgs");
		//动线影响:人流动线
		dbHouseLayout.addStringProperty("flowLevel");
		//JSON数组(格式:[{"id": "H5II9200778", "url" :""}])
		dbHouseLayout.addStringProperty("flowImgs");
		//总价
		dbHouseLayout.addDoubleProperty("totalPrice");
		//销售状态(在售/待售/售完/待定)
		dbHouseLayout.addIntProperty("saleState");
		//卫生间
		dbHouseLayout.addIntProperty("toilet");
		//同类型户型数量
		dbHouseLayout.addIntProperty("houseLayoutTypeCount");
		//全部信息完善状态-标记:
		//房间数、类型、朝向、建筑面积、使用面积、公摊面积、得房率、装修情况、
		//卫生间、户型描述、户型项目描述、户型图片、销售中、有总价,
		//以上信息缺一不可
		//则为全部信息完整
		//则显示标签"信息完善"
		//用于区分数据不完全的表示符,供内部人员使用(0=不完全,1=完全)
		dbHouseLayout.addIntProperty("fullInfoState");
		
		//创建时间
		dbHouseLayout.addDateProperty("createTime");
		// Added after createTime, it becomes the last column, and the earlier columns keep their
		// positions in the generated cursor reads.
		dbHouseLayout.addIntProperty("hall");
	}

}
