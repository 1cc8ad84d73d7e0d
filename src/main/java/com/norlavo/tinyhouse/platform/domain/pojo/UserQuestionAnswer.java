package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 用户问答 (one answer of the find-a-home questionnaire)
 */
public class UserQuestionAnswer implements Serializable {

	private static final long serialVersionUID = -8302193421795284035L;

	/**
	 * 答案id, null until the server has stored it
	 */
	private Integer answerId;
	/**
	 * 问题id: 1 预算, 2 家庭结构, 3 期望位置
	 */
	private Integer questionId;
	/**
	 * 用户id, null for a guest
	 */
	private Integer userId;
	/**
	 * 答案内容
	 */
	private String answerContent;

	public Integer getAnswerId() {
		return answerId;
	}

	public void setAnswerId(Integer answerId) {
		this.answerId = answerId;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

}
