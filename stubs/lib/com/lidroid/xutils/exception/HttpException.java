// Stand-in for xUtils' HttpException: a failed request with its HTTP status (0 when none arrived).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(int code, String msg) {
		super(msg);
		this.exceptionCode = code;
	}
}
