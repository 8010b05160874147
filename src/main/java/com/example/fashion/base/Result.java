package com.example.fashion.base;

/**
 * The envelope of every answer of the shop server: code 0 is success, msg is shown otherwise.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
