/*
 * Posts totalFee as the only JSON field to /tinyhouse/pay/wx and returns the parsed bean; it keeps
 * no state and lets HttpException reach the caller.
 */
package com.norlavo.tinyhouse.client.ui.lp.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;
import java.util.Map;

public class PaySvc {
	public SmallHouseJsonBean wxpay(Integer totalFee) throws HttpException {
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("totalFee", totalFee);
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/pay/wx", map, "",
				SmallHouseJsonBean.class);
		return json;
	}
}
