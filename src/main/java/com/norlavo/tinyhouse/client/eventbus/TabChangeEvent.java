package com.norlavo.tinyhouse.client.eventbus;

/**
 * Asks the compare tab to show a page: page is its index (0 estates, 1 house layouts).
 */
public class TabChangeEvent {
	private int page;

	public TabChangeEvent(int page){
		super();
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public interface EventBusImpl{
		public void onEventMainThread(TabChangeEvent event);
	}
}
