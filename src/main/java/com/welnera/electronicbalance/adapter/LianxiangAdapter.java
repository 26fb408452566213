/*
 * Backs a flat list with Lianxiangci items, one row per item that shows only the item's name.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Lianxiangci;

import java.util.ArrayList;

public class LianxiangAdapter extends BaseAdapter {
	Context context;
	ArrayList<Lianxiangci> lianxiang;
	public LianxiangAdapter(Context context, ArrayList<Lianxiangci> lianxiang){
		this.context=context;
		this.lianxiang=lianxiang;
	}
	@Override
	public int getCount() {
		return lianxiang.size();
	}
	@Override
	public Object getItem(int position) {
		return lianxiang.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new his_item row is inflated on every call and convertView is ignored, so rows are
		// never reused; the item id is just the position.
		View view=LayoutInflater.from(context).inflate(R.layout.his_item, null);
		TextView text_name=(TextView)view.findViewById(R.id.text_name);
		text_name.setText(lianxiang.get(position).getName());
		return view;
	}

}
