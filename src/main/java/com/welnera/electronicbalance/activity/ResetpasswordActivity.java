/*
 * Lets a user reset a password by phone. One button validates the typed number, asks the server to
 * send a verification code and starts a countdown on that button. The other button checks that
 * phone, code and password are all filled, then sends them to the server. Both are GET requests
 * built as query strings and added to the application's shared mQueue. Their listeners toast the
 * server's "message" when "code" is non-zero, and a successful reset closes the screen.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;
import com.welnera.electronicbalance.utils.Utils;
import com.welnera.electronicbalance.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ResetpasswordActivity extends BaseActivity implements View.OnClickListener {
	TimeButton btn_getcode;
	Context context;
	EditText text_phoneNum, text_code, text_pass;
	Button btn_re;
	String code = "";
	BaApplication ba;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reset_password);
		// initData runs first so that context and ba are set before any click listener can reach
		// them.
		initData();
		initView();

	}

	public void initData() {
		context = this;
		ba = (BaApplication) getApplicationContext();
	}

	public void initView() {
		text_phoneNum = (EditText) findViewById(R.id.text_phoneNum);
		text_code = (EditText) findViewById(R.id.text_code);
		text_pass = (EditText) findViewById(R.id.text_pass);
		btn_re = (Button) findViewById(R.id.btn_re);
		btn_getcode = (TimeButton) findViewById(R.id.btn_getcode);
		// Sets the code button's idle label, its countdown suffix and a length of 1000 * 120 =
		// 120000.
		btn_getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
				.setLenght(1000 * 120);

		btn_re.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_re:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Fields are checked in the order phone, code, password, each after trimming. The
			// first empty one stops the submit with a toast, so no request is sent.
			if (text_phoneNum.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入手机号", 2000).show();
				return;
			}
			if (text_code.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入验证码", 2000).show();
				return;
			}
			if (text_pass.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入密码", 2000).show();
				return;
			}
			Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						// A "code" of 0 means success. Any other value shows the server's
						// "message" instead. A missing field throws a JSONException that the empty
						// catch swallows, so nothing is shown.
						int status = response.getInt("code");
						if (status == 0) {

							Toast.makeText(context, "密码重置成功", 2000).show();
							finish();
						} else {
							if (response.getString("message") != null)
								Toast.makeText(context,
										response.getString("message"), 2000)
										.show();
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
			// Phone and code are URL-encoded with encodeParam. The password passes through
			// Utils.md5 and is appended without encoding. type=2 is sent on every reset.
			String url = "http://service.example/user/update?mobile="
					+ encodeParam(text_phoneNum.getText().toString()) + "&password="
					+ Utils.md5(text_pass.getText().toString())
					+ "&validateCode=" + encodeParam(text_code.getText().toString())
					+ "&type=2";
			try {
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.GET, url,
						null, responseListener, errorListener, null);
				// The request goes onto the application-wide queue, and start is called on that
				// queue after every add.
				ba.mQueue.add(jsonObjectRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ba.mQueue.start();
			break;
		case R.id.btn_getcode:
			// This emptiness check does not trim, so a number of only spaces reaches isMobileNO,
			// which rejects it.
			if (TextUtils.isEmpty(text_phoneNum.getText().toString())) {
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			if (isMobileNO(text_phoneNum.getText().toString())) {
				getCode();
			} else {
				Toast.makeText(context, "你输入的手机号码格式不正确",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The countdown starts only after getCode has queued a request. Both rejection paths
			// break before reaching this line.
			btn_getcode.startJishi();
			break;
		}
	}

	private void getCode() {
		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int status = response.getInt("code");
					if (status == 0) {
						Toast.makeText(context, "验证码已经发送", 2000).show();
					} else {
						if (response.getString("message") != null)
							Toast.makeText(context,
									response.getString("message"), 2000).show();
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
		// Follows the same request pattern as the reset call, but sends only the encoded phone and
		// type=2.
		String url = "http://service.example/user/getValidateCode?mobile="
				+ encodeParam(text_phoneNum.getText().toString()) + "&type=2";
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET, url,
					null, responseListener, errorListener, null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
	}

	/**
	 * Encodes a query value as UTF-8 form data, e.g. "a b+1" becomes "a+b%2B1". Java always
	 * supports UTF-8, so the empty-string fallback is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Accepts exactly 11 digits. They start with 13 or 18 followed by any digit, or with 14, 15 or
	 * 17 followed by any digit except 4. For example, 13812345678 passes, while 15412345678 and
	 * 1381234567 fail.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(14[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
