/*
 * Shows goods in a list-style view, each row with a picture, the goods name and one price. The
 * picture URL is the fixed host prefix followed by the item's picture path. Rows are recycled
 * through a ViewHolder kept as the view's tag, and each visible field is rewritten on every bind,
 * so no old data survives recycling.
 */
package com.ixderia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixderia.bean.GoodsSerieslistBean;
import com.braberia.gradewine.R;

import java.util.List;

public class ProductListAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<GoodsSerieslistBean.data> list;
	private BitmapUtils bitmaputil;

	public ProductListAdpter(Context context, List<GoodsSerieslistBean.data> list,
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

		return list.size();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its children; a recycled row reuses the
		// holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.item_product_list, null);
			holder.product_img = (ImageView) convertView
					.findViewById(R.id.product_img);
			holder.product_text = (TextView) convertView
					.findViewById(R.id.product_text);
			holder.product_pic = (TextView) convertView
					.findViewById(R.id.product_pic);
			holder.lyout = (LinearLayout) convertView.findViewById(R.id.lyout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bitmaputil.display(holder.product_img, "http://shop.example" + list.get(position).getGoods_picture_list());
		holder.product_text.setText(list.get(position).getGoods_name());
		// The second price is shown unless it is exactly the text "0.00". With second price "0.00"
		// and price "128.00" the row shows "128.00"; with second price "99.00" it shows "99.00".
		// The check is a string comparison, so "0" or "0.0" count as a set price, and a null
		// second price throws.
		if(list.get(position).getSecond_goods_price().equals("0.00")){
			holder.product_pic.setText(list.get(position).getGoods_price());
		}else{
			holder.product_pic.setText(list.get(position).getSecond_goods_price());
		}
		
		return convertView;
	}

	static class ViewHolder {
		public ImageView product_img;
		public TextView product_text;
		public TextView product_pic;
		public LinearLayout lyout;
	}
}
