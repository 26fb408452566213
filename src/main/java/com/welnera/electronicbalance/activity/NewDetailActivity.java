/*
 * Shows the nutrient amounts and descriptive details of one food for a given weight, and lets the
 * user save it as an intake through a network request. onCreate reads the Food object and the
 * weight from the launching intent and looks up the views. It then fills the nutrient rows and
 * text sections, hiding any whose value is zero or empty. The spinner choice is kept in positions
 * and sent with the weight when the save button is pressed. The button stays disabled until the
 * request answers, and a response code of 0 closes the screen.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Food;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class NewDetailActivity extends BaseActivity implements View.OnClickListener{
	TextView text_food_name,text_food_weight,text_reliang,text_gai,text_tie,
	text_jia,text_na,text_xin,text_danbaizhi,text_zhifang,text_shuifen,text_tanshui,
	text_liuansu,text_hehuangsu,text_nikesuan,text_vc,text_ve,text_xianwei,text_zongweishengsu,
	text_bieming,text_diyu,text_tedian,text_zuofa,text_zhuliao,text_fuliao,text_tiaoliao;
	RelativeLayout re_jia,re_na,re_gai,re_tie,re_xin,re_shuifen,re_zhifang,re_danbaizhi,
	re_liuansu,re_hehuangsu,re_nikesuan,re_tanshui,re_vc,re_ve,re_xianwei,re_zongweishengsu,re_reliang;
	LinearLayout li_bieming,li_diyu,li_tedian,li_zuofa,li_zhuliao,li_fuliao,li_tiaoliao;
	View view1,view2,view3,view4,view5,view6,view7,view8,view9,view10,view11,view12,
	view13,view14,view15,view16;
	Food food;
	ImageView back;
	Button button_sheru;
	/**
	 * Grams from the intent extra, used as the scaling factor for every nutrient amount and as the
	 * count parameter of the save request.
	 */
	int weight;
	BaApplication ba;
	Context context;
	/**
	 * Type code sent with the save request: spinner position plus one (1 to 4), or 0 once nothing
	 * is selected. It starts at 1 so it matches the first spinner item before any selection
	 * callback fires.
	 */
	int positions=1;
	Spinner spinner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_detail);
		initBack();
		// initData has to run before the bind methods, which read food and weight. initView must
		// also come before them, because they write into the views it looks up.
		initData();
		initView();
		bindYuansu2View();
		bindJieshao2View();
	}
	
	public void initView(){
		spinner=(Spinner) findViewById(R.id.spinner);
		button_sheru=(Button) findViewById(R.id.button_sheru);
		
		li_bieming=(LinearLayout) findViewById(R.id.li_bieming);
		li_diyu=(LinearLayout) findViewById(R.id.li_diyu);
		li_tedian=(LinearLayout) findViewById(R.id.li_tedian);
		li_zuofa=(LinearLayout) findViewById(R.id.li_zuofa);
		li_zhuliao=(LinearLayout) findViewById(R.id.li_zhuliao);
		li_fuliao=(LinearLayout) findViewById(R.id.li_fuliao);
		li_tiaoliao=(LinearLayout) findViewById(R.id.li_tiaoliao);
		
		text_bieming=(TextView) findViewById(R.id.text_bieming);
		text_diyu=(TextView) findViewById(R.id.text_diyu);
		text_tedian=(TextView) findViewById(R.id.text_tedian);
		text_zuofa=(TextView) findViewById(R.id.text_zuofa);
		text_zhuliao=(TextView) findViewById(R.id.text_zhuliao);
		text_fuliao=(TextView) findViewById(R.id.text_fuliao);
		text_tiaoliao=(TextView) findViewById(R.id.text_tiaoliao);
		
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		view3=findViewById(R.id.view3);
		view4=findViewById(R.id.view4);
		view5=findViewById(R.id.view5);
		view6=findViewById(R.id.view6);
		view7=findViewById(R.id.view7);
		view8=findViewById(R.id.view8);
		view9=findViewById(R.id.view9);
		view10=findViewById(R.id.view10);
		view11=findViewById(R.id.view11);
		view12=findViewById(R.id.view12);
		view13=findViewById(R.id.view13);
		view14=findViewById(R.id.view14);
		view15=findViewById(R.id.view15);
		view16=findViewById(R.id.view16);
		
		re_jia=(RelativeLayout) findViewById(R.id.re_jia);
		re_na=(RelativeLayout) findViewById(R.id.re_na);
		re_gai=(RelativeLayout) findViewById(R.id.re_gai);
		re_tie=(RelativeLayout) findViewById(R.id.re_tie);
		re_xin=(RelativeLayout) findViewById(R.id.re_xin);
		re_shuifen=(RelativeLayout) findViewById(R.id.re_shuifen);
		re_zhifang=(RelativeLayout) findViewById(R.id.re_zhifang);
		re_danbaizhi=(RelativeLayout) findViewById(R.id.re_danbaizhi);
		re_liuansu=(RelativeLayout) findViewById(R.id.re_liuansu);
		re_hehuangsu=(RelativeLayout) findViewById(R.id.re_hehuangsu);
		re_nikesuan=(RelativeLayout) findViewById(R.id.re_nikesuan);
		re_tanshui=(RelativeLayout) findViewById(R.id.re_tanshui);
		re_vc=(RelativeLayout) findViewById(R.id.re_vc);
		re_ve=(RelativeLayout) findViewById(R.id.re_ve);
		re_xianwei=(RelativeLayout) findViewById(R.id.re_xianwei);
		re_zongweishengsu=(RelativeLayout) findViewById(R.id.re_zongweishengsu);
		re_reliang=(RelativeLayout) findViewById(R.id.re_reliang);
		
		text_food_name=(TextView) findViewById(R.id.text_food_name);
		text_food_weight=(TextView) findViewById(R.id.text_food_weight);
		text_gai=(TextView) findViewById(R.id.text_gai);
		text_tie=(TextView) findViewById(R.id.text_tie);
		text_jia=(TextView) findViewById(R.id.text_jia);
		text_na=(TextView) findViewById(R.id.text_na);		
		text_xin=(TextView) findViewById(R.id.text_xin);
		text_danbaizhi=(TextView) findViewById(R.id.text_danbaizhi);
		text_zhifang=(TextView) findViewById(R.id.text_zhifang);
		text_tanshui=(TextView) findViewById(R.id.text_tanshui);
		text_shuifen=(TextView) findViewById(R.id.text_shuifen);
		text_liuansu=(TextView) findViewById(R.id.text_liuansu);
		text_hehuangsu=(TextView) findViewById(R.id.text_hehuangsu);
		text_nikesuan=(TextView) findViewById(R.id.text_nikesuan);
		text_vc=(TextView) findViewById(R.id.text_vc);
		text_ve=(TextView) findViewById(R.id.text_ve);
		text_xianwei=(TextView) findViewById(R.id.text_xianwei);
		text_zongweishengsu=(TextView) findViewById(R.id.text_zongweishengsu);
		text_reliang=(TextView) findViewById(R.id.text_reliang);// 热量
		
		// The title comes from the intent's name extra, not from the Food object.
		text_food_name.setText(getIntent().getStringExtra("name"));
		// This label falls back to 100 when the weight extra is absent, while the amounts use the
		// weight read in initData, which falls back to 0.
		text_food_weight.setText(getIntent().getIntExtra("weight", 100)+"g");
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps positions 0 to 3 onto type codes 1 to 4; any other position leaves the
				// previous code unchanged.
				switch (position) {
				case 0:
					positions=1;
					break;
				case 1:
					positions=2;
					break;
				case 2:
					positions=3;
					break;
				case 3:
					positions=4;
					break;

				default:
					break;
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With no selection, the next save request is sent with type 0.
				positions=0;
				
			}
			
		});
		
		button_sheru.setOnClickListener(this);
		
	}
	
	

	public void initData(){
		context=this;
		ba = (BaApplication) getApplicationContext();
		// The bind methods dereference food directly, so the intent has to carry a Food under this
		// key.
		food = (Food) getIntent().getSerializableExtra("food");
		weight = getIntent().getIntExtra("weight", 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sheru:
			// Both callbacks in getData re-enable the button, so each press sends one request and
			// the user can press again after a failure.
			button_sheru.setEnabled(false);// 请求返回前不再重复保存
			getData();		
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Each descriptive section is hidden when its text is null or empty (TextUtils.isEmpty treats
	 * null as empty) or ends with the character 0, so both "0" and "Y-10" are hidden. Otherwise
	 * the text is shown unchanged.
	 */
	public void bindJieshao2View(){
		if(TextUtils.isEmpty(food.getPname())||food.getPname().endsWith("0")){
			li_bieming.setVisibility(View.GONE);
		}else{
			text_bieming.setText(food.getPname());
		}
		if(TextUtils.isEmpty(food.getDiYu())||food.getDiYu().endsWith("0")){
			li_diyu.setVisibility(View.GONE);
		}else{
			text_diyu.setText(food.getDiYu());
		}
		if(TextUtils.isEmpty(food.getTeDian())||food.getTeDian().endsWith("0")){
			li_tedian.setVisibility(View.GONE);
		}else{
			text_tedian.setText(food.getTeDian());
		}
		if(TextUtils.isEmpty(food.getZuoFa())||food.getZuoFa().endsWith("0")){
			li_zuofa.setVisibility(View.GONE);
		}else{
			text_zuofa.setText(food.getZuoFa());
		}
		if(TextUtils.isEmpty(food.getZhuLiao())||food.getZhuLiao().endsWith("0")){
			li_zhuliao.setVisibility(View.GONE);
		}else{
			text_zhuliao.setText(food.getZhuLiao());
			}
		if(TextUtils.isEmpty(food.getFuLiao())||food.getFuLiao().endsWith("0")){
			li_fuliao.setVisibility(View.GONE);
		}else{
			text_fuliao.setText(food.getFuLiao());
		}
		if(TextUtils.isEmpty(food.getTiaoLiao())||food.getTiaoLiao().endsWith("0")){
			li_tiaoliao.setVisibility(View.GONE);
		}else{
			text_tiaoliao.setText(food.getTiaoLiao());
		}
	}
	
	/**
	 * 填充元素信息
	 */
	public void bindYuansu2View() {
		// Every amount is the food's value times the edible figure times weight, divided by 10000.
		// For energy 200, edible 80 and weight 150, that is 2400000 / 10000 = 240 kcal. The int
		// cast truncates, so 240.9 would show as 240.
		text_reliang.setText(""
				+ (int) (food.getEnergy() * food.getEdible() * weight / 10000f)
				+ " kcal");
		// A zero value hides the row and the divider view paired with it, so no empty line is left
		// between rows.
		if (food.getK() == 0) { // 钾
			re_jia.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		}else{
			text_jia.setText(""
					+ (int) (food.getK() * food.getEdible() * weight / 10000f)
					+ " mg");
		}
		
		if (food.getNa() == 0) { // 钠
			re_na.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
		}else{
			// One decimal place with at least one integer digit: 3.46 shows as 3.5 and 0.04 as
			// 0.0.
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_na.setText(""
					+ formatter.format(food.getNa() * food.getEdible() * weight
							/ 10000f) + " mg");
		}
	
		if (food.getCa() == 0) { // 钙
			re_gai.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_gai.setText("" + formatter.format(food.getCa()
					* food.getEdible() * weight / 10000f) + " mg");
		}

		if (food.getFe() == 0) { // 元素铁，铁
			re_tie.setVisibility(View.GONE);
			view5.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_tie.setText(""
					+ formatter.format(food.getFe() * food.getEdible() * weight
							/ 10000f) + " mg");
		}
		
		if (food.getZn() == 0) { // 元素锌,锌
			re_xin.setVisibility(View.GONE);
			view6.setVisibility(View.GONE);
		}else{
			// Two decimal places: 0.456 shows as 0.46.
			DecimalFormat formatter = new DecimalFormat("##0.00");
			text_xin.setText(""
					+ formatter.format(food.getZn() * food.getEdible() * weight
							/ 10000f) + " mg");
		}
	
		if (food.getWater() == 0) { // 水分
			re_shuifen.setVisibility(View.GONE);
			view7.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_shuifen.setText(""
					+ formatter.format(food.getWater() * food.getEdible()
							* weight / 10000f) + " g");
		}
	

		if (food.getFat() == 0) { // 脂肪
			re_zhifang.setVisibility(View.GONE);
			view8.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_zhifang.setText(""
					+ formatter.format(food.getFat() * food.getEdible() * weight
							/ 10000f) + " g");
		}
	
		if (food.getProtein() == 0) { // 蛋白质
			re_danbaizhi.setVisibility(View.GONE);
			view9.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_danbaizhi.setText(""
					+ formatter.format(food.getProtein() * food.getEdible()
							* weight / 10000f) + " g");
		}
	
		if (food.getThiamin() == 0) { // 硫胺素，维生素B1
			re_liuansu.setVisibility(View.GONE);
			view10.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.00");
			text_liuansu.setText(""
					+ formatter.format(food.getThiamin() * food.getEdible()
							* weight / 10000f) + " mg");
		}

		if (food.getRibo() == 0) { // 核黄素 维生素B2
			re_hehuangsu.setVisibility(View.GONE);
			view11.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.00");
			text_hehuangsu.setText(""
					+ formatter.format(food.getRibo() * food.getEdible()
							* weight / 10000f) + " mg");
		}
		
		if (food.getNiacin() == 0) { // 尼克酸（维生素B3）
			re_nikesuan.setVisibility(View.GONE);
			view12.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_nikesuan.setText(""
					+ formatter.format(food.getNiacin() * food.getEdible()
							* weight / 10000f) + " mg");
		}
		
		if (food.getCho() == 0) { // 碳水化合物
			re_tanshui.setVisibility(View.GONE);
			view13.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_tanshui.setText(""
					+ formatter.format(food.getCho() * food.getEdible() * weight
							/ 10000f) + " g");
		}
		
		if (food.getVc() == 0) { // vC（维生素C）
			re_vc.setVisibility(View.GONE);
			view14.setVisibility(View.GONE);
		}else{
			// Like energy and potassium, vitamin C is truncated to a whole number rather than
			// rounded.
			text_vc.setText(""
					+ (int) (food.getVc() * food.getEdible() * weight/ 10000f) + " mg");
		}
		
		if (food.getVe() == 0) { // VE（维生素E）
			re_ve.setVisibility(View.GONE);
			view15.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.00");
			text_ve.setText(""
					+ formatter.format(food.getVe()
							* food.getEdible() * weight / 10000f) + " mg");
		}

		if (food.getXsw() == 0) { // 纤维
			re_xianwei.setVisibility(View.GONE);
			view16.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.0");
			text_xianwei.setText(""
					+ formatter.format(food.getXsw() * food.getEdible()
							* weight / 10000f) + " g");
		}

		// Vitamin A hides only its row; no divider view is hidden along with it.
		if (food.getVa() == 0) { // 总维生素A，维生素A
			re_zongweishengsu.setVisibility(View.GONE);
		}else{
			DecimalFormat formatter = new DecimalFormat("##0.00");
			text_zongweishengsu.setText(""
					+ formatter.format(food.getVa() * food.getEdible() * weight
							/ 10000f) + " μgRE");
		}
	}
	
	
	/**
	 * Sends the intake as a GET request whose query carries the user id, the food id, the weight
	 * as count and the spinner type. The callbacks run later, after this method has returned.
	 */
	public void getData() {
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonstring) {
				// Re-enabled before parsing, so the button is usable again even if setData finds
				// no success code.
				button_sheru.setEnabled(true);
				setData(jsonstring);
			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				button_sheru.setEnabled(true);
				// A failure only shows a toast; the screen stays open so the user can try again.
				Toast.makeText(context, "网络异常", 2000).show();
			}
		};
		
		// Values are concatenated without URL encoding, so they must already be URL-safe, such as
		// plain numbers.
		String url = "http://foodapi.example/food/fillFood" + "?userId=" + ba.userInfo.getUid()
				+"&foodId="+ food.getFoodId()+"&count="+weight+"&type="+positions;
		// Exceptions from building or queueing the request are only printed. In that case neither
		// callback runs and the button stays disabled.
		try {

			JsonObjectRequest objectRequest = new JsonObjectRequest(
					Request.Method.GET, url, null, listener,
					errorListener, null);
			ba.mQueue.add(objectRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The shared queue is started on each save so the newly added request gets dispatched.
		ba.mQueue.start(); // 启动数据请求队列

	}
	
	/**
	 * Only a code of 0 counts as success; any other code does nothing visible. A missing or
	 * non-integer code throws a JSON exception that is swallowed, so the user stays on the screen
	 * with the button already re-enabled.
	 */
	public void setData(JSONObject jsonObject){
		try {
			int status=jsonObject.getInt("code");
			if(status==0){
				Toast.makeText(context, "摄入保存成功", 2000).show();
				finish();
				// Called right after finish() so these animations apply to the closing transition.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		} catch (Exception e) {
		}
		
	}

}
