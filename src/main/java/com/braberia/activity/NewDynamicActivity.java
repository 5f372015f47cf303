/*
 * Shows the bulletin list from the first-page request in a pull-to-refresh list. myOnCreate shows
 * a progress dialog and sends the request. Each successful reply replaces bulletinlist and builds
 * a new adapter over it. Pulling down repeats the request, pulling up only stops the indicator,
 * and tapping a bulletin opens its content page in the in-app browser.
 */
package com.braberia.activity;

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
import com.ixderia.adapter.NewDynamicAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.FirstPageBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.List;

/**
 * 最新动态
 *
 */
public class NewDynamicActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.newdynamic_list)
	private PullToRefreshListView newdynamic_list;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	private NewDynamicAdpter adpter;
	@ViewInject(R.id.header_back)
	private Button header_back;
	/**
	 * Replaced as a whole by every successful reply; item clicks index into it.
	 */
	private List<FirstPageBean.bulletin> bulletinlist;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activty_newdynamic);
		ViewUtils.inject(this);
		showProgressDialog();
		header_title.setText("最新动态");
		// The reply is handled in onSuccess under 102216, which also dismisses the dialog shown
		// just before.
		GradeApi.getFirstPage(this);
		initView();
	}

	private void initView() {
		header_back.setVisibility(View.GONE);
		newdynamic_list.setOnRefreshListener(RefreshListener);
		newdynamic_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AppUtil.openInnerBrowser(NewDynamicActivity.this,
						"", "http://server.example"+bulletinlist.get(position - 1).getContent_url(),-2);
			}
		});

		newdynamic_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so it does nothing and no click follows.
				return true;
			}
		});
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		if (null != info.result) {
			switch (apiInt) {
				case 102216://最新动态
					try {
						dismissProgressDialog();
						// Runs before parsing, so the indicator stops even if the body is
						// unusable.
						newdynamic_list.onRefreshComplete();
						FirstPageBean firstPageBean = AppUtil.fromJson(info.result, FirstPageBean.class);
						if (null != firstPageBean) {
							// A ret of "0" marks success; any other value shows the reply's
							// message.
							if(firstPageBean.getRet().equals("0")){
								bulletinlist = firstPageBean.getData().getBulletin();
								adpter = new NewDynamicAdpter(this, bulletinlist, bitmapUtils);
								newdynamic_list.setAdapter(adpter);
							} else {
								ToastUtils.show(this, firstPageBean.getMsg());
							}
						}else {
							// When the body does not parse as FirstPageBean, it is read as a
							// LoginBean only for its message, with the network error text as the
							// fallback.
							LoginBean userBeans = AppUtil.fromJson(info.result,LoginBean.class);
							ToastUtils.show(this, userBeans != null ? userBeans.getMsg() : getString(R.string.net_err));
						}
					} catch (Exception e) {}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		switch (apiInt) {
		case 102216:
			ToastUtils.show(this, R.string.net_err);
			dismissProgressDialog();
			newdynamic_list.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	// 下拉刷新监听器
	private PullToRefreshBase.OnRefreshListener2<ListView> RefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down reloads the whole list instead of appending to it.
			showProgressDialog();
			GradeApi.getFirstPage(NewDynamicActivity.this);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// No further pages are loaded; the indicator is only closed.
			refreshView.onRefreshComplete();
		}
	};

	@Override
	public void onClick(View view) {
		view.getId();
	}
}
