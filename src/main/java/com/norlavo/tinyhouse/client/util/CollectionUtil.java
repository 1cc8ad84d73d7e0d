/*
 * Looks up one property of a list element by matching another property. For each element it calls
 * a getter built from the first property name and compares that value's toString() with keyValue.
 * The first element that matches supplies the result, taken from the second getter's toString().
 * Reflection errors are printed and that element is skipped. Null is returned when nothing
 * matches.
 */
package com.norlavo.tinyhouse.client.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CollectionUtil<T> {
	private List<T> collection;


	public CollectionUtil(List<T> collection){
		this.collection = collection;
	}
     
	public String getValue(String propertyName,String keyValue,String secondPropertyName){
		// Getter names come from capitalising the first letter, so "houseId" becomes "getHouseId";
		// an empty property name makes substring throw.
		String getMethodName = "get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1);
		String getMethodName2 = "get"+secondPropertyName.substring(0, 1).toUpperCase()+secondPropertyName.substring(1);
		String result = null;
		for (T t : collection) {
			Class cls = t.getClass();
			try {
				Method getMethod = cls.getMethod(getMethodName);
				Object rawValue = getMethod.invoke(t);
				if(rawValue != null && rawValue.toString().equals(keyValue)){
					   getMethod = cls.getMethod(getMethodName2);
					   result = getMethod.invoke(t).toString();
					   // Stopping here means the first matching element wins even when later
					   // elements share the key.
					   break;
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

}
