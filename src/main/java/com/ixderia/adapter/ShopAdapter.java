/*
 * Binds cart items to check-box rows and keeps the checked state of each position in a static map
 * that the cart screen can read and change. A check-box tap writes the map and then recomputes the
 * totals. notifyDataSetChanged recomputes them too, so changes made from the screen are reported
 * the same way. The totals travel to the screen as two handler messages, the price sum first and
 * then the all-checked flag. Because the map is static, a new adapter replaces the selection of
 * the previous one.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixderia.bean.shopBean;
import com.ixderia.http.MyRequestCallBack;
import com.braberia.gradewine.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart rows with a check box each. The selection lives in a static map keyed by list position, so
 * the cart screen can read and set it. Every change of the selection sends the handler the total
 * price of the checked rows (what 10, a Float) and whether all rows are checked (what 11, a
 * Boolean).
 */
public class ShopAdapter extends BaseAdapter {

	/**
	 * Keyed by list position, not by item, so it must hold an entry for every index that getView
	 * and sendSelection reach.
	 */
	private static Map<Integer, Boolean> isSelected;
	private LayoutInflater layoutInflater;
	private List<shopBean> list;
	private Handler handler;
	private int resource;
	private BitmapUtils bitmaputil;

	public ShopAdapter(Context context, List<shopBean> list, Handler handler,
			int resource, BitmapUtils bitmaputil, MyRequestCallBack.CallBack callBack) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		this.resource = resource;
		this.bitmaputil = bitmaputil;
		// Every position gets an entry, taken from the row's choosed mark.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, list.get(i).isChoosed());
		}
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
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
			convertView = layoutInflater.inflate(resource, null);
			holder.shop_check = (CheckBox) convertView
					.findViewById(R.id.shop_check);
			holder.shop_image = (ImageView) convertView
					.findViewById(R.id.shop_image);
			holder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.shop_price = (TextView) convertView
					.findViewById(R.id.shop_price);
			holder.shop_number = (TextView) convertView
					.findViewById(R.id.shop_number);
			holder.shop_description = (TextView) convertView
					.findViewById(R.id.shop_description);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		shopBean bean = list.get(position);
		bitmaputil.display(holder.shop_image,
				"http://images.example" + bean.getShopPicture());
		holder.shop_name.setText(bean.getShopName());
		holder.shop_price.setText("¥ " + bean.getShopPrice());
		holder.shop_number.setText("x" + bean.getShopNumber());
		holder.shop_description.setText(bean.getShopDescription());
		// Set before the listener is attached. setChecked does not fire an OnClickListener, so
		// rebinding a recycled row never writes the map.
		holder.shop_check.setChecked(isSelected.get(position));
		holder.shop_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one this row was bound for, captured when the listener was set.
				isSelected.put(position, ((CheckBox) v).isChecked());
				sendSelection();
			}
		});

		return convertView;
	}

	/** A select-all from the screen goes through here, so the totals follow it. */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		sendSelection();
	}

	private void sendSelection() {
		float total = 0;
		// An empty cart starts as false, so it never reports all rows selected.
		boolean all = list.size() > 0;
		for (int i = 0; i < list.size(); i++) {
			if (isSelected.get(i)) {
				// Each checked row adds count times unit price: two at 19.9 plus one at 10 gives
				// 49.8.
				total = total + list.get(i).getShopNumber()
						* list.get(i).getShopPrice();
			} else {
				all = false;
			}
		}
		// Rounded to cents, so float sums such as 39.800003 show as 39.8.
		handler.sendMessage(handler.obtainMessage(10,
				Float.valueOf(Math.round(total * 100) / 100f)));
		handler.sendMessage(handler.obtainMessage(11, Boolean.valueOf(all)));
	}

	static class ViewHolder {
		public CheckBox shop_check;
		public ImageView shop_image;
		public TextView shop_name;
		public TextView shop_price;
		public TextView shop_number;
		public TextView shop_description;
	}
}
