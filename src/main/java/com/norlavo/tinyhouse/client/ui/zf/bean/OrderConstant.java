/*
 * Maps sort codes 1 to 5 to their display labels in a static map. convertToName returns null for
 * any key until some instance has called initMap.
 */
package com.norlavo.tinyhouse.client.ui.zf.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrderConstant implements Serializable{
	private static Map<Integer,String> order = new HashMap<Integer,String>();
	
//	1:    单价低
	public Map<Integer, String> initMap(){
		order.put(1,"单价低");
		order.put(2,"单价高");
		order.put(3,"距离近");
		order.put(4,"热度高");
		order.put(5,"评分高");
		return order;
	}
	
	public static String convertToName(Integer key){
		String name = order.get(key);
		return name;
	}
}
