/*
 * Renders each record of a Sheru's data list as a list_item_new row: the entry date and clock time
 * split from one date-time string, the food name, and seven nutrient amounts, with grams for the
 * protein, fat and hydration values and milligrams for the rest. The numbers are not formatted, so
 * each appears as its plain string conversion.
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

public class LishiAdapter extends BaseAdapter {
  private Sheru sheru;
  private Context context;
  int count;

  public LishiAdapter(Context context, Sheru sheru) {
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
    ViewHolder viewHolder = null;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.list_item_new,
          null);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Views are found again on every bind, so the holder only carries references between calls and
    // always points at this view's children.
    viewHolder.time = (TextView) convertView.findViewById(R.id.time);
    viewHolder.date = (TextView) convertView.findViewById(R.id.text_date);
    viewHolder.name = (TextView) convertView.findViewById(R.id.name);
    viewHolder.danbai = (TextView) convertView.findViewById(R.id.danbai);
    viewHolder.zhifang = (TextView) convertView.findViewById(R.id.zhifang);
    viewHolder.tanshui = (TextView) convertView.findViewById(R.id.tanshui);
    viewHolder.gai = (TextView) convertView.findViewById(R.id.gai);
    viewHolder.tie = (TextView) convertView.findViewById(R.id.tie);
    viewHolder.jia = (TextView) convertView.findViewById(R.id.jia);
    viewHolder.na = (TextView) convertView.findViewById(R.id.na);
    // The first ten characters are taken as the date; for a value shaped yyyy-MM-dd HH:mm:ss that
    // is yyyy-MM-dd. A string shorter than ten characters throws StringIndexOutOfBoundsException.
    viewHolder.date.setText(sheru.getData().get(position).getIndatetime()
        .substring(0, 10));

    // The time runs from index 11 to three characters before the end, dropping the seconds: a
    // 19-character yyyy-MM-dd HH:mm:ss value yields substring(11, 16), which is HH:mm. This needs
    // a string of at least 14 characters.
    viewHolder.time
        .setText(sheru
            .getData()
            .get(position)
            .getIndatetime()
            .substring(
                11,
                sheru.getData().get(position).getIndatetime().length() - 3));
    viewHolder.name.setText(sheru.getData().get(position).getFood());
    viewHolder.danbai.setText(sheru.getData().get(position).getProtein() + "g");
    viewHolder.zhifang.setText(sheru.getData().get(position).getFat() + "g");
    viewHolder.tanshui.setText(sheru.getData().get(position).getHydration() + "g");
    viewHolder.gai.setText(sheru.getData().get(position).getCa() + "mg");
    viewHolder.tie.setText(sheru.getData().get(position).getFe() + "mg");
    viewHolder.jia.setText(sheru.getData().get(position).getKk() + "mg");
    viewHolder.na.setText(sheru.getData().get(position).getNa() + "mg");
    return convertView;
  }

  private static class ViewHolder {

    TextView time;
    TextView date;
    TextView name;
    TextView danbai;
    TextView zhifang;
    TextView tanshui;
    TextView gai;
    TextView tie;
    TextView jia;
    TextView na;
  }
}
