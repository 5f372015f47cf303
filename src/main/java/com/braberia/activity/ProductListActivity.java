/*
 * Lists the goods of one series in a pull-to-refresh grid, taking the series id and title from the
 * "seriesid" and "seriesname" extras. Two buttons switch between the listing requested with "0"
 * and the one requested with "1" as the third goodslistBySeries argument. isgold records which
 * listing is current, so a pull-down reloads the same one. Each 102228 reply replaces the list
 * field and the grid adapter, and tapping a cell opens ProductDetailsActivity for that cell's
 * goods.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.ProductListAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.GoodsSerieslistBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

import java.util.List;

public class ProductListActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.gold_btn)
	private MyButton gold_btn;
	@ViewInject(R.id.electronic_btn)
	private MyButton electronic_btn;

	@ViewInject(R.id.product_list)
	private PullToRefreshGridView product_list;
	private GoodsSerieslistBean listBean;
	private String series_id;
	private String series_name;

	private List<GoodsSerieslistBean.data> list;

	/**
	 * True matches the first request in myOnCreate, which asks with "0".
	 */
	private boolean isgold = true;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activty_product);
		ViewUtils.inject(this);
		gold_btn.setOnClickListener(this);
		electronic_btn.setOnClickListener(this);
		series_id = getIntent().getStringExtra("seriesid");
		series_name = getIntent().getStringExtra("seriesname");
		showProgressDialog();
		GradeApi.goodslistBySeries(this, series_id, "0", "0", "0");
		header_title.setText(series_name);
		initView();
	}

	private void initView() {
		getWindowManager();
		product_list.setOnRefreshListener(RefreshListener);
		product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProductListActivity.this, ProductDetailsActivity.class);
				// A position indexes list directly, because the adapter is built from the same
				// list and the grid has no header.
				intent.putExtra("goodsid", list.get(position).getGoods_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * Pull-down repeats the request for the current listing. Pull-up only ends the refresh
	 * animation, so there is no paging.
	 */
	private PullToRefreshBase.OnRefreshListener2<GridView> RefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			showProgressDialog();
			if (isgold) {
				GradeApi.goodslistBySeries(ProductListActivity.this, series_id, "0", "0", "0");
			} else {
				GradeApi.goodslistBySeries(ProductListActivity.this, series_id, "1", "0", "0");
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			refreshView.onRefreshComplete();
		}

	};

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int apiInt, Object target) {
		super.onSuccess(responseInfo, apiInt, target);
		if (responseInfo.result != null) {
			switch (apiInt) {
			case 102228:// 获取系列商品接口
				dismissProgressDialog();
				// The refresh animation stops before parsing, so it ends whatever the reply holds.
				product_list.onRefreshComplete();
				listBean = AppUtil.fromJson(responseInfo.result, GoodsSerieslistBean.class);
				if (listBean != null) {
					if (listBean.getRet().equals("0")) {// 成功获取系列数据
						// The list is replaced rather than appended to, and a new adapter is set
						// each time.
						list = listBean.getData();
						product_list.setAdapter(new ProductListAdpter(this, list, bitmapUtils));
					} else {
						ToastUtils.show(ProductListActivity.this, listBean.getMsg());
					}
				} else {
					LoginBean userBean = AppUtil.fromJson(responseInfo.result, LoginBean.class);
					// When even the LoginBean parse returns null, the toast falls back to the
					// net_err string.
					ToastUtils.show(ProductListActivity.this, userBean != null ? userBean.getMsg() : getString(R.string.net_err));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gold_btn:
			// The chosen button is shaded gray_one and the other is set to white, and isgold is
			// updated to match.
			gold_btn.setBackgroundColor(getResources().getColor(R.color.gray_one));
			electronic_btn.setBackgroundColor(getResources().getColor(R.color.white));
			showProgressDialog();
			GradeApi.goodslistBySeries(this, series_id, "0", "0", "0");
			isgold = true;
			break;
		case R.id.electronic_btn:
			gold_btn.setBackgroundColor(getResources().getColor(R.color.white));
			electronic_btn.setBackgroundColor(getResources().getColor(R.color.gray_one));
			showProgressDialog();
			GradeApi.goodslistBySeries(this, series_id, "1", "0", "0");
			isgold = false;
			break;
		default:
			break;
		}
	}
}
