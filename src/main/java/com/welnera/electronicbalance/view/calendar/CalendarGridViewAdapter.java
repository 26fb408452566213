package com.welnera.electronicbalance.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.electronicbalance.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows each DateEntity of a month grid as its day number. Days of the neighbouring months are
 * greyed, today and the selected cell get their own background, and each cell's tag is its
 * DateEntity.
 */
public class CalendarGridViewAdapter extends BaseAdapter {
	private Context context;
	private Resources resources;
	/**
	 * The list is kept, not copied, so the caller clearing it also empties the grid.
	 */
	private List<DateEntity> dateList = new ArrayList<DateEntity>();
	private int selectPosition = -1;// 选中的格子，-1为没有

	public CalendarGridViewAdapter(Context context, Resources resources) {
		this.context = context;
		this.resources = resources;
	}

	public void setDateList(List<DateEntity> dateList) {
		this.dateList = dateList;
	}

	/**
	 * 选中某个格子，-1 表示取消选中
	 */
	public void change(int position) {
		// Redraws every cell, so the previous selection loses its colour in the same pass.
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item_layout, parent, false);
		}
		TextView tvDay = (TextView) convertView.findViewById(R.id.calendar_item_tv_day);
		DateEntity entity = dateList.get(position);
		tvDay.setText(String.valueOf(entity.day));
		// 第二行一定属于当前显示的月
		DateEntity listed = dateList.size() > 7 ? dateList.get(7) : entity;
		// Row two is always in the month because row one holds the 1st. With seven or fewer cells
		// each cell is compared with itself, so nothing is greyed.
		boolean otherMonth = entity.year != listed.year || entity.month != listed.month;
		Calendar today = Calendar.getInstance();
		// Calendar months start at 0 and DateEntity months at 1, hence the +1.
		boolean isToday = entity.year == today.get(Calendar.YEAR)
				&& entity.month == today.get(Calendar.MONTH) + 1
				&& entity.day == today.get(Calendar.DAY_OF_MONTH);
		// 非本月的日期置灰
		tvDay.setTextColor(otherMonth ? Color.parseColor("#BBBBBB") : Color.parseColor("#333333"));
		// Selection wins over today and also replaces the grey text with white.
		if (position == selectPosition) {
			// 选中
			convertView.setBackgroundColor(Color.parseColor("#FF8C00"));
			tvDay.setTextColor(Color.WHITE);
		} else if (isToday) {
			// 今天
			convertView.setBackgroundColor(Color.parseColor("#FFE4B5"));
		} else {
			// Recycled views keep their old background unless it is reset here.
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		convertView.setTag(entity);
		return convertView;
	}
}
