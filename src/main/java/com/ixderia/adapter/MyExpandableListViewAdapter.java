/*
 * Shows a wine's prices as an expandable list, with one group per vintage from the detail bean's
 * year list and one child row per retailer under it. The constructor first drops every retailer
 * whose online flag parses below 3, then every vintage left with no retailers. getGroupCount,
 * getChildrenCount and both view methods then index that filtered groupList directly. Group rows
 * show the vintage and its internal and external prices, and child rows show a retailer's logo or
 * name and its price.
 */
package com.ixderia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixderia.search.bean.WineDetailBean;
import com.ixderia.search.bean.WineDetailYearBean;
import com.ixderia.search.bean.WineDetailYearRetailearBean;
import com.ixderia.util.AppUtil;
import com.ixderia.util.StringUtils;
import com.braberia.gradewine.R;

import java.util.List;

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

	private WineDetailBean wineDetailDataBean = null;
	private List<WineDetailYearBean> groupList = null;
	private Context context;
	private ImageLoader imageLoader;

	/**
	 * Filtering works in place on the lists the getters return. After a removal the index steps
	 * back and the bound shrinks, so the element shifted into the freed slot is checked next. For
	 * flags [1, 4, 2], index 0 is removed, 4 moves to index 0 and is kept, then 2 is removed at
	 * index 1, leaving one retailer, so the vintage stays. Each flag must parse as an int, and the
	 * bean and its lists must be non-null.
	 */
	@SuppressWarnings("unused")
	public MyExpandableListViewAdapter(Context context, WineDetailBean wineDetailDataBean, ImageLoader imageLoader) {
		this.wineDetailDataBean = wineDetailDataBean;
		this.context = context;
		this.imageLoader = imageLoader;
		groupList = wineDetailDataBean.getYear_list();
		int gs = groupList.size();
		for (int i = 0; i < gs; i++) {
			List<WineDetailYearRetailearBean> wineBeans = groupList.get(i).getRetailear_list();
			int wbs = wineBeans.size();
			for (int j = 0; j < wbs; j++) {
				if (Integer.valueOf(wineBeans.get(j).getRetailer_online_flag()) < 3) {
					wineBeans.remove(j);
					j--;
					wbs--;
				}
			}
			// A vintage whose retailers were all removed is dropped the same way, stepping i back
			// so the next vintage is not skipped.
			if (wbs == 0) {
				groupList.remove(i);
				i--;
				gs--;
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any exception, such as a group position outside groupList, yields 0 children instead of
		// propagating.
		try {
			return groupList.get(groupPosition).getRetailear_list().size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled row already carries its Holder as its tag, so the view lookups run once per
		// inflated row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_price_childview, null);
			holder = new Holder();
			holder.price_child_price = (TextView) convertView.findViewById(R.id.price_child_price);
			holder.price_child_name = (TextView) convertView.findViewById(R.id.price_child_name);
			holder.price_child_logo = (ImageView) convertView.findViewById(R.id.price_child_logo);
			holder.price_child_isbuy = (ImageView) convertView.findViewById(R.id.price_child_isbuy);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final WineDetailYearRetailearBean bean = groupList.get(groupPosition).getRetailear_list().get(childPosition);
		// Logo and name are exclusive: a non-blank logo URL hides the name by clearing it, and a
		// blank one hides the logo. Both are set on every call because the row may be recycled
		// from another retailer.
		if (StringUtils.isBlank(bean.getRetailer_logo_url())) {
			holder.price_child_logo.setVisibility(ImageView.GONE);
			holder.price_child_name.setText(bean.getRetailear_name());
		} else {
			holder.price_child_logo.setVisibility(ImageView.VISIBLE);
			imageLoader.displayImage(bean.getRetailer_logo_url(), holder.price_child_logo);
			holder.price_child_name.setText("");
		}
		// Children kept by the constructor have flags of 3 or more, so for them the buy icon is
		// shown.
		if (Integer.valueOf(bean.getRetailer_online_flag()) < 3) {
			holder.price_child_isbuy.setVisibility(ImageView.GONE);
		} else {
			holder.price_child_isbuy.setVisibility(ImageView.VISIBLE);
		}
		holder.price_child_price.setText(bean.getPrice());
		// Each bind installs a new listener capturing this row's bean. The context must be an
		// Activity for the cast, and a blank product URL does nothing.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = bean.getProduct_url();
				if (!StringUtils.isBlank(url)) {
					AppUtil.openInnerBrowser((Activity)context, url);
				}

			}
		});
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_price_groupview, null);
		}
		TextView pad = (TextView) convertView.findViewById(R.id.price_group_pad);
		TextView year = (TextView) convertView.findViewById(R.id.price_group_year);
		TextView price = (TextView) convertView.findViewById(R.id.price_group_price);
		ImageView img = (ImageView) convertView.findViewById(R.id.price_group_img);
		// The top padding view is hidden only for the first group.
		if (groupPosition == 0) {
			pad.setVisibility(View.GONE);
		} else {
			pad.setVisibility(View.VISIBLE);
		}
		if (isExpanded) {
			img.setImageResource(R.drawable.detail_tb_spread_press);
		} else {
			img.setImageResource(R.drawable.detail_tb_spread_nor);
		}

		WineDetailYearBean wineDetailYearBean = groupList.get(groupPosition);
		if (!StringUtils.isBlank(wineDetailYearBean.getYear())) {
			year.setText(wineDetailYearBean.getYear());
		} else {
			year.setText("NV");
		}
		// Each price present is formatted with the wine_price_org resource and prefixed by its
		// title, and the internal part is followed by spaces as a separator. The text is parsed as
		// HTML, so titles may carry markup.
		String org = context.getResources().getString(R.string.wine_price_org);
		String priceStr = "";
		if (!StringUtils.isBlank(wineDetailYearBean.getInternal_price())) {
			priceStr += wineDetailYearBean.getInternal_title() + String.format(org, wineDetailYearBean.getInternal_price()) + "      ";
		}
		if (!StringUtils.isBlank(wineDetailYearBean.getExternal_price())) {
			priceStr += wineDetailYearBean.getExternal_title() + String.format(org, wineDetailYearBean.getExternal_price());
		}
		price.setText(Html.fromHtml(priceStr));
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Caches one child row's views, stored as the row's tag in getChildView.
	 */
	class Holder {
		private TextView price_child_price;
		private TextView price_child_name;
		private ImageView price_child_logo;
		private ImageView price_child_isbuy;
	}

}
