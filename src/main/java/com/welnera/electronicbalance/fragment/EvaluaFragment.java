/*
 * Shows how much energy the user has taken in today against their daily target (Diyen), with
 * today's entries and the full history in two lists that the radio group switches between. On each
 * resume, onResume fires two Volley GET requests, one for today's date and one with indate=all,
 * then redraws the summary from totleCount. The responses arrive later through setData and
 * setLishi, which parse the JSON into Sheru and bind DangriAdapter or LishiAdapter1. totleCount is
 * the state these paths share: setData sets it and the next onResume reads it. When both Dayen and
 * Diyen are 0, the screen prompts the user to fill in their profile through SetDataActivity.
 */
package com.welnera.electronicbalance.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.SetDataActivity;
import com.welnera.electronicbalance.activity.SettingActivity;
import com.welnera.electronicbalance.adapter.DangriAdapter;
import com.welnera.electronicbalance.adapter.LishiAdapter1;
import com.welnera.electronicbalance.bean.Sheru;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;
import com.welnera.electronicbalance.view.InnerExpandableListView;
import com.welnera.electronicbalance.view.InnerListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Tap handler for ima_set; taps on text_pg_tip go to the anonymous listener set in initView.
 */
public class EvaluaFragment extends Fragment implements OnClickListener {

	Context context;
	View view;

	InnerListView dangri_list;
	InnerExpandableListView lishi_list;
	LinearLayout li_dangri, li_lishi, li_pg_bottom;
	TextView text_num, text_mubiao, text_mubiao_nmu, text_totle, text_pg_tip,
			text_jianyi;
	RadioGroup radio_group;
	/**
	 * Today's summed energy from the last successful setData; stays 0 until a response arrives.
	 */
	int totleCount = 0;
	ArrayList<Integer> countList;
	ImageView ima_set;
	/**
	 * Application object that holds userInfo and the shared Volley queue mQueue.
	 */
	BaApplication ba;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first because the check below reads ba.userInfo.
		initData();
		// A Dayen and Diyen of 0 together mean no profile has been set, so the prompt dialog opens
		// once per fragment creation.
		if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
			showDialog();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept in a field, so findViewById and the listener setup run only on
		// the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_evalua, null, false);
			initView();
		}
		// A reused view may still be attached to its old container; it is detached here because
		// returning a view that already has a parent makes the framework's addView throw.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	@Override
	public void onResume() {
		// ba is fetched again so userInfo changes made in SetDataActivity or SettingActivity are
		// seen on return.
		ba = (BaApplication) getActivity().getApplicationContext();
		// Both requests run asynchronously, so the summary drawn below uses the totleCount from
		// the previous response; setData redraws it once today's data arrives.
		getData();
		getLishi();
		if (ba.userInfo.isSet()) {
			text_jianyi.setText("您今天的目标摄入能量");
		} else {
			text_jianyi.setText("建议每日摄入能量");
		}
		text_num.setText(ba.userInfo.getDiyen() + "");
		// This comparison chooses between met, over and under target. For example, Diyen 2000 with
		// totleCount 1500 takes the last branch.
		if (totleCount == ba.userInfo.getDiyen()) {
			text_totle.setTextColor(Color.parseColor("#76b55c"));
			text_totle.setText(totleCount + "");
			text_mubiao.setTextColor(Color.parseColor("#76b55c"));
			text_mubiao.setText("摄入正常");
			text_mubiao_nmu.setText("");
			if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
				text_pg_tip.setText("请您先设置资料");
			} else {
				text_pg_tip.setText("目标完成");
			}
		} else if (totleCount > ba.userInfo.getDiyen()) {
			text_totle.setTextColor(Color.RED);
			text_mubiao.setTextColor(Color.RED);
			text_totle.setTextColor(Color.RED);
			text_totle.setText(totleCount + "");
			text_mubiao.setText("超出目标");
			if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
				text_pg_tip.setText("请您先设置资料");
			} else {
				text_pg_tip.setText("今天补充的有点多了亲");
			}
			Log.i("totleCount", totleCount + "ma");
			Log.i("ba.userInfo", ba.userInfo.getDiyen() + "ma");
			text_mubiao_nmu.setText((totleCount - ba.userInfo.getDiyen())
					+ "kcal");

		} else {
			text_totle.setTextColor(Color.parseColor("#76b55c"));

			if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
				text_pg_tip.setText("请您先设置资料");
			} else {
				text_pg_tip.setText("赶快补充点能量吧");
			}
			text_totle.setText(totleCount + "");
			text_mubiao.setTextColor(Color.parseColor("#76b55c"));
			text_mubiao.setText("距离目标值");
			text_mubiao_nmu.setText((ba.userInfo.getDiyen() - totleCount)
					+ "kcal");
		}
		// This runs after every branch, so the shown figure is always Diyen minus totleCount. For
		// example, Diyen 2000 and total 2300 give -300kcal.
		text_mubiao_nmu.setText((ba.userInfo.getDiyen() - totleCount) + "kcal");
		super.onResume();
	}

	/**
	 * Called from onCreate, before any view exists; it sets context, ba and countList.
	 */
	public void initData() {
		context = getActivity();
		ba = (BaApplication) getActivity().getApplicationContext();
		countList = new ArrayList<Integer>();

	}

	public void initView() {
		dangri_list = (InnerListView) view.findViewById(R.id.dangri_list);
		lishi_list = (InnerExpandableListView) view
				.findViewById(R.id.lishi_list);
		lishi_list.setCacheColorHint(Color.TRANSPARENT);
		lishi_list.setDivider(null);
		lishi_list.setGroupIndicator(null);
		li_dangri = (LinearLayout) view.findViewById(R.id.li_dangri);
		li_lishi = (LinearLayout) view.findViewById(R.id.li_lishi);
		li_pg_bottom = (LinearLayout) view.findViewById(R.id.li_pg_bottom);
		text_num = (TextView) view.findViewById(R.id.text_num);
		text_mubiao = (TextView) view.findViewById(R.id.text_mubiao);
		text_mubiao_nmu = (TextView) view.findViewById(R.id.text_mubiao_nmu);
		text_totle = (TextView) view.findViewById(R.id.text_totle);
		text_pg_tip = (TextView) view.findViewById(R.id.text_pg_tip);
		text_jianyi = (TextView) view.findViewById(R.id.text_jianyi);
		text_num.setText(ba.userInfo.getDiyen() + "");
		radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
		ima_set = (ImageView) view.findViewById(R.id.ima_set);
		ima_set.setOnClickListener(this);
		text_pg_tip.setOnClickListener(this);
		// radio1 shows today's list and radio2 shows the history list; only one of the two
		// containers is visible at a time.
		radio_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio1) {
					li_lishi.setVisibility(View.GONE);
					li_dangri.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.radio2) {
					li_lishi.setVisibility(View.VISIBLE);
					li_dangri.setVisibility(View.GONE);
				}
			}
		});
		if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
			text_pg_tip.setText("请您先设置资料");
		}
		// This replaces the listener set on text_pg_tip above, so tapping the tip always opens
		// SetDataActivity.
		text_pg_tip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SetDataActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		// ima_set is the only view that uses this listener.
		case R.id.ima_set:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);

			break;

		default:
			break;
		}
	}

	
	 /**
	  * Requests today's records as a JSON object; the date is formatted as yyyy-MM-dd in the
	  * device's default time zone.
	  */
	 public void getData() {
	
	 Response.Listener<JSONObject> responseListener = new
	 Response.Listener<JSONObject>() {
	 @Override
	 public void onResponse(JSONObject response) {
		 
	 Log.i("response", response.toString());
	 setData(response);
	 }
	 };
	
	 Response.ErrorListener errorListener = new Response.ErrorListener() {
	 @Override
	 public void onErrorResponse(VolleyError error) {
	 Log.i("error", error.toString());
	 // A network failure leaves totleCount and the labels as they were.
	 Toast.makeText(context, "网络异常", 2000).show();
	 }
	 };
	
	 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	String date = sDateFormat.format(new java.util.Date());
	 String url = "http://www.balance-server.example/APP/ajax.php?action=loadhistroy&uid="+ba.userInfo.getUid()+"&type=1&indate="+date;
	
	 try {
	 JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,null, responseListener, errorListener,null);
	 // Failures while building or queueing the request are only printed, and the queue is still
	 // started.
	 ba.mQueue.add(jsonObjectRequest);
	 } catch (Exception e) {
	 e.printStackTrace();
	 }
	
	 ba.mQueue.start();
	 }
	
	 /**
	  * Handles today's response on the main thread. errorState 0 means the data list is present;
	  * any other value shows the empty state, with 0 eaten and the whole Diyen still to go.
	  */
	 public void setData(JSONObject response) {
	 try {
	 int state=response.getInt("errorState");
	 if (state==0) {
	 Gson gson = new Gson();
	 Type type = new TypeToken<Sheru>(){}.getType();
	 // The whole response is mapped onto Sheru, so the field names in the JSON must match that
	 // bean.
	 Sheru sheru = gson.fromJson(response.toString(), type);
		
	 DangriAdapter adapter = new DangriAdapter(getActivity(),sheru,ba.userInfo.getDiyen());
	 // The total is reset before summing, so repeated responses do not add up.
	 totleCount = 0;
	 for (int i = 0; i < sheru.getData().size(); i++) {
		
	 // Each energy value is cast to int before it is added, so fractions are dropped per entry.
	 // For example, 120.7 and 80.6 give 200, not 201. An empty list leaves the total at 0, which
	 // falls into the under-target branch.
	 totleCount += (int) sheru.getData().get(i).getEnergy();
	 }
	 if (totleCount == ba.userInfo.getDiyen()) {
	
	 text_totle.setText(totleCount + "");
	 text_mubiao.setTextColor(Color.parseColor("#76b55c"));
	 text_mubiao.setText("摄入正常");
	 text_mubiao_nmu.setText("");
	 if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
	 text_pg_tip.setText("请您先设置资料");
	 } else {
	 text_pg_tip.setText("目标完成");
	 }
	 } else if (totleCount > ba.userInfo.getDiyen()) {
	 text_mubiao.setTextColor(Color.RED);
	 text_totle.setTextColor(Color.RED);
	 text_totle.setText(totleCount + "");
	 text_mubiao.setText("超出目标");
	 if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
	 text_pg_tip.setText("请您先设置资料");
	 } else {
	 text_pg_tip.setText("今天补充的有点多了亲");
	 }
	 Log.i("totleCount", totleCount + "ma");
	 Log.i("ba.userInfo", ba.userInfo.getDiyen() + "ma");
	 text_mubiao_nmu.setText((totleCount - ba.userInfo.getDiyen())
	 + "kcal");
		
	 } else {
	
	 if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
	 text_pg_tip.setText("请您先设置资料");
	 } else {
	 text_pg_tip.setText("赶快补充点能量吧");
	 }
	 text_totle.setText(totleCount + "");
	 text_mubiao.setTextColor(Color.parseColor("#76b55c"));
	 text_mubiao.setText("距离目标值");
	 text_mubiao_nmu.setText((ba.userInfo.getDiyen() - totleCount)
	 + "kcal");
	 }
	 // The adapter is bound only when errorState is 0; otherwise the list keeps its earlier
	 // adapter, if any.
	 dangri_list.setAdapter(adapter);
	 }else {
	 // With org.json, a missing "msg" key throws JSONException, which the catch below logs, and
	 // the labels are not updated.
	 if (response.getString("msg")!=null) {
	 if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
	 text_pg_tip.setText("请您先设置资料");
	 } else {
	 text_pg_tip.setText("您今天还没有补充能量呢");
	 }
	 text_totle.setText("0");
	 text_mubiao.setTextColor(Color.parseColor("#76b55c"));
	 text_mubiao.setText("距离目标值");
	 text_mubiao_nmu.setText((ba.userInfo.getDiyen() ) + "kcal");
	 }else {
	 if (ba.userInfo.getDayen() == 0 && ba.userInfo.getDiyen() == 0) {
	 text_pg_tip.setText("请您先设置资料");
	 } else {
	 text_pg_tip.setText("您今天还没有补充能量呢");
	 }
	 text_totle.setText("0");
	 text_mubiao.setTextColor(Color.parseColor("#76b55c"));
	 text_mubiao.setText("距离目标值");
	 text_mubiao_nmu.setText((ba.userInfo.getDiyen() ) + "kcal");
	 }
	 }
	 } catch (Exception e) {
	 Log.i("E", e.toString());
	 }
	 }

	/**
	 * Same request as getData but with indate=all, so it returns every stored record for the user,
	 * which fills the history list.
	 */
	public void getLishi() {

		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("response", response.toString());
				setLishi(response);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("error", error.toString());
				Toast.makeText(context, "网络异常", 2000).show();
			}
		};


		String  url = "http://www.balance-server.example/APP/ajax.php?action=loadhistroy&uid="
				+ ba.userInfo.getUid() + "&type=1&indate=all";

		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET, url, null, responseListener,
					errorListener, null);

			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ba.mQueue.start();
	}

	/**
	 * Binds the history to the expandable list when errorState is 0; other states leave the list
	 * unchanged.
	 */
	public void setLishi(JSONObject response) {
		try {
			int state = response.getInt("errorState");
			if (state == 0) {
				Gson gson = new Gson();
				Type type = new TypeToken<Sheru>() {
				}.getType();
				Sheru sheru = gson.fromJson(response.toString(), type);
				LishiAdapter1 adapter = new LishiAdapter1(getActivity(), sheru);

				lishi_list.setAdapter(adapter);
			} else {
				response.getString("msg");
			}
		} catch (Exception e) {
			Log.i("E", e.toString());
		}
	}
	/**
	 * Asks the user to complete their profile. The builder's OK and Cancel buttons have empty
	 * handlers because the custom layout replaces the whole dialog body.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		final AlertDialog alertDialog = builder.create();
		EditText et = new EditText(getActivity());
		alertDialog.setView(et);

		// The dialog must be shown before its window content is replaced; the buttons below exist
		// only in the replacement layout, so they are found after setContentView.
		alertDialog.show();
		final Button btn_save, btn_cancle;
		// the dialog body is replaced by a custom layout after it is shown
		alertDialog.getWindow().setContentView(R.layout.dialog_to_set);
		btn_save = (Button) alertDialog.findViewById(R.id.btn_save);
		btn_cancle = (Button) alertDialog.findViewById(R.id.btn_cancle);
		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SetDataActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				// The dialog is dismissed after the activity starts, so it is gone when the user
				// returns to this fragment.
				alertDialog.dismiss();
				
				
			}
		});
		btn_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				alertDialog.dismiss();
			}
		});

	}
}
