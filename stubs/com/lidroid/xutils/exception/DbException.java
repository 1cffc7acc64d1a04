package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2: a DbUtils failure (SQLite error, or an entity DbUtils cannot store).
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
