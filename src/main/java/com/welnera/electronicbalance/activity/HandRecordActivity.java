/*
 * Lets the user save a food that search did not find. It shows the name and weight passed in the
 * intent. The save button sends a GET to the upload endpoint with the user id, the URL-encoded
 * name, the weight and the meal picked in the spinner. The screen closes when the response code is
 * 0.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 手动记录找不到的食物
 */
public class HandRecordActivity extends BaseActivity implements View.OnClickListener {
	TextView text_name, text_weight;
	Spinner spinner;
	BaApplication ba;
	Context context;
	String name;
	int weight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hand_record);
		initBack();
		context = this;
		// ba.userInfo must already be set by login, because getData reads its uid when building
		// the URL.
		ba = (BaApplication) getApplicationContext();
		name = getIntent().getStringExtra("name");
		// The weight is 0 grams when the caller passes none.
		weight = getIntent().getIntExtra("weight", 0);
		text_name = (TextView) findViewById(R.id.text_name);
		text_weight = (TextView) findViewById(R.id.text_weight);
		spinner = (Spinner) findViewById(R.id.spinner);
		text_name.setText(name);
		text_weight.setText(weight + "g");
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		getData();
	}

	public void getData() {
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Code 0 means saved. Any other code shows the server's message text.
					if (response.getInt("code") == 0) {
						Toast.makeText(context, "保存成功", 2000).show();
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else {
						Toast.makeText(context, response.getString("message"), 2000).show();
					}
				} catch (Exception e) {
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络异常", 2000).show();
			}
		};
		// If encoding throws, the name is sent as an empty string.
		String foodName = "";
		try {
			foodName = URLEncoder.encode(name, "UTF-8");
		} catch (Exception e) {
		}
		// 餐次：早餐1 午餐2 晚餐3 加餐4
		String url = "http://api.example/food/uploadFood?userId=" + ba.userInfo.getUid()
				+ "&foodName=" + foodName + "&count=" + weight
				+ "&type=" + (spinner.getSelectedItemPosition() + 1);
		try {
			// With null for both the JSON body and params, the GET has no body. Spinner positions
			// 0 to 3 became types 1 to 4 in the URL above.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener, null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
	}
}
