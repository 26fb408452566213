/*
 * Wraps one article's detail. The inner Article holds the title, content, creation time and image
 * as strings, and they can only be read through getters.
 */
package com.welnera.electronicbalance.bean;

/**
 * 文章详情
 */
public class Articles {
	Article article;
	public Article getArticle() {
		return article;
	}

	public class Article {
		String articleTitle;//标题
		String articleContent;//内容
		String createTime;//时间
		String image;//图片
		public String getArticleTitle() {
			return articleTitle;
		}
		public String getArticleContent() {
			return articleContent;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getImage() {
			return image;
		}
	}
}
