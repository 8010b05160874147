/*
 * Builds and sends the device registration, verification and SMS-code requests to the business
 * host through EncryptedRequester, and passes result codes on to EventBus listeners. verify and
 * verifySms first check for a cached gyuid. When none is stored they call register, and only a
 * register reply whose result is 20005 or 20004 caches the returned gyuid and goes on to the
 * actual request; any other reply is handed to dispatch. Each request carries a BaseRequest built
 * from the SdkConfig app id, client info and SDK info, plus the current time. reconnectCount and
 * reconnectTimer are shared with ReconnectTask, which retries register on a timer.
 */
package com.getui.gysdk.auth;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.getui.gysdk.GYManager;
import com.getui.gysdk.auth.callback.SmsVerifyCallback;
import com.getui.gysdk.auth.callback.VerifyCallback;
import com.getui.gysdk.auth.request.BaseRequest;
import com.getui.gysdk.auth.request.SmsSendRequest;
import com.getui.gysdk.auth.request.SmsVerifyRequest;
import com.getui.gysdk.auth.request.UidRequest;
import com.getui.gysdk.auth.response.ResultResponse;
import com.getui.gysdk.auth.response.UidResponse;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.event.Event;
import com.getui.gysdk.event.EventBus;
import com.getui.gysdk.event.EventListener;
import com.getui.gysdk.crypto.EncryptedRequester;
import com.getui.gysdk.crypto.ResponseCallback;
import com.getui.gysdk.session.SessionManager;
import com.getui.gysdk.util.Constants;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 *
 *   主要任务
 * 1. 获取手机号注册
 * 2. 短信验证
 * 3.设备注册
 */
public final class AuthManager {

    /**
     * Created lazily by getInstance. It is volatile so that the unlocked first check in
     * getInstance sees a fully constructed object.
     */
    private static volatile AuthManager instance;
    /**
     * Shared with ReconnectTask, which cancels this timer and sets it to null once retrying stops.
     */
    public Timer reconnectTimer;

    /**
     * Number of register attempts ReconnectTask has made; it stops retrying when this reaches 5.
     */
    int reconnectCount = 0;
    /**
     * Set from SdkConfig only when getInstance builds the instance; requestVerify passes it to
     * SessionManager.init.
     */
    public static Context appContext;

    // 单例
    public static AuthManager getInstance() {
        if (instance == null) {
            // The lock is taken on GYManager.class. The second null check stops two threads that
            // both passed the first check from each creating an instance.
            synchronized (GYManager.class) {
                if (instance == null) {
                    appContext = SdkConfig.getAppContext();
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将结果事件分发给已注册的监听者
     * @param code int
     * @param message String
     */
    public static void dispatch(int code, String message) {
        try {
            EventBus eventBus = EventBus.getInstance();
            Event event = Event.create(code, message);
            // Whether the caller is on the main looper thread is worked out once and passed to
            // every deliver call.
            boolean onMainThread;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onMainThread = true;
            } else {
                onMainThread = false;
            }
            // A typed event reaches only the listeners registered for its type, under all their
            // keys; an untyped event reaches every listener in the bus.
            if (event.type != null) {
                // 只通知该类型的监听者
                Map<Object, ConcurrentSkipListSet<EventListener>> listenersByKey = eventBus.typedListeners.get(event.type);
                if (listenersByKey != null) {
                    Iterator<ConcurrentSkipListSet<EventListener>> iterator = listenersByKey.values().iterator();
                    while (iterator.hasNext()) {
                        for (EventListener listener : iterator.next()) {
                            eventBus.deliver(listener, event, onMainThread);
                        }
                    }
                }
            } else {
                // 通知全部监听者
                Iterator<ConcurrentSkipListSet<EventListener>> iterator = eventBus.listeners.values().iterator();
                while (iterator.hasNext()) {
                    for (EventListener listener : iterator.next()) {
                        eventBus.deliver(listener, event, onMainThread);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static String apiUrl(String api) {
        // Plain concatenation: the host value is used unchanged as the prefix of each endpoint
        // path.
        return SdkConfig.getBusinessHost() + api;
    }

    /**
     * Sends the device registration with the cached gyuid, which may be empty when nothing is
     * stored yet. The reply goes to callback. An exception while building or sending is caught
     * here, so the caller gets no error from this method.
     */
    public static void register(ResponseCallback callback) {
        try {
            BaseRequest baseRequest = BaseRequest.create(SdkConfig.getAppId(),
                    SdkConfig.getClientInfo(), SdkConfig.getSdkInfo());
            UidRequest uidRequest = new UidRequest();
            uidRequest.gyuid = SdkConfig.getCachedDeviceId();
            uidRequest.baseInfo = baseRequest;
            uidRequest.setTimestamp(System.currentTimeMillis());
            EncryptedRequester.getInstance().send(apiUrl("/v1/gy/register"), uidRequest.toJson().getBytes(), callback);
        } catch (Exception e) {
        }

    }

    /**
     * model must be non-null because equals is called on it; it is sent as type, and serialNo is
     * sent as smsType. For any model other than the CLOUD verify type, the session is set up again
     * with the SDK tag and the stored session token is cleared before the request goes out.
     */
    static void requestVerify(String phone, String model,String serialNo) {
        BaseRequest baseRequest = BaseRequest.create(SdkConfig.getAppId(),
                SdkConfig.getClientInfo(), SdkConfig.getSdkInfo());
        SmsSendRequest smsSendRequest = new SmsSendRequest();
        smsSendRequest.baseInfo = baseRequest;
        smsSendRequest.gyuid = SdkConfig.getCachedDeviceId();
        smsSendRequest.country = "0086";
        smsSendRequest.pn = phone;
        smsSendRequest.type = model;
        smsSendRequest.smsType = serialNo;
        smsSendRequest.setTimestamp(System.currentTimeMillis());

        if (!model.equals(GYManager.VerifyType.CLOUD.value())) {
            SessionManager.init(appContext);
            SessionManager.setTag(Constants.SESSION_TAG);
            SdkConfig.setSessionToken("");
        }

        // The reply is handled by a new VerifyCallback and not returned, so this method gives the
        // caller no result.
        EncryptedRequester.getInstance().send(
                apiUrl("/v1/gy/verify"),
                smsSendRequest.toJson().getBytes(),
                new VerifyCallback());
    }

    static void requestSmsVerify(String phone, String smsCode, String smsType) {
        // The session is cleared before every SMS code check, while requestVerify resets it only
        // for non-CLOUD types.
        SessionManager.clear();
        BaseRequest baseRequest = BaseRequest.create(SdkConfig.getAppId(),
                SdkConfig.getClientInfo(), SdkConfig.getSdkInfo());
        SmsVerifyRequest smsVerify = new SmsVerifyRequest();
        smsVerify.baseInfo = baseRequest;
        smsVerify.gyuid = SdkConfig.getCachedDeviceId();
        smsVerify.pn = phone;
        smsVerify.smsCode = smsCode;
        smsVerify.srcType = smsType;
        smsVerify.setTimestamp(System.currentTimeMillis());

        // smsType is sent as srcType and is also handed to SmsVerifyCallback.
        EncryptedRequester.getInstance().send(
                apiUrl("/v1/gy/sms_verify"),
                smsVerify.toJson().getBytes(),
                new SmsVerifyCallback(smsType));
    }

    /**
     * Calls requestVerify directly when a gyuid is cached. Otherwise it registers first. A reply
     * with result 20005 or 20004 has its data parsed as a UidResponse, the gyuid and registration
     * time are stored, and then the verify request is sent. Any other result, for example 0, is
     * dispatched with its message and no verify request is made.
     */
    public final void verify(final String phone,
                             final String model, final String serialNo) {
        try {
            if (TextUtils.isEmpty(SdkConfig.getCachedDeviceId())) {
                register(new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ResultResponse resultResponse = ResultResponse.parse(s);
                        if (resultResponse.result != 20005
                                && resultResponse.result != 20004) {
                            dispatch(resultResponse.result, resultResponse.msg);
                        } else {
                            UidResponse uidResponse = UidResponse.parse(resultResponse.data);
                            SdkConfig.setCachedDeviceId(uidResponse.gyuid);
                            SdkConfig.setLastRegisterTime(System.currentTimeMillis());
                            // This runs inside the register callback, outside the surrounding try,
                            // so exceptions raised here are not caught by verify.
                            requestVerify(phone, model, serialNo);
                        }
                    }
                });
            } else {
                requestVerify(phone, model, serialNo);
            }
        } catch (Exception e) {
            e.getMessage();
       }
    }

    /**
     * Same register-then-continue flow as verify, ending in requestSmsVerify. Because a successful
     * register caches the gyuid, later calls skip register.
     */
    public final void verifySms(final String phone,
                                final String smsCode, final String smsType) {
       try {
           if (TextUtils.isEmpty(SdkConfig.getCachedDeviceId())) {
               register(new ResponseCallback() {
                   @Override
                   public void onSuccess(String s) {
                       ResultResponse resultResponse = ResultResponse.parse(s);
                       if (resultResponse.result != 20005
                               && resultResponse.result != 20004) {
                           dispatch(resultResponse.result, resultResponse.msg);
                       } else {
                           UidResponse uidResponse = UidResponse.parse(resultResponse.data);
                           SdkConfig.setCachedDeviceId(uidResponse.gyuid);
                           SdkConfig.setLastRegisterTime(System.currentTimeMillis());
                           requestSmsVerify(phone, smsCode, smsType);
                       }
                   }
               });
           } else {
               requestSmsVerify(phone, smsCode, smsType);
           }
       } catch (Exception e) {
         e.getMessage();
       }
    }
}
