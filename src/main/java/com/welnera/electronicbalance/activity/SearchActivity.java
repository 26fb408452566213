/*
 * Food search screen. While the box is empty, it shows up to five recent searches stored in
 * SharedPreferences. Once text is typed, it shows server suggestions fetched on each change.
 * Pressing search or tapping either list calls getData, which records the name in history and
 * fetches that food's details. setData then opens NewDetailActivity, either at once or after a
 * 5-second warning when the food is flagged for the user's state. If the lookup fails, a dialog
 * offers HandRecordActivity instead. Receiving the "change_sehru" broadcast closes the screen.
 */
package com.welnera.electronicbalance.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.adapter.HisAdapter;
import com.welnera.electronicbalance.adapter.LianxiangAdapter;
import com.welnera.electronicbalance.bean.Food;
import com.welnera.electronicbalance.bean.Lianxiang;
import com.welnera.electronicbalance.bean.Lianxiangci;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	HisAdapter hisAdapter;
	LianxiangAdapter lianxiangAdapter;
	Context context;
	BaApplication ba;
	/**
	 * Backs the search history, kept under the key "history" as one comma-terminated string such
	 * as "rice,apple,".
	 */
	SharedPreferences sp;
	View footer;
	Button btn_search;
	ListView list_history, list_lianxiang;
	RelativeLayout re_warning;
	TextView text_warning;
	EditText edit_search;
	Lianxiang lianxiang;
	/**
	 * Backing list for lianxiangAdapter. It is cleared and refilled in place so that the same
	 * adapter can simply be notified.
	 */
	ArrayList<Lianxiangci> lianxiangci;
	/**
	 * Food weight passed on to the next screens. It comes from the "weight" extra and defaults to
	 * 100 when that extra is absent.
	 */
	int weight;
	Food nengliang;
	/**
	 * History entries currently shown, most recent first. It is indexed by list_history row
	 * position.
	 */
	String[] newArrays;
	/**
	 * Holds the timer for the most recent delayed jump so that onDestroy can cancel it.
	 */
	Timer timer;
	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("change_sehru")) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initBack();
		// initData must run before initView and showHisList, because those use context, sp and
		// lianxiangci.
		initData();
		initView();
		showHisList();
	}

	public void initView() {
		// Clear-history row appended under the history list. It is inflated without a parent and
		// attached later in showHisList.
		footer = LayoutInflater.from(context).inflate(R.layout.his_footer, null);
		re_warning = (RelativeLayout) findViewById(R.id.re_warning);
		list_lianxiang = (ListView) findViewById(R.id.list_lianxiang);
		list_history = (ListView) findViewById(R.id.list_history);
		edit_search = (EditText) findViewById(R.id.edit_name);
		text_warning = (TextView) findViewById(R.id.text_warning);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		edit_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box switches back to history. Any other change clears the old
				// suggestions and requests new ones for the full text, so each keystroke sends a
				// request.
				if (s.length() == 0) {
					showHisList();
				} else {
					lianxiangci.clear();
					showLianxiangList(edit_search.getText().toString());
				}
			}
		});

		list_lianxiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				hidInput();

				// Positions line up with getFoodSuggestList because setLianxiang builds
				// lianxiangci in that same order.
				getData(lianxiang.getFoodSuggestList().get(position).getName());
			}
		});

		list_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				hidInput();

				getData(newArrays[position]);
			}
		});

		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wipes the stored history, drops the footer and shows an empty adapter, so the
				// list empties at once.
				sp.edit().putString("history", "").commit();
				list_history.removeFooterView(footer);
				newArrays = new String[0];
				hisAdapter = new HisAdapter(context, newArrays);
				list_history.setAdapter(hisAdapter);
			}
		});

	}

	public void initData() {
		context = this;
		ba = (BaApplication) getApplicationContext();
		sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
		weight = getIntent().getIntExtra("weight", 100);
		lianxiangci = new ArrayList<Lianxiangci>();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("change_sehru");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(finishReceiver, mFilter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			hidInput();
			getData(edit_search.getText().toString());
			break;
		}
	}

	/**
	 * Appends text to the stored history unless an equal entry already exists; an existing entry
	 * is not moved. For example, history "rice," plus "apple" becomes "rice,apple,", and a second
	 * "rice" changes nothing.
	 */
	private void save(String text){
		String save_Str = sp.getString("history", "");
		String[] hisArrays = save_Str.split(",");
		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].equals(text)) {
				return;
			}
		}
		StringBuilder sb = new StringBuilder(save_Str);
		sb.append(text + ",");
		sp.edit().putString("history", sb.toString()).commit();
	}
	
	
	public void showHisList() {
		list_history.setVisibility(View.VISIBLE);
		list_lianxiang.setVisibility(View.GONE);
		String save_history = sp.getString("history", "");
		if (!TextUtils.isEmpty(save_history)) {
			String[] hisArrays = save_history.split(",");
			if (hisArrays.length != 0) {
				// Takes the last five entries in reverse. For example, "a,b,c,d,e,f," splits into
				// six items and yields [f,e,d,c,b]. With four or fewer items, all of them are
				// reversed. If the stored string is empty, nothing here runs, and the list keeps
				// its previous contents.
				if (hisArrays.length > 4) {
					newArrays = new String[5];
					newArrays[0] = hisArrays[hisArrays.length - 1];
					newArrays[1] = hisArrays[hisArrays.length - 2];
					newArrays[2] = hisArrays[hisArrays.length - 3];
					newArrays[3] = hisArrays[hisArrays.length - 4];
					newArrays[4] = hisArrays[hisArrays.length - 5];
				} else {
					newArrays = new String[hisArrays.length];
					for (int i = 0; i < hisArrays.length; i++) {
						newArrays[i] = hisArrays[hisArrays.length - i - 1];
					}
				}
			}
			if (newArrays != null) {
				// The footer is attached only on the first build, when entries exist and no footer
				// is present yet. It is passed as not selectable, so tapping it does not fire the
				// item listener.
				if (hisAdapter == null) {
					if (newArrays.length > 0
							&& list_history.getFooterViewsCount() == 0) {
						list_history.addFooterView(footer, null, false);
					}
				}
				hisAdapter = new HisAdapter(context, newArrays);
				list_history.setAdapter(hisAdapter);

			}
		}

	}

	public void showLianxiangList(String key) {
		list_history.setVisibility(View.GONE);
		list_lianxiang.setVisibility(View.VISIBLE);
		getLianxiang(key);
	}

	public void getLianxiang(String key) {
		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				setLianxiang(response);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
		String strUtf = "";
		try {
			strUtf = URLEncoder.encode(key, "UTF-8");
		} catch (Exception e) {
		}
		// Asks for at most 100 suggestions. Network errors are ignored silently, and an encoding
		// failure leaves the name empty.
		String url = "http://service.example/food/foodSuggest?name=" + strUtf+"&maxCount=100";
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

	public void setLianxiang(final JSONObject response) {
		try {
			// Suggestions are taken only when "code" is 0. The whole response is parsed by Gson
			// into Lianxiang and copied field by field into lianxiangci. Any other code or any
			// exception leaves the current suggestions unchanged.
			int status = response.getInt("code");
			if (status == 0) {
				Gson gson = new Gson();
				Type type = new TypeToken<Lianxiang>() {
				}.getType();
				lianxiang = gson.fromJson(response.toString(), type);
				lianxiangci.clear();
				for (int i = 0; i < lianxiang.getFoodSuggestList().size(); i++) {
					Lianxiangci lxc = new Lianxiangci();
					lxc.setFid(lianxiang.getFoodSuggestList().get(i).getFid());
					lxc.setName(lianxiang.getFoodSuggestList().get(i).getName());
					lxc.setOtherName(lianxiang.getFoodSuggestList().get(i).getOtherName());
					lianxiangci.add(lxc);
				}
				// The first response creates the adapter. Later responses only notify it, because
				// it still holds the same lianxiangci list.
				if (lianxiangAdapter == null) {
					lianxiangAdapter = new LianxiangAdapter(context,
							lianxiangci);
					list_lianxiang.setAdapter(lianxiangAdapter);
				} else {
					lianxiangAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}

	}

	public void getData(String name) {
		// The name is saved to history before the request is sent, so it is recorded even if the
		// lookup fails.
		save(name);
		// Final copy of name, so the anonymous listener can capture it.
		final String names = name;
		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("response", response.toString());
				setData(response, names);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络异常", 2000).show();
			}
		};
		String strUtf = "";
		try {
			strUtf = URLEncoder.encode(name, "UTF-8");
		} catch (Exception e) {
		}
		String url = "http://service.example/food/getFoodInfo?name=" + strUtf;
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

	public void setData(JSONObject response, String name) {
		try {
			int status = response.getInt("code");
			if (status == 0) {
				Gson gson = new Gson();
				Type type = new TypeToken<Food>() {
				}.getType();
				// Only the nested "food" object is parsed into Food, which is then passed as an
				// intent extra.
				nengliang = gson.fromJson(response.getJSONObject("food")
						.toString(), type);
				// A weight of 0 stops here with a toast, and no screen is opened.
				if (weight == 0) {
					Toast.makeText(context, "还没获取到食物重量，亲", 2000)
							.show();
				} else {

					// State 4 checks getSugar, 5 checks getKidney and 3 checks getGout. A flag of
					// 1 shows the warning banner and delays the jump through toJump. Otherwise
					// NewDetailActivity opens at once with weight, food and name.
					if (ba.userInfo.getState() == 4) {
						if (nengliang.getSugar() == 1) {
							switchUi(1, name);
							toJump(name);
						} else {
							Intent intent = new Intent();
							intent.setClass(context, NewDetailActivity.class);
							intent.putExtra("weight", weight);
							intent.putExtra("food", nengliang);
							intent.putExtra("name", name);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}

					} else if (ba.userInfo.getState() == 5) {
						if (nengliang.getKidney() == 1) {
							switchUi(1, name);
							toJump(name);
						} else {
							Intent intent = new Intent();
							intent.setClass(context, NewDetailActivity.class);
							intent.putExtra("weight", weight);
							intent.putExtra("food", nengliang);
							intent.putExtra("name", name);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}
					} else if (ba.userInfo.getState() == 3) {
						if (nengliang.getGout() == 1) {
							switchUi(1, name);
							toJump(name);
						} else {
							Intent intent = new Intent();
							intent.setClass(context, NewDetailActivity.class);
							intent.putExtra("weight", weight);
							intent.putExtra("food", nengliang);
							intent.putExtra("name", name);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(context, NewDetailActivity.class);
						intent.putExtra("weight", weight);
						intent.putExtra("food", nengliang);
						intent.putExtra("name", name);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
				}
			} else {
				// A non-zero code, like any exception below, including a missing "food" or a null
				// userInfo, falls back to the manual-record dialog.
				showReDialog(name);
			}
		} catch (Exception e) {
			showReDialog(name);
		}

	}

	public void showReDialog(final String names) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() runs before the window content is replaced, so the custom dialog_record layout
		// takes the place of the AlertDialog's own content.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,编辑框、按钮等，
		window.setContentView(R.layout.dialog_record);
		Button ok = (Button) window.findViewById(R.id.ok);
		Button cancle = (Button) window.findViewById(R.id.cancle);
		// Confirming opens HandRecordActivity with the searched name and weight, closes this
		// screen and then dismisses the dialog.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, HandRecordActivity.class);
				intent.putExtra("name", names);
				intent.putExtra("weight", weight);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
				dlg.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * An id of 0 hides the warning banner. Any other value shows it with the food name appended.
	 */
	public void switchUi(int id, String name) {
		if (id == 0) {
			re_warning.setVisibility(View.GONE);
		} else {
			re_warning.setVisibility(View.VISIBLE);
			text_warning.setText("您的身体状况宜少量食用" + name);
		}
	}

	/**
	 * Opens the detail screen 5000 ms later on the timer's own thread. Each call creates a new
	 * Timer and replaces the field, so only the latest timer can be cancelled in onDestroy.
	 */
	public void toJump(final String name) {
		timer = new Timer();
		TimerTask tast = new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(context, NewDetailActivity.class);
				intent.putExtra("weight", weight);
				intent.putExtra("food", nengliang);
				intent.putExtra("name", name);
				// Hiding the banner touches views, so it is posted to the UI thread. Starting the
				// activity and finishing run directly on the timer thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						switchUi(0, "");
					}
				});
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
		};
		timer.schedule(tast, 5000);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		// Cancels a pending delayed jump, so it cannot open NewDetailActivity after this screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public void hidInput() {
		// Hides the soft keyboard for the window of the currently focused view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
