package com.norlavo.tinyhouse.client.eventbus;

import com.norlavo.tinyhouse.platform.domain.pojo.THUser;

/**
 * Posted when the logged-in user changes. A null user means logged out.
 */
public class UserInfoEvent {
	private THUser userInfo;

	public UserInfoEvent(THUser userInfo){
		super();
		this.userInfo = userInfo;
	}

	public THUser getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(THUser userInfo) {
		this.userInfo = userInfo;
	}

	public interface EventBusImpl{
		public void onEventMainThread(UserInfoEvent event);
	}
}
