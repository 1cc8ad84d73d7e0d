package com.norlavo.tinyhouse.client.bean;

/**
 * A kind of picture offered for comparison (id and name) and whether it is shown.
 */
public class CompareImage {
	private int id;
	private String name;
	private boolean select;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
