package com.norlavo.tinyhouse.platform.constant.solr;

/**
 * @description: Solr 核心常量
 */
public class SolrCoreConstants {

	/**
	 * 小区和楼盘
	 */
	public static final String CORE_ESTATE = "estate";

}
