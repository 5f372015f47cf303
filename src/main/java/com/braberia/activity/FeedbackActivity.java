/*
 * Chat-style feedback screen. On creation it shows a progress dialog and requests page 1 (20
 * items) of the user's feedback thread. Reply 1061 replaces msg_list and rebuilds the adapter,
 * using the avatar URL stored in preferences. Sending posts the typed text; when reply 1062 is
 * accepted, it reloads the same page and clears the input. A failed load closes the screen, while
 * a failed send only shows a toast.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.FeedBackChatMsgViewAdapter;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.BaseKachaBean;
import com.ixderia.bean.ChatMsgEntityBean;
import com.ixderia.bean.MsgListBean;
import com.ixderia.bean.ReplyListbean;
import com.ixderia.http.GradeApi;
import com.ixderia.search.bean.FeedBackBean;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private FeedBackChatMsgViewAdapter mAdapter;
	/**
	 * mDataArrays is not read by any method in this class; the list shown on screen is msg_list.
	 */
	private List<ChatMsgEntityBean> mDataArrays = new ArrayList<ChatMsgEntityBean>();
	@ViewInject(R.id.header_title)
	private TextView header_title;
	private ListView mListView;
	private Button mBtnSend;

	/**
	 * 发送消息内容
	 */
	private EditText mEditTextContent;

	private FeedBackBean feedbackBean;
	private BaseKachaBean baseKachaBean;

	/**
	 * msg_list is null until a load returns a non-empty list. After that, an empty reply keeps the
	 * previous messages instead of clearing them.
	 */
	private ArrayList<MsgListBean> msg_list;
	/**
	 * page and size never change, so every reload fetches the same first 20 entries.
	 */
	private int page = 1;
	private int size = 20;
	private int COUNT = 1;
	/**
	 * url defaults to an empty string and is passed to the adapter as the avatar URL when none is
	 * stored.
	 */
	private String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_xiaohei);
		ViewUtils.inject(this);
		// Keeps the soft keyboard hidden when the screen opens, until the user taps the input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		showProgressDialog();
		GradeApi.getFeedBack(this,  GradewineApplication.getInstance().getUserid(), page, size);
	}

	public void initView() {
		header_title.setText(R.string.feedback);
		bitmapUtils = new BitmapUtils(this);
		mListView = (ListView) findViewById(R.id.listview);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);

		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			send();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a local greeting entry from the feedback_textcon string, stamped with the current
	 * time, and appends it to msg_list. msg_list must already be non-null, so this can only run
	 * after a load has filled it.
	 */
	private void initData() {
		MsgListBean msgListBean = new MsgListBean();
		ReplyListbean replyListbean = new ReplyListbean();
		replyListbean.setReplyContent(getResources().getString(R.string.feedback_textcon));
		replyListbean.setReplyTime(getDate());

		msgListBean.setReply_list(replyListbean);

		msgListBean.setContent("a");
		msgListBean.setCreateTime("a");
		msgListBean.setUser_id("sadf");
		msg_list.add(msgListBean);


		if(msg_list != null && msg_list.size() > 0){
			mAdapter = new FeedBackChatMsgViewAdapter(this, msg_list, optionsRound, imageLoader,url);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Fields are not zero-padded. For example, month 3, day 7 at 09:05 gives "YYYY-3-7 9:5", where
	 * YYYY is the year.
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);

		return sbBuffer.toString();
	}

	private void send() {
		String contString = mEditTextContent.getText().toString();
		// Both conditions test the same thing, so any text of length 1 or more, including only
		// spaces, is sent.
		if (!contString.equals("") && contString.length() > 0) {
			GradeApi.sendFeedBack(this, GradewineApplication.getInstance().getUserid(), contString);
		} else {
			ToastUtils.show(FeedbackActivity.this, getResources().getString(R.string.feedisnoall));
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		switch (apiInt) {
		case 1061:

			dismissProgressDialog();
			feedbackBean = AppUtil.fromJson(info.result, FeedBackBean.class);
			// Accept "1" marks a successful reply; any other value goes to handleResultCode from
			// the base class.
			if (feedbackBean.getResult().getAccept().equals("1")) {

				if (feedbackBean != null && feedbackBean.getMsg_list().size() > 0) {
					msg_list = feedbackBean.getMsg_list();
				}
				if (PreferencesUtils.getString(FeedbackActivity.this, "avatarurl") != null) {
					url = PreferencesUtils.getString(FeedbackActivity.this, "avatarurl");
				}

				// A new adapter is built on each successful load instead of updating the old one.
				if (msg_list != null && msg_list.size() > 0) {
					mAdapter = new FeedBackChatMsgViewAdapter(FeedbackActivity.this, msg_list,
							optionsRound, imageLoader,url);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}

				if (msg_list != null ) {
					// Moves the selection to the end of the list so the newest messages are
					// visible.
					mListView.setSelection(msg_list.size());
				}
			} else {
				handleResultCode(feedbackBean.getResult());
			}

			break;

		case 1062:

			baseKachaBean = AppUtil.fromJson(info.result, BaseKachaBean.class);
			if (baseKachaBean.getResult().getAccept().equals("1")) {
				// The reload runs without showing the progress dialog; its 1061 reply then
				// refreshes the list.
				GradeApi.getFeedBack(this, GradewineApplication.getInstance().getUserid(), page, size);
				mEditTextContent.setText("");// 清空编辑框数据
			} else {
				handleResultCode(baseKachaBean.getResult());
			}

			break;

		}

	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		dismissProgressDialog();
		switch (apiInt) {
		// A load failure closes the screen. A send failure keeps the screen open and the typed
		// text in place.
		case 1061:
			ToastUtils.show(FeedbackActivity.this, R.string.net_err);
			finish();
			break;
		case 1062:
			ToastUtils.show(FeedbackActivity.this, R.string.net_err);
			break;
		}
	}

}
