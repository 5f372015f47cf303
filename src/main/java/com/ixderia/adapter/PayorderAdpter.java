/*
 * Binds a list of orders to list rows, one row per order, and turns each row's buttons into order
 * actions. getView reuses a row's ViewHolder and fills either a single-item layout or a strip of
 * up to four thumbnails, depending on how many sub-orders the order has. It then maps the order's
 * state code to a status label and to which buttons show and what they say. Click listeners are
 * set on every bind and read the button text at click time, so the label chosen during binding
 * decides the action: open the payment screen, open order details, call the order API through the
 * caller's callback, or show a customer-service dialog.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixderia.bean.PayOrderBean;
import com.ixderia.http.GradeApi;
import com.ixderia.http.MyRequestCallBack;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.activity.OrderDailsActivity;
import com.braberia.activity.PayOrdergoodsActivity;
import com.braberia.gradewine.R;

import java.util.List;

public class PayorderAdpter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Orders shown, in display order. The adapter only reads it by position and never edits it, so
	 * whoever changes it must call notifyDataSetChanged for rows to follow.
	 */
	private List<PayOrderBean.order_list> list;
	/**
	 * Loads remote pictures into image views. Every URL it gets is the fixed host prefix followed
	 * by a path taken from the order data.
	 */
	private BitmapUtils bitmaputil;
	/**
	 * Used to start activities without FLAG_ACTIVITY_NEW_TASK and to show a dialog, both of which
	 * need an Activity context.
	 */
	private Context context;
	/**
	 * Passed unchanged to the confirm-receipt and cancel-order requests. The adapter does not
	 * touch the list when they finish, so any refresh is up to the owner of this callback.
	 */
	private MyRequestCallBack.CallBack callBack;

	public PayorderAdpter(Context context,
			List<PayOrderBean.order_list> list, BitmapUtils bitmaputil,
			MyRequestCallBack.CallBack callBack) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.bitmaputil = bitmaputil;
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {

		// The list must be non-null; a null list throws here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so they shift when orders are inserted or removed.
		return position;
	}

	/**
	 * position is final so the listeners created below refer to the order bound now. Because they
	 * are replaced on every bind, a recycled row never acts on the order it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflate and look up children only for a fresh row; a recycled row carries its ViewHolder
		// as tag. Every field is then reset below, because a recycled row may still show another
		// order's data.
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing null as parent means the layout root's own layout params are not applied.
			convertView = layoutInflater.inflate(R.layout.item_payorder, null);
			holder.goods_pictute = (ImageView) convertView
					.findViewById(R.id.goods_pictute);// 单个商品图片
			holder.pay_image_one = (ImageView) convertView
					.findViewById(R.id.pay_image_one);
			holder.pay_image_two = (ImageView) convertView
					.findViewById(R.id.pay_image_two);
			holder.pay_image_thress = (ImageView) convertView
					.findViewById(R.id.pay_image_thress);
			holder.pay_image_four = (ImageView) convertView
					.findViewById(R.id.pay_image_four);
			holder.pay_more_count = (TextView) convertView
					.findViewById(R.id.pay_more_count);// 商品数量
			holder.series_text = (TextView) convertView
					.findViewById(R.id.series_text);// 订单号
			holder.pay_statu_text = (TextView) convertView
					.findViewById(R.id.pay_statu_text);// 支付状态
			holder.goods_pric = (TextView) convertView
					.findViewById(R.id.goods_pric);// 单个商品的价格
			holder.paygoods_numner = (TextView) convertView
					.findViewById(R.id.paygoods_numner);// 商品数量
			holder.paygoods_price = (TextView) convertView
					.findViewById(R.id.paygoods_price);// 商品的所有总价格
			holder.logistics_btn = (TextView) convertView
					.findViewById(R.id.logistics_btn);// 取消订单、申请退款
			holder.pay_btn = (TextView) convertView.findViewById(R.id.pay_btn);// 付款
			holder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);// 单个商品的名称
			holder.confirm_btn = (TextView) convertView
					.findViewById(R.id.confirm_btn);// 评价、确认收货、联系客服
			holder.wuliu_btn = (TextView) convertView
					.findViewById(R.id.wuliu_btn);// 物流
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Looked up on each bind and declared final so the click listeners below can capture them.
		final RelativeLayout payorder_content_more = (RelativeLayout) convertView
				.findViewById(R.id.payorder_content_more);
		RelativeLayout payorder_content = (RelativeLayout) convertView
				.findViewById(R.id.payorder_content);
		// Exactly one sub-order uses the single-item layout with picture, price and name. Two or
		// more switch to the thumbnail strip, which shows at most the first four pictures plus the
		// order's goods total. For example, five sub-orders show pictures 0 to 3 and the text
		// built from getGoods_total, not the sub-order count.
		if (list.get(position).getSub_order().size() == 1) {// 只有一个子订单的时候

			payorder_content_more.setVisibility(View.GONE);
			payorder_content.setVisibility(View.VISIBLE);
			bitmaputil.display(holder.goods_pictute, "http://shop.example"
					+ list.get(position).getSub_order().get(0)
							.getGoods_picture());
			holder.goods_pric.setText(list.get(position).getSub_order()
					.get(0).getGoods_price());
			holder.goods_name.setText(list.get(position).getSub_order()
					.get(0).getGoods_name());

		} else if (list.get(position).getSub_order().size() == 2) {

			payorder_content_more.setVisibility(View.VISIBLE);
			payorder_content.setVisibility(View.GONE);
			bitmaputil.display(holder.pay_image_one, "http://shop.example"
					+ list.get(position).getSub_order().get(0)
							.getGoods_picture());
			bitmaputil.display(holder.pay_image_two, "http://shop.example"
					+ list.get(position).getSub_order().get(1)
							.getGoods_picture());
			// Slots three and four are hidden explicitly because a recycled row may have shown
			// them for a larger order.
			holder.pay_image_thress.setVisibility(View.GONE);
			holder.pay_image_four.setVisibility(View.GONE);
			holder.pay_more_count.setText("一共"
					+ list.get(position).getGoods_total() + "件");

		} else if (list.get(position).getSub_order().size() == 3) {

			payorder_content_more.setVisibility(View.VISIBLE);
			payorder_content.setVisibility(View.GONE);

			holder.pay_more_count.setText("一共"
					+ list.get(position).getGoods_total() + "件");
			bitmaputil.display(holder.pay_image_one, "http://shop.example"
					+ list.get(position).getSub_order().get(0)
							.getGoods_picture());
			bitmaputil.display(holder.pay_image_two, "http://shop.example"
					+ list.get(position).getSub_order().get(1)
							.getGoods_picture());
			bitmaputil.display(holder.pay_image_thress, "http://shop.example"
					+ list.get(position).getSub_order().get(2)
							.getGoods_picture());
			// Made visible again because a recycled two-item row may have hidden it.
			holder.pay_image_thress.setVisibility(View.VISIBLE);
			holder.pay_image_four.setVisibility(View.GONE);
		} else if (list.get(position).getSub_order().size() >= 4) {
			payorder_content_more.setVisibility(View.VISIBLE);
			payorder_content.setVisibility(View.GONE);
			holder.pay_more_count.setText("一共"
					+ list.get(position).getGoods_total() + "件");
			bitmaputil.display(holder.pay_image_one, "http://shop.example"
					+ list.get(position).getSub_order().get(0)
							.getGoods_picture());
			bitmaputil.display(holder.pay_image_two, "http://shop.example"
					+ list.get(position).getSub_order().get(1)
							.getGoods_picture());
			bitmaputil.display(holder.pay_image_thress, "http://shop.example"
					+ list.get(position).getSub_order().get(2)
							.getGoods_picture());
			bitmaputil.display(holder.pay_image_four, "http://shop.example"
					+ list.get(position).getSub_order().get(3)
							.getGoods_picture());
			holder.pay_image_thress.setVisibility(View.VISIBLE);
			holder.pay_image_four.setVisibility(View.VISIBLE);
		}
		// These three fields are filled for every order, whatever its sub-order count.
		holder.series_text.setText("订单号："
				+ list.get(position).getParent_order_id());// 订单
		holder.paygoods_price.setText("¥ "
				+ list.get(position).getActual_total_price());// 价格
		holder.paygoods_numner.setText("共"
				+ list.get(position).getGoods_total() + "件商品");// 数量
		// Each state code sets the status text and the visibility and label of the four buttons.
		// The confirm button's label is what its click handler later switches on, so changing a
		// label here changes the action. State "101" is the only one that shows the pay button and
		// gives the logistics button the "取消订单" label that the cancel handler checks for.
		if (list.get(position).getState().equals("101")) {
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.pay_statu_text.setText("待付款");
			holder.logistics_btn.setVisibility(View.VISIBLE);
			holder.logistics_btn.setText("取消订单");
			holder.pay_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setVisibility(View.GONE);
			// The button is hidden, and this label matches none of the confirm handler's cases.
			holder.confirm_btn.setText("待付款");
		} else if (list.get(position).getState().equals("201")) {
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.pay_statu_text.setText("待发货");
			holder.pay_btn.setVisibility(View.GONE);
			holder.logistics_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setVisibility(View.GONE);
			holder.logistics_btn.setText("申请退款");
			holder.confirm_btn.setText("待发货");
		} else if (list.get(position).getState().equals("202")) {

			// Only states "202" and "203" show wuliu_btn.
			holder.wuliu_btn.setVisibility(View.VISIBLE);
			holder.pay_statu_text.setText("已发货");
			holder.pay_btn.setVisibility(View.GONE);
			holder.logistics_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setVisibility(View.VISIBLE);
			holder.logistics_btn.setText("申请退款");
			holder.confirm_btn.setText("确认收货");
		} else if (list.get(position).getState().equals("203")) {

			holder.wuliu_btn.setVisibility(View.VISIBLE);
			holder.pay_statu_text.setText("完成订单");
			holder.pay_btn.setVisibility(View.GONE);
			holder.logistics_btn.setVisibility(View.GONE);
			holder.confirm_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setText("评价");
		} else if (list.get(position).getState().equals("501")) {
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.pay_statu_text.setText("退款中");
			holder.pay_btn.setVisibility(View.GONE);
			holder.logistics_btn.setVisibility(View.GONE);
			holder.confirm_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setText("联系客服");

		} else if (list.get(position).getState().equals("502")) {
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.pay_statu_text.setText("退款中");
			holder.pay_btn.setVisibility(View.GONE);
			holder.logistics_btn.setVisibility(View.GONE);
			holder.confirm_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setText("联系客服");
		} else if (list.get(position).getState().equals("504")) {
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.pay_statu_text.setText("退款成功");
			holder.pay_btn.setVisibility(View.GONE);
			holder.logistics_btn.setVisibility(View.GONE);
			holder.confirm_btn.setVisibility(View.VISIBLE);
			holder.confirm_btn.setText("联系客服");
		}
		/**
		 * 支付
		 */
		holder.pay_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the order id, actual total and goods total to the payment screen;
				// "goldtype" is always "0" from this list.
				Intent intents = new Intent(context, PayOrdergoodsActivity.class);
				intents.putExtra("orderid", list.get(position)
						.getParent_order_id());
				intents.putExtra("allprice", list.get(position)
						.getActual_total_price());
				intents.putExtra("goodstotal", list.get(position)
						.getGoods_total());
				intents.putExtra("goldtype", "0");
				context.startActivity(intents);
			}
		});
		/**
		 * 评价、确认收货、联系客服
		 */
		holder.confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("--------222222----");
				// Dispatches on the label set by the state mapping. "联系客服" opens the QQ dialog,
				// "评价" opens details in evaluation mode, "确认收货" sends a confirm-receipt request,
				// and any other label does nothing.
				if (holder.confirm_btn.getText().toString()
						.equals("联系客服")) {

					// Any exception while building or showing the dialog ends in the same toast
					// used when QQ cannot be launched.
					try {
						showlianxiqq();
					} catch (Exception e) {
						ToastUtils.show(context, "请安装手机QQ");
					}

				} else if (holder.confirm_btn.getText().toString()
						.equals("评价")) {
					// Opens order details with "evaluation" set to "1", since this branch only
					// runs for the "评价" label.
					Intent intent = new Intent(context,
							OrderDailsActivity.class);
					intent.putExtra("order_id", list.get(position)
							.getParent_order_id());
					if (holder.confirm_btn.getText().toString().equals("评价")) {
						intent.putExtra("evaluation", "1");

					} else {
						intent.putExtra("evaluation", "0");
					}
					context.startActivity(intent);
				} else if (holder.confirm_btn.getText().toString()
						.equals("确认收货")) {
					// The result arrives through the constructor's callback. The row keeps showing
					// "确认收货" until the list is changed and redrawn.
					GradeApi.confirmReceipt(callBack, list.get(position)
							.getParent_order_id());
				}

			}
		});
		/**
		 * 取消订单
		 */

		holder.logistics_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the "取消订单" label, set for state "101", sends a request. With "申请退款" a click
				// has no effect here.
				if (holder.logistics_btn.getText().equals("取消订单")) {
					GradeApi.cancelOrder(callBack, list.get(position)
							.getParent_order_id());
				}

			}
		});
		/**
		 * 多个商品
		 */
		payorder_content_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens order details. evaluation is "1" only when the confirm button currently
				// reads "评价", which the state mapping sets for "203".
				Intent intent = new Intent(context, OrderDailsActivity.class);
				intent.putExtra("order_id", list.get(position)
						.getParent_order_id());
				if (holder.confirm_btn.getText().toString().equals("评价")) {
					intent.putExtra("evaluation", "1");

				} else {
					intent.putExtra("evaluation", "0");
				}

				context.startActivity(intent);
			}
		});
		/**
		 * 单个商品
		 */
		payorder_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as the multi-item area, so both layouts lead to the same details screen
				// with the same flag.
				Intent intent = new Intent(context, OrderDailsActivity.class);
				intent.putExtra("order_id", list.get(position)
						.getParent_order_id());
				if (holder.confirm_btn.getText().toString().equals("评价")) {
					intent.putExtra("evaluation", "1");

				} else {
					intent.putExtra("evaluation", "0");
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * 联系客服对话框
	 */
	private void showlianxiqq() {
		// Shows a dialog with the customer-service QQ number read from preferences under
		// "serviceqq". Confirming reads the number again and opens a chat through an mqqwpa URI.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
		customBuilder.setTitle("联系QQ客服");
		customBuilder.setMessage("QQ:"+PreferencesUtils.getString(context, "serviceqq"));

		customBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		customBuilder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							String qq = PreferencesUtils.getString(context,
									"serviceqq");
							String url = "mqqwpa://im/chat?chat_type=wpa&uin="
									+ qq + "&version=1";
							// If no app handles this scheme, startActivity throws
							// ActivityNotFoundException, which the catch turns into the install-QQ
							// toast.
							context.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri.parse(url)));

						} catch (Exception e) {
							ToastUtils.show(context, "请安装手机QQ");
						}

						// Dismissed whether or not the chat opened.
						dialog.dismiss();
					}
				});
		CustomDialog customDialog = customBuilder
				.create("left");
		// Touches outside the dialog do not close it.
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.show();

	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; it is stored as the row's
	 * tag.
	 */
	public class ViewHolder {

		public TextView wuliu_btn;
		public TextView confirm_btn;
		public TextView goods_name;
		public TextView pay_btn;
		private RelativeLayout payorder_content_more;
		private RelativeLayout payorder_content;
		public TextView logistics_btn;
		public TextView paygoods_price;
		public TextView paygoods_numner;
		public TextView goods_pric;
		public TextView pay_statu_text;
		public TextView series_text;
		public TextView pay_more_count;
		public ImageView pay_image_one;
		public ImageView pay_image_two;
		public ImageView pay_image_thress;
		public ImageView pay_image_four;
		public ImageView goods_pictute;

	}
}
