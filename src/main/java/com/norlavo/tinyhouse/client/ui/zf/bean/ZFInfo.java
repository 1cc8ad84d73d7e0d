/*
 * Serializable listing record holding an apartment's name, address, count, comment, price and
 * image, all as strings.
 */
package com.norlavo.tinyhouse.client.ui.zf.bean;

import java.io.Serializable;

public class ZFInfo implements Serializable{
	/**
	 * 公寓名称
	 */
	public String zfCommunity;
	
	/**
	 * 公寓地址
	 */
	public String zfAddr;
	
	/**
	 * 间数
	 */
	public String zfTotalNum;
	
	/**
	 * 评论
	 */
	public String zfComment;
	
	/**
	 * 价格
	 */
	public String zfPrice;
	
	/**
	 * 图片
	 */
	public String zfImg;
}
