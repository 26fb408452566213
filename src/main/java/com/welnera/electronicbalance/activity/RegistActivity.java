/*
 * Registers an account in two steps: the user first requests a code for a phone number, then
 * submits the phone, the code and a password. getCode fetches the code on a worker thread and
 * stores it in the field code. onClick later compares that field with the typed code before it
 * builds the registration request and queues it on the application's queue. A zero errorState
 * closes the screen, and the code must have been fetched first.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;
import com.welnera.electronicbalance.utils.Utils;
import com.welnera.electronicbalance.view.TimeButton;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements OnClickListener {

	Button btn_re;
	TimeButton btn_getcode;
	EditText text_phoneNum, text_code, text_pass;
	/**
	 * Value taken from the server reply in getCode; it is reset to "" in onCreate and replaced
	 * only when a reply has at least five characters.
	 */
	String code;
	BaApplication ba;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting empty means no typed code can match until getCode succeeds, because a blank
		// entry is rejected before the comparison.
		code = "";
		setContentView(R.layout.activity_regist);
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
		btn_getcode.setTextAfter("\u79d2\u540e\u91cd\u65b0\u83b7\u53d6").setTextBefore("\u70b9\u51fb\u83b7\u53d6\u9a8c\u8bc1\u7801")
				.setLenght(120000);
		btn_re.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcode:
			// The phone is checked first for emptiness and then against isMobileNO; either failure
			// shows a toast and returns before any request is made or startJishi is called.
			if (TextUtils.isEmpty(text_phoneNum.getText().toString())) {
				Toast.makeText(context, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
				return;
			} else if (!isMobileNO(text_phoneNum.getText().toString())) {
				Toast.makeText(context, "\u4f60\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
				return;
			}
			getCode();
			btn_getcode.startJishi();
			break;
		case R.id.btn_re:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Checks run in a fixed order (phone, code, code match, password) and only the first
			// failing one shows a message; here the phone is only tested for blank, not for
			// format.
			if (text_phoneNum.getText().toString().trim().equals("")) {
				Toast.makeText(context, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", 2000).show();
			} else if (text_code.getText().toString().trim().equals("")) {
				Toast.makeText(context, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", 2000).show();
			} else if (!code.equals(text_code.getText().toString().trim())) {
				Toast.makeText(context, "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e", 2000).show();
			} else if (text_pass.getText().toString().trim().equals("")) {
				Toast.makeText(context, "\u8bf7\u8f93\u5165\u5bc6\u7801", 2000).show();
			} else {
				
				Listener<JSONObject> listener = new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("response", response.toString());
						// If errorState or msg is missing, getString or getInt throws and the
						// empty catch swallows it, so nothing is shown to the user.
						try {
							// On errorState 0 a toast is shown and the activity finishes; any
							// other value shows the server's msg text.
							if(response.getInt("errorState")==0){
								Toast.makeText(context, "\u6ce8\u518c\u6210\u529f", 2000).show();
								finish();
							}else{
								if(response.getString("msg")!=null){
									Toast.makeText(context, response.getString("msg"), 2000).show();
								}
							}
						} catch (Exception e) {
						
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
				// The code sent is the stored server value, which equals the trimmed typed code
				// after the check above; the password is passed through Utils.md5 and the phone
				// number is appended unencoded as typed.
				String url = "http://www.scale-app.example/APP/ajax.php?action=reg&code="
						+ code
						+ "&username="
						+ text_phoneNum.getText().toString()
						+ "&password="
						+ Utils.md5(text_pass.getText().toString());
				try {
					JsonObjectRequest stringRequest = new JsonObjectRequest(
							Request.Method.GET, url, null, listener, error, null);
					ba.mQueue.add(stringRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ba.mQueue.start();
			}
			break;

		default:
			break;
		}

	}
	
	private void getCode(){
		// The request runs on a plain thread because Android forbids network calls on the main
		// thread; the result is written straight into code with no callback to the UI.
		new Thread(){
			@Override
			public void run() {
				
				HttpGet get = new HttpGet("http://www.scale-app.example/APP/sms.php?phone="+text_phoneNum.getText().toString());
				HttpClient client = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = client.execute(get);
					HttpEntity entity = httpResponse.getEntity();
					InputStream stream = entity.getContent();
					BufferedReader bf = new BufferedReader(new InputStreamReader(stream));
					String line = "";
					String result = "";
					// Lines are joined without separators, so a reply of "ab" and "cd" on two
					// lines becomes "abcd" before the suffix is taken.
					while ((line = bf.readLine()) != null) {
						result += line;
					}
					// For a reply such as "OK:48213" the suffix below yields "48213"; a reply
					// shorter than five characters gives substring a negative start, the catch
					// logs the exception and code keeps its previous value.
					Log.i("result", result.toString());
					// 验证码取返回内容的最后5位
					code = result.toString().substring(result.toString().length()-5, result.toString().length());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Shutting down the connection manager in finally releases the client's
					// connections whether the read succeeded or threw.
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
		
	}
	
	/**
	 * 判断是否为合法的手机号码
	 * 
	 * @param mobiles
	 * @return
	 */
	public boolean isMobileNO(String mobiles) {
		// Accepts exactly eleven digits: a 13 or 18 prefix with any third digit, or 14, 15 or 17
		// with any third digit but 4, then eight more digits; "13812345678" matches, while
		// "15412345678" and "1381234567" do not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(14[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
