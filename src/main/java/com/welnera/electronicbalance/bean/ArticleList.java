/*
 * Wraps the articleList of article summaries; it has only a getter.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 文章列表
 */
public class ArticleList {
	ArrayList<ListArticle> articleList;
	public ArrayList<ListArticle> getArticleList() {
		return articleList;
	}
}
