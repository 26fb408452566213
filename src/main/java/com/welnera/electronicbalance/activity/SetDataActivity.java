/*
 * Lets the user edit a body profile (sex, birthday, height, weight, health condition, activity
 * level, pregnancy stage and a daily energy target) and save it to a server. onCreate binds views
 * and click handlers. onResume fills the screen from the application's shared userInfo and moves
 * the selection markers with tvSlide. onClick updates the state fields or opens wheel dialogs and
 * the energy popup, and these write their choices into on-screen text views. getData reads those
 * text views and state fields and sends them as a GET request through the application's queue; on
 * success it replaces ba.userInfo with the server's copy and finishes.
 */
package com.welnera.electronicbalance.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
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
import com.welnera.electronicbalance.utils.GetDateUtils;
import com.welnera.electronicbalance.utils.Utils;
import com.welnera.electronicbalance.view.ArrayWheelAdapter;
import com.welnera.electronicbalance.view.OnWheelChangedListener;
import com.welnera.electronicbalance.view.WheelView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SetDataActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * A single sliding marker for sex. Its horizontal offset is its slot index times its own
	 * width.
	 */
	private TextView selectedManTv;
	private TextView manTv ;
	private TextView womanTv ;
	private TextView healthSelectedTv;
	private TextView sportsSelectedTv;
	private TextView pregnantSelected;
	RelativeLayout re_nengliang;
	private RelativeLayout ispregnantRe;
	LinearLayout li_select_tizhong;
	LinearLayout li_select_shengao;
	TextView text_height;
	TextView text_weight;
	private WheelView wyear;
	private WheelView wmonth;
	private WheelView wday;
	LinearLayout li_shengao;
	LinearLayout li_tizhong;
	TextView text_year;
	TextView text_month;
	TextView text_day;
	LinearLayout li_birth_select;
	LinearLayout li_birth;
	Button button_save;
	TextView text_day_count;
	BaApplication ba;
	int nengliang_count;
	Context context;
	
	private int sexState = 0;//0为女 1为男，默认女
	/**
	 * healthState is the marker slot (0–3) used by tvSlide, while realHealthState is the code sent
	 * as state. The pairs are 0→0, 1→3, 2→4 and 3→5, as set in onResume and onClick.
	 */
	private int healthState = 0;//默认为无疾病
	int realHealthState = 0;//传给后台的值
	private int sportsState = 0;//0、很少运动 1、偶尔运动 2、经常运动，默认为很少运动
	private int pregnantState = 0;//0未怀孕 1、孕早期 2、孕中期 3、孕晚期 4、哺乳期 
	/**
	 * Zero-padded, so index i holds month i+1. The month listener strips the leading zero before
	 * calling GetDateUtils.getDays.
	 */
	private String[] months = {"01","02","03","04","05","06","07","08","09","10","11","12"};
	private String[] years;
	private String[] days;
	private String[] heights;
	private String[] weights;
	/**
	 * These stay empty until the matching wheel fires. The year listener compares selectMonth with
	 * "02" to decide whether to rebuild the day list.
	 */
	private String selectYear = "";
	private String selectMonth = "";
	private String selectDay = "";
	/**
	 * Working copy of the daily energy target. It is seeded from userInfo in onCreate, overwritten
	 * in steps of 50 by the popup seek bar, and compared with userInfo in getData to detect an
	 * edit.
	 */
	int diyen = 0;
	/**
	 * Sent as-is unless text_height holds a value. The height dialog sets it to 165 when no height
	 * is stored.
	 */
	int height = 0;//身高，弹窗默认165
	int weight = 0;//体重，弹窗默认55
	/**
	 * getData builds this from the three date text views; it keeps the value set by
	 * initBirthDialog when all of them are empty.
	 */
	String birthday = "";//生日

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_set);
		context = this;
		ba = (BaApplication)getApplication();
		diyen = ba.userInfo.getDiyen();//注意这里是解决编辑本页面时，没有修改能量值，在保存信息时将diyen的值改为0，以后端判断是否修改能量值
		// findViews must run before onResume, which dereferences the fields it assigns.
		findViews();
		initData();
		
	}

	/**
	 * Runs on every resume, so the display is rebuilt from ba.userInfo each time. Any text view
	 * whose userInfo value is non-zero or non-empty is overwritten, including choices not yet
	 * saved.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (ba.userInfo.getDiyen() == 0) {
			text_day_count.setText("0kcal");
		}else {
			text_day_count.setText(ba.userInfo.getDiyen() + "kcal");
		}
		
		if (ba.userInfo.getSex() == 0) {
			sexState = 0;
			isPregnantTv.setVisibility(View.VISIBLE);
			ispregnantRe.setVisibility(View.VISIBLE);
			// The slide is posted so that it runs after layout, when getWidth returns the marker's
			// real width. Before the first layout the width is 0, so every slot would map to
			// offset 0.
			selectedManTv.post(new Runnable() {
				
				@Override
				public void run() {
					tvSlide(selectedManTv, 0, 1, "女");
				}
			});
			
		}else {
			sexState = 1;
			isPregnantTv.setVisibility(View.GONE);
			ispregnantRe.setVisibility(View.GONE);
		}
		// A birthday that is empty or starts with "0" counts as unset, and the picker prompt stays
		// visible.
		if (!TextUtils.isEmpty(ba.userInfo.getBirthday()) && !ba.userInfo.getBirthday().startsWith("0")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(ba.userInfo.getBirthday());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				li_birth_select.setVisibility(View.GONE);
				li_birth.setVisibility(View.VISIBLE);
				text_year.setText(calendar.get(Calendar.YEAR)+"");
				// Calendar.MONTH is zero-based, so a value above 8 means months 10–12, which need
				// no padding. For example, MONTH 3 gives "-04" and MONTH 10 gives "-11". The
				// leading "-" lets getData join year, month and day into yyyy-MM-dd.
				if (calendar.get(Calendar.MONTH) > 8) {
					text_month.setText("-"+(calendar.get(Calendar.MONTH)+1));
				}else {
					text_month.setText("-0"+(calendar.get(Calendar.MONTH)+1));
				}
				if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
					text_day.setText("-"+calendar.get(Calendar.DAY_OF_MONTH));
				}else {
					text_day.setText("-0"+calendar.get(Calendar.DAY_OF_MONTH));
				}
			} catch (Exception e) {
				
			}
			
		}
		// Zero means no height is stored. The prompt then stays and text_height stays empty, which
		// getData reads as "keep the height field".
		if (!(ba.userInfo.getHeight() == 0) ) {
			li_select_shengao.setVisibility(View.GONE);
			text_height.setVisibility(View.VISIBLE);
			text_height.setText(ba.userInfo.getHeight()+"cm");
		}
		if (!(ba.userInfo.getWeight() == 0)) {
			li_select_tizhong.setVisibility(View.GONE);
			text_weight.setVisibility(View.VISIBLE);
			text_weight.setText(ba.userInfo.getWeight()+"kg");
		}
		// Maps the server's state code back to a marker slot. Codes not listed leave both fields
		// at their current values.
		switch (ba.userInfo.getState()) {
		case 0:
			realHealthState = 0;
			healthState = 0;
			break;
		case 3:
			// The runnable reads healthState when it runs, which is after the assignment below, so
			// from and to are both 1. The marker is placed at slot 1 with no visible travel, and
			// its text is set when the 500 ms animation ends.
			healthSelectedTv.post(new Runnable() {
				
				@Override
				public void run() {
					tvSlide(healthSelectedTv, healthState, 1, "痛风");
				}
			});
			healthState  = 1;
			realHealthState = 3;
			break;
		case 4:
			healthSelectedTv.post(new Runnable() {
				
				@Override
				public void run() {
					tvSlide(healthSelectedTv, healthState, 2, "糖尿病");
				}
			});
			healthState  = 2;
			realHealthState = 4;
			break;
		case 5:
			healthSelectedTv.post(new Runnable() {
				
				@Override
				public void run() {
					tvSlide(healthSelectedTv, healthState, 3, "肾病");
				}
			});
			healthState  = 3;
			realHealthState = 5;
			break;
		default:
			break;
		}
		// Same pattern as the health switch: each posted slide reads sportsState after it has
		// already been set to the target slot.
		switch (ba.userInfo.getSports()) {
		case 0:
			sportsState = 0;
			break;
		case 1:
			sportsSelectedTv.post(new Runnable() {
				
				@Override
				public void run() {
					tvSlide(sportsSelectedTv, sportsState, 1, "偶尔");
				}
			});
			sportsState = 1;
			break;
		case 2:
			sportsSelectedTv.post(new Runnable() {
				
				@Override
				public void run() {
					tvSlide(sportsSelectedTv, sportsState, 2, "经常");
				}
			});
			sportsState = 2;
			break;
		default:
			break;
		}
		// Pregnancy is restored only for sex 0. For sex 1, pregnantState keeps its current value
		// and getData still sends it.
		if (ba.userInfo.getSex() == 0) {
			switch (ba.userInfo.getPregnant()) {
			case 0:
				pregnantState = 0;
				break;
			case 1:
				pregnantSelected.post(new Runnable() {
					
					@Override
					public void run() {
						tvSlide(pregnantSelected, pregnantState, 1, "孕早期");
					}
				});
				pregnantState = 1;
				break;
			case 2:
				pregnantSelected.post(new Runnable() {
					
					@Override
					public void run() {
						tvSlide(pregnantSelected, pregnantState, 2, "孕中期");
					}
				});
				pregnantState = 2;
				break;
			case 3:
				pregnantSelected.post(new Runnable() {
					
					@Override
					public void run() {
						tvSlide(pregnantSelected, pregnantState, 3, "孕晚期");
					}
				});
				pregnantState = 3;
				break;
			case 4:
				pregnantSelected.post(new Runnable() {
					
					@Override
					public void run() {
						tvSlide(pregnantSelected, pregnantState, 4, "哺乳期");
					}
				});
				pregnantState = 4;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 查找控件
	 */
	private void findViews() {
		// Clicks on these four containers and the save button go through onClick below.
		// isPregnantTv and ispregnantRe are always shown and hidden together.
		selectedManTv = (TextView) findViewById(R.id.tv_man_selected);
		healthSelectedTv = (TextView) findViewById(R.id.tv_health_selected);
		sportsSelectedTv = (TextView) findViewById(R.id.tv_sports_selected);
		pregnantSelected = (TextView) findViewById(R.id.tv_pregnant_selected);
		text_day_count = (TextView) findViewById(R.id.text_day_count);
		text_height = (TextView) findViewById(R.id.text_height);
		text_weight = (TextView) findViewById(R.id.text_weight);
		text_year = (TextView) findViewById(R.id.text_year);
		text_month = (TextView) findViewById(R.id.text_month);
		text_day = (TextView) findViewById(R.id.text_day);
		isPregnantTv = (TextView) findViewById(R.id.tv_ispregnant);
		ispregnantRe = (RelativeLayout) findViewById(R.id.re_is_pregnant);
		re_nengliang = (RelativeLayout) findViewById(R.id.re_nengliang);
		
		li_shengao = (LinearLayout) findViewById(R.id.li_shengao);
		li_tizhong = (LinearLayout) findViewById(R.id.li_tizhong);
		li_birth_select = (LinearLayout) findViewById(R.id.li_birth_select);
		li_birth = (LinearLayout) findViewById(R.id.li_birth);
		li_select_shengao = (LinearLayout) findViewById(R.id.li_select_shengao);
		li_select_tizhong = (LinearLayout) findViewById(R.id.li_select_tizhong);
		button_save = (Button) findViewById(R.id.button_save);
		li_shengao.setOnClickListener(this);
		li_tizhong.setOnClickListener(this);
		button_save.setOnClickListener(this);
		re_nengliang.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Every option label routes to the single onClick switch, which compares view ids. The
		// back arrow has its own listener so it can finish with the slide-out animation.
		findViewById(R.id.tv_man).setOnClickListener(this);
		findViewById(R.id.tv_woman).setOnClickListener(this);
		findViewById(R.id.tv_none).setOnClickListener(this);
		findViewById(R.id.tv_tongfeng).setOnClickListener(this);
		findViewById(R.id.tv_tangniao).setOnClickListener(this);
		findViewById(R.id.tv_shenbing).setOnClickListener(this);
		findViewById(R.id.tv_sports_little).setOnClickListener(this);
		findViewById(R.id.tv_sports_ouer).setOnClickListener(this);
		findViewById(R.id.tv_sports_offten).setOnClickListener(this);
		findViewById(R.id.tv_pregnant_none).setOnClickListener(this);
		findViewById(R.id.tv_pregnant_early).setOnClickListener(this);
		findViewById(R.id.tv_pregnant_middle).setOnClickListener(this);
		findViewById(R.id.tv_pregnant_last).setOnClickListener(this);
		findViewById(R.id.tv_pregnant_buru).setOnClickListener(this);
		findViewById(R.id.re_select_birth).setOnClickListener(this);
		
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		// The year, height and weight label arrays are loaded once and reused each time a dialog
		// opens. The day list is rebuilt per month in initBirthDialog.
		years = GetDateUtils.getYear();
		heights = GetDateUtils.getHeight();
		weights = GetDateUtils.getWeight();
		
	}
	
	/**
	 * Slides a marker horizontally from slot from to slot to, where one slot equals the marker's
	 * own width. For example, with width 120 px, moving from 1 to 3 translates from 120 to 360 px
	 * over 500 ms. setFillAfter keeps the marker at the end position, and the new label is written
	 * only in onAnimationEnd.
	 */
	private void tvSlide(final TextView tv,int from,int to,final String text){
		//原点位置 为 宽度所有标签个数
		final int width = tv.getWidth();
		Animation animation  = new TranslateAnimation(from*width, to*width, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				tv.setText(text);
			}
		});
		tv.startAnimation(animation);
	}
	
	/**
	 * 初始化出生年月日dialog
	 */
	private void initBirthDialog(){
		// Builds a new three-wheel date dialog on each call and reassigns the wheel fields to its
		// wheels, so the listeners act on the latest dialog. Each listener writes straight into
		// the screen's text views, so there is no confirm step.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_birth, null);
		wyear = (WheelView) dialogView.findViewById(R.id.wheel_year);
		wmonth = (WheelView) dialogView.findViewById(R.id.wheel_month);
		wday = (WheelView) dialogView.findViewById(R.id.wheel_day);
		
		//wyear
		wyear.setVisibleItems(6);
		wyear.setShadowColor(0, 0, 0);
		wyear.setViewAdapter(new ArrayWheelAdapter<Object>(this, years));
		wyear.setCurrentItem(0);
		wyear.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectYear = years[newValue];
				// Only February's length depends on the year, so a year change rebuilds the day
				// list only when the selected month is "02".
				if (selectMonth.equals("02")) {
					days = GetDateUtils.getDays(selectYear, "2");
					wday.setViewAdapter(new ArrayWheelAdapter<Object>(SetDataActivity.this, days));
					wday.setCurrentItem(0);
					wday.setVisibleItems(6);
					wday.setShadowColor(0, 0, 0);
				}
				li_birth_select.setVisibility(View.GONE);
				li_birth.setVisibility(View.VISIBLE);
				text_year.setText(years[newValue]);
				// Fills a missing month or day with "01", so the birthday line is not left partial
				// after only the year is picked.
				if (TextUtils.isEmpty(text_month.getText())) {
					text_month.setText("01");
				}
				if (TextUtils.isEmpty(text_day.getText())) {
					text_day.setText("01");
				}
			}
		});
		
		
		//wmonth
		wmonth.setVisibleItems(6);
		wmonth.setShadowColor(0, 0, 0);
		wmonth.setViewAdapter(new ArrayWheelAdapter<Object>(this, months));
		wmonth.setCurrentItem(0);
		wmonth.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectMonth = months[newValue];
				// getDays takes the month without a leading zero: "09" is passed as "9", while
				// "10" to "12" pass unchanged.
				if (selectMonth.startsWith("0")) {
					days = GetDateUtils.getDays(selectYear, selectMonth.substring(1, selectMonth.length()));
				}else {
					days = GetDateUtils.getDays(selectYear, selectMonth);
				}
				wday.setViewAdapter(new ArrayWheelAdapter<Object>(SetDataActivity.this, days));
				boolean isContain = false;
				// Tries to keep the day already shown on the new month's wheel. For example, "-31"
				// moving to a 30-day month finds no match, so isContain stays false and the wheel
				// falls back to the first day.
				if (!TextUtils.isEmpty(text_day.getText().toString())) {
					for (int i = 0; i < days.length; i++) {
						// 显示的日期带有"-"前缀，比较前去掉
						if (text_day.getText().toString().replace("-", "").equals(days[i])) {
							wday.setCurrentItem(i);
							isContain = true;
						}
					}
				}else {
					wday.setCurrentItem(0);
				}
				if (!isContain) {
					wday.setCurrentItem(0);
				}
				wday.setVisibleItems(6);
				wday.setShadowColor(0, 0, 0);
				li_birth_select.setVisibility(View.GONE);
				li_birth.setVisibility(View.VISIBLE);
				text_month.setText("-"+months[newValue]);
				if (TextUtils.isEmpty(text_year.getText())) {
					text_year.setText("1988");
				}
				if (TextUtils.isEmpty(text_day.getText())) {
					text_day.setText("01");
				}
			}
		});
		
		// Starts with the January 1950 day list so the day wheel has items before any month is
		// chosen. The month listener replaces it later.
		days = GetDateUtils.getDays("1950", "1");
		wday.setViewAdapter(new ArrayWheelAdapter<Object>(this, days));
		wday.setCurrentItem(0);
		wday.setVisibleItems(6);
		wday.setShadowColor(0, 0, 0);
		wday.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectDay = days[newValue];
				li_birth_select.setVisibility(View.GONE);
				li_birth.setVisibility(View.VISIBLE);
				text_day.setText("-"+days[newValue]);
				if (TextUtils.isEmpty(text_year.getText())) {
					text_year.setText("1988");
				}
				if (TextUtils.isEmpty(text_month.getText())) {
					text_month.setText("01");
				}
			}
		});
		
		final Dialog birthDialog = new Dialog(this, R.style.dialog);
		birthDialog.setContentView(dialogView);
		birthDialog.show();
		// After show(), the dialog width is set to the display width minus 60 dp. The height and
		// weight dialogs subtract 120 dp.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = birthDialog.getWindow().getAttributes();
		lp.width = display.getWidth() - Utils.dip2px(SetDataActivity.this, 60);
		birthDialog.getWindow().setAttributes(lp);
		// With no usable stored birthday, birthday is preset so getData has a value even if no
		// wheel is touched. The year wheel moves to the "1988" entry when the year list contains
		// it.
		if (TextUtils.isEmpty(ba.userInfo.getBirthday()) || ba.userInfo.getBirthday().startsWith("0")) {
			//默认为1988-1-1
			birthday = "1988-01-01";
			for (int i = 0; i < years.length; i++) {
				if ("1988".equals(years[i])) {
					wyear.setCurrentItem(i);
				}
			}
			wmonth.setCurrentItem(6);
			wday.setCurrentItem(15);
		}else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(ba.userInfo.getBirthday());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				
				for (int i = 0; i < years.length; i++) {
					if ((calendar.get(Calendar.YEAR)+"").equals(years[i])) {
						wyear.setCurrentItem(i);
					}
				}
				String month;
				// The month string is built from the zero-based Calendar month, and the matched
				// index is then shifted by one. For example, June is MONTH 5, giving "05" at index
				// 4, so item 5 ("06") is selected. Above 9 the value is not padded: 10 gives "10"
				// at index 9, so item 10 ("11") is selected.
				if (calendar.get(Calendar.MONTH)>9) {
					month = calendar.get(Calendar.MONTH)+"";
				}else {
					month = "0"+calendar.get(Calendar.MONTH);
				}
				for (int i = 0; i < months.length; i++) {
					if (month.equals(months[i])) {
						wmonth.setCurrentItem(i+1);
					}
				}
				String day;
				// Day strings are zero-padded to match the labels. The search runs over the
				// current days list, which here is the January 1950 list built above.
				if (calendar.get(Calendar.DAY_OF_MONTH)>9) {
					day = calendar.get(Calendar.DAY_OF_MONTH)+"";
				}else {
					day = "0"+calendar.get(Calendar.DAY_OF_MONTH);
				}
				for (int i = 0; i < days.length; i++) {
					if (day.equals(days[i])) {
						wday.setCurrentItem(i);
					}
				}
					
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 初始化身高dialog
	 */
	private void initHeightDialog(){
		// Reuses the wyear field for the height wheel. Each selection writes the label straight
		// into text_height, which getData later parses.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);
		wyear = (WheelView) dialogView.findViewById(R.id.wheel_height);
		
		wyear.setVisibleItems(6);
		wyear.setShadowColor(0, 0, 0);
		wyear.setViewAdapter(new ArrayWheelAdapter<Object>(this, heights));
		wyear.setCurrentItem(0);
		wyear.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				li_select_shengao.setVisibility(View.GONE);
				text_height.setVisibility(View.VISIBLE);
				text_height.setText(heights[newValue]);
				
			}
		});
		
		
		// Labels are matched on their first three characters, so heights are read as three-digit
		// numbers; a label that fails to parse is skipped by the empty catch. With no stored
		// height, the wheel moves to 165 and height becomes 165, which getData sends if
		// text_height is still empty.
		if (!(ba.userInfo.getHeight() == 0)) {
			for (int i = 0; i < heights.length; i++) {
				try {
					if (ba.userInfo.getHeight() == Integer.parseInt(heights[i].substring(0, 3))) {
						wyear.setCurrentItem(i);
					}
				} catch (Exception e) {
					
				}
			}
		}else {
			for (int i = 0; i < heights.length; i++) {
				try {
					if (165 == Integer.parseInt(heights[i].substring(0, 3))) {
						wyear.setCurrentItem(i);
						height = 165;
					}
				} catch (Exception e) {
					
				}
			}
		}
		final Dialog heightDialog = new Dialog(this, R.style.dialog);
		heightDialog.setContentView(dialogView);
		heightDialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = heightDialog.getWindow().getAttributes();
		lp.width = display.getWidth() - Utils.dip2px(SetDataActivity.this, 120);
		heightDialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * 初始化体重dialog
	 */
	private void initWeightDialog(){
		// Same flow as initHeightDialog, with the same layout and wheel id but the weights list
		// and text_weight.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);
		wyear = (WheelView) dialogView.findViewById(R.id.wheel_height);
		
		wyear.setVisibleItems(6);
		wyear.setShadowColor(0, 0, 0);
		wyear.setViewAdapter(new ArrayWheelAdapter<Object>(this, weights));
		wyear.setCurrentItem(0);
		wyear.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				li_select_tizhong.setVisibility(View.GONE);
				text_weight.setVisibility(View.VISIBLE);
				text_weight.setText(weights[newValue]);
			}
		});
		
		// Weight labels are matched on their first two characters, so a label beginning "55"
		// parses to 55. A label that fails to parse is skipped. With no stored weight, 55 is
		// preselected and stored in weight.
		if (!(ba.userInfo.getWeight() == 0)) {
			for (int i = 0; i < weights.length; i++) {
				try {
					if (ba.userInfo.getWeight() == Integer.parseInt(weights[i].substring(0, 2))) {
						wyear.setCurrentItem(i);
					}
				} catch (Exception e) {
					
				}
			}
		}else {
			for (int i = 0; i < weights.length; i++) {
				try {
					if (55 == Integer.parseInt(weights[i].substring(0, 2))) {
						wyear.setCurrentItem(i);
						weight = 55;
					}
				} catch (Exception e) {
					
				}
			}
		}
		
		final Dialog weightDialog = new Dialog(this, R.style.dialog);
		weightDialog.setContentView(dialogView);
		weightDialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = weightDialog.getWindow().getAttributes();
		lp.width = display.getWidth() - Utils.dip2px(SetDataActivity.this, 120);
		weightDialog.getWindow().setAttributes(lp);
	}

	/**
	 * Label for the pregnancy row. It is shown and hidden together with ispregnantRe whenever
	 * sexState changes.
	 */
	private TextView isPregnantTv;

	/**
	 * Each selection case acts only when the choice differs from the current slot, so repeated
	 * taps do not re-run the slide. The from argument is the current state, read before it is
	 * overwritten.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_man:
			// On the sex marker, man is slot 0 and woman is slot 1, while sexState uses 1 for man.
			// So switching to man slides from 1 to 0, and switching to woman slides from 0 to 1.
			if (sexState == 0) {
				sexState = 1;
				isPregnantTv.setVisibility(View.GONE);
				ispregnantRe.setVisibility(View.GONE);
				tvSlide(selectedManTv, 1, 0, "男");
			}
			break;
		case R.id.tv_woman:
			if (sexState == 1) {
				sexState = 0;
				isPregnantTv.setVisibility(View.VISIBLE);
				ispregnantRe.setVisibility(View.VISIBLE);
				tvSlide(selectedManTv, 0, 1, "女");
			}
			break;
		case R.id.re_select_birth:
			initBirthDialog();
			break;
		case R.id.li_shengao:
			initHeightDialog();
			break;
		case R.id.li_tizhong:
			initWeightDialog();
			break;
		case R.id.re_nengliang:
			showPopupWindow(re_nengliang);
			break;
		case R.id.tv_none:
			if (healthState != 0) {
				tvSlide(healthSelectedTv, healthState, 0, "无");
				healthState = 0;
				realHealthState = 0;
			}
			break; 
		case R.id.tv_tongfeng:
			
			if (healthState != 1) {
				tvSlide(healthSelectedTv, healthState, 1, "痛风");
				healthState = 1;
				realHealthState = 3;
			}
			break;
		case R.id.tv_tangniao:
			if (healthState != 2) {
				tvSlide(healthSelectedTv, healthState, 2, "糖尿病");
				healthState = 2;
				realHealthState = 4;
			}
			
			break;
		case R.id.tv_shenbing:
			if (healthState != 3) {
				tvSlide(healthSelectedTv, healthState, 3, "肾病");
				healthState = 3;
				realHealthState = 5;
			}
			
			break;
		case R.id.tv_sports_little:
			if (sportsState != 0) {
				tvSlide(sportsSelectedTv, sportsState, 0, "很少");
				sportsState = 0;
			}
			
			break;

		case R.id.tv_sports_ouer:
			if (sportsState != 1) {
				tvSlide(sportsSelectedTv, sportsState, 1, "偶尔");
				sportsState = 1;
			}
			
			break;
		case R.id.tv_sports_offten:
			if (sportsState != 2) {
				tvSlide(sportsSelectedTv, sportsState, 2, "经常");
				sportsState = 2;
			}
			
			break;
		case R.id.tv_pregnant_none:
			if (pregnantState != 0) {
				tvSlide(pregnantSelected, pregnantState, 0, "未怀孕");
				pregnantState = 0;
			}
			break;
		case R.id.tv_pregnant_early:
			if (pregnantState != 1) {
				tvSlide(pregnantSelected, pregnantState, 1, "孕早期");
				pregnantState = 1;
			}
			break;
		case R.id.tv_pregnant_middle:
			if (pregnantState != 2) {
				tvSlide(pregnantSelected, pregnantState, 2, "孕中期");
				pregnantState = 2;
			}
			break;	
		case R.id.tv_pregnant_last:
			if (pregnantState != 3) {
				tvSlide(pregnantSelected, pregnantState, 3, "孕晚期");
				pregnantState = 3;
			}
			break;
		case R.id.tv_pregnant_buru:
			if (pregnantState != 4) {
				tvSlide(pregnantSelected, pregnantState, 4, "哺乳期");
				pregnantState = 4;
			}
			break;	
		// Save reads every value from the current text views and state fields at the moment of the
		// tap.
		case R.id.button_save:
			getData();
			break;
		default:
			break;
		}
				
				
	}
	//弹出popwindow
	private void showPopupWindow(View view) {
        
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(
        		LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_nengliang, null);
        
       
        // The seek bar works in steps of 50 kcal: progress p means p*50. A stored target of 1825
        // sets progress 36 (integer division), while the label shows 1825 until the bar is moved.
        SeekBar seek = (SeekBar) contentView.findViewById(R.id.seek);
        final TextView nengliang_num = (TextView) contentView.findViewById(R.id.nengliang_num);
        if (ba.userInfo.getDiyen() == 0) {
        	seek.setProgress(0);
            nengliang_num.setText("0");
		}else {
			seek.setProgress(diyen/50);
	        nengliang_num.setText(diyen+"");
		}
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each move updates the popup label, the screen's daily count and diyen together.
				// diyen is the value getData compares with userInfo.
				nengliang_num.setText(progress*50+"");
				nengliang_count = progress*50;
				text_day_count.setText(progress*50+"kcal");
				diyen = progress*50;
			}
		});
       
      
        // 设置好参数之后再show
        PopupWindow popupWindow = new PopupWindow(contentView, Utils.dip2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set and a background drawable, a touch outside the
        // popup closes it. It is centred in the window of the given view.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
      
       
	

    }
	
	/**
	 * Collects the form into query parameters, queues a GET request and starts the queue. The
	 * listeners run later, and only a response with errorState 0 replaces the cached profile and
	 * closes the screen.
	 */
	public void getData(){
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				Log.i("response", response.toString());
				try {
					if (response.getInt("errorState") == 0) {
						Gson gson = new Gson();
						Type type = new TypeToken<UserInfo>(){}.getType();
						//返回的数据中没有uid，先保留原来的
						String userId = ba.userInfo.getUid();
						// isChangeDiyen must be computed before ba.userInfo is replaced, because
						// the comparison uses the old cached value.
						boolean isChangeDiyen;
						if (ba.userInfo.getDiyen() == diyen) {
							isChangeDiyen = false;
						}else {
							isChangeDiyen = true;
						}
						ba.userInfo = gson.fromJson(response.getJSONObject("data").toString(), type);
						ba.userInfo.setUid(userId);
						
						//根据能量值是否修改，同步diyen和dayen
						if (isChangeDiyen) {
							// When edited, a zero diyen from the server falls back to dayen with
							// set false; otherwise dayen takes diyen and set becomes true. When
							// not edited, a zero dayen is filled from diyen with set true;
							// otherwise diyen follows dayen with set false.
							if (ba.userInfo.getDiyen() == 0) {
								ba.userInfo.setDiyen(ba.userInfo.getDayen());
								ba.userInfo.setSet(false);
							}else {
								ba.userInfo.setDayen(ba.userInfo.getDiyen());
								ba.userInfo.setSet(true);
							}
						}else {
							if (ba.userInfo.getDayen() == 0) {
								ba.userInfo.setDayen(ba.userInfo.getDiyen());
								ba.userInfo.setSet(true);
							}else {
								ba.userInfo.setDiyen(ba.userInfo.getDayen());
								ba.userInfo.setSet(false);
							}
						}
						
						Toast.makeText(context, "资料保存成功", 2000).show();
						finish();
					   	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}else {
						Toast.makeText(context, "资料保存失败", 2000).show();
					}
				} catch (Exception e) {
					Toast.makeText(context, "资料保存失败", 2000).show();
				}
				
			}
		};
		Response.ErrorListener errorListener =new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("error", error.toString());
				Toast.makeText(context, "网络异常", 2000).show();
			}
		};
		// When all three date text views are empty, birthday keeps its earlier value. Otherwise
		// their texts are joined, so "1990" + "-04" + "-07" gives "1990-04-07".
		if (TextUtils.isEmpty(text_year.getText()) && TextUtils.isEmpty(text_month.getText()) && TextUtils.isEmpty(text_day.getText())) {
			
		}else {
			birthday = text_year.getText().toString()+text_month.getText()+text_day.getText();
		}
		
		
		try {
			if (!TextUtils.isEmpty(text_height.getText().toString())) {
				// Drops the last two characters, the unit, before parsing, so "170cm" becomes 170.
				// A parse failure is swallowed and leaves height and weight at their previous
				// values.
				height = Integer.parseInt(text_height.getText().toString().substring(0, text_height.getText().toString().length() - 2));
			}
			if (!TextUtils.isEmpty(text_weight.getText().toString())) {
				weight = Integer.parseInt(text_weight.getText().toString().substring(0, text_weight.getText().toString().length() - 2));
			}
		} catch (Exception e) {
			
		}
		
		
		// For example, a stored 1800 with the popup left at 1800 sends 0, while moving it to 2000
		// sends 2000.
		int sendDiyen = diyen;
		if (ba.userInfo.getDiyen() == diyen) {
			sendDiyen = 0;//没有修改能量值，传0值给后台
		}
		
		// pregnant is sent whatever the sex. period is always sent empty and pregnantH as 0.
		String url = "http://api.example/APP/ajax.php?action=saveinfo&uid="+ba.userInfo.getUid()+"&sex="+sexState+"&birthday="+birthday+"&height="+height
						+"&weight="+weight+"&state="+realHealthState+"&sports="+sportsState+"&pregnant="+pregnantState+"&period=&pregnantH=0&diyen="+sendDiyen;
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url ,null , listener, errorListener, null);
			// The request is added to the shared queue before start() is called on it.
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
		
	}

}
