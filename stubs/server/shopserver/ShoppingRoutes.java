/*
 * The shop backend's address, cart, check-out and pay routes (part of the stand-in shop server):
 * a user's addresses under "addresses" (add, change, delete, the default one), the user's cart
 * (Store's carts) grouped by shop, orders made from chosen cart lines under "orders" (status 0,
 * a pay deadline, priced with the freight of "freight"), and a Ping++ charge for an unpaid order,
 * kept under "charges". No charge is ever paid here.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShoppingRoutes {
    /** How long an order waits for its payment. */
    static final long PAY_TIME_MILLIS = 60 * 60 * 1000L;
    private static final String[] ADDRESS_FIELDS = {"uname", "phone", "province", "city", "country", "street"};

    private final ShopServer server;

    private ShoppingRoutes(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        ShoppingRoutes shopping = new ShoppingRoutes(server);
        server.route("/home/myAddress", request -> shopping.addresses(request.getInt("uid", 0)));
        server.route("/home/doAddress", shopping::doAddress);
        server.route("/home/delAddress", shopping::delAddress);
        server.route("/home/defaultAdd", shopping::defaultAddress);
        server.route("/home/cartList", shopping::cartList);
        server.route("/home/doCart", shopping::doCart);
        server.route("/home/done", shopping::done);
        server.route("/home/pay", shopping::pay);
    }

    /** The user's addresses, in the order added. */
    private JsonArray addresses(int uid) {
        JsonArray answer = new JsonArray();
        for (JsonElement address : server.store.list("addresses")) {
            if (address.getAsJsonObject().get("uid").getAsInt() == uid) {
                answer.add(address);
            }
        }
        return answer;
    }

    /** Adds an address, or changes the one under addressId; code 3 when the user has it already. */
    private Object doAddress(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        String id = request.get("addressId");
        JsonObject address = id == null ? new JsonObject() : server.store.find("addresses", "addressId", id);
        if (address == null || (id != null && address.get("uid").getAsInt() != uid)) {
            throw new ShopServer.Fail(2, "地址不存在");
        }
        for (JsonElement other : addresses(uid)) {
            if (other != address && sameAddress(other.getAsJsonObject(), request)) {
                throw new ShopServer.Fail(3, "地址已存在");
            }
        }
        for (String field : ADDRESS_FIELDS) {
            if (request.get(field) == null || request.get(field).isEmpty()) {
                throw new ShopServer.Fail(2, "请填写完整的地址");
            }
            address.addProperty(field, request.get(field));
        }
        int isDefault = request.getInt("isDefault", 0);
        if (isDefault == 1) {
            for (JsonElement other : addresses(uid)) {
                other.getAsJsonObject().addProperty("isDefault", 0);
            }
        }
        address.addProperty("isDefault", isDefault);
        if (id == null) {
            address.addProperty("addressId", server.store.nextId("addresses", "addressId"));
            address.addProperty("uid", uid);
            server.store.list("addresses").add(address);
        }
        return null;
    }

    private static boolean sameAddress(JsonObject address, ShopServer.Request request) {
        for (String field : ADDRESS_FIELDS) {
            if (!address.get(field).getAsString().equals(request.get(field))) {
                return false;
            }
        }
        return true;
    }

    /** uid, addressid: answers the addresses left. */
    private Object delAddress(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        JsonObject address = server.store.find("addresses", "addressId", request.get("addressid"));
        if (address != null && address.get("uid").getAsInt() == uid) {
            server.store.list("addresses").remove(address);
        }
        return addresses(uid);
    }

    /** The default address with the freight of each courier and the free-shipping bound. */
    private Object defaultAddress(ShopServer.Request request) {
        JsonObject address = defaultOf(request.getInt("uid", 0));
        if (address == null) {
            throw new ShopServer.Fail(3, "没有默认地址");
        }
        JsonObject freight = freight();
        JsonObject answer = new JsonObject();
        answer.add("address", address);
        answer.addProperty("freeShip", freight.get("freeShip").getAsInt());
        answer.addProperty("shipping", freight.get("shipping").getAsString());
        answer.addProperty("shunfeng", freight.get("shunfeng").getAsString());
        return answer;
    }

    private JsonObject defaultOf(int uid) {
        for (JsonElement address : addresses(uid)) {
            if (address.getAsJsonObject().get("isDefault").getAsInt() == 1) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject freight() {
        return server.data.getAsJsonObject("freight");
    }

    /** The user's cart lines grouped by shop, shops in the order their first line was added. */
    private Object cartList(ShopServer.Request request) {
        Map<Integer, JsonObject> shops = new LinkedHashMap<>();
        for (JsonElement element : server.store.cart(request.getInt("uid", 0))) {
            JsonObject line = element.getAsJsonObject();
            JsonObject good = server.store.good(line.get("goodId").getAsInt());
            int sellerId = good.get("sellerId").getAsInt();
            if (!shops.containsKey(sellerId)) {
                JsonObject shop = new JsonObject();
                shop.addProperty("seller_id", sellerId);
                shop.addProperty("nickName", server.store.seller(sellerId).get("nickName").getAsString());
                shop.add("couponList", new JsonArray());
                shop.add("goodList", new JsonArray());
                shops.put(sellerId, shop);
            }
            JsonObject item = new JsonObject();
            item.addProperty("cartId", line.get("cartId").getAsInt());
            item.addProperty("pic", good.get("pic").getAsString());
            item.addProperty("goodName", good.get("goodName").getAsString());
            item.addProperty("goodAttr", good.get("spec").getAsString());
            item.addProperty("goodId", good.get("id").getAsInt());
            item.addProperty("is_sale", 1);
            item.addProperty("price", new BigDecimal(good.get("price").getAsString()));
            item.addProperty("goodNumber", line.get("num").getAsInt());
            item.addProperty("stock", good.get("stock").getAsInt());
            shops.get(sellerId).getAsJsonArray("goodList").add(item);
        }
        JsonArray answer = new JsonArray();
        shops.values().forEach(answer::add);
        return answer;
    }

    /** uid, goodId and num: sets the count of that line; without num, takes the line out. */
    private Object doCart(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        int goodId = request.getInt("goodId", 0);
        JsonObject line = server.store.cartLine(uid, goodId);
        if (line == null) {
            throw new ShopServer.Fail(1, "购物车中没有该商品");
        }
        if (request.get("num") == null) {
            server.store.removeFromCart(uid, goodId);
        } else {
            line.addProperty("num", request.getInt("num", 1));
        }
        return null;
    }

    /**
     * jsonStr {addressId, uid, CourierType, allShopOrder:[{goodOrderList:[{shoppingCartId, goodId,
     * goodNum}]}]}: makes an unpaid order of those cart lines, takes them out of the cart and
     * answers the order number.
     */
    private Object done(ShopServer.Request request) {
        JsonObject ask = JsonParser.parseString(request.get("jsonStr")).getAsJsonObject();
        int uid = ask.get("uid").getAsInt();
        JsonObject address = ask.has("addressId")
                ? server.store.find("addresses", "addressId", ask.get("addressId").getAsString()) : null;
        if (address == null || address.get("uid").getAsInt() != uid) {
            throw new ShopServer.Fail(2, "请选择收货地址");
        }
        JsonArray goods = new JsonArray();
        JsonArray ordered = new JsonArray();
        BigDecimal goodAmount = BigDecimal.ZERO;
        for (JsonElement shop : ask.getAsJsonArray("allShopOrder")) {
            JsonArray lines = shop.getAsJsonObject().getAsJsonArray("goodOrderList");
            for (JsonElement element : lines == null ? new JsonArray() : lines) {
                JsonObject wanted = element.getAsJsonObject();
                JsonObject line = null;
                for (JsonElement cartLine : server.store.cart(uid)) {
                    if (cartLine.getAsJsonObject().get("cartId").getAsString()
                            .equals(wanted.get("shoppingCartId").getAsString())) {
                        line = cartLine.getAsJsonObject();
                    }
                }
                if (line == null) {
                    throw new ShopServer.Fail(2, "购物车中没有该商品");
                }
                ordered.add(line);
                JsonObject sold = server.store.good(line.get("goodId").getAsInt());
                String price = sold.get("price").getAsString();
                int num = wanted.get("goodNum").getAsInt();
                JsonObject good = new JsonObject();
                good.addProperty("goodId", line.get("goodId").getAsInt());
                good.addProperty("num", num);
                good.addProperty("price", price);
                good.addProperty("goodName", sold.get("goodName").getAsString());
                good.addProperty("pic", sold.get("pic").getAsString());
                good.addProperty("spec", sold.get("spec").getAsString());
                goods.add(good);
                goodAmount = goodAmount.add(new BigDecimal(price).multiply(BigDecimal.valueOf(num)));
            }
        }
        if (goods.size() == 0) {
            throw new ShopServer.Fail(2, "未选择商品");
        }
        for (JsonElement line : ordered) {
            server.store.cart(uid).remove(line);
        }
        JsonObject freight = freight();
        String courierType = ask.has("CourierType") && "1".equals(ask.get("CourierType").getAsString()) ? "1" : "0";
        BigDecimal shipping = goodAmount.compareTo(freight.get("freeShip").getAsBigDecimal()) >= 0 ? BigDecimal.ZERO
                : freight.get("1".equals(courierType) ? "shunfeng" : "shipping").getAsBigDecimal();
        int orderId = server.store.nextId("orders", "orderId");
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(now) + (10000000 + orderId));
        order.addProperty("uid", uid);
        order.addProperty("status", 0);
        order.addProperty("con_uname", address.get("uname").getAsString());
        order.addProperty("con_phone", address.get("phone").getAsString());
        order.addProperty("con_province", address.get("province").getAsString());
        order.addProperty("con_city", address.get("city").getAsString());
        order.addProperty("con_county", address.get("country").getAsString());
        order.addProperty("con_street", address.get("street").getAsString());
        order.addProperty("courierType", courierType);
        order.addProperty("good_amount", goodAmount.toPlainString());
        order.addProperty("shipping_money", shipping.toPlainString());
        order.addProperty("pay_amount", goodAmount.add(shipping).toPlainString());
        order.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.addProperty("pay_time", "");
        order.addProperty("pay_deadline", now.getTime() + PAY_TIME_MILLIS);
        order.addProperty("shipping", "");
        order.add("goods", goods);
        server.store.list("orders").add(order);
        return order.get("order_sn").getAsString();
    }

    /** payType 1 (WeChat) or 2 (Alipay), orderNo: a charge for an unpaid order. */
    private Object pay(ShopServer.Request request) {
        JsonObject order = server.store.find("orders", "order_sn", request.get("orderNo"));
        if (order == null || order.get("status").getAsInt() != 0) {
            throw new ShopServer.Fail(2, "订单不存在或已支付");
        }
        int payType = request.getInt("payType", 0);
        if (payType != 1 && payType != 2) {
            throw new ShopServer.Fail(2, "不支持的支付方式");
        }
        String channel = payType == 1 ? "wx" : "alipay";
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + order.get("order_sn").getAsString() + "_" + (server.store.list("charges").size() + 1));
        charge.addProperty("object", "charge");
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", order.get("order_sn").getAsString());
        charge.addProperty("amount", new BigDecimal(order.get("pay_amount").getAsString()).movePointRight(2).intValue());
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", "订单 " + order.get("order_sn").getAsString());
        // The credential is left as an empty object here, unlike a charge that Ping++ creates,
        // whose credential holds the payment parameters for the chosen channel (wx or alipay).
        charge.add("credential", new JsonObject());
        server.store.list("charges").add(charge);
        return charge;
    }
}
