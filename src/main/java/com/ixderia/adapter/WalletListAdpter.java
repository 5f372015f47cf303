/*
 * Binds each wallet record to a recycled row, setting three texts from the record at that
 * position.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixderia.bean.WalletlistBean;
import com.braberia.gradewine.R;

import java.util.List;

/**
 * Wallet records: name, amount and time of each.
 */
public class WalletListAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<WalletlistBean.data> list;

	public WalletListAdpter(Context context, List<WalletlistBean.data> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root layout parameters from the row XML are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.item_wallet_list, null);
			holder.wallet_name = (TextView) convertView
					.findViewById(R.id.wallet_name);
			holder.wallet_price = (TextView) convertView
					.findViewById(R.id.wallet_price);
			holder.wallet_thress = (TextView) convertView
					.findViewById(R.id.wallet_thress);
			convertView.setTag(holder);

		} else {
			// Reused rows keep their looked-up views in the tag, so findViewById runs once per row
			// view.
			holder = (ViewHolder) convertView.getTag();
		}

		// Every text is set on each bind, so a recycled row never shows values from its previous
		// record.
		holder.wallet_name.setText(list.get(position).getName());
		holder.wallet_price.setText(list.get(position).getPrice());
		holder.wallet_thress.setText(list.get(position).getCreate_time());

		return convertView;
	}

	static class ViewHolder {
		public TextView wallet_name;
		public TextView wallet_price;
		public TextView wallet_thress;
	}
}
