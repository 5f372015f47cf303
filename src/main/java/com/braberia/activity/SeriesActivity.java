/*
 * Loads the list of goods series and shows it in a pull-to-refresh list; tapping an entry opens
 * ProductListActivity for that series. The same request, with the arguments "100" and "0", runs on
 * creation and on every pull-down, and the api 102227 callbacks close the progress dialog and end
 * the refresh. A successful response replaces the adapter with the returned data. Pull-up loads
 * nothing and only ends the refresh gesture.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.SeriesAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.GoodsSerieslistBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.List;

public class SeriesActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.series_list)
	private PullToRefreshListView series_list;
	private SeriesAdpter adpter;
	/**
	 * Holds the entries from the last successful load, which the item-click handler indexes.
	 */
	private List<GoodsSerieslistBean.data> list;
	private GoodsSerieslistBean listBean;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activty_series);
		ViewUtils.inject(this);
		// The dialog opened here is closed in the 102227 success or failure callback.
		showProgressDialog();
		GradeApi.goodsSeriesList(this, "100", "0");
		header_title.setText(R.string.seriesc_list);
		initView();
	}

	private void initView() {
		header_back.setVisibility(View.GONE);
		series_list.setOnRefreshListener(RefreshListener);
		series_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, tapping position 1 reads list index 0.
				Intent intent = new Intent(SeriesActivity.this, ProductListActivity.class);
				// the pull-to-refresh header occupies position 0
				intent.putExtra("seriesid", list.get(position -1).getSeries_id());
				intent.putExtra("seriesname", list.get(position -1).getSeries_name());
				startActivity(intent);
			}

		});
		// The long-click listener is set on the inner ListView that the pull-to-refresh wrapper
		// returns, not on the wrapper.
		series_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ToastUtils.show(SeriesActivity.this, "ssssssssssss");				return true;
			}
		});

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int api, Object obj) {
		super.onSuccess(responseInfo, api, obj);
		if (responseInfo.result == null) {
			return;
		}
		switch (api) {
		case 102227:
			dismissProgressDialog();
			// The refresh animation ends on both success and failure, so a pull-down never stays
			// spinning.
			series_list.onRefreshComplete();
			listBean = AppUtil.fromJson(responseInfo.result, GoodsSerieslistBean.class);
			// When the reply does not parse as a series list, it is parsed again as a LoginBean so
			// that the server's message can be shown.
			if (listBean == null) {
				LoginBean user = AppUtil.fromJson(responseInfo.result, LoginBean.class);
				ToastUtils.show(this, user.getMsg());
				return;
			}
			// Only ret "0" builds a new adapter from the returned data; other ret values leave the
			// current list in place.
			if (listBean.getRet().equals("0")) {
				list = listBean.getData();
				// Every successful load builds a new adapter over the new list and does not add to
				// the old one.
				adpter = new SeriesAdpter(this, list,bitmapUtils);
				series_list.setAdapter(adpter);
			} 
			break;

		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int api, Object obj) {
		super.onFailure(error, msg, api, obj);
		switch (api) {
		case 102227:
			ToastUtils.show(this, R.string.net_err);
			dismissProgressDialog();
			series_list.onRefreshComplete();
			break;

		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> RefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			showProgressDialog();
			// The arguments match the initial load, so pulling down reloads the same range from
			// the start.
			GradeApi.goodsSeriesList(SeriesActivity.this, "100", "0");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Completing at once keeps the pull-up indicator from staying visible, since no
			// further page is requested.
			refreshView.onRefreshComplete();
		}

	};

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
