/*
 * Builds a dialog with a six-box password field that sends either a withdrawal request or an order
 * payment request through GradeApi. The Builder keeps the callback, amounts, order id and type.
 * create() inflates the layout, fills in the title and price, and attaches the password listener.
 * Whether money is null picks both the title and the request, and results reach the caller only
 * through the CallBack.
 */
package com.ixderia.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixderia.http.GradeApi;
import com.ixderia.http.MyRequestCallBack;
import com.braberia.gradewine.R;
import com.braberia.pswedit.GridPasswordView;

public class PwdEditDialog extends Dialog {

	public PwdEditDialog(Context context, int theme) {
		super(context, theme);
	}

	public PwdEditDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private boolean isFirst = true;
		String firstPwd;

		private String price;
		MyRequestCallBack.CallBack callBack;
		String orderid;
		private String pay_types;
		String money;
		String type;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Sets price and money from the same value, so a dialog built this way takes the
		 * withdrawal path unless that value is null.
		 */
		public Builder(Context context, MyRequestCallBack.CallBack callBack,
				String money, String type) {
			this.context = context;
			this.callBack = callBack;
			this.price = money;
			this.money = money;
			this.type = type;
		}

		/**
		 * Passing a null money here selects the order payment path, which sends orderid; price is
		 * shown separately, so it may differ from money.
		 */
		public Builder(Context context, MyRequestCallBack.CallBack callBack,
				String orderid, String pay_types, String price, String money,
				String type) {
			this.context = context;
			this.orderid = orderid;
			this.pay_types = pay_types;
			this.callBack = callBack;
			this.price = price;
			this.money = money;
			this.type = type;
		}

		/**
		 * Returns the dialog without showing it, so the caller must call show(). The listener
		 * reads the Builder's fields when it fires, not when create runs.
		 */
		@SuppressWarnings("deprecation")
		public PwdEditDialog create(String... strings) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final PwdEditDialog dialog = new PwdEditDialog(context,
					R.style.camera_dialog_hint);
			dialog.setCanceledOnTouchOutside(true);
			View layout = inflater.inflate(R.layout.pwdedit_dialog, null);

			dialog.setContentView(layout);
			GridPasswordView editText = (GridPasswordView) layout
					.findViewById(R.id.password_edit);
			TextView pay_price = (TextView) layout.findViewById(R.id.pay_price);
			TextView dialo_title = (TextView) layout
					.findViewById(R.id.dialo_title);

			// Shows price after the currency sign and two spaces; for example, a price of "50"
			// appears as "¥  50".
			pay_price.setText("¥  " + price);

			if (money != null) {
				dialo_title.setText("金币提现");
			} else {
				dialo_title.setText("订单支付");
			}
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);

			InputMethodManager imm = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
			// firstPwd is a Builder field, so it carries over to any later dialog made by calling
			// create() again on the same Builder.
			editText.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
				@Override
				public void onTextChanged(String psw) {
					// a full six-digit password triggers the withdrawal or payment request
					if (psw.length()==6 && !psw.equals(firstPwd)) {
						// A request goes out when the text reaches six characters that differ from
						// the last ones sent, so deleting and retyping a digit sends no second one.
						firstPwd = psw;
						if (money != null) {
							GradeApi.whitDraw(callBack, money, type,
									firstPwd);
						} else {
							GradeApi.PayOrder(callBack, orderid, firstPwd);
						}
					}
				}

				@Override
				public void onInputFinish(String psw) {
				}
			});

			return dialog;
		}

		public void sendhttp(MyRequestCallBack.CallBack callBack,
				String orderid, String pay_types) {

		}
	}
}
