/*
 * Shows the user's food-upload history as date groups in an ExpandableListView, loaded page by
 * page. getData requests page pageIndex for ba.userInfo's uid. setData turns each returned date
 * entry into a HandHisData holding copied HandHisBean records, and appends it to arrayHandHis,
 * which the single HandHisAdapter displays. Scroll callbacks set isBottom, and stopping at the
 * bottom after a full page loads the next one, with isLoading preventing overlapping requests.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.adapter.HandHisAdapter;
import com.welnera.electronicbalance.bean.HandHis;
import com.welnera.electronicbalance.bean.HandHisBean;
import com.welnera.electronicbalance.bean.HandHisData;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @ClassName HandHisActivity
 * @Function 手动记录历史
 */
public class HandHisActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	Context context;

	BaApplication ba;

	HandHis handHis;

	HandHisAdapter adapter;

	ExpandableListView hand_list;

	ArrayList<HandHisData> arrayHandHis;

	View footer;

	/**
	 * pageIndex is the next page to request. It starts at 1 and advances only in setData on a
	 * code-0 reply.
	 */
	int pageIndex = 1;

	final int pageSize = 10;

	boolean isBottom;

	boolean isLoading;

	int lastVisibleIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handhis);
		initData();
		initView();
		getData();
		initBack();
	}

	@Override
	public void onClick(View v) {

	}

	public void initView() {
		footer = LayoutInflater.from(context).inflate(R.layout.footer, null);
		hand_list = (ExpandableListView) findViewById(R.id.hand_list);
		// A transparent cache color hint, no divider and no group indicator leave each group's
		// look entirely to HandHisAdapter's views.
		hand_list.setCacheColorHint(Color.TRANSPARENT);
		hand_list.setDivider(null);
		hand_list.setGroupIndicator(null);

		hand_list.setOnScrollListener(this);
	}

	public void initData() {
		context = this;
		ba = (BaApplication) getApplicationContext();
		arrayHandHis = new ArrayList<HandHisData>();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 上一页已满且没有正在加载的请求时才加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom && !isLoading
				&& arrayHandHis.size() == (pageIndex - 1) * pageSize) {
			footer.setVisibility(View.VISIBLE);
			footer.setPadding(0, 0, 0, 0);
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At the bottom means the last visible row is the last row, footer included. An empty list
		// also satisfies 0+0 == 0.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isBottom = true;
		} else {
			isBottom = false;
		}
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				isLoading = false;
				footer.setVisibility(View.GONE);
				// Both listeners clear isLoading and collapse the footer with a negative top
				// padding equal to its height.
				footer.setPadding(0, -footer.getHeight(), 0, 0);
				setData(response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				footer.setVisibility(View.GONE);
				footer.setPadding(0, -footer.getHeight(), 0, 0);
			}
		};

		// The user id is read from ba.userInfo, which must already be set before this screen
		// opens.
		String url = "http://api.example/"
				+ "food/getFoodUploadLog?" + "userId=" + ba.userInfo.getUid() + "&pageIndex="
				+ pageIndex + "&pageSize=" + pageSize;
		// isLoading is set before enqueueing, so scroll events during the request do not start
		// another load.
		isLoading = true;
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET, url, null, responseListener, errorListener,
					null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
	}

	/**
	 * 设置数据
	 * 
	 * @param response
	 */
	public void setData(JSONObject response) {
		try {
			int code = response.getInt("code");
			if (0 == code) {
				// pageIndex advances as soon as the code is 0, before the body is parsed.
				pageIndex++;
				Gson gson = new Gson();
				Type type = new TypeToken<HandHis>() {
				}.getType();
				handHis = gson.fromJson(response.toString(), type);
				// Each date entry becomes one HandHisData with its date and a new list of records.
				// Each record copies count, food name, image name, time, type and userId.
				for (int i = 0; i < handHis.getList().size(); i++) {
					HandHisData handHisData = new HandHisData();
					ArrayList<HandHisBean> arrayHandHisBean = new ArrayList<HandHisBean>();
					handHisData.setDate(handHis.getList().get(i).getDate());
					for (int j = 0; j < handHis.getList().get(i).getData()
							.size(); j++) {
						HandHisBean handHisBean = new HandHisBean();
						handHisBean.setCount(handHis.getList().get(i).getData()
								.get(j).getCount());
						handHisBean.setFoodName(handHis.getList().get(i)
								.getData().get(j).getFoodName());
						handHisBean.setImgName(handHis.getList().get(i)
								.getData().get(j).getImgName());
						handHisBean.setTime(handHis.getList().get(i).getData()
								.get(j).getTime());
						handHisBean.setType(handHis.getList().get(i).getData()
								.get(j).getType());
						handHisBean.setUserId(handHis.getList().get(i)
								.getData().get(j).getUserId());
						arrayHandHisBean.add(handHisBean);
					}
					handHisData.setData(arrayHandHisBean);
					arrayHandHis.add(handHisData);
				}

				// The full-page check counts date groups, not individual records. If the first
				// reply holds 10 groups, the size is 10 and pageIndex is 2, so 10 == (2-1)*10 adds
				// the footer and allows further loading. A reply of 4 groups stops it.
				if (arrayHandHis.size() == (pageIndex - 1) * pageSize
						&& 0 == hand_list.getFooterViewsCount()) {
					hand_list.addFooterView(footer, null, false);
					footer.setVisibility(View.GONE);
					footer.setPadding(0, -footer.getHeight(), 0, 0);
				}
				// The adapter is created once over arrayHandHis. Later pages append to that same
				// list and only notify.
				if (null == adapter) {
					adapter = new HandHisAdapter(context, arrayHandHis);
					hand_list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}

}
