package com.norlavo.tinyhouse.client.ui.lp.db;

/**
 * One row of a two-column comparison: the key (row title) and the values of the two compared
 * items. keyCode identifies the key when names are not enough; sort orders the rows.
 */
public class KValue {

	private String key;
	private Integer keyCode;
	private String value1;
	private String value2;
	private int sort;

	public KValue() {
	}

	public KValue(String key, String value1, String value2) {
		this.key = key;
		this.value1 = value1;
		this.value2 = value2;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(Integer keyCode) {
		this.keyCode = keyCode;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
