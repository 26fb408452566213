/*
 * Binds each record of a Sheru's data list to a dangri_item row showing the food name, its energy
 * in kcal and a progress bar for that energy as a percentage of the count given to the
 * constructor. Every method reads sheru.getData() at call time, so the row count and contents
 * follow that list as it stands when the list view asks for them.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Sheru;

public class DangriAdapter extends BaseAdapter {
  Context context;
  /**
   * Total that each record's energy is divided by to get its percentage; it is set once in the
   * constructor and never changed.
   */
  int count;
  Sheru sheru;
  public DangriAdapter(Context context,Sheru sheru,int count){
    this.context=context;
    this.sheru=sheru;
    this.count=count;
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
    // The holder is kept as the view's tag, but its fields are looked up again on every call, so a
    // recycled view is always bound to this position.
    ViewHolder mHodler=null;
    if(convertView==null){
      convertView=LayoutInflater.from(context).inflate(R.layout.dangri_item, null);
      mHodler=new ViewHolder();
      convertView.setTag(mHodler);
    }else{
      mHodler=(ViewHolder) convertView.getTag();
    }
    mHodler.text_name=(TextView)convertView.findViewById(R.id.text_name);
    mHodler.text_count=(TextView)convertView.findViewById(R.id.text_count);
    mHodler.progress_gai=(ProgressBar)convertView.findViewById(R.id.progress_gai);
    mHodler.text_name.setText(sheru.getData().get(position).getFood());
    mHodler.text_count.setText(sheru.getData().get(position).getEnergy()+"kcal");
    // show at least 1% for any non-zero share below one percent
    if(sheru.getData().get(position).getEnergy()/count*100>0&&sheru.getData().get(position).getEnergy()/count*100<1){
      // A share of 0.6, for example, is set to 1 here instead of being cut to 0.
      mHodler.progress_gai.setProgress(1);
    }else {
      // Otherwise the share is cast to int, which drops the fraction, so 42.9 shows as 42.
      mHodler.progress_gai.setProgress((int)(sheru.getData().get(position).getEnergy()/count*100));
    }
    return convertView;
  }
  public static class ViewHolder{
    TextView text_name;
    TextView text_count;
    ProgressBar progress_gai;
  }
}
