/*
 * List adapter over ListArticle items. Each row, reused when a convertView is passed, shows the
 * title, the creation time and an image that UrlImageViewHelper loads from the item's URL, with
 * R.drawable.test as placeholder. The list is held by reference, so a caller that changes it must
 * call notifyDataSetChanged.
 */
package com.welnera.electronicbalance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.ListArticle;

import java.util.ArrayList;

/**
 * 文章列表，每条显示标题、时间和图片
 */
public class GridAdapter extends BaseAdapter {
	Context context;
	ArrayList<ListArticle> list;
	public GridAdapter(Context context, ArrayList<ListArticle> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflated with a null parent, so layout params on the row root are not applied.
			convertView=LayoutInflater.from(context).inflate(R.layout.article_item, null);
		}
		ImageView image=(ImageView)convertView.findViewById(R.id.image);
		TextView text_title=(TextView)convertView.findViewById(R.id.text_title);
		TextView text_time=(TextView)convertView.findViewById(R.id.text_time);
		text_title.setText(list.get(position).getArticleTitle());
		text_time.setText(list.get(position).getCreateTime());
		UrlImageViewHelper.setUrlDrawable(image, list.get(position).getImage(), R.drawable.test);
		return convertView;
	}

}
