/*
 * The shop backend's order routes (part of the stand-in shop server): a user's orders by tab, an
 * order's detail, cancel / confirm receipt / delete, refund and return requests with their photos,
 * the carrier and number of a return sent back, the after-sales detail and the bill of a month.
 * Orders live in the server's data under "orders" (made by /home/done, a few in the seed), each
 * with its goods lines {goodId, num, price}; a line is known to the app by orderId * 100 + its
 * place (1, 2, ...). After-sales requests live under "backs", one per line.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class OrderRoutes {
    /** Order statuses: unpaid, to ship, to receive, closed, done. */
    static final int UNPAID = 0, TO_SHIP = 1, TO_RECEIVE = 2, CLOSED = 4, DONE = 6;

    private final ShopServer server;

    private OrderRoutes(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        OrderRoutes orders = new OrderRoutes(server);
        server.route("/home/userOrder", orders::userOrder);
        server.route("/home/orderDetail", orders::orderDetail);
        server.route("/home/doOrder", orders::doOrder);
        server.route("/home/backGood", orders::backGood);
        server.route("/home/upImg", orders::upImg);
        server.route("/home/doReShip", orders::doReShip);
        server.route("/home/backDetail", orders::backDetail);
        server.route("/home/orderList", orders::orderList);
    }

    /** uid, type: "0" unpaid, "1" to ship, "2" to receive, "10" after-sales, any other all. */
    private Object userOrder(ShopServer.Request request) {
        int tab = request.getInt("type", 9);
        JsonArray answer = new JsonArray();
        for (JsonObject order : ordersOf(request.get("uid"))) {
            int status = order.get("status").getAsInt();
            boolean shown = tab == 10 ? hasBack(order)
                    : tab == UNPAID || tab == TO_SHIP || tab == TO_RECEIVE ? status == tab : true;
            if (!shown) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderId", order.get("orderId").getAsString());
            row.addProperty("order_sn", order.get("order_sn").getAsString());
            row.addProperty("status", String.valueOf(status));
            row.addProperty("pay_amount", order.get("pay_amount").getAsString());
            row.addProperty("endTiem", millisLeft(order) / 1000);
            row.addProperty("istui", 0);
            row.addProperty("isBack", 0);
            JsonArray goods = new JsonArray();
            JsonArray lines = order.getAsJsonArray("goods");
            for (int i = 0; i < lines.size(); i++) {
                JsonObject good = goodOf(lines.get(i).getAsJsonObject());
                JsonObject back = back(lineId(order, i));
                good.addProperty("order_id", String.valueOf(lineId(order, i)));
                good.addProperty("status", String.valueOf(status));
                good.addProperty("afterStatus", back == null ? 0 : back.get("tk_type").getAsInt());
                good.addProperty("returnStatus", back == null ? 0 : back.get("back_status").getAsInt());
                goods.add(good);
            }
            row.add("goodList", goods);
            answer.add(row);
        }
        return answer;
    }

    /** orderId. */
    private Object orderDetail(ShopServer.Request request) {
        JsonObject order = server.store.find("orders", "orderId", request.get("orderId"));
        if (order == null) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"order_sn", "status", "con_uname", "con_phone", "con_province", "con_city",
                "con_county", "con_street", "good_amount", "shipping_money", "pay_amount", "created_time",
                "pay_time", "shipping"}) {
            answer.addProperty(key, order.has(key) ? order.get(key).getAsString() : "");
        }
        answer.addProperty("endTime", millisLeft(order));
        answer.addProperty("pay_type", "");
        answer.addProperty("freeMoney", 0);
        answer.addProperty("configShip", "1".equals(text(order, "courierType")) ? "顺丰快递" : "普通快递");
        answer.addProperty("configFree", "满" + server.data.getAsJsonObject("freight").get("freeShip").getAsString() + "元包邮");
        JsonArray goods = new JsonArray();
        for (JsonElement line : order.getAsJsonArray("goods")) {
            goods.add(goodOf(line.getAsJsonObject()));
        }
        answer.add("goodList", goods);
        return answer;
    }

    /** type 1 confirm receipt (to ship, to receive), 2 delete (closed, done), 3 cancel (unpaid); orderSn. */
    private Object doOrder(ShopServer.Request request) {
        JsonObject order = server.store.find("orders", "order_sn", request.get("orderSn"));
        if (order == null) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        int status = order.get("status").getAsInt();
        switch (request.getInt("type", 0)) {
            case 1:
                allow(status == TO_SHIP || status == TO_RECEIVE, "该订单不能确认收货");
                order.addProperty("status", DONE);
                break;
            case 2:
                allow(status == CLOSED || status == DONE, "该订单不能删除");
                server.store.list("orders").remove(order);
                break;
            case 3:
                allow(status == UNPAID, "该订单不能取消");
                order.addProperty("status", CLOSED);
                break;
            default:
                throw new ShopServer.Fail(1, "操作类型错误");
        }
        return null;
    }

    /**
     * jsonStr: {type, orderId (the line), uid, reason, remark, picUrls}. A refund (type 1) is asked
     * before shipping, a return (type 2) once shipped; a line takes a new request only when it has
     * none or the last one was refused or withdrawn.
     */
    private Object backGood(ShopServer.Request request) {
        JsonObject ask = JsonParser.parseString(request.get("jsonStr")).getAsJsonObject();
        int lineId = ask.get("orderId").getAsInt();
        JsonObject order = server.store.find("orders", "orderId", lineId / 100);
        if (order == null || !order.get("uid").getAsString().equals(text(ask, "uid"))
                || lineId % 100 < 1 || lineId % 100 > order.getAsJsonArray("goods").size()) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        int type = ask.get("type").getAsInt();
        int status = order.get("status").getAsInt();
        allow(type == 1 && status == TO_SHIP || type == 2 && status == TO_RECEIVE, "该订单不能申请售后");
        allow(!text(ask, "reason").isEmpty() && !text(ask, "remark").isEmpty(), "请填写退款原因");
        JsonObject back = back(lineId);
        if (back != null) {
            allow(Arrays.asList(3, 4, 9, 10).contains(back.get("back_status").getAsInt()), "已申请过售后");
            server.store.list("backs").remove(back);
        }
        JsonObject line = order.getAsJsonArray("goods").get(lineId % 100 - 1).getAsJsonObject();
        back = new JsonObject();
        back.addProperty("lineId", lineId);
        back.addProperty("tk_type", type);
        back.addProperty("back_status", type == 1 ? 1 : 5);
        back.addProperty("reason", text(ask, "reason"));
        back.addProperty("remark", text(ask, "remark"));
        back.addProperty("picUrls", text(ask, "picUrls"));
        back.addProperty("back_money", money(price(line) * line.get("num").getAsInt()));
        back.addProperty("back_reason", "");
        back.addProperty("back_content", "");
        back.addProperty("returned_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        back.addProperty("shipName", "");
        back.addProperty("shipSn", "");
        server.store.list("backs").add(back);
        return null;
    }

    /** Multipart: the image under urlfile (and uid); answers the image's address. */
    private Object upImg(ShopServer.Request request) {
        byte[] image = request.files.get("urlfile");
        if (image == null || image.length == 0) {
            throw new ShopServer.Fail(1, "请选择图片");
        }
        return "http://203.0.113.10" + server.storeUpload(image);
    }

    /** orderId (the line), shipName, shipSn: the return asked to be sent back is on its way. */
    private Object doReShip(ShopServer.Request request) {
        JsonObject back = back(request.getInt("orderId", 0));
        if (back == null || back.get("back_status").getAsInt() != 6) {
            throw new ShopServer.Fail(1, "该售后不需要寄回");
        }
        String shipName = request.get("shipName");
        String shipSn = request.get("shipSn");
        allow(shipName != null && !shipName.isEmpty() && shipSn != null && !shipSn.isEmpty(), "请填写物流信息");
        back.addProperty("shipName", shipName);
        back.addProperty("shipSn", shipSn);
        back.addProperty("back_status", 7);
        return null;
    }

    /** orderId (the line). */
    private Object backDetail(ShopServer.Request request) {
        int lineId = request.getInt("orderId", 0);
        JsonObject back = back(lineId);
        JsonObject order = server.store.find("orders", "orderId", lineId / 100);
        if (back == null || order == null) {
            throw new ShopServer.Fail(1, "没有售后记录");
        }
        JsonObject good = goodOf(order.getAsJsonArray("goods").get(lineId % 100 - 1).getAsJsonObject());
        JsonObject answer = new JsonObject();
        answer.addProperty("order_sn", order.get("order_sn").getAsString());
        answer.addProperty("order_id", String.valueOf(lineId));
        answer.addProperty("good_name", good.get("goodName").getAsString());
        answer.addProperty("tk_type", back.get("tk_type").getAsString());
        answer.addProperty("back_status", back.get("back_status").getAsString());
        answer.addProperty("back_img", back.get("picUrls").getAsString());
        for (String key : new String[]{"reason", "back_reason", "back_content", "back_money", "returned_time"}) {
            answer.addProperty(key, back.get(key).getAsString());
        }
        return answer;
    }

    /** uid, time "yyyy-M" (this month when absent): the paid orders made in that month. */
    private Object orderList(ShopServer.Request request) {
        Calendar month = Calendar.getInstance();
        String time = request.get("time");
        if (time != null && !time.isEmpty()) {
            String[] parts = time.split("-");
            month.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        }
        String prefix = new SimpleDateFormat("yyyy-MM-").format(month.getTime());
        JsonArray answer = new JsonArray();
        for (JsonObject order : ordersOf(request.get("uid"))) {
            int status = order.get("status").getAsInt();
            if (!text(order, "created_time").startsWith(prefix)
                    || !(status == TO_SHIP || status == TO_RECEIVE || status == DONE)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("order_sn", order.get("order_sn").getAsString());
            row.addProperty("pay_amount", Math.round(order.get("pay_amount").getAsDouble()));
            JsonArray goods = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("goods")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject good = goodOf(line);
                good.addProperty("proNum", line.get("num").getAsInt());
                good.addProperty("good_amount", money(price(line) * line.get("num").getAsInt()));
                good.addProperty("status", status == TO_SHIP ? "已购买" : "已发货");
                goods.add(good);
            }
            row.add("goodList", goods);
            answer.add(row);
        }
        return answer;
    }

    /** The user's orders, newest first. */
    private List<JsonObject> ordersOf(String uid) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement order : server.store.list("orders")) {
            if (order.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                orders.add(order.getAsJsonObject());
            }
        }
        orders.sort(Comparator.comparing((JsonObject order) -> text(order, "created_time")).reversed());
        return orders;
    }

    /** A goods line as the order screens read it. */
    private JsonObject goodOf(JsonObject line) {
        JsonObject good = server.store.good(line.get("goodId").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("pro_id", line.get("goodId").getAsString());
        answer.addProperty("goodName", good.get("goodName").getAsString());
        answer.addProperty("proNum", line.get("num").getAsString());
        answer.addProperty("pic", good.get("pic").getAsString());
        answer.addProperty("price", money(price(line)));
        answer.addProperty("spec", good.get("spec").getAsString());
        answer.addProperty("proDesc", good.get("desc").getAsString());
        return answer;
    }

    private double price(JsonObject line) {
        return line.has("price") ? line.get("price").getAsDouble()
                : server.store.good(line.get("goodId").getAsInt()).get("price").getAsDouble();
    }

    private static int lineId(JsonObject order, int index) {
        return order.get("orderId").getAsInt() * 100 + index + 1;
    }

    private JsonObject back(int lineId) {
        return server.store.find("backs", "lineId", lineId);
    }

    private boolean hasBack(JsonObject order) {
        for (int i = 0; i < order.getAsJsonArray("goods").size(); i++) {
            if (back(lineId(order, i)) != null) {
                return true;
            }
        }
        return false;
    }

    /** The time left to pay an unpaid order, in milliseconds; 0 for any other. */
    private static long millisLeft(JsonObject order) {
        if (order.get("status").getAsInt() != UNPAID || !order.has("pay_deadline")) {
            return 0;
        }
        return Math.max(0, order.get("pay_deadline").getAsLong() - System.currentTimeMillis());
    }

    private static void allow(boolean allowed, String msg) {
        if (!allowed) {
            throw new ShopServer.Fail(1, msg);
        }
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }

    private static String text(JsonObject fields, String key) {
        return fields.has(key) && !fields.get(key).isJsonNull() ? fields.get(key).getAsString() : "";
    }
}
