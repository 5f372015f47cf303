/*
 * Binds a list of bulletin items to list-view rows, showing each item's logo and title. getView
 * inflates a row only when no recycled view is offered, and caches the row's child views in a
 * ViewHolder kept in the row's tag. The logo is fetched through the shared BitmapUtils by joining
 * a fixed host prefix with the item's relative path. The list is kept by reference, so changes to
 * it show only after the owning view is told the data changed.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixderia.bean.FirstPageBean;
import com.braberia.gradewine.R;

import java.util.List;

public class NewDynamicAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<FirstPageBean.bulletin> list;
	private BitmapUtils bitmaputil;

	public NewDynamicAdpter(Context context, List<FirstPageBean.bulletin> list,
			BitmapUtils bitmaputil) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.bitmaputil = bitmaputil;
	}

	@Override
	public int getCount() {
		// Row count is read from the shared list on each call, so size changes made by the caller
		// take effect at the next layout pass.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.activity_newdynamic, null);
			holder.newdynamic_img = (ImageView) convertView
					.findViewById(R.id.newdynamic_img);
			holder.newdynamic_title = (TextView) convertView
					.findViewById(R.id.newdynamic_title);
			holder.newdynamic_content = (TextView) convertView
					.findViewById(R.id.newdynamic_content);
			holder.newdynamic_more = (TextView) convertView
					.findViewById(R.id.newdynamic_more);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bitmaputil.display(holder.newdynamic_img,
				"http://images.example" + list.get(position).getArticle_logo_url());
		holder.newdynamic_title.setText(list.get(position).getTitle());

		return convertView;
	}

	static class ViewHolder {
		public ImageView newdynamic_img;
		public TextView newdynamic_title;
		public TextView newdynamic_content;
		public TextView newdynamic_more;
	}
}
