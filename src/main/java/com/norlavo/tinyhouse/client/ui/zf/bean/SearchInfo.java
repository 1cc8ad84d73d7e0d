/*
 * Serializable record of a search keyword, its ids and its search count.
 */
package com.norlavo.tinyhouse.client.ui.zf.bean;

import java.io.Serializable;

public class SearchInfo implements Serializable{
	public int userSearchKeywordId;
	
	public int keywordId;
	
	public String keyword;
	
	public int searchCount;
}
