package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.dbdao.DBEstate;

/**
 * An estate of the compare list and whether it is checked for comparison.
 */
public class DbEstateInfo {
	private DBEstate estate;
	private boolean isCheck;

	public DBEstate getEstate() {
		return estate;
	}

	public void setEstate(DBEstate estate) {
		this.estate = estate;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
