package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 文章列表
 */
public class ArticleList {
	ArrayList<Item> articleList;
	public ArrayList<Item> getArticleList() {
		return articleList;
	}

	public class Item {
		int articleId;//文章id
		String articleTitle;//标题
		String createTime;//时间
		String image;//图片
		public int getArticleId() {
			return articleId;
		}
		public String getArticleTitle() {
			return articleTitle;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getImage() {
			return image;
		}
	}
}
