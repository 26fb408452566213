/*
 * Groups the records of a Sheru's data list by entry date for an expandable list: each date is a
 * group whose header shows the date and its summed energy, and each child row shows one record's
 * time, food and nutrients to two decimals. The constructor builds two parallel lists once, so
 * later changes to the data are not picked up until a new adapter is made. Children hold indexes
 * into sheru.getData() instead of records, and every view method resolves them back through that
 * list.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Sheru;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LishiAdapter1 extends BaseExpandableListAdapter {

  Context context;
  /**
   * Distinct dates in order of first appearance; a date's position here is its group position.
   */
  ArrayList<String> dateList;
  /**
   * For each group, the data indexes whose date equals that group's date, in data order.
   */
  ArrayList<ArrayList<Integer>> list;
  Sheru sheru;

  public LishiAdapter1(Context context, Sheru sheru) {
    this.context = context;
    this.sheru = sheru;
    dateList = new ArrayList<String>();
    list = new ArrayList<ArrayList<Integer>>();
    // collect the distinct dates, then the record indexes belonging to each date
    for (int j = 0; j < sheru.getData().size(); j++) {
      if (!dateList.contains(sheru.getData().get(j).getIndate())) {
        dateList.add(sheru.getData().get(j).getIndate());
      }
    }
    // Example: dates A, B, A give dateList [A, B] and list [[0, 2], [1]]. Every date came from the
    // data, so no inner list is empty and both lists keep the same length and order.
    for (int j = 0; j < dateList.size(); j++) {
      ArrayList<Integer> list1 = new ArrayList<Integer>();
      for (int i = 0; i < sheru.getData().size(); i++) {
        if (sheru.getData().get(i).getIndate().equals(dateList.get(j))) {
          list1.add(i);
        }
      }
      if (list1.size() != 0) {
        list.add(list1);
      }
    }
  }

  @Override
  public int getGroupCount() {
    return dateList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return list.get(groupPosition).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return dateList.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return list.get(groupPosition).get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are positions within their group, so children of different groups share ids.
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
                           View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.parent_item,
          null);
    }
    TextView date = (TextView) convertView.findViewById(R.id.text_date);
    TextView text_count = (TextView) convertView.findViewById(R.id.text_count);
    // Energy of every record in the group is summed as a float and shown with the fraction dropped
    // by the int cast, so 812.9 shows as 812.
    float count = 0;
    for (int i = 0; i < list.get(groupPosition).size(); i++) {
      count += sheru.getData().get(list.get(groupPosition).get(i))
          .getEnergy();
    }
    date.setText(dateList.get(groupPosition));
    text_count.setText((int) count + "");
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
                           boolean isLastChild, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.list_item_new, null);
    }
    TextView time = (TextView) convertView.findViewById(R.id.time);
    TextView name = (TextView) convertView.findViewById(R.id.name);
    TextView danbai = (TextView) convertView.findViewById(R.id.danbai);
    TextView zhifang = (TextView) convertView.findViewById(R.id.zhifang);
    TextView tanshui = (TextView) convertView.findViewById(R.id.tanshui);
    TextView gai = (TextView) convertView.findViewById(R.id.gai);
    TextView tie = (TextView) convertView.findViewById(R.id.tie);
    TextView jia = (TextView) convertView.findViewById(R.id.jia);
    TextView na = (TextView) convertView.findViewById(R.id.na);
    // Characters 11 to 15 of the date-time string are taken, which for a yyyy-MM-dd HH:mm:ss value
    // is HH:mm; a string shorter than 16 characters throws.
    time.setText(sheru
        .getData()
        .get(list.get(groupPosition).get(childPosition))
        .getIndatetime()
        .substring(
            11,
            16));
    name.setText(sheru.getData().get(list.get(groupPosition).get(childPosition))
        .getFood());
    // The pattern always shows two decimals and at least one integer digit: 0.5 becomes 0.50 and
    // 12 becomes 12.00.
    DecimalFormat fnum = new DecimalFormat("##0.00");
    danbai.setText(fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getProtein())
        + "g");
    zhifang.setText((fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getFat()))
        + "g");
    tanshui.setText((fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getHydration()))
        + "g");
    gai.setText((fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getCa()))
        + "mg");
    tie.setText((fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getFe()))
        + "mg");
    jia.setText((fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getKk()))
        + "mg");
    na.setText((fnum.format(sheru.getData()
        .get(list.get(groupPosition).get(childPosition)).getNa()))
        + "mg");
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

}
