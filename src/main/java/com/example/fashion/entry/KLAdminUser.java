/*
 * Login result holding user id, messaging account, password, token and name.
 */
package com.example.fashion.entry;

public class KLAdminUser extends BaseNet {
    public static final int TYPE_LOGIN = 1;         //登录
    public static final int TYPE_THIRD_LOGIN = 2;   //第三方登录
    public String uid;//用户id
    public String imid;//用户环信账号
    public String impwd;//环信密码
    public String token;//登陆口令
    public String userName;//用户名

    /**
     * Leaves fields unchanged; null strings stay null here.
     */
    @Override
    public void dealNull() {

    }

    /**
     * Does nothing, so the argument's values are not copied.
     */
    @Override
    public void set(Object bean) {

    }
}
