/*
 * Logs a user in against the server and chooses the next screen. initData opens the
 * SharedPreferences files before initView wires the login and register buttons. On login, both
 * fields must be non-blank. Then re_progress is shown and a GET is sent with the URL-encoded user
 * name and the Utils.md5 hash of the password. A successful reply saves the name and hashed
 * password, opens BlutoothListActivity when no bluetooth "address" is stored and MainActivity
 * otherwise, and parses "data" into ba.userInfo. Register opens RegistActivity.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.UserInfo;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;
import com.welnera.electronicbalance.utils.Utils;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	EditText text_userName,text_password;
	Button btn_login,btn_regist;
	BaApplication ba;
	SharedPreferences bluePreferences,login,isFrist;
	RelativeLayout re_progress;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initData();
		initView();
		
	}
	
	public void initView()
	{
		text_userName=(EditText) findViewById(R.id.text_userName);
		text_password=(EditText) findViewById(R.id.text_password);
		btn_login=(Button) findViewById(R.id.btn_login);
		btn_regist=(Button) findViewById(R.id.btn_regist);
		re_progress=(RelativeLayout) findViewById(R.id.re_progress);
		btn_login.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
	}
	
	public void initData()
	{
		context=this;
		ba=(BaApplication) getApplicationContext();
		bluePreferences=getSharedPreferences("bluetoothAddress",Context.MODE_PRIVATE);
		login=getSharedPreferences("login",Context.MODE_PRIVATE);
		isFrist=getSharedPreferences("isFrist",Context.MODE_PRIVATE);
	}


	@Override
	public void onClick(View v) {
		// Used only by the register branch; the login success path builds its own Intent inside
		// the listener.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.btn_login:
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// trim makes a whitespace-only entry count as empty. The early return comes before
			// re_progress is shown, so no request is sent.
			if(text_userName.getText().toString().trim().equals(""))
			{
				Toast.makeText(context,"请输入用户名",2000).show();
				return;
			}
			if(text_password.getText().toString().trim().equals(""))
			{
				Toast.makeText(context,"请输入密码",2000).show();
				return;
			}
			// Both listeners hide this progress view again, so it always clears once the request
			// finishes either way.
			re_progress.setVisibility(View.VISIBLE);
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			
					
				@Override
				public void onResponse(JSONObject response) {
					re_progress.setVisibility(View.GONE);
			Log.i("response", response.toString());
				try {
					if(response.getInt("errorState")==0)
					{
						Intent intent=new Intent();
						// An empty or missing "address" means no scale has been paired yet, so the
						// user goes to the bluetooth list first.
						if (TextUtils.isEmpty(bluePreferences.getString("address", ""))) 
						{
							intent.setClass(LoginActivity.this, BlutoothListActivity.class);
						}
						else{
							intent.setClass(LoginActivity.this, MainActivity.class);
							
						}
						login.edit().putString("loginName", text_userName.getText().toString()).commit();
						// The same md5 value that is sent in the URL is the one stored, not the
						// typed password.
						login.edit().putString("password", Utils.md5(text_password.getText().toString())).commit();
						// startActivity only queues the launch, and the next screen is created
						// after this callback returns, so ba.userInfo assigned below is already
						// set by then.
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					
						Gson gson=new Gson();
						Type type=new TypeToken<UserInfo>(){}.getType();
						ba.userInfo = gson.fromJson(response.getJSONObject("data").toString(), type);
						Log.i("ba.userInfo", ba.userInfo.getDiyen()+"ma");
						// Both fields end up holding the same value. If getDiyen is 0, Dayen is
						// copied into Diyen and setSet(false) is called; otherwise Diyen
						// overwrites Dayen and setSet(true) is called. For example, diyen 0 and
						// dayen 1800 give both 1800 with set false.
						if(ba.userInfo.getDiyen()==0)
						 {
							 ba.userInfo.setDiyen(ba.userInfo.getDayen());
							 Log.i("123", "321");
							 ba.userInfo.setSet(false);
						 }
						 else{
							 ba.userInfo.setDayen(ba.userInfo.getDiyen());
							 ba.userInfo.setSet(true);
						 }
					}else
						if(response.getString("msg")!=null)
							{
							Toast.makeText(context, response.getString("msg"), 2000).show();
							
							}
				} catch (Exception e) {
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				re_progress.setVisibility(View.GONE);
				Toast.makeText(context,"网络异常",2000).show();
			}
		};

		// If encoding throws, the raw typed name is sent unchanged.
		String userName = text_userName.getText().toString();
		try {
			userName = URLEncoder.encode(userName, "UTF-8");
		} catch (Exception ex) {
		}
		String uri = "http://api.balance.example/APP/ajax.php?action=login&username="+userName
				+"&password="+Utils.md5(text_password.getText().toString());	
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, uri, null, listener, errorListener,null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
		break;
		}
		case R.id.btn_regist:
	
			// Reuses the Intent created at the top of onClick.
			intent.setClass(LoginActivity.this, RegistActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

			break;
		default:
			break;
		}
	}
}
