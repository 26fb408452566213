/*
 * Shows one article: it reads the "id" int extra from the launching intent, requests that
 * article's details with a GET on the application's shared request queue, and fills the title,
 * time, content and image views from the reply. The request is asynchronous, so the views are
 * filled later in setData, on the response listener. onCreate fixes the order of calls: initData
 * must set ba before getData uses ba.mQueue, and initView must bind the views before a response
 * can reach setData.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Articles;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 *
 * 文章详情页
 *
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {
	
	Context context;
	
	BaApplication ba;
	
	ImageView image;
	
	TextView text_content,text_time,text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		// initData runs before getData because getData dereferences ba to reach the request queue.
		initData();
		initView();
		getData();
		initBack();
	}

	@Override
	public void onClick(View v) {
	}

	public void initView() {
		image = (ImageView) findViewById(R.id.image);
		text_content = (TextView) findViewById(R.id.text_content);
		text_time = (TextView) findViewById(R.id.text_time);
		text_title = (TextView) findViewById(R.id.text_title);
	}

	public void initData() {
		context = this;
		ba = (BaApplication) getApplicationContext();
	}
	
	/**
	 * 获取数据
	 */
	public void getData() { 
		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The reply is handed to setData unchecked; setData decides from its "code" field
				// whether to use it.
				setData(response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		};
		
		// When the intent carries no "id" extra, getIntExtra returns its default, so the request
		// asks for articleId=0.
		String url = "http://api.example/article/getArticleDetail?articleId=" + 
				getIntent().getIntExtra("id", 0);
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, errorListener, null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
	}
	
	
	/**
	 * 设置数据
	 * @param response
	 */
	public void setData(JSONObject response) {
		try {
			int code = response.getInt("code");
			// Only code 0 fills the views. Any other code, or any exception while reading or
			// parsing, leaves the layout as inflated.
			if(0==code) {
				Gson gson = new Gson();
				Type type = new TypeToken<Articles>() {}.getType();
				Articles articles = gson.fromJson(response.toString(), type);
				text_content.setText(articles.getArticle().getArticleContent());
				text_time.setText(articles.getArticle().getCreateTime());
				text_title.setText(articles.getArticle().getArticleTitle());
				// An empty or null image string hides the image view entirely. Otherwise the URL
				// is loaded asynchronously, with R.drawable.test as the default drawable.
				if(TextUtils.isEmpty(articles.getArticle().getImage())) {
					image.setVisibility(View.GONE);
				}else {
					UrlImageViewHelper.setUrlDrawable(image, articles.getArticle().getImage(), R.drawable.test);
				}
			}
		} catch (Exception e) {
		}
	} 

}
