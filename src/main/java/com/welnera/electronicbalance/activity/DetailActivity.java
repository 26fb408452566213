/*
 * Shows one food's nutrient amounts scaled to a weight passed in the launching intent, and saves
 * that intake to the server. onCreate calls initData before initView, because initView reads the
 * "food" and "weight" extras and the application object that initData loads. initView fills the
 * labels and builds four rows of two nutrient cells each. Tapping li_sheru disables it and calls
 * getData, which sends the same scaled values as a GET request on the application's shared Volley
 * queue. On success the screen closes and broadcasts "change_sehru". A failure or network error
 * re-enables the button and shows a toast.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.NengLiang;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements View.OnClickListener{
	ScrollView scroll_detail;
	LinearLayout li_detail;
	LinearLayout li_sheru;
	Context context;
	BaApplication ba;
	ImageView back,ima_switch,ima_switch1;
	NengLiang nengliang;
	TextView text_name,text_weight,text_no;
	TextView text_weight_before,text_weight_middle,text_weight_after;
	RelativeLayout re_bottom;
	/**
	 * names, names1 and icons are parallel eight-entry arrays read by the same index, so their
	 * order must match the nutrient chosen for each index in the switch in initView.
	 */
	String[] names={"能量","蛋白质", "脂肪","碳水化合物","钙","铁","钾","钠"};
	String[] names1={"Energy","Protein","Fat","CHO","Ca","Fe","K","Na"};
	int[] icons={R.drawable.nengliang2,R.drawable.danbai1,R.drawable.fat1,R.drawable.tan1,R.drawable.gai1,R.drawable.tie1,R.drawable.jia1,R.drawable.na1};
	/**
	 * Taken from the "weight" extra and shown with a "g" suffix; it is 0 when the extra is absent,
	 * which makes every scaled amount 0.
	 */
	int weight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// The order matters: initView dereferences nengliang, weight and ba, which only initData
		// assigns.
		initData();
		initView();
	}

	public void initData()
	{
		context=this;
		ba=(BaApplication) getApplicationContext();
		// nengliang is null if the intent has no "food" extra, and initView would then throw at
		// getFood.
		nengliang=(NengLiang) getIntent().getSerializableExtra("food");
		weight=getIntent().getIntExtra("weight", 0);
	}
	public void initView()
	{
		back=(ImageView) findViewById(R.id.back);
		ima_switch=(ImageView) findViewById(R.id.ima_switch);
		ima_switch1=(ImageView) findViewById(R.id.ima_switch1);
		text_name=(TextView) findViewById(R.id.text_name);
		text_weight=(TextView) findViewById(R.id.text_weight);
		text_no=(TextView) findViewById(R.id.text_no);
		text_weight_before=(TextView) findViewById(R.id.text_weight_before);
		text_weight_middle=(TextView) findViewById(R.id.text_weight_middle);
		text_weight_after=(TextView) findViewById(R.id.text_weight_after);
		li_detail=(LinearLayout) findViewById(R.id.li_detail);
		li_sheru=(LinearLayout) findViewById(R.id.li_sheru);
		re_bottom=(RelativeLayout) findViewById(R.id.re_bottom);
		scroll_detail=(ScrollView) findViewById(R.id.scroll_detail);
		text_name.setText(nengliang.getFood());
		text_weight.setText(weight+"g");

		// Three neighbouring values centred on the weight; for example, weight 150 shows 149, 150
		// and 151.
		text_weight_before.setText((weight-1)+"");
		text_weight_middle.setText((weight)+"");
		text_weight_after.setText((weight+1)+"");
		
		// Returning false leaves the touch unconsumed, so the ScrollView still scrolls normally.
		scroll_detail.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Each check pairs one user state (4, 3 or 5) with one food flag (getSugar, getGout or
		// getKidney). A match turns the food name red and shows text_no. Because the user has a
		// single state, at most one of the three checks can match.
		if(ba.userInfo.getState()==4&&nengliang.getSugar()==1)
		{
			text_name.setTextColor(Color.RED);
			text_no.setVisibility(View.VISIBLE);
		}
		if(ba.userInfo.getState()==5&&nengliang.getKidney()==1)
		{
			text_name.setTextColor(Color.RED);
			text_no.setVisibility(View.VISIBLE);
		}
		if(ba.userInfo.getState()==3&&nengliang.getGout()==1)
		{
			text_name.setTextColor(Color.RED);
			text_no.setVisibility(View.VISIBLE);
		}

		back.setOnClickListener(this);
		ima_switch.setOnClickListener(this);
		ima_switch1.setOnClickListener(this);
		li_sheru.setOnClickListener(this);

		// Each pass builds one row for indices i and i+1, so i = 0, 2, 4, 6 gives four rows that
		// cover all eight nutrients.
		for(int i=0;i<8;i+=2)
		{
			// The row is inflated with no parent, so its layout params are set by hand before it
			// is added to li_detail.
			LinearLayout item=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.detail_content_item, null);
			TextView text_nengliang=(TextView) item.findViewById(R.id.text_nengliang);
			TextView text_count=(TextView) item.findViewById(R.id.text_count);
			TextView text_name=(TextView) item.findViewById(R.id.text_name);
			ImageView ima_icon=(ImageView) item.findViewById(R.id.ima_icon);
			TextView text_danbai=(TextView) item.findViewById(R.id.text_danbai);
			TextView text_count1=(TextView) item.findViewById(R.id.text_count1);
			TextView text_name1=(TextView) item.findViewById(R.id.text_name1);
			ImageView ima_icon1=(ImageView) item.findViewById(R.id.ima_icon1);
			TextView text_danwei=(TextView) item.findViewById(R.id.text_danwei);
			TextView text_danwei1=(TextView) item.findViewById(R.id.text_danwei1);
			text_nengliang.setText(names[i]);
			text_danbai.setText(names[i+1]);
			text_name.setText(names1[i]);
			text_name1.setText(names1[i+1]);
			// "##0.00" always prints two decimals and at least one integer digit; for example, 240
			// becomes "240.00" and 0.5 becomes "0.50".
			DecimalFormat fnum = new DecimalFormat("##0.00"); 
			switch (i) {
			case 0:
				// Every amount is the nutrient value × weight / 100 × getEnble() / 100. For
				// example, energy 200, weight 150 and getEnble 80 give 200×150/100 = 300, then
				// 300×80/100 = 240, shown as "240.00" kcal.
				text_count.setText(fnum.format(nengliang.getEnergy()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_count1.setText(fnum.format(nengliang.getProtein()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_danwei.setText("kcal");
				text_danwei1.setText("g");
				break;
			case 2:
				text_count.setText(fnum.format(nengliang.getFat()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_count1.setText(fnum.format(nengliang.getHydration()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_danwei.setText("g");
				text_danwei1.setText("g");
				break;	
			case 4:
				text_count.setText(fnum.format(nengliang.getCa()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_count1.setText(fnum.format(nengliang.getFe()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_danwei.setText("mg");
				text_danwei1.setText("mg");
				break;	
			case 6:
				text_count.setText(fnum.format(nengliang.getKk()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_count1.setText(fnum.format(nengliang.getNa()*weight/100f*(nengliang.getEnble())/100f)+"");
				text_danwei.setText("mg");
				text_danwei1.setText("mg");
				break;	
			default:
				break;
			}
			ima_icon.setImageResource(icons[i]);
			ima_icon1.setImageResource(icons[i+1]);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so rows are spaced 8 px apart whatever the screen density.
			lp.setMargins(0, 8, 0, 0);
			item.setLayoutParams(lp);
			li_detail.addView(item);
			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			// Called right after finish so the closing uses the slide-right animation.
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		// ima_switch and ima_switch1 are a pair: the first hides itself and reveals re_bottom, and
		// the second reverses that.
		case R.id.ima_switch:
			ima_switch.setVisibility(View.GONE);
			re_bottom.setVisibility(View.VISIBLE);
			break;
		case R.id.ima_switch1:
			ima_switch.setVisibility(View.VISIBLE);
			re_bottom.setVisibility(View.GONE);
			break;
		case R.id.li_sheru:
			li_sheru.setEnabled(false);// 请求返回前不再重复保存
			getData();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sends the intake for the current food and weight as one GET request. li_sheru stays disabled
	 * from the click until one of the two listeners runs and re-enables it.
	 */
	public void getData() {
		
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		
			@Override
			public void onResponse(JSONObject response) {
				// Re-enabled before the response is parsed, so every outcome, including a
				// malformed reply caught below, allows another attempt.
				li_sheru.setEnabled(true);
				try {
					// Only errorState 0 counts as saved. Any other value, or a missing key that
					// makes getInt throw, ends in the failure toast.
					int status=response.getInt("errorState");
					if(status==0)
					{
						ima_switch.setVisibility(View.VISIBLE);
						re_bottom.setVisibility(View.GONE);
						Toast.makeText(context, "摄入保存成功",2000).show();
						finish();
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						Intent intent=new Intent();
						// MainActivity registers a receiver for this action and switches to its
						// first tab when it arrives.
						intent.setAction("change_sehru");
						sendBroadcast(intent);
					}
					else
					{
						Toast.makeText(context, "摄入保存失败",2000).show();
					}
				} catch (Exception e) {
					Toast.makeText(context, "摄入保存失败",2000).show();
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				li_sheru.setEnabled(true);
				Log.i("error", error.toString());
				Toast.makeText(context, "网络异常",2000).show();
			}
		};

		// If encoding throws, strUtf stays empty and the food parameter is sent with no value.
		String strUtf = "";

		try {
			strUtf = URLEncoder.encode(nengliang.getFood(), "UTF-8");
		} catch (Exception ex) {
		}

		// Repeats the on-screen scaling formula, but the values are not passed through
		// DecimalFormat, so each is appended as raw float text rather than rounded to two
		// decimals. The user's uid, type=1 and the unscaled weight are added at the end.
		String uri = "http://api.balance.example/APP/ajax.php?action=addhistroy&food=" + strUtf +"&energy="+(nengliang.getEnergy()*weight/100f*(nengliang.getEnble())/100f)+"&protein="+(nengliang.getProtein()*weight/100f*(nengliang.getEnble())/100f)+"&fat="+(nengliang.getFat()*weight/100f*(nengliang.getEnble())/100f)+"&hydration="+(nengliang.getHydration()*weight/100f*(nengliang.getEnble())/100f)
				+"&ca="+(nengliang.getCa()*weight/100f*(nengliang.getEnble())/100f)+"&fe="+(nengliang.getFe()*weight/100f*(nengliang.getEnble())/100f)
				+"&kk="+(nengliang.getKk()*weight/100f*(nengliang.getEnble())/100f)+"&na="+(nengliang.getNa()*weight/100f*(nengliang.getEnble())/100f)
				+"&uid="+ba.userInfo.getUid()+"&type=1&weight="+weight;	
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET, uri, null, listener, errorListener,null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// start is called on the shared queue after add, even when building the request threw.
		ba.mQueue.start();
	}


	
	
}
