/*
 * Event object holding a single collect flag, changeable after construction; subscribers receive
 * it through the nested interface's onEventMainThread.
 */
package com.norlavo.tinyhouse.client.eventbus;

public class HouseLayoutCEvent {
	private boolean isCollect;
	
	public HouseLayoutCEvent(boolean isCollect){
		super();
		this.isCollect = isCollect;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	
	public interface HouseLayoutCEventImpl{
		public void onEventMainThread(HouseLayoutCEvent event);
	}
}
