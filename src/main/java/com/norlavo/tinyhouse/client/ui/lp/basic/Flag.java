/*
 * Serializable holder for one nullable Integer, reached through a plain getter and setter pair.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import java.io.Serializable;

public class Flag implements Serializable {

	private Integer submitFlag;
	
	public Integer getSubmitFlag() {
		return submitFlag;
	}
	public void setSubmitFlag(Integer submitFlag) {
		this.submitFlag = submitFlag;
	}

}
