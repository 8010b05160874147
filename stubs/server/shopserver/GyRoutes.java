/*
 * Stand-in for the SMS-verification service behind the gysdk (it can't be had here). It answers
 * the SDK's own paths in the SDK's plain form, {"errno":0,"errmsg":"","data":{"result":N,"msg":..,
 * "data":{..}}}: registers devices, "sends" a code for a phone (the SDK sends its MD5 as pn) by
 * logging it and keeping it in the server's data under "smsCodes", and accepts only that code.
 * The shop's own /home/phone_code sends through the same channel, so one phone has one code.
 * It has no carrier to ask, so a cloud check always fails and a code is sent instead.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class GyRoutes {
    private final ShopServer server;
    private final Set<String> devices = new HashSet<>();
    private static final Random random = new Random();

    private GyRoutes(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        GyRoutes gy = new GyRoutes(server);
        server.json("/v1/gy/register", gy::register);
        server.json("/v1/gy/verify", gy::verify);
        server.json("/v1/gy/sms_verify", gy::smsVerify);
    }

    /** Gives the device a new id. */
    private String register(ShopServer.Request request) {
        String gyuid = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("gyuid", gyuid);
        synchronized (server.data) {
            devices.add(gyuid);
        }
        return answer(20004, "注册成功", data);
    }

    /** Type "1" is the cloud check alone; "0" (cloud, else SMS) and "2" (SMS) send a code. */
    private String verify(ShopServer.Request request) {
        String pn = request.get("pn");
        synchronized (server.data) {
            if (!devices.contains(request.get("gyuid"))) {
                return answer(40009, "设备未注册", null);
            }
            if ("1".equals(request.get("type"))) {
                return answer(90001, "云验证失败", null);
            }
            sendCode(server, pn);
        }
        return answer("2".equals(request.get("type")) ? 20003 : 20006, "验证码已发送", null);
    }

    /** The code sent for pn passes once; anything else fails. */
    private String smsVerify(ShopServer.Request request) {
        String pn = request.get("pn");
        synchronized (server.data) {
            if (!devices.contains(request.get("gyuid"))) {
                return answer(40009, "设备未注册", null);
            }
            JsonObject codes = smsCodes(server);
            if (pn == null || !codes.has(pn) || !codes.get(pn).getAsString().equals(request.get("smsCode"))) {
                return answer(90002, "验证码错误", null);
            }
            codes.remove(pn);
        }
        return answer(20002, "验证成功", null);
    }

    /** The codes sent and not yet used, by the MD5 of the phone they went to. */
    static JsonObject smsCodes(ShopServer server) {
        if (!server.data.has("smsCodes")) {
            server.data.add("smsCodes", new JsonObject());
        }
        return server.data.getAsJsonObject("smsCodes");
    }

    /** The phone number as the SDK names it: 32 lower-case hex digits of its MD5. */
    static String md5(String phone) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(phone.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "Sends" a new 4-digit code to the phone pn names: logs it and keeps it as the one to enter. */
    static void sendCode(ShopServer server, String pn) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes(server).addProperty(pn, code);
        ShopServer.log("SMS code for " + pn + ": " + code);
    }

    private static String answer(int result, String msg, JsonObject data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("result", result);
        inner.addProperty("msg", msg);
        if (data != null) {
            inner.add("data", data);
        }
        JsonObject outer = new JsonObject();
        outer.addProperty("errno", 0);
        outer.addProperty("errmsg", "");
        outer.add("data", inner);
        return outer.toString();
    }
}
