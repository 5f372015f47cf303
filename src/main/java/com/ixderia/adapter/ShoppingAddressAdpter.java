/*
 * Fills one row per shipping address with the consignee, the phone, the joined address and a
 * colour mark for the default address. Rows are recycled through a ViewHolder kept in the row's
 * tag. The holder class is public so code outside the adapter can reach the edit and delete views
 * of a row.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.bean.ShoopingAddressBean;
import com.braberia.gradewine.R;

import java.util.List;

/**
 * Shipping address rows: consignee, phone, full address and a default mark. The screen reads the
 * row's ViewHolder from the row tag to attach the default, delete and edit actions.
 */
public class ShoppingAddressAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<ShoopingAddressBean.data> list;

	public ShoppingAddressAdpter(Context context, List<ShoopingAddressBean.data> list) {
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
			convertView = layoutInflater.inflate(
					R.layout.item_shoppingaddressitem, null);
			holder.shopping_name = (TextView) convertView
					.findViewById(R.id.shopping_name);
			holder.shopping_phone = (TextView) convertView
					.findViewById(R.id.shopping_phone);
			holder.shooping_address = (TextView) convertView
					.findViewById(R.id.shooping_address);
			holder.shop_image = (ImageView) convertView
					.findViewById(R.id.shop_image);
			// The edit view's id is edits_address, which differs from the field name.
			holder.edit_address = (TextView) convertView
					.findViewById(R.id.edits_address);
			holder.delete_address = (TextView) convertView
					.findViewById(R.id.delete_address);
			convertView.setTag(holder);

		} else {
			// A recycled row already has its views looked up; only the texts and colours below
			// change.
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row drops the actions bound to the address it showed before; tapping the row
		// binds them to this one.
		holder.shop_image.setOnClickListener(null);
		holder.edit_address.setOnClickListener(null);
		holder.delete_address.setOnClickListener(null);
		ShoopingAddressBean.data address = list.get(position);
		holder.shopping_name.setText(address.getConsignee());
		holder.shopping_phone.setText(address.getPhone());
		// Province, city and street are joined with no separator, so the order of the three parts
		// is the whole format.
		holder.shooping_address.setText(address.getProvince() + address.getCity()
				+ address.getAddress());
		// The default address has a red mark, the others a grey one.
		if ("1".equals(address.getIs_default())) {
			holder.shop_image.setBackgroundColor(Color.parseColor("#a4162c"));
		} else {
			holder.shop_image.setBackgroundColor(Color.parseColor("#cccccc"));
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView shopping_name;
		public TextView shopping_phone;
		public TextView shooping_address;
		public ImageView shop_image;
		public TextView edit_address;
		public TextView delete_address;
	}
}
