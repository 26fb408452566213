/*
 * Collects free text from the user and sends it to the server as a GET query, together with the
 * logged-in user's id. The outcome is reported by toast. The back image closes the screen with a
 * slide animation. The submit button checks the text and calls getData, which builds the URL,
 * queues the request on the queue held by the application object and reads errorState from the
 * JSON reply.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class OpinionActivity extends BaseActivity {

	ImageView img_back;
	EditText content;
	Button btn_submit_opinion;
	Context context;
	/**
	 * Application object that supplies the current user's id and the request queue that getData
	 * uses.
	 */
	BaApplication ba;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		context = this;
		ba=(BaApplication) getApplication();
		initView();
	}
	
	public void initView(){
		img_back = (ImageView)findViewById(R.id.img_back);
		content = (EditText)findViewById(R.id.content);
		btn_submit_opinion = (Button)findViewById(R.id.btn_submit_opinion);
		img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Sets the exit animation right after finish so the screen slides out instead of
				// using the default transition.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		btn_submit_opinion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only emptiness is checked and the text is not trimmed, so text made only of
				// spaces counts as present and is sent.
				if(!TextUtils.isEmpty(content.getText().toString())){
					getData();
				}else{
					Toast.makeText(context, "\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9", 2000).show();
				}
			}
		});
	}
	
	public void getData(){
		Listener<JSONObject> listener = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.i("response", response.toString());
				try {
					// A reply with no integer errorState makes getInt throw, which lands in the
					// catch below and shows the same message as a nonzero state.
					if(response.getInt("errorState")==0){
						Toast.makeText(context, "\u610f\u89c1\u53cd\u9988\u6210\u529f", 2000).show();
					}else{
						Toast.makeText(context, "\u610f\u89c1\u53cd\u9988\u5931\u8d25", 2000).show();
					}
				} catch (Exception e) {
					Toast.makeText(context, "\u610f\u89c1\u53cd\u9988\u5931\u8d25", 2000).show();
				}

			}
		};
		ErrorListener error = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("error", volleyError.toString());
				Toast.makeText(context, "\u7f51\u7edc\u5f02\u5e38", 2000).show();
			}
		};
		// Uri.encode percent-encodes the text, so a space becomes %20 and '&' becomes %26 and
		// neither can split the query; the uid is appended as returned.
		String url = "http://www.scale-app.example/APP/ajax.php?action=addback&uid="
				+ ba.userInfo.getUid() + "&content=" + Uri.encode(content.getText().toString());
		try {
			JsonObjectRequest stringRequest = new JsonObjectRequest(
					Request.Method.GET, url, null, listener, error, null);
			ba.mQueue.add(stringRequest);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
	}
}
