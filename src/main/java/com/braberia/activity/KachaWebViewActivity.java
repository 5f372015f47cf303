/*
 * Shows the web page named in the launching intent in a WebView, with back, forward, refresh,
 * share and close controls. initWebView sets up the view and its two clients; onPageStarted turns
 * sharing off, and onPageFinished asks the page script for four share entries through
 * setWebShareJs. Answers arrive through the "kacha" object registered by invoke and are collected
 * in shareInfo. Only when four entries are present does the handler turn the share button on.
 * onOutClick passes the map to the share controller, whose listener reports each completed share
 * with TargetUrl. Load errors lead to bundled asset pages, but a failed host lookup is first
 * retried against a configured IP domain.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderia.base.BaseActivity;
import com.ixderia.bean.ShareInfoBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppLogger;
import com.ixderia.util.ShareUtil;
import com.ixderia.util.SysConfig;
import com.braberia.gradewine.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class KachaWebViewActivity extends BaseActivity {
	/**
	 * Intent extra keys; onCreate reads URL and SHARE_TYPE from the launching intent.
	 */
	public static final String URL = "url";
	public static final String SHARE_TYPE = "share_type";
	public static final String SHARE_CONTENT = "share_content";
	// 超时
	public final static String WEBVIEW_ERR_TIMEOUT = "file:///android_asset/img/webviewerr/timeout.html";
	// 404错误
	public final static String WEBVIEW_ERR_404 = "file:///android_asset/img/webviewerr/error404.html";
	// DNS解析错误
	public final static String WEBVIEW_ERR_DNSFAULURE = "file:///android_asset/img/webviewerr/dnserror.html";
	/**
	 * Links ending in this suffix are handed to the system viewer instead of being loaded in the
	 * WebView.
	 */
	private final String APK_SUFFIX = ".apk";
	private WebView webView;
	private ProgressBar progressBar;
	private TextView head_title;
	private Button header_back;
	private Button mPreviewBtn = null;
	private Button mNextBtn = null;
	private Button mShareBtn = null;
	private boolean isShare = false;
	/**
	 * Share type from the intent, or -1 when the extra is absent.
	 */
	private int shareType = -1;
	private String mCurrentWebviewTitle = null;
	/**
	 * Absolute address of the first image found by parseDocFromUrl, reset to null at every page
	 * start.
	 */
	private String webviewImageUrl = null;
	/**
	 * Last address loaded through initWebView or through shouldOverrideUrlLoading.
	 */
	private String url;
	/**
	 * Target address of the most recent share entry sent by the page script; shareregister reports
	 * completed shares against it.
	 */
	private String TargetUrl;
	/**
	 * Keyed by the share type the page passes to invoke. setWebShareJs clears it for each page,
	 * and the share button is enabled only once it holds four entries.
	 */
	private Map<Integer, ShareInfoBean> shareInfo = new HashMap<Integer, ShareInfoBean>();

	@Override
	@JavascriptInterface
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Above API 9 the UI thread is allowed disk and network access without StrictMode flagging
		// it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.activity_kacha_webview);
		// Local value that shadows the field; initWebView stores it into the field.
		String url = getIntent().getStringExtra(URL);
		// 获取分享类型
		shareType = getIntent().getIntExtra(SHARE_TYPE, -1);
		progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
		// The load starts here, but page callbacks only run on the UI thread after onCreate
		// returns, so the header views found below are set before the clients use them.
		initWebView(url);
		head_title = (TextView) findViewById(R.id.header_title);
		header_back = (Button) findViewById(R.id.header_back);
		mPreviewBtn = ((Button) findViewById(R.id.btn_preview));
		mNextBtn = ((Button) findViewById(R.id.btn_next));
		mShareBtn = ((Button) findViewById(R.id.btn_out));
		// Back and forward stay disabled until onPageFinished reads the WebView history.
		mPreviewBtn.setEnabled(false);
		mNextBtn.setEnabled(false);
		// Runs after loadUrl, so webView.getUrl() gives parseDocFromUrl the page being loaded.
		parseDocFromUrl();
		header_back.setVisibility(View.GONE);
	}

	/**
	 * 截取URL中的域名部分，解析失败时返回原URL
	 */
	public String getUrlDomain(String toURL) {
		String strURL = toURL;
		try {
			String fromDot = toURL.substring(toURL.indexOf("."), toURL.length());
			String beforeDot = toURL.substring(0, toURL.indexOf("."));
			strURL = beforeDot + fromDot.substring(0, fromDot.indexOf("/"));
		} catch (Exception e) {
		}
		return strURL;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void initWebView(String url) {
		webView = (WebView) findViewById(R.id.web_page_view);
		webView.setBackgroundColor(Color.WHITE);
		webView.setWebChromeClient(mChromeClient);
		webView.setWebViewClient(mWebViewClient);
		webView.setScrollContainer(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollbarOverlay(true);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0; zh-CN; MI-ONEPlus) AppleWebKit/534.13 (KHTML, like Gecko) JiuzhidaoBrowser/2.0 Mobile Safari/534.13");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webView.setSoundEffectsEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);// 支持双击缩放
		webSettings.setLoadWithOverviewMode(true);
		// setDisplayZoomControls exists only from API 11. Below that the on-screen controls stay;
		// above it only pinch zoom remains, because built-in zoom is on.
		int sysVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		if (sysVersion >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		AppLogger.e(getLocalClassName()+url);
		webView.loadUrl(url);
		this.url = url;
		// Downloads are not saved by the WebView; each one is passed as an ACTION_VIEW intent to
		// whatever app handles the address.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				Uri uri = Uri.parse(downloadUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// Registers the "kacha" object that receives the share entries requested in
		// onPageFinished.
		invoke();
	}

	private WebChromeClient mChromeClient = new WebChromeClient() {
		// 页面加载进度
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
		};

		// 这个函数获取页面的title，在WebView载入页面的时候，这个函数会被立即调用的，为了获取更多的信息，我们可以在这里添加一些代码。
		public void onReceivedTitle(WebView view, String title) {
			// Exact match only; for that title the bundled 404 page replaces the content and the
			// header shows the title.
			if (title.equals("404 Not Found")) {
				view.loadUrl(WEBVIEW_ERR_404);
				head_title.setText(title);
			}
		};

	};

	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			AppLogger.e("errorCode" + errorCode + " , description: " + description);
			if (errorCode == ERROR_HOST_LOOKUP) {
				// Stays true when no id matches or the lookup throws, and then the DNS error page
				// is shown.
				boolean noIpFallback = true;
				try {
					for (int i = 1; i <= SysConfig.getShareConfigBeans().size(); i++) {
						String str = getUrlDomain(failingUrl);
						if (SysConfig.getDomainIdUrl(i + "").equals(str)
								|| SysConfig.getDomainIdUrl(i + "") == str) {
							str = failingUrl.replace(str,
									SysConfig.getIpDomain(i + ""));
							view.loadUrl(str);
							AppLogger.e("failingUrl" + failingUrl);
							noIpFallback = false;
							break;
						}
					}
				} catch (Exception e) {

				}
				if (noIpFallback)
					view.loadUrl(WEBVIEW_ERR_DNSFAULURE);
			} else if (errorCode == ERROR_TIMEOUT) {
				view.loadUrl(WEBVIEW_ERR_TIMEOUT);
			} else {
				view.loadUrl(WEBVIEW_ERR_TIMEOUT);
			}
		}

		/**
		 * 证书校验失败时取消加载
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error aborts the load; no load ever proceeds past one.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// true means this method handled the address and the WebView loads nothing itself;
			// false lets the WebView load it.
			boolean ret = true;
			try {
				if (url.endsWith(APK_SUFFIX)) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (url.startsWith("smsto:") || url.startsWith("sms:")) {
					// "sms:123?body=hi%20there" splits into the recipient "sms:123" and the body
					// "hi there"; 6 is the length of "?body=".
					if (url.contains("?body=")) {
						String data = url.substring(0, url.indexOf("?body="));
						System.out.println("-----to------" + data);
						String body = url.substring(url.indexOf("?body=") + 6);
						body = URLDecoder.decode(body, "UTF-8");
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(data));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("sms_body", body);
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				} else if (url.startsWith("taobao://")) {
					ret = false;
				} else if (url.startsWith("http") || url.startsWith("ftp")
						|| url.startsWith("https")) {
					view.loadUrl(url);
					KachaWebViewActivity.this.url = url;
				} else {
					ret = false;
				}
			} catch (Exception e) {
				AppLogger.e("" + e);
			}
			return ret;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// stopLoading halts the whole page, not just this resource.
			if (url.contains("googleads.g.doubleclick.net")) {
				view.stopLoading();
			}
		}

		@Override
		@SuppressLint("NewApi")
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Values from the previous page are cleared, and sharing stays off until the new page
			// sends its four entries.
			webviewImageUrl = null;
			mCurrentWebviewTitle = null;
			mShareBtn.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		@SuppressLint("NewApi")
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			// Clears shareInfo and sends the four script calls. Their answers are posted back to
			// the UI thread, so they are handled after the disable on the next line.
			setWebShareJs();
			System.out.println("-------------------------share----------");
			setShareEnabled(false);
			head_title.setText(view.getTitle());
			// History buttons follow the WebView history after every finished load.
			mPreviewBtn.setEnabled(view.canGoBack());
			mNextBtn.setEnabled(view.canGoForward());
		}

	};

	/**
	 * 用Jsoup解析当前页面的标题和第一张图片地址. The page is fetched on a background thread; its title
	 * and picture are taken on the UI thread while the view still shows that page.
	 */
	private void parseDocFromUrl() {
		// Read on the UI thread, because the WebView is only touched there.
		final String pageUrl = webView.getUrl();
		new Thread() {
			@Override
			public void run() {
				try {
					// Jsoup fetches the page on its own over HTTP, separately from the WebView.
					final Document doc = Jsoup.connect(pageUrl).get();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!pageUrl.equals(webView.getUrl())) {
								return; // the view has moved on: its own page callbacks tell
							}
							head_title.setText(doc.title());
							Elements imgs = doc.getElementsByTag("img");
							if (imgs != null && imgs.size() > 0) {
								Element firstImg = imgs.get(0);
								// "abs:src" resolves a relative src against the document's base
								// address.
								webviewImageUrl = firstImg.attr("abs:src");
							}
						}
					});
				} catch (Exception e) {
					// If the fetch fails, the title and image address are left as they were.
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void onPreviewClick(View view) {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	public void onNextClick(View view) {
		if (webView.canGoForward()) {
			webView.goForward();
		}
	}

	public void onRefreshClick(View view) {
		webView.loadUrl(webView.getUrl());
	}

	public void onOutClick(View view) {
		System.out.println("----------------System.out.println----------");
		// The button is enabled only when the map holds four entries, so the share panel gets the
		// full map.
		openJsShare(shareInfo);
	}

	private void setShareEnabled(boolean enabled) {
		// The background image and the enabled state change together, so the button always looks
		// as active as it is.
		if (enabled) {
			mShareBtn.setBackgroundResource(R.drawable.btn_out_normal);
		} else {
			mShareBtn.setBackgroundResource(R.drawable.btn_out_disabled);
		}
		System.out.println("----------------n----------" + enabled);
		mShareBtn.setEnabled(enabled);
	}

	public void setWebShareJs() {
		// Clearing first means the size check in invoke counts only answers for the current page;
		// the answers, if any, come back through the kacha interface.
		shareInfo.clear();
		webView.loadUrl("javascript:shareInfo(1)");
		webView.loadUrl("javascript:shareInfo(2)");
		webView.loadUrl("javascript:shareInfo(3)");
		webView.loadUrl("javascript:shareInfo(4)");
	}

	public void onCloseClick(View view) {
		finish();
	}

	/**
	 * Below Android 4.2 every public method of the object, getClass() included, is open to the
	 * page's script, so the object is exposed only from 4.2 on. The page calls it on a WebView
	 * background thread: its answer is handled on the UI thread.
	 */
	public void invoke() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}
		// Script reaches this object under the name "kacha".
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void invoke(final int ret, final int sharetype, final String jsonstring) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ret == 1) {
							String[] strInfo = jsonstring.split("\\|");
							ShareInfoBean shareInfoBean=new ShareInfoBean();
							shareInfoBean.setImageUrl(strInfo[0]);
							shareInfoBean.setContent(strInfo[1]);
							shareInfoBean.setTargetUrl(strInfo[2]);
							TargetUrl = strInfo[2];
							shareInfoBean.setTitle(strInfo[3]);
							// A repeated share type replaces its entry, so it does not raise the
							// count.
							shareInfo.put(sharetype, shareInfoBean);
						}
						// Checked after every answer, including those with ret other than 1. Four
						// keys enable sharing through the handler; any lower count disables it.
						if (shareInfo.size() == 4) {
							handler.sendEmptyMessage(0);
							System.out.println("---------onclicktrue-------");
						} else {
							System.out.println("---------onclickfalse-------");
							setShareEnabled(false);
						}
					}
				});
			}
		}, "kacha");
	}

	/**
	 * Message 0 enables the share button on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setShareEnabled(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 打开分享界面
	 */
	private void openJsShare(Map<Integer, ShareInfoBean> shareInfos) {
		ShareUtil.setShareWebview(this, mController, shareInfos);
		mController.openShare(this, false);
		// The listener is registered after the share panel opens.
		shareregister();
	}

	/**
	 * 注册分享监听，分享完成后上报分享次数
	 */
	private void shareregister() {
		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// The platform's name is reported as the share type, together with the target of
				// the last stored entry.
				String sharetype = platform.toString();
				GradeApi.sharenumber(KachaWebViewActivity.this, TargetUrl,
						sharetype);
			}
		});
	}
}
