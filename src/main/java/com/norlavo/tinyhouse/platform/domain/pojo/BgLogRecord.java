/*
 * Serializable record of one back-office operation: log id, user name, login IP, operation time,
 * integer type and by-operating codes, operation data and name, and a log file path. Only plain
 * accessors and a toString are provided, so any filling or validation happens in callers.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * @Description_DESC  系统后台操作日志
 * @Class_Name        BgLogRecord
 */
public class BgLogRecord implements Serializable{
	/**
	 * serialVersionUID is fixed at 1L, so serialized forms stay compatible until this value is
	 * changed.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer logId;
	
	private String userName;
	
	private String loginIp;
	
	private Date operatingTime;
	
	private Integer operatingType;
	
	private Integer byOperating;
	
	private String operatingData;
	
	private String operatingName;
	
	private String logFilePath;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this record too.
	 */
	public Date getOperatingTime() {
		return operatingTime;
	}

	public void setOperatingTime(Date operatingTime) {
		this.operatingTime = operatingTime;
	}

	public Integer getOperatingType() {
		return operatingType;
	}

	public void setOperatingType(Integer operatingType) {
		this.operatingType = operatingType;
	}

	public Integer getByOperating() {
		return byOperating;
	}

	public void setByOperating(Integer byOperating) {
		this.byOperating = byOperating;
	}

	public String getOperatingData() {
		return operatingData;
	}

	public void setOperatingData(String operatingData) {
		this.operatingData = operatingData;
	}

	public String getOperatingName() {
		return operatingName;
	}

	public void setOperatingName(String operatingName) {
		this.operatingName = operatingName;
	}

	public String getLogFilePath() {
		return logFilePath;
	}

	public void setLogFilePath(String logFilePath) {
		this.logFilePath = logFilePath;
	}

	public Integer getLogId() {
		return logId;
	}

	public void setLogId(Integer logId) {
		this.logId = logId;
	}

	@Override
	public String toString() {
		// Prints the fields unquoted, so a null string and the text null look the same in the
		// output.
		return "BgLogRecord {"
		+ "logId=" + logId
		+ ", userName=" + userName
		+ ", loginIp=" + loginIp
		+ ", operatingTime=" + operatingTime 
		+ ", operatingType=" + operatingType 
		+ ", byOperating=" + byOperating 
		+ ", operatingData=" + operatingData 
		+ ", operatingName=" + operatingName 
		+ ", logFilePath=" + logFilePath + "}";
	}
}
