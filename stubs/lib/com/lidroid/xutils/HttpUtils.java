// Stand-in for xUtils' HttpUtils: sends a form request with HttpURLConnection on a background thread, replies on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Takes no HttpMethod and always POSTs, and returns no handle to cancel with, where xUtils'
	 * send(HttpMethod, url, params, callBack) uses the method given and returns an HttpHandler;
	 * the callback hears only onSuccess or onFailure, once the whole reply has been read.
	 */
	public void send(final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String body;
				try {
					HttpURLConnection conn = open(url, params);
					code = conn.getResponseCode();
					body = new String(readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream()), "UTF-8");
					conn.disconnect();
				} catch (IOException e) {
					body = String.valueOf(e.getMessage());
				}
				final int status = code;
				final String reply = body;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (status >= 200 && status < 300) {
							callBack.onSuccess(new ResponseInfo<String>(reply));
						} else {
							callBack.onFailure(new HttpException(reply), reply);
						}
					}
				});
			}
		});
	}

	/** A POST of params: form-urlencoded, or multipart when a file is among them. */
	private static HttpURLConnection open(String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (!params.files().isEmpty()) {
			String boundary = "----xutils" + System.nanoTime();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (String[] p : params.strings()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
			}
			for (Object[] f : params.files()) {
				File file = (File) f[1];
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(readAll(new FileInputStream(file)));
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
		}
		return conn;
	}

	/** name=value pairs joined with '&'. */
	private static String encode(RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params.strings()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
