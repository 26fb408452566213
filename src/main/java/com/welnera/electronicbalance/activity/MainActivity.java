/*
 * Hosts three fragment tabs in a FragmentTabHost and handles leaving the app with the back key.
 * onCreate registers sheruReceiver for "change_sehru", which DetailActivity sends after saving an
 * intake, and then builds the tabs; onDestroy unregisters the receiver. The tab label strings also
 * serve as tab ids, and onTabChanged maps them back to indices for setTextColor. setTextColor
 * highlights the selected label and swaps the weight tab's add icon. Pressing back twice within
 * 2000 ms broadcasts Constant.FINISH_APP.
 */
package com.welnera.electronicbalance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.constant.Constant;
import com.welnera.electronicbalance.fragment.EnglobeFragment;
import com.welnera.electronicbalance.fragment.EvaluaFragment;
import com.welnera.electronicbalance.fragment.WeightFragment;

public class MainActivity extends BaseActivity {

	// 定义FragmentTabHost对象
	private FragmentTabHost mTabHost;

	/**
	 * Assigned at the start of initView and read by getTabItemView, so it must be set before the
	 * tab loop runs.
	 */
	private LayoutInflater layoutInflater;

	// 定义数组来存放Fragment界面
	private Class fragmentArray[] = { EnglobeFragment.class,
			WeightFragment.class, EvaluaFragment.class };

	// 定义数组来存放按钮图片
	private int mImageViewArray[] = { R.drawable.tab_weight_selector,
			R.drawable.tab_weight_selector, R.drawable.tab_weight_selector };

	// Tab选项卡的文字
	private String mTextviewArray[] = { "摄入", "称重", "评估" };

	// 为了防止用户误触返回键
	long firstTime = 0;

	/**
	 * Switches to the first tab whenever a saved intake is reported.
	 */
	BroadcastReceiver sheruReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		
			if(intent.getAction().equals("change_sehru"))
			{
				// post defers the tab switch to a later message on the looper of the thread
				// running onReceive, which for a receiver registered this way is the main thread.
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						mTabHost.setCurrentTab(0);
					}
				});
			}
		}
	};
	

	
	// 方法名:onCreate()是指创建Activity的时候调用
	@Override
	public void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("change_sehru");
		registerReceiver(sheruReceiver, mFilter);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(sheruReceiver);
		super.onDestroy();
	}

	/**
	 * 方法名：initView() 作用：初始化界面 参数：无 返回：无
	 */
	private void initView()

	{
		layoutInflater = LayoutInflater.from(this);
		// 实例化TabHost对象，得到TabHost
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// The tab count comes from fragmentArray, so mTextviewArray and getTabItemView must cover
		// at least as many indices.
		int count = fragmentArray.length;

		for (int i = 0; i < count; i++)

		{

			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));

			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);

		}

		// 去掉分隔线
		mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
		// The change listener is attached only afterwards, so this first selection fires no
		// callback; that is why the weight label is whitened by hand just below.
		mTabHost.setCurrentTab(1);
		TextView text = (TextView) mTabHost.getTabWidget().getChildAt(1)
				.findViewById(R.id.text_weight_tab);
		text.setTextColor(this.getResources().getColor(R.color.white));
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// These ids are the mTextviewArray strings given to newTabSpec, so renaming a tab
				// label means changing the matching comparison here.
				if (tabId.equals("摄入")) {
					setTextColor(0);
				} else if (tabId.equals("称重")) {
					setTextColor(1);
				} else if (tabId.equals("评估")) {
					setTextColor(2);
				}

			}
		});

	}

	/**
	 * 方法名：getTabItemView() 作用：给Tab设置内容 参数：int 下标 返回：View 绘制之后的视图
	 */
	private View getTabItemView(int index) {
		// An index outside 0 to 2 returns null.
		View view = null;
		switch (index) {
		case 0:
			view = layoutInflater.inflate(R.layout.tab_englobe, null);
			break;
		case 1:
			view = layoutInflater.inflate(R.layout.tab_weight, null);
			break;
		case 2:
			view = layoutInflater.inflate(R.layout.tab_evalua, null);
			break;

		}

		return view;
	}

	/**
	 * Whitens the label at index num and gives the other two tab_text_nomal. The weight tab's icon
	 * shows weight_add only when num is 1 and add_gray otherwise. Each tab layout must contain the
	 * text id looked up here.
	 */
	public void setTextColor(int num) {
		TextView text0 = (TextView) mTabHost.getTabWidget().getChildAt(0)
				.findViewById(R.id.text_sheru_tab);
		TextView text1 = (TextView) mTabHost.getTabWidget().getChildAt(1)
				.findViewById(R.id.text_weight_tab);
		ImageView ima_weight_add=(ImageView)mTabHost.getTabWidget().getChildAt(1)
				.findViewById(R.id.ima_weight_add);
		TextView text2 = (TextView) mTabHost.getTabWidget().getChildAt(2)
				.findViewById(R.id.text_pinggu_tab);
		for (int i = 0; i < 3; i++) {
			switch (num) {
			case 0:
				text0.setTextColor(this.getResources().getColor(R.color.white));
				text1.setTextColor(this.getResources().getColor(
						R.color.tab_text_nomal));
				text2.setTextColor(this.getResources().getColor(
						R.color.tab_text_nomal));
				ima_weight_add.setImageResource(R.drawable.add_gray);
				break;
			case 1:
				text0.setTextColor(this.getResources().getColor(
						R.color.tab_text_nomal));
				text1.setTextColor(this.getResources().getColor(R.color.white));
				text2.setTextColor(this.getResources().getColor(
						R.color.tab_text_nomal));
				ima_weight_add.setImageResource(R.drawable.weight_add);
				break;
			case 2:
				text0.setTextColor(this.getResources().getColor(
						R.color.tab_text_nomal));
				text1.setTextColor(this.getResources().getColor(
						R.color.tab_text_nomal));
				text2.setTextColor(this.getResources().getColor(R.color.white));
				ima_weight_add.setImageResource(R.drawable.add_gray);
				break;
			}
		}
	}

	// 方法描述：onKeyDown() 参数：KeyCode、KeyEvent event 返回：boolean 作用：当监听按键按下
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)

	{

		// This is true only for a first back press, marking the key as handled; every other key,
		// and a confirming second press, returns false.
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK)

		{

			long secondTime = System.currentTimeMillis();

			// firstTime starts at 0, so the first press always shows the toast. For example,
			// presses 1500 ms apart trigger the broadcast, while 2500 ms apart shows the toast
			// again and restarts the window.
			if (secondTime - firstTime > 2000)
			{
				Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				result = true;
			}
			else
			{
				
				Intent intent=new Intent();
				// Ends the app through a broadcast rather than finish(), and firstTime is left as
				// it is.
				intent.setAction(Constant.FINISH_APP);
				sendBroadcast(intent);
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
