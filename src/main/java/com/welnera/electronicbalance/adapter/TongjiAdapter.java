/*
 * Shows one row per value in a float array, pairing each position with a fixed label and icon from
 * two parallel eight-entry arrays and printing the value to two decimals with a unit. The array
 * passed in sets the row count, so it must have no more than eight entries or the name and erPic
 * lookups throw ArrayIndexOutOfBoundsException.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnera.electronicbalance.R;

import java.text.DecimalFormat;

public class TongjiAdapter extends BaseAdapter {
  /**
   * Labels by position; the entry at index i must match the icon at erPic[i] and the value at
   * count[i].
   */
  String[] name={"能量","蛋白质","脂肪","碳水化合物","钙","铁","钾","钠"};
  int[] erPic={R.drawable.nengliang1,R.drawable.danbaizhi,R.drawable.fat,R.drawable.tan,R.drawable.gai,R.drawable.tie,R.drawable.jia,R.drawable.na};
  private float[] count;
  private Context context;
  public TongjiAdapter(Context context,float[] count){
    this.context=context;
    this.count=count;
  }

  @Override
  public int getCount() {
    return count.length;
  }

  @Override
  public Object getItem(int position) {
    return count[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.tongji_item,
          null);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.ima_name=(ImageView)convertView.findViewById(R.id.ima_name);
    viewHolder.text_type=(TextView)convertView.findViewById(R.id.text_type);
    viewHolder.text_count=(TextView)convertView.findViewById(R.id.text_count);
    viewHolder.ima_name.setImageResource(erPic[position]);
    viewHolder.text_type.setText(name[position]);
    // Position 0 takes kcal, positions 1 to 3 take g and 4 onward take mg; with the pattern
    // ##0.00, count[5] = 2.5 prints as 2.50mg.
    DecimalFormat fnum = new DecimalFormat("##0.00");
    // energy in kcal, macronutrients in g, minerals in mg
    if(position==0){
    viewHolder.text_count.setText(fnum.format(count[position])+"kcal");
    }else if (position>3){
      viewHolder.text_count.setText(fnum.format(count[position])+"mg");
    }else {
      viewHolder.text_count.setText(fnum.format(count[position])+"g");
    }
    return convertView;
  }

  private static class ViewHolder {
    ImageView ima_name ;
    TextView  text_type;
    TextView  text_count;

  }
}
