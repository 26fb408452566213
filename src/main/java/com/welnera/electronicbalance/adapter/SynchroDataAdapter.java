/*
 * Feeds an expandable list from one HandHis object: getList() yields the groups, each with a date
 * for its header and a getData() list for its child rows. Child rows show the time, food name,
 * count with a "g" suffix, and a URL thumbnail with R.drawable.test as the default drawable.
 * Unlike the adapter with tap-to-enlarge, thumbnails here have no click handler, and every lookup
 * goes through getList() again.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.HandHis;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class SynchroDataAdapter extends BaseExpandableListAdapter {
	Context context;
	/**
	 * getList() is called afresh on every lookup, so each count and each row reads whatever list
	 * the object returns at that moment.
	 */
	HandHis handHis;

	public SynchroDataAdapter(Context context, HandHis handHis) {
		this.context = context;
		this.handHis = handHis;
	}

	@Override
	public int getGroupCount() {
		return handHis.getList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return handHis.getList().get(groupPosition).getData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return handHis.getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return handHis.getList().get(groupPosition).getData()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the index within its group, so ids repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Only a null convertView triggers inflation; recycled rows are rebound in place.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hand_parent_item, null);
		}
		TextView date = (TextView) convertView.findViewById(R.id.text_date);
		date.setText(handHis.getList().get(groupPosition).getDate());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hand_chird_item, null);
		}
		ImageView image = (ImageView) convertView
				.findViewById(R.id.ima_shiwu);
		TextView date = (TextView) convertView.findViewById(R.id.text_date);
		TextView name = (TextView) convertView.findViewById(R.id.text_name);
		TextView weight = (TextView) convertView
				.findViewById(R.id.text_weight);
		date.setText(handHis.getList().get(groupPosition).getData()
				.get(childPosition).getTime());
		name.setText(handHis.getList().get(groupPosition).getData()
				.get(childPosition).getFoodName());
		// A count of 250 renders as 250g.
		weight.setText(handHis.getList().get(groupPosition).getData()
				.get(childPosition).getCount() + "g");
		// R.drawable.test is passed to UrlImageViewHelper as the default drawable for the image
		// view.
		UrlImageViewHelper.setUrlDrawable(image,
				handHis.getList().get(groupPosition).getData()
						.get(childPosition).getImgName(), R.drawable.test);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
