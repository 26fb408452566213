/*
 * Shows a paged article list with three categories, "最新", "福优" and "失误", selected by tapping the
 * header texts and numbered 1 to 3 in selectType. Each category keeps its own data list, adapter,
 * next-page counter and bottom flag, but all three share one ListView, one footer view and one
 * isLoading flag. getData requests the next page of the selected category, and setData appends the
 * parsed items to that category's list and creates or refreshes its adapter. Scrolling to the
 * bottom and stopping triggers the next page. Tapping a row opens ArticleDetailActivity with that
 * article's id.
 */
package com.welnera.electronicbalance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.adapter.GridAdapter;
import com.welnera.electronicbalance.bean.ArticleList;
import com.welnera.electronicbalance.bean.ListArticle;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnera.electronicbalance.net.toolbox.JsonObjectRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @ClassName ArticleListActivity
 * @Function 文章列表
 */
public class ArticleListActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener {
	
	Context context;
	
	BaApplication ba;
	//最新的文章列表数据
	ArrayList<ListArticle> list1;
	//最新的文章列表对象
	GridAdapter adapter1;
	//福优文章列表数据
	ArrayList<ListArticle> list2;
	//福优文章列表对象
	GridAdapter adapter2;
	//失误列表数据
	ArrayList<ListArticle> list3;
	//失误列表对象
	GridAdapter adapter3;
	//从服务器端获取的文章对象
	ArticleList articleList;
	//listView对象
	ListView list_view;
	//ListView加载数据时的脚标。
	View footer;
	//设置每页加载的文章个数
	final int pageSize = 10;
	//每个类型下一次要加载的页数
	int page1 = 1,page2 = 1,page3 = 1;
	//记录当前加载的文章分类（是福优还是失误还是最新）
	int selectType = 1;
	//页面最上端的文本：最新，福优，失误
	TextView zuixin,fuyou,shiwu;
	//最新、福优、失误文章列表是否已滚动到底部
	boolean isBottom1,isBottom2,isBottom3;
	//是否有正在加载的请求
	boolean isLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		initData();
		initView();
		getData();
		initBack();
	}

	@Override
	public void onClick(View v) {
		// Each case restyles the three tabs so that only the tapped one has the highlighted
		// background and white text. It then sets selectType before calling getData, because
		// getData builds its URL and page index from selectType.
		switch (v.getId()) {
		case R.id.zuixin:
			
			fuyou.setBackgroundColor(0xffe6e6e6);
			shiwu.setBackgroundColor(0xffe6e6e6);
			zuixin.setBackgroundResource(R.drawable.article_item_shape);
			
			zuixin.setTextColor(0xffffffff);
			fuyou.setTextColor(0xff000000);
			shiwu.setTextColor(0xff000000);
			
			selectType = 1;
			
			// A null adapter means no page of this category has been shown yet, so the first page
			// is fetched. Otherwise the already loaded list is swapped back in without a new
			// request.
			if(null==adapter1) {
				getData();
			}else {
				list_view.setAdapter(adapter1);
				adapter1.notifyDataSetChanged();
			}
			
			break;
		case R.id.fuyou:
			zuixin.setBackgroundColor(0xffe6e6e6);
			shiwu.setBackgroundColor(0xffe6e6e6);
			fuyou.setBackgroundResource(R.drawable.article_item_shape);
			
			fuyou.setTextColor(0xffffffff);
			zuixin.setTextColor(0xff000000);
			shiwu.setTextColor(0xff000000);
			selectType = 2;
			
			if(null==adapter2) {
				getData();
			}else {
				list_view.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
			}
			
			break;
		case R.id.shiwu:
			fuyou.setBackgroundColor(0xffe6e6e6);
			zuixin.setBackgroundColor(0xffe6e6e6);
			shiwu.setBackgroundResource(R.drawable.article_item_shape);
			
			shiwu.setTextColor(0xffffffff);
			fuyou.setTextColor(0xff000000);
			zuixin.setTextColor(0xff000000);
			
			selectType = 3;
			
			if(null==adapter3) {
				getData();
			}else {
				list_view.setAdapter(adapter3);
				adapter3.notifyDataSetChanged();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * initialize object
	 */
	public void initView() {
		zuixin = (TextView) findViewById(R.id.zuixin);
		fuyou = (TextView) findViewById(R.id.fuyou);
		shiwu = (TextView) findViewById(R.id.shiwu);
		list_view = (ListView) findViewById(R.id.list_view);
		// The footer is inflated here but only attached to the list in setData, once a full page
		// has arrived.
		footer = LayoutInflater.from(context).inflate(R.layout.footer, null);
		zuixin.setOnClickListener(this);
		fuyou.setOnClickListener(this);
		shiwu.setOnClickListener(this);
		list_view.setOnScrollListener(this);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int articleId = 0;
				// The position indexes straight into the current category's list. The footer is
				// added with isSelectable false, so its position does not reach this listener. If
				// selectType matches no case, articleId stays 0.
				switch(selectType) {
				case 1:
					articleId = list1.get(position).getArticleId();
					break;
				case 2:
					articleId = list2.get(position).getArticleId();
					break;
				case 3:
					articleId = list3.get(position).getArticleId();
					break;
				}
				Intent intent = new Intent();
				intent.setClass(context, ArticleDetailActivity.class);
				intent.putExtra("id", articleId);
				startActivity(intent);
				// This adds a slide-in transition for the detail screen.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			
		});
	}

	/**
	 * initialize data
	 */
	public void initData() {
		context = this;
		ba = (BaApplication) getApplicationContext();
		list1 = new ArrayList<ListArticle>();
		list2 = new ArrayList<ListArticle>();
		list3 = new ArrayList<ListArticle>();
	}


	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// The next page loads only when scrolling has stopped, the selected category is at its
		// bottom, and no request is in flight. The footer is shown at full padding as a loading
		// indicator until the response or error listener hides it again.
		switch(selectType) {
		case 1:
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom1 && !isLoading) {
				footer.setVisibility(View.VISIBLE);
				footer.setPadding(0, 0, 0, 0);
				getData();
			}
			break;
		case 2:
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom2 && !isLoading) {
				footer.setVisibility(View.VISIBLE);
				footer.setPadding(0, 0, 0, 0);
				getData();
			}
			break;
		case 3:
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom3 && !isLoading) {
				footer.setVisibility(View.VISIBLE);
				footer.setPadding(0, 0, 0, 0);
				getData();
			}
			break;
		}
		
	}


	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		switch(selectType) {
		case 1:
			// The category counts as at the bottom when the last visible row is the last row. For
			// example, first 3, visible 7, total 10 gives 10 == 10. This count includes the footer
			// once it is attached. An empty list gives 0+0 == 0, which also counts as the bottom.
			if(firstVisibleItem+visibleItemCount==totalItemCount) {
				isBottom1 = true;
			}else {
				isBottom1 = false;
			}
			break;
		case 2:
			if(firstVisibleItem+visibleItemCount==totalItemCount) {
				isBottom2 = true;
			}else {
				isBottom2 = false;
			}
			break;
		case 3:
			if(firstVisibleItem+visibleItemCount==totalItemCount) {
				isBottom3 = true;
			}else {
				isBottom3 = false;
			}
			break;
		}
	}
	
	/**
	 * 获取数据
	 */
	public void getData() { 
		//请求发出时的文章分类，切换分类后返回的数据不再加到新分类中
		final int type = selectType;
		// Both listeners clear isLoading and collapse the footer by giving it a negative top
		// padding equal to its height, so scrolling can trigger another load after either outcome.
		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				isLoading = false;
				footer.setVisibility(View.GONE);
				footer.setPadding(0, -footer.getHeight(), 0, 0);
				// If the user switched categories while this request was in flight, the reply is
				// dropped. That category's page counter and adapter stay unchanged, so the same
				// page is requested again the next time that category loads.
				if(type==selectType) {
					setData(response);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				footer.setVisibility(View.GONE);
				footer.setPadding(0, -footer.getHeight(), 0, 0);
				Toast.makeText(context, "请求出错", 3000).show();
			}
		};
		// The page to request comes from the selected category's counter. Each counter starts at 1
		// and grows only in setData.
		int pageIndex = 1;
		switch(selectType) {
		case 1:
			pageIndex = page1;
			break;
		case 2:
			pageIndex = page2;
			break;
		case 3:
			pageIndex = page3;
			break;
		}
		String url = "http://api.example/article/getArticleList?type="+selectType+"&pageIndex="+pageIndex+"&pageSize="+pageSize;
		// isLoading is set before enqueueing so that scroll events arriving meanwhile cannot start
		// a second request for the same page.
		isLoading = true;
		try {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, errorListener, null);
			ba.mQueue.add(jsonObjectRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ba.mQueue.start();
	}
	
	
	/**
	 * 设置数据
	 * @param response
	 */
	public void setData(JSONObject response) {
		try {
			int code = response.getInt("code");
			if(0==code) {
				Gson gson = new Gson();
				Type type = new TypeToken<ArticleList>() {}.getType();
				articleList = gson.fromJson(response.toString(), type);
				// The switch uses the current selectType, which getData's response listener has
				// already checked against the category that made the request.
				switch(selectType) {
				case 1:
					// The counter advances before the items are appended. After this, page1-1
					// equals the number of successful pages received for this category.
					page1++;
					// Each server item is copied into a new ListArticle with its id, title, create
					// time and image.
					for(int i=0;i<articleList.getArticleList().size();i++) {
						ListArticle listArticle = new ListArticle();
						listArticle.setArticleId(articleList.getArticleList().get(i).getArticleId());
						listArticle.setArticleTitle(articleList.getArticleList().get(i).getArticleTitle());
						listArticle.setCreateTime(articleList.getArticleList().get(i).getCreateTime());
						listArticle.setImage(articleList.getArticleList().get(i).getImage());
						list1.add(listArticle);
					}
					// The footer is attached only when every page so far came back full. For
					// example, a first reply of 10 items makes page1 2 and list1.size() 10, and 10
					// == (2-1)*10, so the footer is added. A first reply of 7 items gives 7 != 10,
					// so no footer is added. getFooterViewsCount keeps it to a single footer on
					// the shared ListView.
					if(list1.size()==(page1-1)*pageSize && 0==list_view.getFooterViewsCount()) {
						list_view.addFooterView(footer, null, false);
						footer.setVisibility(View.GONE);
						footer.setPadding(0, -footer.getHeight(), 0, 0);
					}
					// The first page of a category creates its adapter over list1 and installs it.
					// Later pages only notify, because the adapter already holds the same list
					// that the items were appended to.
					if(null==adapter1) {
						adapter1 = new GridAdapter(context, list1);
						list_view.setAdapter(adapter1);
					}else {
						adapter1.notifyDataSetChanged();
					}
					break;
				case 2:
					page2++;
					for(int i=0;i<articleList.getArticleList().size();i++) {
						ListArticle listArticle = new ListArticle();
						listArticle.setArticleId(articleList.getArticleList().get(i).getArticleId());
						listArticle.setArticleTitle(articleList.getArticleList().get(i).getArticleTitle());
						listArticle.setCreateTime(articleList.getArticleList().get(i).getCreateTime());
						listArticle.setImage(articleList.getArticleList().get(i).getImage());
						list2.add(listArticle);
					}
					if(list2.size()==(page2-1)*pageSize && 0==list_view.getFooterViewsCount()) {
						list_view.addFooterView(footer, null, false);
						footer.setVisibility(View.GONE);
						footer.setPadding(0, -footer.getHeight(), 0, 0);
					}
					if(null==adapter2) {
						adapter2 = new GridAdapter(context, list2);
						list_view.setAdapter(adapter2);
					}else {
						adapter2.notifyDataSetChanged();
					}
					break;
				case 3:
					page3++;
					for(int i=0;i<articleList.getArticleList().size();i++) {
						ListArticle listArticle = new ListArticle();
						listArticle.setArticleId(articleList.getArticleList().get(i).getArticleId());
						listArticle.setArticleTitle(articleList.getArticleList().get(i).getArticleTitle());
						listArticle.setCreateTime(articleList.getArticleList().get(i).getCreateTime());
						listArticle.setImage(articleList.getArticleList().get(i).getImage());
						list3.add(listArticle);
					}
					if(list3.size()==(page3-1)*pageSize && 0==list_view.getFooterViewsCount()) {
						list_view.addFooterView(footer, null, false);
						footer.setVisibility(View.GONE);
						footer.setPadding(0, -footer.getHeight(), 0, 0);
					}
					if(null==adapter3) {
						adapter3 = new GridAdapter(context, list3);
						list_view.setAdapter(adapter3);
					}else {
						adapter3.notifyDataSetChanged();
					}
					break;
				}

			}
		} catch (Exception e) {
			// Any exception here shows the same "请求出错" toast as a network error, including a
			// missing "code" field or a null article list. A nonzero code shows nothing.
			Toast.makeText(context, "请求出错", 3000).show();
		}
	} 

}
