/*
 * Renders a product list in which each row shows a goods item's picture, name and price, taken
 * from the goods list given at construction. The row count and getItem come only from that goods
 * list. getView reuses recycled rows through a ViewHolder kept in the view's tag and passes the
 * picture URL to BitmapUtils, which displays it in the row's image view.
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
import com.ixderia.bean.FirstPageBean;
import com.braberia.gradewine.R;

import java.util.List;

public class FirstPageListAdpter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private BitmapUtils bitmaputil;
    private List<FirstPageBean.goods> list;//goods
    private List<FirstPageBean.bulletin> bulletinlist;
	
	
	public FirstPageListAdpter(Context context,
			List<FirstPageBean.goods> list,List<FirstPageBean.bulletin> bulletinlist,BitmapUtils bitmaputil) {
		layoutInflater = LayoutInflater.from(context);
		this.list=list;
		this.bitmaputil=bitmaputil;
		this.bulletinlist=bulletinlist;
		
	}

	@Override
	public int getCount() {
		return  list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_product_list, null);
			holder.product_img = (ImageView) convertView
					.findViewById(R.id.product_img);
			holder.product_text = (TextView) convertView
					.findViewById(R.id.product_text);
			holder.product_pic = (TextView) convertView
					.findViewById(R.id.product_pic);
			holder.lyout=(LinearLayout)convertView.findViewById(R.id.lyout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The picture URL is the fixed host prefix with the item's picture string appended
		// directly, so that string has to supply any leading slash.
		bitmaputil.display(holder.product_img, "http://shop.example"+list.get(position).getGoods_picture_list());
		holder.product_text.setText(list.get(position).getGoods_name());
		// A second price of "0.00" means there is none, so the regular price is shown
		if(list.get(position).getSecond_goods_price().equals("0.00")){
			 // The test compares exact text, so a second price written as "0" or "0.0" is shown as
			 // it stands instead of falling back; getSecond_goods_price must also return a
			 // non-null value.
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
