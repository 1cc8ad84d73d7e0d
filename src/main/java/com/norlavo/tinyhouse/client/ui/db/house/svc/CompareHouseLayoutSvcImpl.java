/*
 * Wraps three calls to the compare-layouts endpoints through DataLoader, each returning the
 * server's SmallHouseJsonBean reply: a GET with no parameters that fetches the list, a POST whose
 * body is the given UserHouseLayoutRef list serialized to JSON by fastjson, and a GET that deletes
 * layouts named by id. Each method creates its own DataLoader, so the calls share no state and
 * need no set order.
 */
package com.norlavo.tinyhouse.client.ui.db.house.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.UserHouseLayoutRef;

import java.util.HashMap;
import java.util.List;

public class CompareHouseLayoutSvcImpl {
	public SmallHouseJsonBean getCompareHouseLayouts() throws HttpException{
		String actionClass = "/tinyhouse/compare/houseLayouts";
		HashMap<String,String> params = new HashMap<String,String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.get(actionClass, params, "", SmallHouseJsonBean.class);
		return json;
	}
	
	public SmallHouseJsonBean uploadCompareHouseLayouts(List<UserHouseLayoutRef>
	List) throws HttpException{
		String actionClass = "/tinyhouse/compare/houseLayouts/save";
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// The whole list is sent as one JSON array in the body rather than as query parameters.
		return data.doPostJson(actionClass, JSON.toJSONString(List), "",
				SmallHouseJsonBean.class);
	}
	
	public SmallHouseJsonBean delectCompareHouseLayouts(List<HouseLayout> List)throws HttpException{
		String actionClass = "/tinyhouse/compare/houseLayouts/delete";
		HashMap<String, String> params = new HashMap<String, String>();
		// A null or empty list sends the delete request with no houseLayoutIds parameter at all.
		if(List != null && List.size() > 0){
			StringBuilder sb = new StringBuilder();
			for (int i = 0,len = List.size(); i < len; i++) {
				HouseLayout houseLayout = List.get(i);
				// Commas go only between ids, so layouts 3, 7 and 9 give "3,7,9" with no trailing
				// comma.
				if (i < len-1) {
					sb.append(houseLayout.getHouseLayoutId()).append(",");
				}else {
					sb.append(houseLayout.getHouseLayoutId());
				}
			}
			params.put("houseLayoutIds", sb.toString());
		}
		
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		return data.get(actionClass, params, "", SmallHouseJsonBean.class);
	}

}
