/*
 * Adapter that shows each string of a search-history array as one his_item row. The array is held
 * by reference, and its length sets the row count.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.electronicbalance.R;

/**
 * 搜索历史，每条一个his_item
 */
public class HisAdapter extends BaseAdapter {
	Context context;
	String[] his;
	public HisAdapter(Context context, String[] his){
		this.context=context;
		this.his=his;
	}
	@Override
	public int getCount() {
		return his.length;
	}
	@Override
	public Object getItem(int position) {
		return his[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row view is
		// reused.
		View view=LayoutInflater.from(context).inflate(R.layout.his_item, null);
		TextView text_name=(TextView)view.findViewById(R.id.text_name);
		text_name.setText(his[position]);
		return view;
	}

}
