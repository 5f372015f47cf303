// Stand-in for xUtils' ResponseInfo: carries a request's reply.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
