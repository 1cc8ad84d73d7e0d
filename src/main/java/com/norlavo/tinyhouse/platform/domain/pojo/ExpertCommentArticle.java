/*
 * Serializable bean for an expert review article: its id, title, summary, body text, cover image,
 * page address and column. Fields are private with plain getters and setters, and the column is
 * held as a whole CommentSubject object rather than by id.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 专家点评文章
 */
public class ExpertCommentArticle implements Serializable {

	private static final long serialVersionUID = 1739443552384596695L;

	/**
	 * 文章id
	 */
	private Integer articleId;
	/**
	 * 标题
	 */
	private String articleName;
	/**
	 * 摘要
	 */
	private String articleBrief;
	/**
	 * 正文
	 */
	private String articleContent;
	/**
	 * 封面图
	 */
	private String articleCoverImg;
	/**
	 * 文章页面地址
	 */
	private String articleUrl;
	/**
	 * 栏目, may be null
	 */
	private CommentSubject commentSubject;

	public Integer getArticleId() {
		return articleId;
	}

	public void setArticleId(Integer articleId) {
		this.articleId = articleId;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getArticleBrief() {
		return articleBrief;
	}

	public void setArticleBrief(String articleBrief) {
		this.articleBrief = articleBrief;
	}

	/**
	 * Carries the full body, unlike articleBrief, which holds only the summary; the two are set
	 * independently.
	 */
	public String getArticleContent() {
		return articleContent;
	}

	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}

	public String getArticleCoverImg() {
		return articleCoverImg;
	}

	public void setArticleCoverImg(String articleCoverImg) {
		this.articleCoverImg = articleCoverImg;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	/**
	 * Returns null when the article has no column, so check it before calling getSubjectName.
	 */
	public CommentSubject getCommentSubject() {
		return commentSubject;
	}

	public void setCommentSubject(CommentSubject commentSubject) {
		this.commentSubject = commentSubject;
	}

}
