package com.norlavo.tinyhouse.client.bean;

/**
 * The answer to a password-reset captcha check: whether the captcha was right, and the token
 * that allows setting the new password.
 */
public class ForgetMessageInfo {
	private boolean verifyResult;
	private String token;

	public boolean getVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(boolean verifyResult) {
		this.verifyResult = verifyResult;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
