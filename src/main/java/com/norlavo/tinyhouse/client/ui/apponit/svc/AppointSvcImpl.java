/*
 * Wraps the booking-related HTTP calls, each returning the server's response parsed into a
 * SmallHouseJsonBean. The three getters issue GET requests, building the path by putting the
 * argument into a fixed template and passing an empty header map. bookingCreate posts a JSON body
 * whose fields depend on the booking type. Every method creates a new DataLoader and throws
 * HttpException to its caller, so calls must run off the UI thread, as the map activities do.
 */
package com.norlavo.tinyhouse.client.ui.apponit.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;

public class AppointSvcImpl {
	
	/**
	 * 获取系统时间
	 * @throws HttpException 
	 */
	public SmallHouseJsonBean getSystemTime() throws HttpException{
		HashMap<String, String> headers = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.get("/tinyhouse/system/time",headers,"",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * 获取体验馆
	 * @param city
	 * @throws HttpException 
	 */
	public SmallHouseJsonBean getExperienceLounge(String city) throws HttpException{
		HashMap<String, String> headers = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// The %1$s slot takes the city as given, so passing "LF" yields
		// "/tinyhouse/booking/experienceLounge/LF".
		SmallHouseJsonBean json = data.get(String.format("/tinyhouse/booking/experienceLounge/%1$s", city),headers,"",SmallHouseJsonBean.class);
		return json;
	}
	
	/**
	 * 获取楼盘 预约班车
	 * @param estateId
	 * @throws HttpException
	 */
	public SmallHouseJsonBean getEstateBus(Integer estateId) throws HttpException{
		HashMap<String, String> headers = new HashMap<String, String>();
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		// For estateId 42 the path is "/tinyhouse/booking/estateBus/42"; a null id goes through
		// String.valueOf(Object) and becomes the text "null".
		SmallHouseJsonBean json = data.get(String.format("/tinyhouse/booking/estateBus/%1$s", String.valueOf(estateId)),headers,"",SmallHouseJsonBean.class);
		return json;
	}
	/**
	 * @param bookingOrderType 1: 体验馆, 2: 楼盘班车
	 * @param bookingDate
	 * @param experienceLoungeId
	 * @param targetEstateId
	 * @param estateBusId
	 */
	public SmallHouseJsonBean bookingCreate(Integer bookingOrderType,String bookingDate,Integer experienceLoungeId
			,Integer targetEstateId,Integer estateBusId)throws HttpException{
		// The body always holds bookingOrderType and bookingDate, and the id fields depend on the
		// type below.
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("bookingOrderType", bookingOrderType);
		map.put("bookingDate", bookingDate);
		// Comparing an Integer with == 1 unboxes it, so a null bookingOrderType throws
		// NullPointerException here.
		if(bookingOrderType==1){
			map.put("experienceLoungeId", experienceLoungeId);
		}
		// Type 2 sends the target estate and bus ids; any type other than 1 or 2 sends only the
		// type and the date.
		if(bookingOrderType==2){
			map.put("targetEstateId", targetEstateId);
			map.put("estateBusId", estateBusId);
		}
		
		DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
		SmallHouseJsonBean json = data.doPostJson("/tinyhouse/booking/bookingOrder/create",map,"",SmallHouseJsonBean.class);
		return json;
	}
}
