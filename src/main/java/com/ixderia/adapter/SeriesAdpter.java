/*
 * Shows one row per goods series with its picture and name, using the same list element type as
 * the product list. Each row is recycled through a ViewHolder stored as its tag. The picture URL
 * is the fixed host prefix followed by the series picture path.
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
import com.ixderia.bean.GoodsSerieslistBean;
import com.braberia.gradewine.R;

import java.util.List;

public class SeriesAdpter extends BaseAdapter{
	
	
	private LayoutInflater layoutInflater;
	private  List<GoodsSerieslistBean.data> list;
	private BitmapUtils bitmaputil;
	
	public SeriesAdpter(Context context, List<GoodsSerieslistBean.data> list,BitmapUtils bitmaputil) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched for its two children. A recycled row reuses its
		// tag and just gets a new image and new text below.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.activity_seriesitem,null);
			holder.serise_img=(ImageView)convertView.findViewById(R.id.serise_img);
			holder.serise_text=(TextView)convertView.findViewById(R.id.serise_text);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		bitmaputil.display(holder.serise_img, "http://shop.example"+list.get(position).getSeries_pic_url());
		holder.serise_text.setText(list.get(position).getSeries_name());
		return convertView;
	}
	static class ViewHolder{
		public ImageView serise_img;
		public TextView serise_text;
	}
}
