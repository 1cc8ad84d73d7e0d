/*
 * Serializable record of one user's keyword search in a city area, with its date.
 */
package com.norlavo.tinyhouse.client.ui.zf.bean;

import java.io.Serializable;
import java.util.Date;

public class SearchServerInfo implements Serializable{
	public int userId;
	
	public int cityAreaId;
	
	public String keyword;
	
	public Date searchKeywordDate;
}
