/*
 * Shows WineDetailCommentBean entries as stacked rows, inflating one fresh row per comment. The
 * constructor inflates the outer container and finds the inner row container. initItems supplies
 * the image loader and domain prefix, and addItems builds the rows through setupItem. initItems
 * must run before addItems whenever a comment has a head path, because setupItem uses both of its
 * values.
 */
package com.ixderia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixderia.search.bean.WineDetailCommentBean;
import com.ixderia.util.DateStyle;
import com.ixderia.util.DateUtil;
import com.ixderia.util.StringUtils;
import com.ixderia.util.SysConfig;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

public class UICommentView extends LinearLayout {
	private int mIndexController=0;
	
	private LinearLayout mMainContainer;
	private LayoutInflater mInflater;
	private List<WineDetailCommentBean> mItemList;
	private final float marginTop;
	private LinearLayout mListContainer;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String domainUrl;

	public void initItems(ImageLoader imageLoader, DisplayImageOptions options) {
		this.imageLoader = imageLoader;
		this.options = options;
		domainUrl = SysConfig.getDomainUserUrl();
	}

	@SuppressWarnings("deprecation")
	public UICommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		marginTop=context.getResources().getDimension(R.dimen.layout_margin_top);
		mItemList = new ArrayList<WineDetailCommentBean>();

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainContainer = (LinearLayout) mInflater.inflate(R.layout.list_comment_container, null);
		
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);  
		addView(mMainContainer,params);
		mListContainer=(LinearLayout) mMainContainer.findViewById(R.id.commentsContainer);
	}

	@SuppressWarnings("deprecation")
	public void addItems(List<WineDetailCommentBean> mItemList) {
		// Keeps the caller's own list object, so clear() later empties that same list. Earlier
		// rows are not removed, so a second call appends after the first set.
		this.mItemList=mItemList;
		// Numbering restarts at 0 on each call, so every row's tag is its position within that
		// call; for example, the third comment gets tag 2.
		mIndexController=0;
		for(WineDetailCommentBean obj : this.mItemList){
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			View tempItemView=mInflater.inflate(R.layout.adapter_comment_item, null);
			setupItem(tempItemView, obj, mIndexController);
			tempItemView.setLayoutParams(lp);
			mListContainer.addView(tempItemView);
			mIndexController++;
		}
	}

	/**
	 * Each row is freshly inflated, so a view hidden with GONE here never carries over into
	 * another comment's row.
	 */
	private void setupItem(View view, WineDetailCommentBean item, int index) {
		if(!StringUtils.isEmpty(item.getNick())){			
			((TextView) view.findViewById(R.id.comment_nickname)).setText(item.getNick());
		}
		else{
			((TextView) view.findViewById(R.id.comment_nickname)).setVisibility(View.GONE);
		}
		if(item.getTime()!=null){		
			((TextView) view.findViewById(R.id.comment_time)).setText(DateUtil.StringToString(item.getTime(), DateStyle.YYYY_MM_DD));
		}else{
			((TextView) view.findViewById(R.id.comment_time)).setVisibility(View.GONE);
		}
		if(item.getEvaluate()!=null){			
			((TextView) view.findViewById(R.id.comment_evaluate)).setText(item.getEvaluate());
		}else{
			((TextView) view.findViewById(R.id.comment_evaluate)).setVisibility(View.GONE);
		}
		// An avatar is loaded only when the path is non-null, non-empty and not the text "null".
		// The URL is domainUrl joined directly to the path with no separator added, and otherwise
		// the image view is left untouched.
		if(item.getHeadpath()!=null&&!"".equals(item.getHeadpath())&&!"null".equals(item.getHeadpath())){
			ImageView imageView = (ImageView) view.findViewById(R.id.comment_avatar);
			imageLoader.displayImage(domainUrl + item.getHeadpath(), imageView, options);
		}
		view.setTag(index);

	}

	/**
	 * Counts the list from the latest addItems call, which can differ from the number of rows on
	 * screen after repeated calls.
	 */
	public int getCount() {
		return this.mItemList.size();
	}
	
	public void clear() {
		this.mItemList.clear();
		mListContainer.removeAllViews();
	}

}
