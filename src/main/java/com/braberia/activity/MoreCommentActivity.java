/*
 * Shows every comment for one wine in a pull-to-refresh list, loading them one page of fifteen at
 * a time. The wine id and sign come from the SimilarBean extra. initView requests the first page,
 * each pull requests the next, and onSuccess appends whatever arrives to commentBeans, which the
 * inner CommentAdapter reads directly. pageNumber advances only after a full page, so a short or
 * empty page switches pull-to-refresh off and ends paging.
 */
package com.braberia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixderia.base.BaseActivity;
import com.ixderia.http.GradeApi;
import com.ixderia.search.bean.SimilarBean;
import com.ixderia.search.bean.WineDetailCommentBean;
import com.ixderia.search.bean.WineDetailMoreBean;
import com.ixderia.util.AppUtil;
import com.ixderia.util.DateStyle;
import com.ixderia.util.DateUtil;
import com.ixderia.util.ListUtils;
import com.ixderia.util.SysConfig;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MoreCommentActivity
 * @Description: 更多评论
 */
public class MoreCommentActivity extends BaseActivity {
	@ViewInject(R.id.header_title)
	private TextView title;
	/**
	 * Both are taken from the launching intent and resent unchanged with every page request.
	 */
	private String sign;
	private String wineId;
	private PullToRefreshListView commentListView;
	private CommentAdapter commentAdapter;
	/**
	 * Zero-based index of the next page to fetch; only onSuccess moves it forward.
	 */
	private int pageNumber = 0;// 页码
	private static final int pageSize = 15;// 每页数量
	/**
	 * Grows with each page and is never cleared, so each pull adds rows below the existing ones.
	 */
	private List<WineDetailCommentBean> commentBeans = new ArrayList<WineDetailCommentBean>();

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_more_comment);
		ViewUtils.inject(this);
		title.setText(R.string.addcomment);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// The activity must be started with this extra; without it match is null and the next line
		// throws.
		SimilarBean match = (SimilarBean) getIntent().getSerializableExtra(
				AddCommentActivity.EXTRA_MATCH);
		wineId = match.getWine_id();
		sign = match.getSign();
		commentListView = (PullToRefreshListView) this
				.findViewById(R.id.comment_list);
		commentAdapter = new CommentAdapter(this, imageLoader, optionsRound);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnRefreshListener(RefreshListener);
		showProgressDialog();
		// Sends the 1-based inclusive row range as "first,last": with pageNumber 0 and pageSize 15
		// this is "1,15", and with pageNumber 1 it is "16,30".
		GradeApi.getWineDetailMore(this, wineId, sign, String.valueOf(1
				+ (pageNumber * pageSize)) + "," + (pageNumber + 1)
				* pageSize, false);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		switch (apiInt) {
		// Reply to the comment page request sent by initView and by the refresh listener.
		case 1019:
			dismissProgressDialog();
			// Ends the refresh indicator before parsing, so it also stops when the body cannot be
			// parsed.
			commentListView.onRefreshComplete();
			WineDetailMoreBean detailMoreBean = AppUtil
					.fromJson(info.result, WineDetailMoreBean.class);
			if (null != detailMoreBean) {
				// Only accept "1" carries comments; any other value shows the description for the
				// result code.
				if (detailMoreBean.getResult().getAccept().equals("1")) {
					List<WineDetailCommentBean> wineDetailCommentBeans = detailMoreBean
							.getComment();
					if (ListUtils.isEmpty(wineDetailCommentBeans)) {
						// An empty page means there is nothing further, so pulling is disabled and
						// the description for the server's code is shown.
						commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
						ToastUtils.show(this, SysConfig.getCodeDescription(detailMoreBean.getResult().getCode()));
					} else {
						// A full page of 15 means more may follow, so the next pull asks for the
						// next range. Fewer than 15 marks the end: for example, 7 rows are added
						// and paging stops.
						if (wineDetailCommentBeans.size() >= pageSize) {
							pageNumber++;
						} else {
							commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						commentBeans.addAll(wineDetailCommentBeans);
						commentAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtils.show(this, SysConfig.getCodeDescription(detailMoreBean.getResult().getCode()));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		switch (apiInt) {
		case 1019:
			// The page number is left unchanged, so the next pull retries the same range.
			commentListView.onRefreshComplete();
			ToastUtils.show(this,R.string.net_err);
			break;
		default:
			break;
		}
	}

	
	// 下拉刷新监听器
	private PullToRefreshBase.OnRefreshListener<ListView> RefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Keeps the refreshing indicator up until onSuccess or onFailure calls
			// onRefreshComplete.
			commentListView.setRefreshing(true);
			GradeApi.getWineDetailMore(MoreCommentActivity.this, wineId, sign,
					String.valueOf(1 + (pageNumber * pageSize)) + ","
							+ (pageNumber + 1) * pageSize, false);
		}
	};

	/**
	 * @ClassName: CommentAdapter
	 */
	class CommentAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private final DisplayImageOptions options;
		private final String domainUrl;

		public CommentAdapter(Context context, ImageLoader imageLoader,
				DisplayImageOptions options) {
			inflater = LayoutInflater.from(context);
			this.imageLoader = imageLoader;
			this.options = options;
			// Avatar paths in the reply are relative and get this prefix before loading.
			domainUrl = SysConfig.getDomainUserUrl();
		}

		@Override
		public int getCount() {
			return commentBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return commentBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row is inflated once and then recycled; the ViewHolder tag avoids repeating the
			// findViewById lookups on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_comment_item,
						null);
				holder = new ViewHolder();
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.comment_avatar);
				holder.nickName = (TextView) convertView
						.findViewById(R.id.comment_nickname);
				holder.time = (TextView) convertView
						.findViewById(R.id.comment_time);
				holder.evaluate = (TextView) convertView
						.findViewById(R.id.comment_evaluate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WineDetailCommentBean commentBean = commentBeans.get(position);
			holder.nickName.setText(commentBean.getNick());
			// Reformats the server's time string to year-month-day.
			holder.time.setText(DateUtil.StringToString(commentBean.getTime(),
					DateStyle.YYYY_MM_DD));
			holder.evaluate.setText(commentBean.getEvaluate());
			// Treats null, an empty string and the literal text "null" alike as no avatar.
			if (commentBean.getHeadpath() != null
					&& !"".equals(commentBean.getHeadpath())
					&& !"null".equals(commentBean.getHeadpath())) {
				imageLoader.displayImage(
						domainUrl + commentBean.getHeadpath(), holder.avatar,
						options);
			} else {
				// Cancels any load still pending for a recycled row, so an earlier row's avatar
				// cannot arrive after the placeholder is set.
				imageLoader.cancelDisplayTask(holder.avatar);
				holder.avatar.setImageResource(R.drawable.avatar_off);
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView avatar;
			public TextView nickName;
			public TextView time;
			public TextView evaluate;
		}
	}
}
