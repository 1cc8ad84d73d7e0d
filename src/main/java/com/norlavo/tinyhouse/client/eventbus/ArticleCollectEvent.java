/*
 * Carries one collect flag as an event; subscribers implement the nested interface, and
 * HtmlActivity posts one with true after each accepted favourite change.
 */
package com.norlavo.tinyhouse.client.eventbus;

public class ArticleCollectEvent {
	private boolean isCollect;
	
	public ArticleCollectEvent(boolean isCollect){
		super();
		this.isCollect = isCollect;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	
	public interface ArticleCollectEventImpl{
		public void onEventMainThread(ArticleCollectEvent event);
	}
}
