package com.norlavo.tinyhouse.client.eventbus;

/**
 * Tells the mine tab whether the user's notices have been read.
 */
public class NoticeReadCount {
	private boolean isRead;

	public NoticeReadCount(boolean isRead){
		super();
		this.isRead = isRead;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public interface EventBusImpl{
		public void onEventMainThread(NoticeReadCount event);
	}
}
