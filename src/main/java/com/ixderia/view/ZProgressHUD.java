/*
 * Untitled, transparent-backed progress dialog showing a frame-animated spinner and a message. It
 * can switch to a success or failure icon and close itself. show refuses to open once the owning
 * Activity is finishing, so the context must be an Activity. dismissWithSuccess, and
 * dismissWithFailure when asked to close, set the text, swap the spinner for an icon and post this
 * dialog as a Runnable three seconds ahead. run then calls dismiss, which cancels pending runs,
 * restores the spinner and closes the window, firing an OnDialogDismiss callback if one was set.
 */
package com.ixderia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberia.gradewine.R;

/**
 * 
 * 类描述 : 自定义加载控件,扩展类<br>
 * 
 */
public class ZProgressHUD extends Dialog implements Runnable {

	public static int REQUEST_SUCCESS = 90001;
	public static int REQUEST_FAILED = 90000;

	Context context;
	View view;
	private LinearLayout linear_progress_dialog;
	TextView tvMessage;
	ImageView ivSuccess;
	ImageView ivFailure;
	ImageView ivProgressSpinner;
	AnimationDrawable adProgressSpinner;
	OnDialogDismiss onDialogDismiss;// 为加载失败框提供回调处理

	public OnDialogDismiss getOnDialogDismiss() {
		return onDialogDismiss;
	}

	public void setOnDialogDismiss(OnDialogDismiss onDialogDismiss) {
		this.onDialogDismiss = onDialogDismiss;
	}

	/**
	 * 构造器<br>
	 * 
	 * @param context
	 *            上下文
	 */
	public ZProgressHUD(Context context) {
		super(context);
		// 该句可以去除系统默认标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 这里的设置只是为了使点击diaog外面能够消失dialog,才把其背景设置为透明。
		// 如果这里要实现的效果是不需要点击外面消失dialog,则不需要设为透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 点击Dialog外部消失
		setCanceledOnTouchOutside(true);
		this.context = context;
		view = this.getLayoutInflater().inflate(R.layout.dialog_progress_hud,
				null);
		linear_progress_dialog = (LinearLayout) view
				.findViewById(R.id.linear_progress_dialog);
		tvMessage = (TextView) view
				.findViewById(R.id.tv_progress_dialog_message);
		ivSuccess = (ImageView) view
				.findViewById(R.id.iv_progress_dialog_success);
		ivFailure = (ImageView) view
				.findViewById(R.id.iv_progress_dialog_failure);
		ivProgressSpinner = (ImageView) view
				.findViewById(R.id.iv_progress_dialog_spinner);
		// The drawable is cast to AnimationDrawable below, so this resource must be a frame
		// animation or construction throws ClassCastException.
		ivProgressSpinner.setImageResource(R.anim.my_progress_dialog);
		// 动画资源文件,用于制作Android的动画效果
		adProgressSpinner = (AnimationDrawable) ivProgressSpinner
				.getDrawable();
		// 为Dialog设置内容视图
		setContentView(view);
	}

	/**
	 * Same setup as the single-argument constructor, except that isCancel decides whether touching
	 * outside closes the dialog.
	 */
	public ZProgressHUD(Context context, boolean isCancel) {
		super(context);
		// 该句可以去除系统默认标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 这里的设置只是为了使点击diaog外面能够消失dialog,才把其背景设置为透明。
		// 如果这里要实现的效果是不需要点击外面消失dialog,则不需要设为透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 点击Dialog外部是否可消失
		setCanceledOnTouchOutside(isCancel);
		this.context = context;
		view = this.getLayoutInflater().inflate(R.layout.dialog_progress_hud,
				null);
		linear_progress_dialog = (LinearLayout) view
				.findViewById(R.id.linear_progress_dialog);
		tvMessage = (TextView) view
				.findViewById(R.id.tv_progress_dialog_message);
		ivSuccess = (ImageView) view
				.findViewById(R.id.iv_progress_dialog_success);
		ivFailure = (ImageView) view
				.findViewById(R.id.iv_progress_dialog_failure);
		ivProgressSpinner = (ImageView) view
				.findViewById(R.id.iv_progress_dialog_spinner);
		ivProgressSpinner.setImageResource(R.anim.my_progress_dialog);
		// 动画资源文件,用于制作Android的动画效果
		adProgressSpinner = (AnimationDrawable) ivProgressSpinner
				.getDrawable();
		// 为Dialog设置内容视图
		setContentView(view);
	}

	/**
	 * 设置显示的内容<br>
	 * 
	 * @param message
	 *            内容
	 */
	public void setMessage(String message) {
		tvMessage.setText(message);
	}

	/**
	 * Unlike setMessage, this also opens the dialog, subject to the same finishing check.
	 */
	public void showMessage(int resourceId) {
		tvMessage.setText(resourceId);
		show();
	}

	/**
	 * 显示Dialog(所在Activity未结束时)<br>
	 */
	@Override
	public void show() {
		// Skips showing on a finishing Activity; a non-Activity context makes this cast throw.
		if (!((Activity) context).isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// dismissDialog posts another delayed run, and reset then removes every pending post of
		// this Runnable, including that one, so no second dismiss fires three seconds later.
		dismissDialog();
		reset();
		super.dismiss();
	}

	/**
	 * 关闭加载框,展示成功图片<br>
	 * 
	 * @param resId
	 *            文字资源ID
	 */
	public void dismissWithSuccess(int resId) {
		String message = context.getResources().getString(resId);
		dismissWithSuccess(message);
	}

	/**
	 * 关闭加载框,展示成功图片<br>
	 * 
	 * @param message
	 *            内容
	 */
	public void dismissWithSuccess(String message) {
		// A null message clears the text rather than leaving the previous one.
		if (message != null) {
			tvMessage.setText(message);
		} else {
			tvMessage.setText("");
		}
		showSuccessImage();
		dismissDialog();
	}

	/**
	 * 展示失败提示图片,可选关闭对话框<br>
	 * 
	 * @param resId
	 *            文字资源ID
	 */
	public void dismissWithFailure(int resId, boolean dissmiss) {
		String message = context.getResources().getString(resId);
		dismissWithFailure(message, dissmiss);
	}

	/**
	 * 展示失败提示图片,可选关闭对话框<br>
	 * 
	 * @param message
	 *            内容
	 */
	public void dismissWithFailure(String message, boolean dismiss) {
		if (message != null) {
			tvMessage.setText(message);
		} else {
			tvMessage.setText("");
		}
		showFailureImage();
		// With dismiss false, the dialog stays open on the failure icon until closed elsewhere.
		if (dismiss) {
			dismissDialog();
		}
	}

	/**
	 * 展示成功的图片<br>
	 */
	protected void showSuccessImage() {
		ivProgressSpinner.setVisibility(View.GONE);
		ivSuccess.setVisibility(View.VISIBLE);
		// 显示携带图片的对话框背景
		linear_progress_dialog.setBackgroundResource(R.drawable.dialog_background);
	}

	/**
	 * 展示失败的图片<br>
	 */
	protected void showFailureImage() {
		ivProgressSpinner.setVisibility(View.GONE);
		ivFailure.setVisibility(View.VISIBLE);
		// 显示携带图片的对话框背景
		linear_progress_dialog.setBackgroundResource(R.drawable.dialog_background);

		// Tapping the icon only notifies the callback and does not close the dialog; the listener
		// is replaced on each failure display.
		ivFailure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDialogDismiss != null) {
					onDialogDismiss.onDismiss();
				}
			}
		});
	}

	/**
	 * 重置<br>
	 */
	protected void reset() {
		// Cancelling first keeps a timer from an earlier result from closing a reused dialog.
		view.removeCallbacks(this);
		ivProgressSpinner.setVisibility(View.VISIBLE);
		ivFailure.setVisibility(View.GONE);
		ivSuccess.setVisibility(View.GONE);
	}

	/**
	 * 关闭Dialog<br>
	 */
	private void dismissDialog() {
		if (onDialogDismiss != null) {
			setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					onDialogDismiss.onDismiss();
				}
			});
		}

		dismissHUD();// 3秒钟后自动关闭
	}

	/**
	 * 3秒后自动关闭<br>
	 */
	protected void dismissHUD() {
		// Runs run() on the UI thread after 3000 ms, which calls dismiss.
		view.postDelayed(this, 3000);
	}

	/**
	 * 窗口焦点改变时启动加载动画<br>
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 将动作加入队列，在View附加到窗口后执行
		ivProgressSpinner.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the frame animation starts once the image view is attached; hasFocus
				// is ignored.
				adProgressSpinner.start();
			}
		});
	}

	@Override
	public void run() {
		dismiss();
	}

	public interface OnDialogDismiss {
		void onDismiss();
	}
}
