package com.norlavo.tinyhouse.client.ui.lp.pj;

import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;

/**
 * An expert article of a list answer. It is an ExpertCommentArticle, so lists parsed as Article
 * can be read as ExpertCommentArticle.
 */
public class Article extends ExpertCommentArticle {

	private static final long serialVersionUID = 1L;

}
