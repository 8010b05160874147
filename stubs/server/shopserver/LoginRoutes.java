/*
 * The shop backend's login routes (part of the stand-in shop server): a code sent to a phone,
 * login by phone (with that code, or without one once the SMS-verification service has passed the
 * phone), login by a third-party account, and the login agreement page. Users live in the
 * server's data under "users"; a phone or account not seen before gets a new user.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class LoginRoutes {
    private final ShopServer server;

    private LoginRoutes(ShopServer server) {
        this.server = server;
    }

    public static void register(ShopServer server) {
        LoginRoutes login = new LoginRoutes(server);
        server.route("/home/phone_code", login::phoneCode);
        server.route("/home/login", login::login);
        server.route("/home/loginThr", login::loginThird);
        server.page("/home/userCon", request -> "<html><head><meta charset=\"utf-8\"><title>登录协议</title></head>"
                + "<body><h3>用户登录协议</h3><p>登录即表示您同意本应用的服务条款和隐私政策。</p>"
                + "<p>您的手机号仅用于登录和订单通知。</p></body></html>");
    }

    private Object phoneCode(ShopServer.Request request) {
        String phone = request.get("phone");
        if (phone == null || phone.isEmpty()) {
            throw new ShopServer.Fail(1, "手机号不能为空");
        }
        GyRoutes.sendCode(server, GyRoutes.md5(phone));
        return null;
    }

    /** Without a code the phone counts as verified by the SMS-verification service. */
    private Object login(ShopServer.Request request) {
        String phone = request.get("phone");
        if (phone == null || phone.isEmpty()) {
            throw new ShopServer.Fail(1, "手机号不能为空");
        }
        String code = request.get("code");
        if (code != null) {
            JsonObject codes = GyRoutes.smsCodes(server);
            String pn = GyRoutes.md5(phone);
            if (!codes.has(pn) || !codes.get(pn).getAsString().equals(code)) {
                throw new ShopServer.Fail(1, "验证码错误");
            }
            codes.remove(pn);
        }
        JsonObject user = find("mobile", phone);
        if (user == null) {
            user = newUser();
            user.addProperty("mobile", phone);
            user.addProperty("nickName", phone);
        }
        return user;
    }

    /** jsonStr: {unionid, name, gender, iconurl, cid}. */
    private Object loginThird(ShopServer.Request request) {
        JsonObject account = JsonParser.parseString(request.get("jsonStr")).getAsJsonObject();
        String unionid = account.get("unionid").getAsString();
        JsonObject user = find("unionid", unionid);
        if (user == null) {
            user = newUser();
            user.addProperty("unionid", unionid);
            user.addProperty("mobile", "");
            user.addProperty("nickName", account.get("name").getAsString());
            user.addProperty("headUrl", account.get("iconurl").getAsString());
            String gender = account.get("gender").getAsString();
            user.addProperty("sex", "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0);
        }
        return user;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement user : users()) {
            JsonObject fields = user.getAsJsonObject();
            if (fields.has(key) && fields.get(key).getAsString().equals(value)) {
                return fields;
            }
        }
        return null;
    }

    /** A plain user with the next memberId, added to the users. */
    private JsonObject newUser() {
        int memberId = 0;
        for (JsonElement user : users()) {
            memberId = Math.max(memberId, user.getAsJsonObject().get("memberId").getAsInt());
        }
        memberId++;
        JsonObject user = new JsonObject();
        user.addProperty("memberId", memberId);
        user.addProperty("sex", 0);
        user.addProperty("brithday", "");
        user.addProperty("headUrl", "");
        user.addProperty("userType", 1);
        user.addProperty("hxUser", "kl_" + memberId);
        user.addProperty("hxPass", "kl_pass_" + memberId);
        user.addProperty("isPass", 0);
        user.addProperty("pass", "");
        users().add(user);
        return user;
    }

    private JsonArray users() {
        return server.data.getAsJsonArray("users");
    }
}
