/*
 * Binds device entries to list rows, each showing a name, an address and an icon chosen from the
 * entry's type code. Every entry is a map read by the keys NAME, ADDRESS and TYPE. The row whose
 * position equals the option given at construction gets the selected icon, and the others get the
 * normal one. getView inflates a row only when no recycled view is offered, and caches the row's
 * child views in a ViewHolder stored as the view's tag.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.base.DevCons;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceDeviceAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	/**
	 * Position of the highlighted row, fixed at construction; a value outside 0..getCount()-1
	 * highlights no row.
	 */
	private int option;

	public ChoiceDeviceAdpter(Context context, int option) {
		this.option=option;
		layoutInflater = LayoutInflater.from(context);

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
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with a null parent, and its children are kept in the holder so
			// that recycled rows skip the findViewById lookups.
			convertView = layoutInflater.inflate(R.layout.activity_deviceitem,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.deviceimage);
			holder.devicename = (TextView) convertView
					.findViewById(R.id.devicename);
			holder.deviceadress = (TextView) convertView
					.findViewById(R.id.deviceadress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three values are cast to String, and each map needs a non-null TYPE because the
		// branches below call equals on it.
		String name = (String) list.get(position).get("NAME");
		String deviceadress = (String) list.get(position).get("ADDRESS");
		String type=(String)list.get(position).get("TYPE");
		holder.devicename.setText(name);
		holder.deviceadress.setText(deviceadress);
		// The device type code decides which icon is shown; the selected position gets the highlighted one
		if (type.equals(DevCons.DEVICE_TYPE_IDENTITY)) {
			// For example, with option 2, row 2 shows the _sel drawable and the other rows of this
			// type show the _nor one; a type that matches no branch sets no image, so a recycled
			// row keeps its previous icon.
			if (position==option) {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_sel);
			} else {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_nor);
			}
		
			
		} else if(type.equals(DevCons.DEVICE_TYPE_WEIJIUKU)) {
			if (position==option) {
				holder.imageView.setImageResource(R.drawable.change_jiuku_icon_sel);
			} else {
				holder.imageView.setImageResource(R.drawable.change_jiuku_icon_nor);
			}
			
			
		}else if(type.equals(DevCons.DEVICE_TYPE_WEIJIUKU_ONE)) {
			if (position==option) {
				holder.imageView.setImageResource(R.drawable.change_jiuku_icon_sel);
			} else {
				holder.imageView.setImageResource(R.drawable.change_jiuku_icon_nor);
			}
			
		}else if(type.equals(DevCons.DEVICE_TYPE_GUTAI)) {
			if (position==option) {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_sel);
			} else {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_nor);
			}
			
			
		}
		else if(type.equals(DevCons.DEVICE_TYPE_BINGBA)) {
			if (position==option) {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_sel);
			} else {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_nor);
			}
			
		}
		else if(type.equals(DevCons.DEVICE_TYPE_BOFEN_DOUBLE)) {
			if (position==option) {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_sel);
			} else {
				holder.imageView.setImageResource(R.drawable.change_jiugui_icon_nor);
			}
			
		}
		

		return convertView;
	}

	static class ViewHolder {
		public ImageView imageView;
		public TextView devicename;
		public TextView deviceadress;

	}
}
