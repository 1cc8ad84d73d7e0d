package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.dbdao.DBHouseLayout;

/**
 * A house layout of the compare list and whether it is checked for comparison.
 */
public class DBHouseLayoutInfo {
	private DBHouseLayout dbHouseLayout;
	private boolean isCheck;

	public DBHouseLayout getDbHouseLayout() {
		return dbHouseLayout;
	}

	public void setDbHouseLayout(DBHouseLayout dbHouseLayout) {
		this.dbHouseLayout = dbHouseLayout;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
