/*
 * Fetches one user's unread-notice count with a GET to a path that embeds the user id, returning
 * the parsed SmallHouseJsonBean or passing on HttpException.
 */
package com.norlavo.tinyhouse.client.ui.mine.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;
import java.util.Map;

public class MineSvcImpl {
	
	public SmallHouseJsonBean unReadNotice(Integer userId) throws HttpException {
		// String.valueOf makes userId 15 into "15", giving "/tinyhouse/notice/15/unread/count". A
		// null userId becomes "null" in the path.
		String url = String.format("/tinyhouse/notice/%1$s/unread/count", String.valueOf(userId));
		Map<String, String> map = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.get(url, map, "",SmallHouseJsonBean.class);
		return json;
	}

}
