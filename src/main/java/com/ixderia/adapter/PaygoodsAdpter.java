/*
 * Shows a list of shop goods as rows with picture, name, quantity and price, reusing the
 * order-detail row layout but never touching its comment button, which stays as the layout defines
 * it. getView inflates a row only when no recycled view is offered and stores the looked-up child
 * views in a ViewHolder on the row's tag. Later binds then only refill text and start an image
 * load through the shared BitmapUtils. The picture address is a fixed host prefix joined with each
 * item's stored path.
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
import com.ixderia.bean.shopBean;
import com.braberia.gradewine.R;

import java.util.List;

public class PaygoodsAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<shopBean> list;
	private BitmapUtils bitmaputil;

	public PaygoodsAdpter(Context context, List<shopBean> list,
			BitmapUtils bitmaputil) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.bitmaputil = bitmaputil;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_active_paygoods, null);
			holder.paygoods_one = (ImageView) convertView
					.findViewById(R.id.paygoods_one);
			holder.paygoods_once_name = (TextView) convertView
					.findViewById(R.id.paygoods_once_name);
			holder.paygoods_once_all = (TextView) convertView
					.findViewById(R.id.paygoods_once_all);
			holder.paygoods_once_count = (TextView) convertView
					.findViewById(R.id.paygoods_once_count);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bitmaputil.display(holder.paygoods_one,
				"http://images.example" + list.get(position).getShopPicture());
		holder.paygoods_once_name
				.setText(list.get(position).getShopName());
		// Empty-string concatenation makes the quantity into text, which keeps setText from
		// reading a numeric value as a resource id.
		holder.paygoods_once_count.setText(list.get(position).getShopNumber()
				+ "");
		// The price is shown after a currency sign exactly as the getter's string form gives it,
		// with no rounding or formatting.
		holder.paygoods_once_all.setText("¥ "
				+ list.get(position).getShopPrice());

		return convertView;
	}


	static class ViewHolder {
		public ImageView paygoods_one;
		public TextView paygoods_once_name;
		public TextView paygoods_once_all;
		public TextView paygoods_once_count;
	}
}
