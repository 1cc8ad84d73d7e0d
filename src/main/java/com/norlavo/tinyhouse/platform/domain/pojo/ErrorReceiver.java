/*
 * Holds one error-receiver email address with an id and a status flag, and unlike the other
 * entities shown it does not implement Serializable. Every field is boxed and starts null, so
 * status can be null as well as true or false.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

/**
 * 错误处理者Email
 */
public class ErrorReceiver {
	// 错误处理者ID
	private Integer errorReceiverId;

	// 接收者Email
	private String errorReceiverEmail;

	// 状态
	private Boolean status;

	public Integer getErrorReceiverId() {
		return errorReceiverId;
	}

	public void setErrorReceiverId(Integer errorReceiverId) {
		this.errorReceiverId = errorReceiverId;
	}

	public String getErrorReceiverEmail() {
		return errorReceiverEmail;
	}

	public void setErrorReceiverEmail(String errorReceiverEmail) {
		this.errorReceiverEmail = errorReceiverEmail;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Prints id, email and status, and a null status prints as null.
	 */
	@Override
	public String toString() {
		return "ErrorReceiver {" +
            "errorReceiverId=" + errorReceiverId +
            ", errorReceiverEmail=" + errorReceiverEmail +
            ", status=" + status +
            "}";
	}
}
