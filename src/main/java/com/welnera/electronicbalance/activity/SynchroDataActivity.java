/*
 * Lists the logged-in user's food-log days that have entries with a food id, lets the user tick
 * days and choose a detection record for each, then posts the ticked days to the analyzer's
 * server. onCreate calls getData, whose response fills arrSynchroArr and the list adapter through
 * setData. The connectivity receiver calls getUserInfo whenever the phone joins a Wi-Fi network
 * whose SSID contains SHHC-MomyCare, and setUserData then fills userInfo and dates. The group
 * rows' spinner and checkbox write an id and a checked flag into the shared SynchroArr objects.
 * Tapping text_tongbu runs commitData, which does nothing until userInfo has arrived.
 */
package com.welnera.electronicbalance.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.SheruHistory;
import com.welnera.electronicbalance.bean.SynchroArr;
import com.welnera.electronicbalance.bean.SynchroBean;
import com.welnera.electronicbalance.bean.UpData;
import com.welnera.electronicbalance.bean.UpFood;
import com.welnera.electronicbalance.bean.UserInfos;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 同步数据
 */
public class SynchroDataActivity extends Activity implements OnClickListener,
		OnScrollListener {
	
	/**
	 * 文本，返回按钮
	 */
	TextView text_tongbu;
	ImageView img_back;
	/**
	 * Groups are days and children are that day's food entries; setData sets its adapter once the
	 * food log has been parsed.
	 */
	ExpandableListView hand_list;
	View footer;
	Context context;
	/**
	 * Private preferences file in which setUserData stores the raw user-info response under the
	 * key shuju.
	 */
	SharedPreferences dashebei;
	/**
	 * application对象
	 */
	BaApplication ba;

	/**
	 * 请求网络后返回的数据
	 */
	SheruHistory sheruHistory;

	/**
	 * extlistview解析数据需要
	 */
	ArrayList<ArrayList<Integer>> parent;

	/**
	 * Indices into the server's day list for the days kept by setData; parents.get(i) is the day
	 * behind both parent.get(i) and arrSynchroArr.get(i).
	 */
	ArrayList<Integer> parents;
	
	/**
	 * 管理器
	 */
    ConnectivityManager mConnectivityManager;  
    /**
     * 存放判断的数据
     */
    NetworkInfo netInfo;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synchro_data);
		// initData must run before initView because it sets the context used by the footer
		// inflater, and before getData because it creates the lists that setData fills.
		initData();
		initView();
		getData();//获取要同步的参数
	}
	
	public void initView(){
		text_tongbu=(TextView) findViewById(R.id.text_tongbu);
		img_back=(ImageView) findViewById(R.id.img_back);
		hand_list=(ExpandableListView) findViewById(R.id.hand_list);
		footer=LayoutInflater.from(context).inflate(R.layout.footer, null);
		hand_list.setCacheColorHint(Color.TRANSPARENT);
		hand_list.setDivider(null);
		hand_list.setGroupIndicator(null);
		
		text_tongbu.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}
	
	public void initData(){
		context=this;
		ba=(BaApplication) getApplicationContext();
		dashebei= getSharedPreferences("dashebei", Context.MODE_PRIVATE);
		upData=new ArrayList<UpFood>();
		dates=new ArrayList<String>();
		arrSynchroArr=new ArrayList<SynchroArr>();
		upArrSynchroArr=new ArrayList<SynchroArr>();
        IntentFilter mFilter = new IntentFilter();  
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs right after
        // registering, which loads user info at once if the phone is already on the analyzer's
        // Wi-Fi.
        registerReceiver(myNetReceiver, mFilter);  

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initData; the receiver stays registered for the whole
		// life of the activity.
		unregisterReceiver(myNetReceiver);
		super.onDestroy();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;

		case R.id.text_tongbu:
			// Sending needs a connected Wi-Fi network and an SSID containing SHHC-MomyCare; both
			// failures show the same message.
			if(isWifiActive(context)==false){

				Toast.makeText(context, "请先连接个体营养监测分析仪", 2000).show();
 				
			}else{

				// contains rather than equals, so the double quotes that WifiInfo.getSSID can wrap
				// around the name do not stop the match.
				if(getConnectWifiSsid().contains("SHHC-MomyCare")){
					commitData();

				}else{
					Toast.makeText(context, "请先连接个体营养监测分析仪", 2000).show();
	 				
				}			
			}
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 判断网络wifi是否连上
	 * @param icontext
	 * @return
	 */
	  public boolean isWifiActive(Context icontext){
	    Context context = icontext.getApplicationContext();    
	    ConnectivityManager connectivity = (ConnectivityManager)
context.getSystemService(Context.CONNECTIVITY_SERVICE);    
	    if (connectivity != null) {          
	            //获取网络连接管理的对象        
	       NetworkInfo[] info =connectivity.getAllNetworkInfo();        
	       if (info != null) {            
	           for (int i = 0; i < info.length; i++) {               
	            // Returns true on the first network whose type name is exactly WIFI and that is
	            // connected; with no such entry, or a null service or array, the result is false.
	            if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {                    
	                return true;                
	                }            
	        }        
	       }    
	     }    return false;   
	  }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	int lastVisibleIndex;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 存放同步给服务器的父类数据
	 */
	ArrayList<UpFood> upData;
	/**
	 * 存放具体日子的数据
	 */
	ArrayList<String> dates;


	/**
	 * 获取要同步的参数。
	 */
	public void getData() {
		Listener<JSONObject> responseListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				setData(response);

			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		
		/**
		 * 根据检测到的用户的userid获取相应的要同步的数据
		 */
 		String url="http://foodlog.example/food/getFillFoodLog?userId="+ba.userInfo.getUid()+"&pageIndex=1&pageSize=10";
 		// Asks for page 1 with a page size of 10 for the current user's uid, so only that page
 		// reaches setData; the empty error listener means a failed request simply leaves the list
 		// empty.
 		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
					null, responseListener,errorListener,null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
 		ba.mQueue.start();
	}

	/**
	 * 解析数据并设置数据。
	 * @param response
	 */
	public void setData(JSONObject response){
		try {
			// Only code 0 is parsed; any other code, and any exception during parsing, leaves the
			// list without an adapter.
			int status =response.getInt("code");
			if(status==0){
				Gson gson=new Gson();
				Type type=new TypeToken<SheruHistory>(){}.getType();
				sheruHistory=gson.fromJson(response.toString(), type);
				
				// parent holds, for each kept day, the positions of its entries whose fid is not
				// -1, and days with no such entry are dropped. Example: days with fids [5,-1,8],
				// [-1], [3] give parent [[0,2],[0]] and parents [0,2].
				parent=new ArrayList<ArrayList<Integer>>();
				parents=new ArrayList<Integer>();
				//解析数据 
				for(int i=0;i<sheruHistory.getList().size();i++){
					ArrayList<Integer> chird=new ArrayList<Integer>();
					for(int j=0;j<sheruHistory.getList().get(i).getData().size();j++){
						if(sheruHistory.getList().get(i).getData().get(j).getFid()!=-1){
							chird.add(j);
						}
					}
					if(chird.size()!=0){
						parent.add(chird);
						parents.add(i);
					}				
				}
				
				// Builds one SynchroArr per kept day, copying count, fid (as foodId), name, time
				// and type from each surviving entry, so arrSynchroArr lines up index for index
				// with parents.
				for(int i=0;i<parents.size();i++){
					SynchroArr synchroArr=new SynchroArr();
					ArrayList<SynchroBean> data=new ArrayList<SynchroBean>();
					for(int j=0;j<parent.get(i).size();j++){
						SynchroBean synchroBean=new SynchroBean();
						synchroBean.setCount(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getCount());
						synchroBean.setFoodId(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getFid());
						synchroBean.setName(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getName());
						synchroBean.setTime(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getTime());
						synchroBean.setType(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getType());
						data.add(synchroBean);
					}
					synchroArr.setData(data);
					synchroArr.setDate(sheruHistory.getList().get(parents.get(i)).getDate());
					arrSynchroArr.add(synchroArr);

				}
				//同步列表
				adapter=new SheruListAdapter(context, arrSynchroArr, hand_list, dates);
				// The adapter keeps references to arrSynchroArr and dates, so changes made later
				// by setUserData and by the row listeners appear after notifyDataSetChanged or a
				// redraw.
				hand_list.setAdapter(adapter);

				for(int i=0;i<parents.size();i++){
					UpFood upFood=new UpFood ();
					upFood.setDate(sheruHistory.getList().get(parents.get(i)).getDate());
					for(int j=0;j<parent.get(i).size();j++){
						UpData upData=new UpData();
						upData.setId(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getFoodId());
						upData.setWeight(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getCount());
						upData.setType(sheruHistory.getList().get(parents.get(i)).getData().get(parent.get(i).get(j)).getType());
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * extlistview列表
	 */
	SheruListAdapter adapter;
	/**
	 * 存放同步的具体参数
	 */
	ArrayList<SynchroArr> arrSynchroArr;
	/**
	 * 选中要同步的数据
	 */
	ArrayList<SynchroArr> upArrSynchroArr;

	/**
	 * 判断辅食同步数据列表中哪个item被选中，并上传选中的数据
	 */
	public void commitData(){
			// userInfo stays null until setUserData runs, and until then a tap on send does
			// nothing.
			if(userInfo!=null){
				//只上传本次选中的数据
				upArrSynchroArr.clear();
				// upArrSynchroArr was cleared just before this, so only the days ticked at the
				// moment of the tap are sent, not those left from an earlier tap.
				for(int i=0;i<arrSynchroArr.size();i++){
					if(arrSynchroArr .get(i).isChecked()){
						upArrSynchroArr.add(arrSynchroArr.get(i));
					}				
				}
				
				// Sends one POST per ticked day; upLoadData reads its day from upArrSynchroArr by
				// this index.
				for(int i=0;i<upArrSynchroArr.size();i++){
					upLoadData(i);
				}
			}
			}

	/**
	 * Binds arrSynchroArr to the expandable list, with a date, checkbox and detection-record
	 * spinner on each day row and a time, name and meal label on each food row.
	 */
	public class SheruListAdapter extends BaseExpandableListAdapter {

		Context context;
		ArrayList<SynchroArr> arrSynchroArr;

		ExpandableListView expandableListView;  

		ArrayList<String> datess;

		public SheruListAdapter(Context context,ArrayList<SynchroArr> arrSynchroArr,ExpandableListView expandableListView,ArrayList<String> datess){
			this.context=context;
			this.arrSynchroArr=arrSynchroArr;
			this.expandableListView=expandableListView;
			this.datess=datess;
		}

		@Override
		public int getGroupCount() {
			return arrSynchroArr.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return arrSynchroArr.get(groupPosition).getData().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return arrSynchroArr.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return arrSynchroArr.get(groupPosition).getData().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which fits here because setData builds the list once and
			// the adapter never reorders it.
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Recycled row views are reused; every listener and value below is reset on each bind,
			// so no state from an earlier group is left behind.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.sheru_parent_item, null);
			}
			RelativeLayout layout=(RelativeLayout) convertView.findViewById(R.id.groupExpand);
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// isExpanded is the state passed in when this row was bound, and the tap
					// switches the group to the other state.
					if(isExpanded){
						expandableListView.collapseGroup(groupPosition);  
					}else{
						expandableListView.expandGroup(groupPosition);  
					}  
				}
			});
			final TextView date=(TextView) convertView.findViewById(R.id.text_date);
			final CheckBox radio=(CheckBox) convertView.findViewById(R.id.radio_gouxuan);

			final Spinner spinner_tianshu=(Spinner) convertView.findViewById(R.id.spinner_tianshu);

			// The spinner is filled and made visible only once setUserData has loaded detection
			// dates; before that it keeps the visibility from the layout.
			if(datess.size()!=0){
				String[] dates = new String[datess.size()];

				for (int i = 0; i < datess.size(); i++) {
					dates[i] = datess.get(i);
				}
				// 填充适配器
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, dates);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_tianshu.setAdapter(adapter);
 				spinner_tianshu.setVisibility(View.VISIBLE);
			}


			
			date.setText(arrSynchroArr.get(groupPosition).getDate());
			
			spinner_tianshu.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The spinner position equals the index into getDetectionInfo because
					// setUserData builds dates in that same order; the chosen PEDetailsID becomes
					// the day's id, sent later as pedeid.
					arrSynchroArr.get(groupPosition).setId(userInfo.getDetectionInfo().get(position).getPEDetailsID());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});

			// The listener is attached before setChecked, so when a recycled view is restored the
			// new listener writes the value back to this group and not to the group the view
			// showed before.
			radio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						arrSynchroArr.get(groupPosition).setChecked(true);
					}else{
						arrSynchroArr.get(groupPosition).setChecked(false);
					}

				}
			});
			radio.setChecked(arrSynchroArr.get(groupPosition).isChecked());

			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parentss) {
			
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.sheru_chird_item, null);
			}
			TextView date=(TextView) convertView.findViewById(R.id.text_date);
			final TextView name=(TextView) convertView.findViewById(R.id.text_name);
			final TextView text_can=(TextView) convertView.findViewById(R.id.text_can);

			date.setText(arrSynchroArr.get(groupPosition).getData().get(childPosition).getTime());
			name.setText(arrSynchroArr.get(groupPosition).getData().get(childPosition).getName());
			// Meal type codes are 1 breakfast, 2 lunch, 3 dinner and 4 snack; any other code is
			// shown as breakfast.
			switch(arrSynchroArr.get(groupPosition).getData().get(childPosition).getType()){
			case 1:
				text_can.setText("早餐");
				break;
			case 2:
				text_can.setText("午餐");
				break;
			case 3:
				text_can.setText("晚餐");
				break;
			case 4:
				text_can.setText("加餐");
				break;
			default:
				text_can.setText("早餐");

				break;
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}	

	/**
	 * 根据手机号获取的用户信息，判断用户下有几次生长数据。
	 */
	UserInfos userInfo;

	/**
	 * 根据手机号获取用户信息
	 */
	public void getUserInfo() {
		Listener<JSONObject> responseListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				setUserData(response);
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
		/**
		 * 拼接获取上一次保存的用户生长数据的url
		 */
 		String url=phoneUrl+ba.userInfo.getMobile();
 		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
					null, responseListener,errorListener,null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析用户信息数据
	 * @param response
	 */
	public void setUserData(JSONObject response){
		try {
			Gson gson=new Gson();
			Type type=new TypeToken<UserInfos>(){}.getType();
			userInfo=gson.fromJson(response.toString(), type);
			// Success here is code 1, unlike code 0 in setData; on another code a toast appears
			// and dates keeps its earlier contents.
			if(userInfo.getCode()==1){

				//日期列表与当前用户信息一一对应
				dates.clear();
				// dates is refilled in the same order as getDetectionInfo, which the spinner
				// selection depends on.
				for(int i=0;i<userInfo.getDetectionInfo().size();i++){
					dates.add(userInfo.getDetectionInfo().get(i).getCreateTime());
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(context, "用户不存在", 2000).show();
			}
			// The raw response is saved even when the code is not 1; a parse failure that throws
			// earlier skips the save.
			dashebei.edit().putString("shuju", response.toString()).commit();
		} catch (Exception e) {

		}
	}
	
	/**
	 * 上传数据的url
	 */
	String updateUrl="http://192.168.12.149/shhc/app/YSUpdateFood.php";
	
	/**
	 * 获取用户信息的url
	 */
	String phoneUrl="http://192.168.12.149/shhc/app/YSGetUserInfo.php?phone=";
	
	/**
	 * 上传数据
	 * @param position
	 */
	public void upLoadData(int position){
		Listener<JSONObject> responseListener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				
				try {
					// Response code 1 means the upload worked and any other code means it failed,
					// each with its own toast; a response without a code shows nothing.
					if(response.getInt("code")==1){
						Toast.makeText(context, "数据同步成功", 2000).show();
					}else{
						Toast.makeText(context, "数据同步失败", 2000).show();
					}
				} catch (Exception e) {
					
 				}
				

			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络错误", 2000).show();
			}
		};

		Map<String,String> map=new HashMap<String,String>();
		// pedeid is sent only when the user has detection records, and its value is the id chosen
		// through the spinner for this day.
		if(userInfo.getDetectionInfo().size()!=0){
			map.put("pedeid", upArrSynchroArr.get(position).getId());
		}
		
		//拼接要传给电子桌秤服务器的数据
		String Breakfast="";
		String Dinner="";
		String Lunch="";
		String Snack="";
		String Breakfast_quantity="";
		String Dinner_quantity="";
		String Lunch_quantity="";
		String Snack_quantity="";
		// Gathers food ids and counts per meal type as comma-ended lists, and entries of any other
		// type are left out. Example: (type 1, id 12, count 30), (type 1, id 7, count 50) and
		// (type 3, id 4, count 100) give Breakfast "12,7,", Breakfast_quantity "30,50,", Dinner
		// "4," and Dinner_quantity "100,".
		for(int i=0;i<upArrSynchroArr.get(position).getData().size();i++){
			switch (upArrSynchroArr.get(position).getData().get(i).getType()) {
			case 1:
				Breakfast=Breakfast+upArrSynchroArr.get(position).getData().get(i).getFoodId()+",";
				Breakfast_quantity=Breakfast_quantity+upArrSynchroArr.get(position).getData().get(i).getCount()+",";
				break;
			case 2:
				Lunch=Lunch+upArrSynchroArr.get(position).getData().get(i).getFoodId()+",";
				Lunch_quantity=Lunch_quantity+upArrSynchroArr.get(position).getData().get(i).getCount()+",";
				break;
			case 3:
				Dinner=Dinner+upArrSynchroArr.get(position).getData().get(i).getFoodId()+",";
				Dinner_quantity=Dinner_quantity+upArrSynchroArr.get(position).getData().get(i).getCount()+",";
				break;
			case 4:
				Snack=Snack+upArrSynchroArr.get(position).getData().get(i).getFoodId()+",";
				Snack_quantity=Snack_quantity+upArrSynchroArr.get(position).getData().get(i).getCount()+",";
				break;
 			}
		} 
			
		// Adds attributes in the order B, L, D, S, skipping meals with no foods; each value is the
		// id list, a bar, then the count list, with trailing commas kept.
		String foodxml="";
		if(!TextUtils.isEmpty(Breakfast)){
 			foodxml=foodxml+" B="+"\""+Breakfast+"|"+Breakfast_quantity+"\"";
		}
			
		if(!TextUtils.isEmpty(Lunch)){
			foodxml=foodxml+" L="+"\""+Lunch+"|"+Lunch_quantity+"\"";

		}
			
		if(!TextUtils.isEmpty(Dinner)){
			foodxml=foodxml+" D="+"\""+Dinner+"|"+Dinner_quantity+"\"";

		}
			
		if(!TextUtils.isEmpty(Snack)){
			foodxml=foodxml+" S="+"\""+Snack+"|"+Snack_quantity+"\"";

		}
		
		// With the example above this sends <Ingredients><Ingredient Day="1" B="12,7,|30,50,"
		// D="4,|100,"/></Ingredients>, with Day always 1.
		map.put("ingredientXMLStr", "<Ingredients><Ingredient Day="+"\"1\""+foodxml +"/></Ingredients>");
  		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, updateUrl,
					null, responseListener,errorListener,map);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 监听网络连接状态
	 */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver()  
    {  
        @Override  
        public void onReceive(Context context, Intent intent)  
        {          
             String action=intent.getAction();  
             // Only connectivity changes are handled, and among them only a change to a usable
             // Wi-Fi network does anything; the ethernet, mobile and no-network branches are
             // empty.
             if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION))  
             {  
                 mConnectivityManager = (ConnectivityManager)  
                   
                 getSystemService(Context.CONNECTIVITY_SERVICE);  
                 netInfo = mConnectivityManager.getActiveNetworkInfo();  
                 if(netInfo != null&& netInfo.isAvailable()) {  
  
                     /////////////网络连接  
                     if(netInfo.getType()==ConnectivityManager.TYPE_WIFI){  
                    	 // Joining the analyzer's network triggers the user-info request, whose
                    	 // result commitData needs before it sends anything.
                    	 if(getConnectWifiSsid().contains("SHHC-MomyCare")){
                   			getUserInfo();
                    	 }
                     }else if(netInfo.getType()==ConnectivityManager.TYPE_ETHERNET){
                     }else if(netInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                     }  
                 }else {  
                   }      
             }  
         }  
     };  

 	/**
 	 * 获取当前连接wifi的名称。是否连上了个体营养仪
 	 * @return
 	 */
 	private String getConnectWifiSsid(){
 		WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
 		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
 		// The SSID of the current Wi-Fi connection, which the two SHHC-MomyCare checks test.
 		return wifiInfo.getSSID();
 	}
	
	
}
