/*
 * The shop backend's "mine" routes (part of the stand-in shop server): profile edits and phone
 * binding (into the "users" entries, which /home/user and login answer), the user's collections
 * and follows (from the Store), messages with their pages, score with its rules page, coupons by
 * state, the wallet with its rules page, and the coffer with its withdrawals. Their data lives
 * under "messages", "scores", "userCoupons", "wallets" and "coffers".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class MineRoutes {
    /** Rows of one collection page. */
    static final int PAGE_SIZE = 5;

    private final ShopServer server;

    private MineRoutes(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        MineRoutes mine = new MineRoutes(server);
        server.route("/home/editUser", mine::editUser);
        server.route("/home/userCollect", mine::userCollect);
        server.route("/home/userAttend", mine::userAttend);
        server.route("/home/msgList", mine::msgList);
        server.page("/home/msgPush", mine::msgPush);
        server.route("/home/myScore", mine::myScore);
        server.page("/home/scoreDesc", request -> page("积分规则",
                "<p>每日签到得10积分，购物每消费1元得1积分。</p><p>积分可在下单时抵扣现金。</p>"));
        server.route("/home/myCoupon", mine::myCoupon);
        server.route("/home/myWallet", mine::myWallet);
        server.page("/home/walletDesc", request -> page("钱包规则",
                "<p>钱包余额可用于购物支付。</p><p>打开钱包需输入6位钱包密码。</p>"));
        server.route("/home/myCoffer", mine::myCoffer);
        server.route("/home/getMoney", mine::getMoney);
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private JsonObject user(ShopServer.Request request) {
        JsonObject user = server.store.user(request.getInt("uid", 0));
        if (user == null) {
            throw new ShopServer.Fail(1, "用户不存在");
        }
        return user;
    }

    /** Stores each value sent: headImg, nickName, sex, phone (the mobile) and brithday. */
    private Object editUser(ShopServer.Request request) {
        JsonObject user = user(request);
        String phone = request.get("phone");
        JsonObject owner = phone == null || phone.isEmpty() ? null : server.store.find("users", "mobile", phone);
        if (owner != null && owner != user) {
            throw new ShopServer.Fail(1, "该手机号已绑定其他账号");
        }
        putIfSent(request, "headImg", user, "headUrl");
        putIfSent(request, "nickName", user, "nickName");
        putIfSent(request, "phone", user, "mobile");
        putIfSent(request, "brithday", user, "brithday");
        if (request.get("sex") != null) {
            user.addProperty("sex", request.getInt("sex", 0));
        }
        return null;
    }

    private static void putIfSent(ShopServer.Request request, String param, JsonObject user, String field) {
        if (request.get(param) != null) {
            user.addProperty(field, request.get(param));
        }
    }

    /** type 1 goods, 2 videos, newest first, PAGE_SIZE a page from pagenum 0; [] past the end. */
    private Object userCollect(ShopServer.Request request) {
        int uid = user(request).get("memberId").getAsInt();
        int kind = request.getInt("type", 1);
        JsonArray ids = server.store.collected(uid, kind);
        JsonArray rows = new JsonArray();
        int first = request.getInt("pagenum", 0) * PAGE_SIZE;
        for (int i = first; i < Math.min(ids.size(), first + PAGE_SIZE); i++) {
            int id = ids.get(i).getAsInt();
            JsonObject row = new JsonObject();
            if (kind == 1) {
                JsonObject good = server.store.good(id);
                row.addProperty("goodId", id);
                row.addProperty("pic", good.get("pic").getAsString());
                row.addProperty("price", good.get("price").getAsString());
                row.addProperty("desc", good.get("desc").getAsString());
                row.addProperty("goodName", good.get("goodName").getAsString());
            } else {
                JsonObject video = server.store.video(id);
                row.addProperty("videoId", id);
                row.addProperty("videoType", video.get("kind").getAsString());
                row.addProperty("title", video.get("title").getAsString());
                row.addProperty("videoTime", video.get("videoTime").getAsString());
                row.addProperty("imgUrl", "http://images.example/" + video.get("imgUrl").getAsString());
                row.addProperty("clickCount", video.get("clickCount").getAsInt());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The shops the user follows, with their video and fan counts. */
    private Object userAttend(ShopServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : server.store.followed(user(request).get("memberId").getAsInt())) {
            JsonObject seller = server.store.seller(id.getAsInt());
            int videos = 0;
            for (JsonElement video : server.store.list("videos")) {
                if (video.getAsJsonObject().get("sellerId").getAsInt() == id.getAsInt()) {
                    videos++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("sellerId", id.getAsInt());
            row.addProperty("nickName", seller.get("nickName").getAsString());
            row.addProperty("desc", seller.get("desc").getAsString());
            row.addProperty("videoNum", videos);
            row.addProperty("fans", server.store.fans(id.getAsInt()));
            row.addProperty("headImg", seller.get("headImg").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** The entries of the list that belong to the user. */
    private JsonArray ofUser(String list, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement entry : server.store.list(list)) {
            if (entry.getAsJsonObject().get("uid").getAsInt() == user.get("memberId").getAsInt()) {
                rows.add(entry.getAsJsonObject().deepCopy());
            }
        }
        return rows;
    }

    private Object msgList(ShopServer.Request request) {
        JsonArray rows = ofUser("messages", user(request));
        for (JsonElement row : rows) {
            row.getAsJsonObject().remove("uid");
        }
        return rows;
    }

    /** The page of one of the user's messages. */
    private String msgPush(ShopServer.Request request) {
        for (JsonElement entry : ofUser("messages", user(request))) {
            JsonObject message = entry.getAsJsonObject();
            if (message.get("msgId").getAsString().equals(request.get("msgId"))) {
                return page(message.get("title").getAsString(), "<p>" + message.get("content").getAsString()
                        + "</p><p>" + message.get("send_time").getAsString() + "</p>");
            }
        }
        return page("消息不存在", "");
    }

    /** The sum of the user's score entries and the entries. */
    private Object myScore(ShopServer.Request request) {
        JsonArray list = ofUser("scores", user(request));
        int score = 0;
        for (JsonElement entry : list) {
            score += entry.getAsJsonObject().remove("points").getAsInt();
            entry.getAsJsonObject().remove("uid");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("score", score);
        answer.add("scoreList", list);
        return answer;
    }

    /** type 1 usable (not used, not ended), 2 used, 3 expired (not used, ended). */
    private Object myCoupon(ShopServer.Request request) {
        int type = request.getInt("type", 1);
        long now = System.currentTimeMillis() / 1000;
        JsonArray couponList = new JsonArray();
        for (JsonElement entry : ofUser("userCoupons", user(request))) {
            JsonObject held = entry.getAsJsonObject();
            boolean used = held.get("used").getAsBoolean();
            int state = used ? 2 : held.get("end_time").getAsLong() < now ? 3 : 1;
            if (state == type) {
                JsonObject coupon = server.store.find("coupons", "id", held.get("couponId").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("pic", coupon.get("pic").getAsString());
                row.addProperty("start_time", held.get("start_time").getAsLong());
                row.addProperty("end_time", held.get("end_time").getAsLong());
                couponList.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("couponList", couponList);
        return answer;
    }

    /** The balance as text, "0.00" for a user with no wallet. */
    private Object myWallet(ShopServer.Request request) {
        JsonObject wallet = server.store.find("wallets", "uid", user(request).get("memberId").getAsInt());
        return wallet == null ? "0.00" : wallet.get("balance").getAsString();
    }

    private JsonObject coffer(ShopServer.Request request) {
        int uid = user(request).get("memberId").getAsInt();
        JsonObject coffer = server.store.find("coffers", "uid", uid);
        if (coffer == null) {
            coffer = new JsonObject();
            coffer.addProperty("uid", uid);
            coffer.addProperty("money", 0);
            coffer.addProperty("bank_account", "");
            coffer.addProperty("open_bank", "");
            coffer.addProperty("card_number", "");
            coffer.add("detail", new JsonArray());
            coffer.add("withdrawals", new JsonArray());
            server.store.list("coffers").add(coffer);
        }
        return coffer;
    }

    /** type 1: {money, detail}; type 2: the withdrawals, newest first. */
    private Object myCoffer(ShopServer.Request request) {
        JsonObject coffer = coffer(request);
        if (request.getInt("type", 1) == 2) {
            return coffer.get("withdrawals");
        }
        JsonObject answer = new JsonObject();
        answer.add("money", coffer.get("money"));
        answer.add("detail", coffer.get("detail"));
        return answer;
    }

    /** Without money: the sum and the account. With money: withdraws it from the sum and lists it. */
    private Object getMoney(ShopServer.Request request) {
        JsonObject coffer = coffer(request);
        if (request.get("money") != null) {
            int money = request.getInt("money", 0);
            if (money <= 0 || money > coffer.get("money").getAsInt()) {
                throw new ShopServer.Fail(1, "提现金额有误");
            }
            coffer.addProperty("money", coffer.get("money").getAsInt() - money);
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("ctime", LocalDate.now().toString());
            withdrawal.addProperty("content", "提现金额：" + money);
            JsonArray withdrawals = new JsonArray();
            withdrawals.add(withdrawal);
            withdrawals.addAll(coffer.getAsJsonArray("withdrawals"));
            coffer.add("withdrawals", withdrawals);
        }
        JsonObject answer = new JsonObject();
        answer.add("sumMoney", coffer.get("money"));
        answer.add("bank_account", coffer.get("bank_account"));
        answer.add("open_bank", coffer.get("open_bank"));
        answer.add("card_number", coffer.get("card_number"));
        return answer;
    }
}
