/*
 * Adapts the library's success and failure callbacks to the app's CallBack, adding the request
 * flag so one handler can serve many requests and switch on the flag. Each GradeApi request
 * creates one instance holding its own callback and flag.
 */
package com.ixderia.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands one request's reply on to a CallBack, together with the flag that names the request (the
 * tag is always null).
 */
public class MyRequestCallBack extends RequestCallBack<String> {

	/**
	 * Must be non-null: both overrides call it without a check when the reply arrives.
	 */
	private CallBack callBack;
	private int flag;

	public MyRequestCallBack(CallBack callBack, int flag) {
		this.callBack = callBack;
		this.flag = flag;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		callBack.onSuccess(responseInfo, flag, null);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		callBack.onFailure(error, msg, flag, null);
	}

	/**
	 * This adapter only ever calls the ResponseInfo form of onSuccess; the String form is reached
	 * only if other code calls it.
	 */
	public interface CallBack {
		void onSuccess(ResponseInfo<String> responseInfo, int flag, Object tag);

		void onSuccess(String result, int flag, Object tag);

		void onFailure(HttpException error, String msg, int flag, Object tag);
	}
}
