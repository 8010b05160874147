package com.example.fashion.entry;

/**
 * 刷新用户信息
 */
public class UserRefreshEvent {
}
