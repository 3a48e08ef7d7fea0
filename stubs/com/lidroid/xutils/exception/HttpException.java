// Stand-in for xUtils 2 (com.lidroid.xutils 2.6.x), not served by any registry here: only the members this app calls.
package com.lidroid.xutils.exception;

/** A failed request: the HTTP status code when the server answered with an error, else 0. */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
