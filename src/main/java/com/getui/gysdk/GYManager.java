/*
 * Exposes the SDK's startup and phone-number verification entry points through a lazily created
 * singleton. init stores the application context and registers the core's callbacks on the event
 * bus, replaying matching sticky events to them. It then starts the core's init action if the core
 * library is available, and otherwise broadcasts a missing-library result. verify and
 * smsCodeVerify need SdkConfig to report initialized, check their inputs in a fixed order, and
 * report the first failed check through AuthManager.dispatch with a code from MSG instead of
 * throwing. verify also applies a daily allowance and separate SMS and non-SMS time gates before
 * handing off to AuthManager.
 */
package com.getui.gysdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.getui.gysdk.auth.AuthManager;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.core.SdkCore;
import com.getui.gysdk.event.Event;
import com.getui.gysdk.event.EventBus;
import com.getui.gysdk.event.EventListener;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 提供初始化和校验等接口
 *
 */
public class GYManager {

    /**
     * Action carried by result broadcasts; GyMessageReceiver ignores any intent whose action
     * differs from this string.
     */
    public static final String GY_BROADCAST_ACTION = "com.getui.gy.action";
    private static GYManager instance;

    /**
     * Double-checked creation: after the first call the unlocked check skips the lock, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static GYManager getInstance() {
        if (instance == null) {
            synchronized (GYManager.class) {
                if (instance == null) {
                    instance = new GYManager();
                }
            }
        }
        return instance;
    }

    public String getVersion() {
        return "GY-1.1.0.0";
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // A null context returns silently, so no result is dispatched or broadcast and the caller
        // gets no callback.
        if (context == null) {
            return;
        }

        final SdkCore core = SdkCore.getInstance();

        // The application context is stored in SdkConfig rather than the caller's, so the stored
        // reference does not follow the lifetime of an Activity or Service.
        final Context appContext = context.getApplicationContext();
        try {
            SdkConfig.setAppContext(appContext);
            SdkConfig.setAppId(SdkCore.getAppId());

            // Registration and startup run only while SdkConfig reports not initialized; a later
            // init call just refreshes the stored context and app id.
            if (!SdkConfig.isInitialized()) {
                EventBus bus = EventBus.getInstance();

                EventListener[] callbacks = core.getCallbacks();
                if (callbacks != null) {
                    // The bus monitor is held for the whole loop, so other code synchronizing on
                    // the same bus never sees a half-built listener set or a partial sticky
                    // replay.
                    synchronized (bus) {
                        for (EventListener callback : callbacks) {// 注册回调
                            // Ownerless callbacks go into coreListeners keyed by the core; owned
                            // ones go into ownerListeners, a per-owner map keyed again by the
                            // core. Sets are created on first use and ordered by
                            // EventListener.comparator, so a callback the comparator ranks equal
                            // to one already present is not added twice.
                            ConcurrentSkipListSet<EventListener> listeners = bus.coreListeners.get(core);
                            if (listeners == null) {
                                listeners = new ConcurrentSkipListSet<EventListener>(EventListener.comparator);
                                bus.coreListeners.put(core, listeners);
                            }

                            Object owner = callback.owner;
                            if (owner == null) {
                                listeners.add(callback);
                            } else {
                                Map<Object, ConcurrentSkipListSet<EventListener>> map = bus.ownerListeners.get(owner);
                                if (map == null) {
                                    map = new ConcurrentHashMap<Object, ConcurrentSkipListSet<EventListener>>();
                                    bus.ownerListeners.put(owner, map);
                                }

                                ConcurrentSkipListSet<EventListener> ownerListeners = map.get(core);
                                if (ownerListeners == null) {
                                    ownerListeners = new ConcurrentSkipListSet<EventListener>(EventListener.comparator);
                                    map.put(core, ownerListeners);
                                }

                                ownerListeners.add(callback);
                            }

                            // Sticky callbacks are handed the events already held in bus.events:
                            // an owned callback gets events whose key equals its owner, an
                            // ownerless one gets events with a null key. The last post argument is
                            // true only when init runs on the main thread.
                            if (callback.sticky) {
                                for (Event event : bus.events.keySet()) {
                                    if (callback.owner != null) {
                                        if (callback.owner.equals(event.key)) {
                                            bus.post(callback, event, Looper.getMainLooper() == Looper.myLooper());
                                        }
                                    } else if (event.key == null) {
                                        bus.post(callback, event, Looper.getMainLooper() == Looper.myLooper());
                                    }
                                }
                            }
                        }
                    }
                }
                // When initGtc succeeds, AuthManager is created and given the stored context
                // before InitAction starts; when it fails, code 10012 is broadcast and InitAction
                // does not start.
                if (SdkCore.initGtc()) {// 核心依赖库可用时继续初始化
                    AuthManager.getInstance();
                    Context savedContext = SdkConfig.getAppContext();
                    try {
                        AuthManager.appContext = savedContext;
                    } catch (Throwable e) {
                        e.toString();
                    }
                    // InitAction is an inner class of SdkCore, so it has to be built through the
                    // core instance.
                    core.new InitAction().start();
                } else {
                    SdkCore.broadcastResult(Event.create(MSG.VERIFY_MISS_CORE_LIBRARY,MSG.VERIFY_MISS_CORE_LIBRARY_MSG));
                }
            }
        } catch (Throwable e) {
        }
    }

    /**结果反馈可参考错误码{@link MSG}
     * @param pn 手机上报的手机号
     * @param verifySMSCode 验证码
     */
    public void smsCodeVerify(String pn, String verifySMSCode){
        AuthManager manager = AuthManager.getInstance();
        String.format(Locale.getDefault(), "sms verify pn = %s,type = %s",pn,verifySMSCode);
        // Checks run in order init, number, code, and the first one that fails dispatches its MSG
        // code and returns without calling verifySms.
        if (!SdkConfig.isInitialized()){
            AuthManager.dispatch(MSG.SDK_NOT_INIT,MSG.SDK_NOT_INIT_MSG);
            return;
        }
        // The number must be exactly 32 characters long; an 11-character string, for example,
        // fails here with code 10003.
        if (TextUtils.isEmpty(pn) || pn.length() != 32){
            AuthManager.dispatch(MSG.VERIFY_PHONE_IS_EMPTY,MSG.VERIFY_PHONE_IS_EMPTY_MSG);
            return;
        }
        if (TextUtils.isEmpty(verifySMSCode)){
            AuthManager.dispatch(MSG.VERIFY_CODE_IS_EMPTY,MSG.VERIFY_CODE_IS_EMPTY_MSG);
            return;
        }
        final String appAuthToken = SdkConfig.getSessionToken();
        // The third argument is "0" when the code equals the stored session token and "1"
        // otherwise; with token "abc", code "abc" sends "0" and code "123" sends "1".
        if (!TextUtils.isEmpty(appAuthToken) && appAuthToken.equals(verifySMSCode)){
            manager.verifySms(pn, verifySMSCode, "0");
        }else {
            manager.verifySms(pn, verifySMSCode, "1");
        }
    }
    /**
     * 发起手机号验证
     * @param pn 手机上报的手机号
     * @param verifyType 验证方式
     * @param smsCode 验证方式不为 CLOUD 时必填
     */
    public void verify(String pn, VerifyType verifyType, String smsCode) {
        AuthManager manager = AuthManager.getInstance();
        // A null verifyType throws NullPointerException here, before any check can dispatch a
        // result code.
        String type = verifyType.value();
        String.format(Locale.getDefault(), "start verify pn = %s,type = %s",pn,type);
        if (!SdkConfig.isInitialized()){
            AuthManager.dispatch(MSG.SDK_NOT_INIT,MSG.SDK_NOT_INIT_MSG);
            return;
        }
        if (TextUtils.isEmpty(pn) || pn.length() != 32){
            AuthManager.dispatch(MSG.VERIFY_PHONE_IS_EMPTY,MSG.VERIFY_PHONE_IS_EMPTY_MSG);
            return;
        }
        if (TextUtils.isEmpty(type)){
            AuthManager.dispatch(MSG.VERIFY_TYPE_IS_EMPTY,MSG.VERIFY_TYPE_IS_EMPTY_MSG);
            return;
        }
        // Only CLOUD may omit smsCode; SMS and CLOUDSMS both fail here with 10009 when it is
        // empty.
        if (!type.equals(VerifyType.CLOUD.value()) && TextUtils.isEmpty(smsCode)){
            AuthManager.dispatch(MSG.VERIFY_SMS_TYPE_IS_EMPTY,MSG.VERIFY_SMS_TYPE_IS_EMPTY_MSG);
            return;
        }
        // The number is stored before the rate checks, so a request rejected for frequency still
        // updates it.
        SdkConfig.setCustomData(pn);
        // When the daily allowance is used up the request stops here with 10011, and neither
        // timestamp nor counter changes.
        if (SdkConfig.isAllowVerifyRequest()){
            if (type.equals(VerifyType.SMS.value())){
                new StringBuilder("sms interval = ").append(System.currentTimeMillis() - SdkConfig.getSmsNextRequestTime());
                // Only a current time strictly later than the stored SMS time passes; the stored
                // value is then set from the current time and the counter raised before
                // AuthManager.verify. An equal or earlier time gives 10010.
                if (System.currentTimeMillis() > SdkConfig.getSmsNextRequestTime()){
                    SdkConfig.setSmsNextRequestTime(System.currentTimeMillis());
                    SdkConfig.incrementVerifyRequestCount();
                    manager.verify(pn, type, smsCode);
                }else {
                    AuthManager.dispatch(MSG.VERIFY_FREQUENCY_ERROR_MINUTELY, MSG.VERIFY_FREQUENCY_ERROR_MINUTELY_MSG);
                }
            }else {
                // CLOUD and CLOUDSMS share the bi timestamp, kept apart from the SMS one, so an
                // SMS request does not hold back a cloud request.
                new StringBuilder("bi interval = ").append(System.currentTimeMillis() - SdkConfig.getBiNextRequestTime());
                if (System.currentTimeMillis() > SdkConfig.getBiNextRequestTime()){
                    SdkConfig.setBiNextRequestTime(System.currentTimeMillis());
                    SdkConfig.incrementVerifyRequestCount();
                    manager.verify(pn, type, smsCode);
                }else {
                    AuthManager.dispatch(MSG.VERIFY_FREQUENCY_ERROR_MINUTELY, MSG.VERIFY_FREQUENCY_ERROR_MINUTELY_MSG);
                }
            }
        }else {
            String.format(Locale.getDefault(), "start verify pn = %s,type = %s",pn,type);
            AuthManager.dispatch(MSG.VERIFY_FREQUENCY_ERROR_DAILY_1 ,MSG.VERIFY_FREQUENCY_ERROR_DAILY_1_MSG);
        }
    }

    /**
     * 验证类型
     */
    public enum VerifyType {
        /**
         * 云验证
         */
        CLOUD("1"),
        /**
         * 短信验证
         */
        SMS("2"),
        /**
         * 云验证不通过需短信通讯
         */
        CLOUDSMS("0");

        /**
         * Value sent to AuthManager; declaration order (CLOUD, SMS, CLOUDSMS) differs from the
         * values "1", "2", "0", so callers must use value() and not ordinal().
         */
        private String type;

        VerifyType(String type) {
            this.type = type;
        }

        public final String value() {
            return type;
        }
    }

    /**
     * Result codes and texts passed to dispatch and broadcast. Codes 20001 to 20006 report success
     * and 90001 to 90006 report failure, while 10000 to 10013 and 11000 cover initialization,
     * input checks, rate limits and parsing. The values are compile-time constants, which lets
     * GyMessageReceiver use them as switch labels.
     */
    public class MSG{
        public static final int SDK_INIT_SUCCESS = 10000;
        public static final String SDK_INIT_SUCCESS_MSG = "初始化成功";
        public static final int SDK_INIT_FAILED = 10001;
        public static final String SDK_INIT_FAILED_MSG = "初始化失败";
        public static final int SDK_NOT_INIT = 10002;
        public static final String SDK_NOT_INIT_MSG = "未初始化";
        /**
         * Has no paired text, and GyMessageReceiver has no case for it, so it arrives through
         * onError with whatever msg the intent holds.
         */
        public static final int SDK_GYUID_INVALID = 40009;
        public static final int VERIFY_PHONE_IS_EMPTY = 10003;
        public static final String VERIFY_PHONE_IS_EMPTY_MSG = "手机号有误";
        public static final int VERIFY_TYPE_IS_EMPTY = 10004;
        public static final String VERIFY_TYPE_IS_EMPTY_MSG = "验证类型为空";
        public static final int VERIFY_CODE_IS_EMPTY = 10005;
        public static final String VERIFY_CODE_IS_EMPTY_MSG = "验证码为空";
        public static final int HTTP_EXCEPTION = 10006;
        public static final String HTTP_EXCEPTION_MSG = "网络请求异常";
        public static final int HTTP_RESULT_EMPTY = 10007;
        public static final String HTTP_RESULT_EMPTY_MSG = "未知错误";
        public static final int HTTP_PARSE_ERROR = 10008;
        public static final String HTTP_PARSE_ERROR_MSG = "未知错误";
        public static final int VERIFY_SMS_TYPE_IS_EMPTY = 10009;
        public static final String VERIFY_SMS_TYPE_IS_EMPTY_MSG = "短信类型为空";
        public static final int VERIFY_FREQUENCY_ERROR_MINUTELY = 10010;
        public static final String VERIFY_FREQUENCY_ERROR_MINUTELY_MSG = "请求过快，请稍后再试";
        public static final int VERIFY_FREQUENCY_ERROR_DAILY_1 = 10011;
        public static final String VERIFY_FREQUENCY_ERROR_DAILY_1_MSG = "今日验证次数超限";
        public static final int VERIFY_MISS_CORE_LIBRARY = 10012;
        public static final String VERIFY_MISS_CORE_LIBRARY_MSG = "缺少核心依赖库";
        public static final int RECEIVER_PARSE_ERROR = 10013;
        public static final String RECEIVER_PARSE_ERROR_MSG = "未知错误";

        public static final int SMS_GET_SUCCESS = 11000;//短信凭证获取成功


        public static final int REGISTER_SUCCESS = 20004;//注册成功
        public static final int REGISTER_INFO_UPDATE_REQUEST_SUCCESS = 20005;//注册信息更新成功
        /**
         * Reuses the same text as SDK_INIT_SUCCESS_MSG although the code differs.
         */
        public static final String REGISTER_INFO_UPDATE_REQUEST_SUCCESS_MSG = "初始化成功";
        public static final int CLOUD_NOT_PASS_SMS_SEND_FAILED = 90006;//云验证不通过，发送短信失败
        public static final String CLOUD_NOT_PASS_SMS_SEND_FAILED_MSG = "云验证失败，发送短信失败";
        public static final int CLOUD_NOT_PASS_SMS_SEND_SUCCESS = 20006;//云验证不通过，发送短信成功
        public static final int CLOUD_VERIFY_SUCCESS = 20001;//云验证成功
        public static final int SMS_VERIFY_SUCCESS = 20002;//短信验证成功
        public static final int CLOUD_VERIFY_FAILED = 90001;//云验证失败
        public static final int SMS_VERIFY_FAILED = 90002;//短信验证失败

        public static final int SMS_SEND_SUCCESS = 20003;//短信凭证发送成功
        public static final int SMS_SEND_FAILED = 90003;//短信凭证发送失败
    }
}
