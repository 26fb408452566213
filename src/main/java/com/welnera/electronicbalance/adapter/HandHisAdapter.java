/*
 * Drives an expandable list from a list of HandHisData groups: each group gives the date for its
 * header row, and its getData() list gives the child rows. Child rows show an entry's time, food
 * name, count with a "g" suffix, and a thumbnail fetched by URL through UrlImageViewHelper.
 * Tapping a thumbnail opens an AlertDialog that loads the same URL into a larger image. The
 * adapter keeps the caller's list reference and indexes into it on every call, so groups and
 * children are read live from that list.
 */
package com.welnera.electronicbalance.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.HandHisBean;
import com.welnera.electronicbalance.bean.HandHisData;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

public class HandHisAdapter extends BaseExpandableListAdapter {
	Context context;
	/**
	 * Stored as passed in; group and child positions index straight into it and its nested
	 * getData() lists.
	 */
	ArrayList<HandHisData> arrayHandHis;

	public HandHisAdapter(Context context, ArrayList<HandHisData> arrayHandHis) {
		this.context = context;
		this.arrayHandHis = arrayHandHis;
	}

	@Override
	public int getGroupCount() {
		return arrayHandHis.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return arrayHandHis.get(groupPosition).getData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return arrayHandHis.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return arrayHandHis.get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only the index inside its own group, so ids repeat across groups: child
		// 0 of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only a missing one is inflated; it is inflated with
		// no parent, so the root's layout params are not resolved against the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hand_parent_item, null);
		}
		TextView date = (TextView) convertView.findViewById(R.id.text_date);
		date.setText(arrayHandHis.get(groupPosition).getDate());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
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
		date.setText(arrayHandHis.get(groupPosition).getData().get(childPosition).getTime());
		name.setText(arrayHandHis.get(groupPosition).getData().get(childPosition).getFoodName());
		// The count is concatenated with "g", so a count of 150 shows as 150g.
		weight.setText(arrayHandHis.get(groupPosition).getData().get(childPosition).getCount()+"g");
		UrlImageViewHelper.setUrlDrawable(image, arrayHandHis.get(groupPosition).getData().get(childPosition).getImgName(), R.drawable.test);
		// Tapping the thumbnail shows the image enlarged in a dialog
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Positions are final so the listener can capture them; a new listener is set on
				// each bind, so a recycled row opens the image of the child it now shows.
				initPopWindow(arrayHandHis.get(groupPosition).getData().get(childPosition).getImgName());
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	private void initPopWindow(String url) {
		// The dialog is shown before its window content is set; setContentView then replaces the
		// whole dialog body with big_image, so ima_big must be looked up in that window.
		AlertDialog dlg = new AlertDialog.Builder(context).create();
	      dlg.show();
	      Window window = dlg.getWindow();
	      window.setContentView(R.layout.big_image);
	      UrlImageViewHelper.setUrlDrawable((ImageView) window.findViewById(R.id.ima_big), url, R.drawable.test);
	}
}
