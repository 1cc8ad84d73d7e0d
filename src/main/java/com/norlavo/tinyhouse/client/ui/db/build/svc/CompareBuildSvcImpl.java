/*
 * Wraps four server calls for the estate comparison list: fetching it, saving user-to-estate
 * references, checking whether estates are available, and deleting estates by id. Each method
 * builds its own DataLoader typed to SmallHouseJsonBean and returns the parsed reply. The fetch
 * and delete calls go through `get` with a string parameter map, and the other two post their
 * argument serialized by fastjson as a JSON body. HttpException is passed to the caller, and no
 * state is kept between calls.
 */
package com.norlavo.tinyhouse.client.ui.db.build.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.UserEstateRef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompareBuildSvcImpl {

	public SmallHouseJsonBean getCompareEstates() throws HttpException {
		String actionUrl = "/tinyhouse/compare/estates";
		// The fetch takes no arguments, so an empty parameter map is passed.
		HashMap<String, String> params = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = loader.get(actionUrl, params, "",
				SmallHouseJsonBean.class);
		return json;
	}

	public SmallHouseJsonBean uploadCompareEstates(List<UserEstateRef> list)
			throws HttpException {
		String actionUrl = "/tinyhouse/compare/estates/save";
		DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
		// The whole list is serialized as one JSON array and sent as the request body.
		return loader.doPostJson(actionUrl, JSON.toJSONString(list), "",
				SmallHouseJsonBean.class);
	}

	public SmallHouseJsonBean validateCompareEstates(Map<String, Object> params)
			throws HttpException {
		// Unlike the other three calls, this endpoint is under the estates path rather than the
		// compare path.
		String actionUrl = "/tinyhouse/estates/validateIsAvailable";
		DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean ret = loader.doPostJson(actionUrl,
				JSON.toJSONString(params), "", SmallHouseJsonBean.class);
		return ret;
	}

	public SmallHouseJsonBean delectCompareEstates(List<Estate> selectEstates)
			throws HttpException {
		String actionUrl = "/tinyhouse/compare/estates/delete";
		HashMap<String, String> params = new HashMap<String, String>();
		// Ids are joined with commas and no trailing separator, so estates with ids 4, 7 and 9
		// give "4,7,9". A null or empty list leaves out the estateIds key, and the GET is still
		// sent with an empty map.
		if (selectEstates != null && selectEstates.size() > 0) {
			StringBuilder build = new StringBuilder();
			for (int i = 0; i < selectEstates.size(); i++) {
				Estate estate = selectEstates.get(i);
				if (i < selectEstates.size() - 1) {
					build.append(estate.getEstateId()).append(",");
				} else {
					build.append(estate.getEstateId());
				}
			}
			params.put("estateIds", build.toString());
		}
		DataLoader<SmallHouseJsonBean> loader = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = loader.get(actionUrl, params, "",
				SmallHouseJsonBean.class);
		return json;
	}
}
