/*
 * Event object holding a single collect flag, changeable after construction; listeners implement
 * the nested interface's onEventMainThread to receive it.
 */
package com.norlavo.tinyhouse.client.eventbus;

public class BuildingCEvent {
	private boolean isCollect;
	
	public BuildingCEvent(boolean isCollect){
		super();
		this.isCollect = isCollect;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	
	public interface BuildingCEventImpl{
		public void onEventMainThread(BuildingCEvent event);
	}
}
