package com.norlavo.tinyhouse.client.eventbus;

/**
 * Asks the compare tab to show a page: b is the page index (0 estates, 1 house layouts).
 */
public class TabChangeEvent {
	private int b;

	public TabChangeEvent(int b){
		super();
		this.b = b;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public interface EventBusImpl{
		public void onEventMainThread(TabChangeEvent event);
	}
}
