/*
 * Read-only paging contract: implementers report total pages and records, first and last flags,
 * next and previous page numbers, page size and current page.
 */
package com.norlavo.tinyhouse.platform.domain.page;

/**
 * 
* @类功能说明：分页接口
*
 */
public interface Paginable {
	public int getTotalPage();

	public int getTotalCount();

	public boolean isFirstPage();

	public boolean isLastPage();

	public int getNextPage();

	public int getPrePage();
	
	public int getPageSize();
	
	public int getPageNo();
}
