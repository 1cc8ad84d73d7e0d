/*
 * Sends a delete request for one favorite to the favorites endpoint and returns the parsed
 * response bean. Only the ids that are not null go into the parameters, so a caller can identify
 * the favorite by its own id, by entity type plus entity id, or by all three.
 */
package com.norlavo.tinyhouse.client.ui.mine.collect.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;

/**
 * 我的模块数据接口实现
 * 
 */
public class MineCollectSvcImpl {
	/**
	 * Builds an Integer map of whichever ids were given and posts it as JSON. Passing all nulls
	 * still sends a request with an empty map, and any HttpException from DataLoader goes straight
	 * to the caller.
	 */
	public SmallHouseJsonBean delectFavorites(Integer favoriteId, Integer favoriteEntityType, Integer favoriteEntityId) throws HttpException {
		HashMap<String, Integer> params = new HashMap<String, Integer>();
			DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
			if (favoriteId != null) {
				params.put("favoriteId", favoriteId);
			}
			if (favoriteEntityType != null) {
				params.put("favoriteEntityType", favoriteEntityType);
			}
			if (favoriteEntityId != null) {
				params.put("favoriteEntityId", favoriteEntityId);
			}
			SmallHouseJsonBean bean = data.doPostJson("/tinyhouse/favorites/delete", params, "", SmallHouseJsonBean.class);
			return bean;
	}
}
