/*
 * Event that carries either a DBEstate or two update flags, depending on which constructor is
 * used. Fields a constructor does not set keep Java defaults: the estate constructor leaves both
 * flags false, the flag constructors leave the estate null. Setters can change any field
 * afterwards.
 */
package com.norlavo.tinyhouse.client.eventbus;

import com.norlavo.tinyhouse.dbdao.DBEstate;

public class DBEstateEvent {
	private DBEstate estate;
	private boolean isNetUpdate;
	private boolean isUpdate;
	
	public boolean isNetUpdate() {
		return isNetUpdate;
	}

	public void setIsNetUpdate(boolean isNetUpdate) {
		this.isNetUpdate = isNetUpdate;
	}

	public DBEstateEvent(boolean isNetUpdate, boolean isUpdate){
		super();
		this.isNetUpdate = isNetUpdate;
		this.isUpdate = isUpdate;
	}
	/**
	 * Leaves isNetUpdate at false, so subscribers see a plain update.
	 */
	public DBEstateEvent(boolean isUpdate){
		super();
		this.isUpdate = isUpdate;
	}
	public DBEstateEvent(DBEstate estate){
		super();
		this.estate = estate;
	}
	public boolean isUpdate() {
		return isUpdate;
	}
	public void setIsUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public DBEstate getEstate() {
		return estate;
	}

	public void setEstate(DBEstate estate) {
		this.estate = estate;
	}
	
	public interface EventBusImpl{
		public void onEventMainThread(DBEstateEvent event);
	}
}
