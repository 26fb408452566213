/*
 * Calendar-driven daily intake screen: the user picks a date on a month grid and the fragment
 * fetches that user's intake records for the date, lists them, and shows eight summed nutrient
 * totals on a second tab. onCreate runs initData, which sets today's date and builds the totals
 * adapter over the shared count array; onCreateView inflates the layout once, restores the active
 * tab and calls getData. getData sends a Volley GET carrying the uid and date, and its listener
 * zeroes count before setData parses the reply into a Sheru, rebuilds the record list and
 * accumulates the totals in place. Clicking a calendar cell replaces date and fetches again, while
 * the arrow buttons only page the grid through CalendarTool.
 */
package com.welnera.electronicbalance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.SettingActivity;
import com.welnera.electronicbalance.activity.SheruDetailActivity;
import com.welnera.electronicbalance.adapter.SheruAdapter;
import com.welnera.electronicbalance.adapter.TongjiAdapter;
import com.welnera.electronicbalance.bean.Sheru;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;
import com.welnera.electronicbalance.view.InnerListView;
import com.welnera.electronicbalance.view.calendar.CalendarGridView;
import com.welnera.electronicbalance.view.calendar.CalendarGridViewAdapter;
import com.welnera.electronicbalance.view.calendar.CalendarTool;
import com.welnera.electronicbalance.view.calendar.DateEntity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EnglobeFragment extends Fragment implements View.OnClickListener {
	View view;
	private static final int PAGE_SIZE = 10;// 每页显示的最大数量
	// 组件
	private CalendarGridView mGridView;
	private ImageView mPrevioursIv;// 向左button
	private ImageView mNextIv;// 向右button
	// data
	private CalendarGridViewAdapter mAdapter;// 日历适配器
	private List<DateEntity> mDateEntityList;// 日期列表
	private CalendarTool mCalendarTool;// 日历工具
	private int mCurrenPage;// 当前页
	private boolean mIsSearch;// 是否是检索状态中
	private Point mNowCalendarPoint;// 当前系统日期
	/**
	 * Year and month of the last clicked calendar cell, compared with the month the grid shows so
	 * the highlight is restored only on that month.
	 */
	int selectMonth = -1;
	int selectYear = -1;
	/**
	 * Grid index of the last clicked cell; unrelated to selectPosition, which holds the tab.
	 */
	int selectposition = -1;
	/**
	 * Running nutrient totals by index: 0 energy, 1 protein, 2 fat, 3 carbohydrate, 4 calcium, 5
	 * iron, 6 potassium, 7 sodium, as filled in setData.
	 */
	float count[] = new float[8];
	TongjiAdapter adapter;
	InnerListView sheru_list, tongji_list;
	TextView text_sheru, text_tongji, text_sheru1, text_ri, text_yuefen;
	LinearLayout li_sheru, li_tongji;
	BaApplication ba;
	Context context;
	String date;
	/**
	 * Last successfully parsed reply; the record list's item click indexes into its data, so it
	 * must match the adapter currently on sheru_list.
	 */
	Sheru sheru1;
	ImageView ima_set, ima_yuefen;
	String[] months = { "Jauary", " February", "March", " April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };
	int[] monthPic = { R.drawable.month1, R.drawable.month2,
			R.drawable.month3, R.drawable.month4, R.drawable.month5,
			R.drawable.month6, R.drawable.month7, R.drawable.month8,
			R.drawable.month9, R.drawable.month10, R.drawable.month11,
			R.drawable.month12 };
	/**
	 * Active tab, 0 for the intake list and 1 for totals, kept so a recreated view reopens the
	 * same tab.
	 */
	int selectPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs here rather than in onCreateView so date and the totals adapter exist before
		// initView binds them.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused, so initView and its listeners run only on the
		// first creation.
		if (view == null) {
			view = inflater.inflate(R.layout.frgament_englobe, null, false);
			initView();
		}
		// A View can have only one parent; the cached view still attached to the old container
		// must be detached or returning it throws IllegalStateException.
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
		if (selectPosition == 0) {
			tvSlide(text_sheru1, 1, 0, "摄入");
			li_tongji.setVisibility(View.GONE);
			li_sheru.setVisibility(View.VISIBLE);
		} else {
			tvSlide(text_sheru1, 0, 1, "统计");
			li_sheru.setVisibility(View.GONE);
			li_tongji.setVisibility(View.VISIBLE);
		}
		// Refetches on every view creation, using date, which keeps the last clicked day rather
		// than resetting to today.
		getData();
		return view;

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		context = getActivity();
		ba = (BaApplication) getActivity().getApplicationContext();
		for (int i = 0; i < count.length; i++) {
			count[i] = 0;
		}
		// The adapter is given this same array; totals change by writing into it and calling
		// notifyDataSetChanged, never by replacing it.
		adapter = new TongjiAdapter(getActivity(), count);
		mCurrenPage = 1;
		mIsSearch = false;
		// Same yyyy-MM-dd form that getData sends as the indate parameter.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		date = sDateFormat.format(new Date());

	}

	/**
	 * 初始化界面组件
	 */
	public void initView() {
		text_sheru = (TextView) view.findViewById(R.id.text_sheru);
		text_tongji = (TextView) view.findViewById(R.id.text_tongji);
		text_sheru1 = (TextView) view.findViewById(R.id.text_sheru1);
		text_yuefen = (TextView) view.findViewById(R.id.text_yuefen);
		text_ri = (TextView) view.findViewById(R.id.text_ri);
		ima_yuefen = (ImageView) view.findViewById(R.id.ima_yuefen);
		ima_set = (ImageView) view.findViewById(R.id.ima_set);
		li_sheru = (LinearLayout) view.findViewById(R.id.li_sheru);
		li_tongji = (LinearLayout) view.findViewById(R.id.li_tongji);
		sheru_list = (InnerListView) view.findViewById(R.id.sheru_list);
		tongji_list = (InnerListView) view.findViewById(R.id.tongji_list);

		tongji_list.setAdapter(adapter);
		text_sheru.setOnClickListener(this);
		text_tongji.setOnClickListener(this);
		ima_set.setOnClickListener(this);
		sheru_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SheruDetailActivity.class);
				// Position indexes sheru1's data, the same list SheruAdapter was built from, and
				// each nutrient is passed as a separate extra for the detail screen.
				intent.putExtra("food", sheru1.getData().get(position)
						.getFood());
				intent.putExtra("weight", sheru1.getData().get(position)
						.getWeight());
				intent.putExtra("nengliang", sheru1.getData().get(position)
						.getEnergy());
				intent.putExtra("danbai", sheru1.getData().get(position)
						.getProtein());
				intent.putExtra("zhifang", sheru1.getData().get(position)
						.getFat());
				intent.putExtra("tanshui", sheru1.getData().get(position)
						.getHydration());
				intent.putExtra("gai", sheru1.getData().get(position).getCa());
				intent.putExtra("tie", sheru1.getData().get(position).getFe());
				intent.putExtra("jia", sheru1.getData().get(position).getKk());
				intent.putExtra("na", sheru1.getData().get(position).getNa());
				getActivity().startActivity(intent);
			}
		});

		// data
		mPrevioursIv = (ImageView) view
				.findViewById(R.id.calendar_bar_iv_previours);
		mNextIv = (ImageView) view.findViewById(R.id.calendar_bar_iv_next);
		mGridView = (CalendarGridView) view.findViewById(R.id.calendar_gridview);
		mGridView.setOnItemClickListener(new CalendarItemClickListener());
		mPrevioursIv.setOnClickListener(new ImageViewClickListener());
		mNextIv.setOnClickListener(new ImageViewClickListener());
		// 初始化
		mCalendarTool = new CalendarTool(getActivity());
		// The point carries year in x and month in y, seeding the selected year and month so
		// today's month counts as selected.
		mNowCalendarPoint = mCalendarTool.getNowCalendar();
		selectYear = mNowCalendarPoint.x;
		selectMonth = mNowCalendarPoint.y;
		resetMonthPic(selectMonth);
		// Takes the last two characters of the yyyy-MM-dd string, which is the zero-padded day of
		// month.
		text_ri.setText(date.substring(date.length() - 2, date.length()));
		mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x,
				mNowCalendarPoint.y);
		mAdapter = new CalendarGridViewAdapter(getActivity(), getResources());
		mAdapter.setDateList(mDateEntityList);// 设置日期集合
		mGridView.setAdapter(mAdapter);

	}

	class CalendarItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Highlights the clicked cell first; the date data comes from the cell view's tag.
			mAdapter.change(position);
			DateEntity dateEntity = (DateEntity) view.getTag();
			selectYear = dateEntity.year;
			selectMonth = dateEntity.month;
			selectposition = position;
			String month = dateEntity.month + "";
			String day = dateEntity.day + "";
			if (dateEntity.month < 10) {
				month = "0" + month;
			}
			if (dateEntity.day < 10) {
				day = "0" + day;
			}
			// Rebuilds date from the cell and refetches, so the list and totals follow the clicked
			// day.
			date = dateEntity.year + "-" + dateEntity.month + "-"
					+ dateEntity.day;
			text_ri.setText(day);
			getData();
			
		}
	}

	class ImageViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.calendar_bar_iv_previours:// 往前切换一个月
				// Steps the grid one month back from the month CalendarTool currently reports.
				mDateEntityList.clear();
				mNowCalendarPoint = mCalendarTool.getNowCalendar();
				// Paging is gated to years 1990 through 2037; outside that range no new month is
				// loaded.
				if (mNowCalendarPoint.x >= 1990
						&& mNowCalendarPoint.x < 2038) {
					// Wraps across the year boundary: from month 1 it asks for month 12 of the
					// previous year.
					if (mNowCalendarPoint.y - 1 <= 0) {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x - 1, 12);
					} else {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x, mNowCalendarPoint.y - 1);
					}
					mAdapter.setDateList(mDateEntityList);
					mAdapter.notifyDataSetChanged();
					// Reads the tool's current point again after building the list, so the month
					// label follows the month the tool now reports.
					mNowCalendarPoint = mCalendarTool.getNowCalendar();
					resetMonthPic(mNowCalendarPoint.y);
				}
				// Re-highlights the remembered cell only when the shown page is the selected
				// date's month; otherwise passes -1 so that index is not applied to another month.
				if (selectYear == mNowCalendarPoint.x
						&& selectMonth == mNowCalendarPoint.y) {
					mAdapter.change(selectposition);
				} else {
					mAdapter.change(-1);
				}
				break;
			case R.id.calendar_bar_iv_next:// 往后切换一个月
				mNowCalendarPoint = mCalendarTool.getNowCalendar();
				mDateEntityList.clear();
				if (mNowCalendarPoint.x >= 1990
						&& mNowCalendarPoint.x < 2038) {
					// Wraps forward: from month 12 it asks for month 1 of the next year.
					if (mNowCalendarPoint.y + 1 > 12) {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x + 1, 1);
					} else {
						mDateEntityList = mCalendarTool.getDateEntityList(
								mNowCalendarPoint.x, mNowCalendarPoint.y + 1);
					}
					mAdapter.setDateList(mDateEntityList);
					mAdapter.notifyDataSetChanged();
					mNowCalendarPoint = mCalendarTool.getNowCalendar();
					resetMonthPic(mNowCalendarPoint.y);
				}
				if (selectYear == mNowCalendarPoint.x
						&& selectMonth == mNowCalendarPoint.y) {
					mAdapter.change(selectposition);
				} else {
					mAdapter.change(-1);
				}
				break;
			}
		}
	}

	// 响应各种点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ima_set:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			// Replaces the default activity transition with the slide-in-from-left pair.
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.text_sheru:
			tvSlide(text_sheru1, 1, 0, "摄入");
			li_tongji.setVisibility(View.GONE);
			li_sheru.setVisibility(View.VISIBLE);
			// Remembered so onCreateView reopens this tab.
			selectPosition = 0;
			break;
		case R.id.text_tongji:
			tvSlide(text_sheru1, 0, 1, "统计");
			li_sheru.setVisibility(View.GONE);
			li_tongji.setVisibility(View.VISIBLE);
			selectPosition = 1;
			break;
		}
	}

	/*
	 * 获取选中日期的摄入记录，得到请求结果后进行设置
	 */
	public void getData() {
		// Callbacks run on Volley's delivery thread, typically the main thread, so they may touch
		// views directly.
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// setData adds into count, so it must start from zero or each fetch would stack on
				// the previous totals.
				for (int i = 0; i < count.length; i++) {
					count[i] = 0;
				}
				adapter.notifyDataSetChanged();
				setData(response);
			}
		};
		Response.ErrorListener error = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(context, "网络异常", 2000).show();
			}
		};
		// The query carries the user id and the selected date; ba.userInfo must already be set.
		String url = "http://www.api.example/APP/ajax.php?action=loadhistroy&uid="
				+ ba.userInfo.getUid() + "&type=1&indate=" + date;
		try {
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener,
					error, null);
			ba.mQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// start is called after each add.
		ba.mQueue.start();// 开始请求
	}

	/**
	 * Replaces the list with the reply and recomputes the totals; any parse or field error leaves
	 * the totals at zero and hides the list.
	 */
	public void setData(JSONObject jsonObject) {
		try {
			// errorState 0 means success; any other value shows the server's msg and clears the
			// totals.
			int status = jsonObject.getInt("errorState");
			if (status == 0) {// 0 表示请求成功
				sheru_list.setVisibility(View.VISIBLE);
				Gson gson = new Gson();
				Type type = new TypeToken<Sheru>() {
				}.getType();
				// Parses the whole reply JSON into a Sheru with Gson.
				Sheru sheru = gson.fromJson(jsonObject.toString(), type);
				sheru1 = sheru;
				SheruAdapter sheruAdapter = new SheruAdapter(getActivity(), sheru);
				sheru_list.setAdapter(sheruAdapter);
				// Sums each field across records; for example two records with energy 100 and 50
				// leave count[0] at 150.
				for (int i = 0; i < sheru.getData().size(); i++) {
					count[0] = count[0] + sheru.getData().get(i).getEnergy();
					count[1] = count[1] + sheru.getData().get(i).getProtein();
					count[2] = count[2] + sheru.getData().get(i).getFat();
					count[3] = count[3] + sheru.getData().get(i).getHydration();
					count[4] = count[4] + sheru.getData().get(i).getCa();
					count[5] = count[5] + sheru.getData().get(i).getFe();
					count[6] = count[6] + sheru.getData().get(i).getKk();
					count[7] = count[7] + sheru.getData().get(i).getNa();
				}
				adapter.notifyDataSetChanged();

			} else {
				// getString throws when msg is absent, which lands in the catch below with the
				// same clearing.
				String msg = jsonObject.getString("msg");
				if (msg != null) {
					for (int i = 0; i < count.length; i++) {
						count[i] = 0;
					}
					adapter.notifyDataSetChanged();
					sheru_list.setVisibility(View.GONE);
					Toast.makeText(context, jsonObject.getString("msg"), 2000)
							.show();
				}
			}
		} catch (Exception e) {
			for (int i = 0; i < count.length; i++) {
				count[i] = 0;
			}
			adapter.notifyDataSetChanged();
			sheru_list.setVisibility(View.GONE);
		}

	}

	private void tvSlide(final TextView tv, int from, int to,
			final String text) {

		int tvWidth = tv.getWidth();
		// Moves the label horizontally by whole widths: with width 120, from 1 to 0 slides from x
		// 120 back to 0 over 500 ms. fillAfter holds the end position and the text is swapped only
		// when the animation ends. Before layout, getWidth returns 0, so the first call from
		// onCreateView moves nothing and only swaps the text.
		Animation translateAnimation = new TranslateAnimation(tvWidth * from,
				tvWidth * to, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(500);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				tv.setText(text);
			}
		});
		tv.startAnimation(translateAnimation);
	}

	/**
	 * Maps month 1 to 12 to its label and drawable; any other value leaves both unchanged.
	 */
	public void resetMonthPic(int monthPosition) {
		switch (monthPosition) {
		case 1:
			text_yuefen.setText("Jauary");
			ima_yuefen.setImageResource(R.drawable.month1);
			break;
		case 2:
			text_yuefen.setText("February");
			ima_yuefen.setImageResource(R.drawable.month2);
			break;
		case 3:
			text_yuefen.setText("March");
			ima_yuefen.setImageResource(R.drawable.month3);
			break;
		case 4:
			text_yuefen.setText("April");
			ima_yuefen.setImageResource(R.drawable.month4);
			break;
		case 5:
			text_yuefen.setText("May");
			ima_yuefen.setImageResource(R.drawable.month5);
			break;
		case 6:
			text_yuefen.setText("June");
			ima_yuefen.setImageResource(R.drawable.month6);
			break;
		case 7:
			text_yuefen.setText("July");
			ima_yuefen.setImageResource(R.drawable.month7);
			break;
		case 8:
			text_yuefen.setText("August");
			ima_yuefen.setImageResource(R.drawable.month8);
			break;
		case 9:
			text_yuefen.setText("September");
			ima_yuefen.setImageResource(R.drawable.month9);
			break;
		case 10:
			text_yuefen.setText("October");
			ima_yuefen.setImageResource(R.drawable.month10);
			break;
		case 11:
			text_yuefen.setText("November");
			ima_yuefen.setImageResource(R.drawable.month11);
			break;
		case 12:
			text_yuefen.setText("December");
			ima_yuefen.setImageResource(R.drawable.month12);
			break;
		default:
			break;
		}
	}

}
