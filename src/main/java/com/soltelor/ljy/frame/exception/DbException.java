/*
 * Checked exception for database failures, made from a message or a cause.
 */
package com.soltelor.ljy.frame.exception;

/**
 * 数据库操作异常
 */
public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
