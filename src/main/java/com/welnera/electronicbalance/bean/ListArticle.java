/*
 * Summary of one article for a list: id, title, creation time and image. GridAdapter passes the
 * image to UrlImageViewHelper as its URL. Each field has a plain getter and setter.
 */
package com.welnera.electronicbalance.bean;

/**
 * 文章列表的一条
 */
public class ListArticle {
	int articleId;//文章id
	String articleTitle;//标题
	String createTime;//时间
	String image;//图片
	public int getArticleId() {
		return articleId;
	}
	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
