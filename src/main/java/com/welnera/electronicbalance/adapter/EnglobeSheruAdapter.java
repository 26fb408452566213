/*
 * Shows each record of a Sheru's data list as an englobe_bottom_item row with the food name, the
 * weight in grams and the entry date-time string as stored. Binding reads sheru.getData() on each
 * call, so the list must still hold at least getCount() entries when rows are drawn. Each bound
 * row also writes the food name to the log.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Sheru;

public class EnglobeSheruAdapter extends BaseAdapter {

    Context context;
    /**
     * Source of every row; getCount, getItem and getView all index into its data list by position.
     */
    Sheru sheru;
    public EnglobeSheruAdapter(Context context, Sheru sheru){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the layout is inflated and tagged with a new holder; a recycled view reuses
        // its tagged holder, whose fields are refreshed below before any text is set.
        ViewHolder mHodler = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.englobe_bottom_item,null);
            mHodler = new ViewHolder();
            convertView.setTag(mHodler);
        }else {
            mHodler = (ViewHolder) convertView.getTag();
        }
        mHodler.text_name = (TextView) convertView.findViewById(R.id.text_name);
        mHodler.text_weight = (TextView) convertView.findViewById(R.id.text_weight);
        mHodler.text_time = (TextView) convertView.findViewById(R.id.text_time);
        mHodler.text_name.setText(sheru.getData().get(position).getFood());
        mHodler.text_weight.setText(sheru.getData().get(position).getWeight()+"g");
        mHodler.text_time.setText(sheru.getData().get(position).getIndatetime());
        Log.i("1", "1");
        Log.i("Food",sheru.getData().get(position).getFood());
        return convertView;
    }

    public static  class ViewHolder{
        TextView text_name;
        TextView text_weight;
        TextView text_time;
    }
}
