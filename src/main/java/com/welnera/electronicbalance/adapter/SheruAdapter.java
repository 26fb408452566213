/*
 * Lists each record of a Sheru's data list as a sheru_item row with the food name, the weight in
 * grams and the full entry date-time string. getCount, getItem and getView all read
 * sheru.getData() at call time, positions map directly to list indexes, and the item id is the
 * position itself.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Sheru;

public class SheruAdapter extends BaseAdapter {
  private Sheru sheru;
  private Context context;
  int count;

  public SheruAdapter(Context context, Sheru sheru) {
    this.context = context;
    this.sheru = sheru;
  }


  @Override
  public int getCount() {
    return sheru.getData().size();
  }

  @Override
  public Object getItem(int position) {
    return sheru.getData().get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;//index
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new view gets a fresh holder as its tag; a recycled view's holder is reused and its fields
    // are reassigned below, so binding does not depend on what the view showed before.
    ViewHolder viewHolder=null;
    if(convertView==null){
      viewHolder = new ViewHolder();
      convertView=LayoutInflater.from(context).inflate(R.layout.sheru_item, null);
      convertView.setTag(viewHolder);
    }else{
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.text_name=(TextView)convertView.findViewById(R.id.text_name);
    viewHolder.text_weight=(TextView)convertView.findViewById(R.id.text_weight);
    viewHolder.text_time=(TextView)convertView.findViewById(R.id.text_time);
    viewHolder.text_name.setText(sheru.getData().get(position).getFood());
    viewHolder.text_weight.setText(sheru.getData().get(position).getWeight()+"g");
    viewHolder.text_time.setText(sheru.getData().get(position).getIndatetime());
    return convertView;
  }


  private static class ViewHolder {
    TextView text_name;
    TextView text_weight;
    TextView text_time;
  }
}
