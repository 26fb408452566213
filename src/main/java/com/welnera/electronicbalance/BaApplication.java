/*
 * Application subclass that holds the logged-in user's profile and one Volley request queue, which
 * onCreate creates for all screens to share.
 */
package com.welnera.electronicbalance;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.welnera.electronicbalance.bean.UserInfo;

public class BaApplication extends Application {
	// 登录后的用户资料
	public UserInfo userInfo;
	// 全局的请求队列
	public RequestQueue mQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mQueue = Volley.newRequestQueue(this);
	}
}
