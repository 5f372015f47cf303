/*
 * Pays for a coin top-up through the Alipay SDK. The amount arrives as the "order_count" intent
 * extra and is shown in three views. Tapping the pay button sends that amount, with ".00"
 * appended, to the server through GradeApi.autoaGaph. The reply with tag 102226 carries the order
 * string, which a worker thread hands to PayTask.payV2. The SDK's result map is then posted back
 * to mHandler, which shows a success or failure toast on the main thread.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.AirPayBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.OrderInfoUtil2_0;
import com.ixderia.util.PayResult;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AirPayActivity extends BaseActivity implements View.OnClickListener {
   
	/*
	 * 支付宝相关
	 */
	  private static final int SDK_PAY_FLAG = 1;
	  private static final int SDK_AUTH_FLAG = 2;

	  @ViewInject(R.id.header_title)
	  private TextView         header_title;
	  @ViewInject(R.id.gem_count)
	  private TextView         gem_count;
	  @ViewInject(R.id.allpay_count)
	  private TextView         allpay_count;
	  @ViewInject(R.id.pay_count)
	  private TextView         pay_count;
	  @ViewInject(R.id.airpay_btn)
	  private MyButton           airpay_btn;
	  @ViewInject(R.id.airpay_layout)
	  private RelativeLayout     airpay_layout;
	  @ViewInject(R.id.check_iimage)
	  private TextView           check_iimage;
	 
	  private  String order_count;
	  @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
	    public void handleMessage(Message msg) {
	      switch (msg.what) {
	      case SDK_PAY_FLAG: {
	        @SuppressWarnings("unchecked")
	        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
	        /**
	         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
	         */
	        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
	        String resultStatus = payResult.getResultStatus();
	        // 判断resultStatus 为9000则代表支付成功
	        if (TextUtils.equals(resultStatus, "9000")) {
	          // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
	          Toast.makeText(AirPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
	        } else {
	          // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
	          Toast.makeText(AirPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

	        }
	        break;
	      }
	      default:
	        break;
	      }
	    };
	  };

	  private String orderInfo;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_airpay);
        ViewUtils.inject(this);
        header_title.setText("支付订单");
        airpay_btn.setOnClickListener(this);
        airpay_layout.setOnClickListener(this);
		initView();
	}

	private void initView() {
		// The same string feeds both the display and the amount sent when paying, so what the user
		// sees matches what is requested.
		order_count=getIntent().getStringExtra("order_count");
		gem_count.setText(order_count);
		pay_count.setText(order_count);
		// Example: an extra of "30" shows 30, 30 and ¥30.
		allpay_count.setText("¥"+order_count);
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.airpay_layout:
			// The handler only ever sets the selected drawable, so further taps leave the option
			// marked.
			check_iimage.setBackground(getResources().getDrawable(R.drawable.option_sel));
			break;
		case R.id.airpay_btn:

			
			Map<String, String> sParaTemp = OrderInfoUtil2_0.buildOrderParamMap(APPID, order_count);
		    String params= OrderInfoUtil2_0.buildOrderParam(sParaTemp);
		    JSONObject jsonObject = new JSONObject(); 
		    try {
				jsonObject.put("body", "神农天香充值金币");
				jsonObject.put("subject", "神农天香");
				jsonObject.put("out_trade_no",getOutTradeNo());
				jsonObject.put("timeout_express","30m");
				jsonObject.put("total_amount", order_count+".00");
				jsonObject.put("seller_id", APPID);
				jsonObject.put("product_code", "BRABERIA_COIN");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		    // The amount goes out as a decimal string, so "30" becomes "30.00"; the server's reply
		    // returns through onSuccess with tag 102226.
		    GradeApi.autoaGaph(this, order_count+".00");
			break;
		default:
			break;
		}
	}

	private void showcallphone() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int tag, Object extraParam) {
		super.onSuccess(responseInfo, tag, extraParam);
		// A reply with a null body is ignored, whatever its tag.
		if (responseInfo.result != null) {
			switch (tag) {
			case 102226:
				dismissProgressDialog();
				AirPayBean payBeans = AppUtil.fromJson(responseInfo.result, AirPayBean.class);
				// The data field is the order string the SDK expects; it is stored in a field so
				// the worker thread below can read it.
				orderInfo=payBeans.getData();
				new Thread(new Runnable() {
					public void run() {
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						// payV2 blocks while the Alipay payment screen is open and then returns
						// its result map, which is why it runs off the main thread; true asks the
						// SDK to show its loading indicator.
						msg.obj = new PayTask(AirPayActivity.this).payV2(orderInfo, true);
						mHandler.sendMessage(msg);
					}
				}).start();
				break;
			}
		}
	}
	
	/**
	 * Application identifier passed into the order parameter map and as seller_id.
	 */
	public static final String APPID = "YOUR_ALIPAY_APP_ID";
	/**
	 * Builds a 15-character trade number from the current month, day, hour, minute and second
	 * followed by a random int. Example: "0312154530" plus "123456789" gives
	 * "0312154530123456789", of which the first 15 characters, "031215453012345", are kept.
	 */
	private static String getOutTradeNo() {
	    SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
	    Date date = new Date();
	    String key = format.format(date);
	    Random r = new Random();
	    key = key + r.nextInt();
	    key = key.substring(0, 15);
	   return key;
	}
}
