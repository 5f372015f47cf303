/*
 * Lists the sub-orders of an order, one row per goods item with picture, name, count and price,
 * plus an optional button that opens a comment dialog for that item. Rows are recycled through a
 * ViewHolder kept in each row's tag. The evaluation flag passed at construction decides, for all
 * rows alike, whether the button shows. A tap opens setContent, whose confirm button sends the
 * typed text with the item's goods id through GradeApi, and the caller's callback receives the
 * result.
 */
package com.ixderia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixderia.bean.OrderdailtlistBean;
import com.ixderia.http.GradeApi;
import com.ixderia.http.MyRequestCallBack;
import com.ixderia.ui.widget.CustomDialog;
import com.braberia.gradewine.R;

import java.util.List;

public class OrderDailtListAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<OrderdailtlistBean.sub_order> list;
	private BitmapUtils bitmaputil;
	/**
	 * Compared with "1" on each bind; any other value hides the comment button on every row.
	 */
	private String evaluation;
	private MyRequestCallBack.CallBack callBack;
	private Context context;

	public OrderDailtListAdpter(Context context, List<OrderdailtlistBean.sub_order> list,
			String evaluation, BitmapUtils bitmaputil,
			MyRequestCallBack.CallBack callBack) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.bitmaputil = bitmaputil;
		this.evaluation = evaluation;
		this.context = context;
		this.callBack = callBack;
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
			holder.pingjia_btn = (TextView) convertView
					.findViewById(R.id.pingjia_btn);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bitmaputil.display(holder.paygoods_one,
				"http://images.example" + list.get(position).getGoods_picture_list());
		holder.paygoods_once_name
				.setText(list.get(position).getGoods_name());
		// Appending an empty string turns the count into text; if the getter returns an int,
		// setText would otherwise treat it as a resource id.
		holder.paygoods_once_count.setText(list.get(position).getGoods_count()
				+ "");
		holder.paygoods_once_all.setText("¥ "
				+ list.get(position).getGoods_price());

		if (evaluation.equals("1")) {
			holder.pingjia_btn.setVisibility(View.VISIBLE);
		} else {
			holder.pingjia_btn.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind, so a recycled row opens the dialog for its
		// current position rather than the one it was first created for.
		holder.pingjia_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setContent(list.get(position).getGoods_id());

			}
		});

		return convertView;
	}

	/**
	 * Builds and shows a dialog holding a multi-line text box capped at 20 characters. Cancel
	 * closes it without a request. OK sends whatever text was typed, even empty text, and then
	 * closes it. The text box is created fresh on each call and captured by the OK listener.
	 */
	private void setContent(final String goods_id) {
		final EditText inputServer = new EditText(context);
		inputServer.setSingleLine(false);
		inputServer.setFocusable(true);
		inputServer.setFocusableInTouchMode(true);
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					20) });
		inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(inputServer);
		builder.setTitle("\u8bc4\u4ef7\u5546\u54c1");
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				GradeApi.addGoodsComments(callBack, goods_id,
						inputServer.getText().toString(), null);
				dialog.cancel();
			}
		});
		final Dialog dialog = builder.create();
		dialog.show();
		// When the editor reports the IME_NULL action, the dialog is dismissed without sending the
		// comment. Returning true consumes that event, while other actions fall through to default
		// handling.
		inputServer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_NULL) {
					dialog.dismiss();
					return true;
				}
				return false;
			}

		});
	}

	static class ViewHolder {
		public ImageView paygoods_one;
		public TextView paygoods_once_name;
		public TextView paygoods_once_all;
		public TextView paygoods_once_count;
		public TextView pingjia_btn;
	}
}
