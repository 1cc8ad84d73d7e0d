/*
 * Event carrying update and net-update flags plus a DBHouseLayout. Neither constructor takes the
 * layout, so it stays null until setHouseLayout is called. The one-argument constructor leaves
 * isNetUpdate false. Subscribers implement the nested interface's onEventMainThread.
 */
package com.norlavo.tinyhouse.client.eventbus;

import com.norlavo.tinyhouse.dbdao.DBHouseLayout;

public class DBHouseEvent {
	private DBHouseLayout houseLayout;
	private boolean isUpdate;
	private boolean isNetUpdate;
	
	public DBHouseEvent(boolean isUpdate){
		this.isUpdate = isUpdate;
	}
	
	public DBHouseEvent(boolean isNetUpdate, boolean isUpdate){
		this.isNetUpdate = isNetUpdate;
		this.isUpdate = isUpdate;
	}
	
	public DBHouseLayout getHouseLayout() {
		return houseLayout;
	}

	public void setHouseLayout(DBHouseLayout houseLayout) {
		this.houseLayout = houseLayout;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public boolean isNetUpdate() {
		return isNetUpdate;
	}

	public void setIsNetUpdate(boolean isNetUpdate) {
		this.isNetUpdate = isNetUpdate;
	}

	public interface EventBusImpl{
		public void onEventMainThread(DBHouseEvent event);
	}
}
