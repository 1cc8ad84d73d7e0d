/*
 * Serializable bean for the column an expert article is filed under: an id and a name, each with a
 * plain getter and setter; ExpertCommentArticle holds one as a field.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 栏目 (the column an expert article belongs to)
 */
public class CommentSubject implements Serializable {

	private static final long serialVersionUID = 3283504794315334565L;

	/**
	 * 栏目id
	 */
	private Integer subjectId;
	/**
	 * 栏目名称
	 */
	private String subjectName;

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

}
