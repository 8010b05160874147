/*
 * The shop backend's routes of the main screen's tabs (part of the stand-in shop server): the home
 * page (banner, icon strip, the editors' modules, pages of goods), the influencers' list with the
 * asking user's follow state and the recommended strip, follow and unfollow, the sales rankings by
 * count and by amount, and the mine tab's user data with order counts. They read the seed's
 * sellers, goods, videos, categories, orders, "homeBanner" (video ids), "homeIcons", "homeModules"
 * and "sales" (units sold per goods), and the shared follows.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class TabsRoutes {
    /** Goods in one page of the home page's goods grid. */
    static final int GOODS_PAGE_SIZE = 10;
    /** People in the recommended strip. */
    private static final int STRIP_SIZE = 5;

    private final Store store;

    private TabsRoutes(ShopServer server) {
        this.store = server.store;
    }

    /** Registers (or registers again) every route of the tabs. */
    public static void register(ShopServer server) {
        TabsRoutes tabs = new TabsRoutes(server);
        server.route("/home/index/start", tabs::start);
        server.route("/home/index/end", tabs::end);
        server.route("/home/sellerUser", tabs::sellerUser);
        server.route("/home/doAttend", tabs::doAttend);
        server.route("/home/sellerAccount", tabs::sellerAccount);
        server.route("/home/user", tabs::user);
    }

    /** Banner, icons and modules; is_next 1 while there are goods for index/end. */
    private Object start(ShopServer.Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("is_next", store.list("goods").size() > 0 ? 1 : 0);
        JsonArray banner = new JsonArray();
        for (JsonElement id : store.list("homeBanner")) {
            JsonObject video = store.video(id.getAsInt());
            JsonObject ad = new JsonObject();
            ad.add("adPic", video.get("imgUrl"));
            ad.add("appModel", video.get("id"));
            ad.add("title", video.get("title"));
            ad.add("time", video.get("videoTime"));
            ad.add("name", sellerOf(video).get("nickName"));
            banner.add(ad);
        }
        answer.add("indexAdList", banner);
        JsonArray icons = store.list("homeIcons").deepCopy();
        for (JsonObject category : objects(store.list("categories"))) {
            JsonObject icon = new JsonObject();
            icon.addProperty("icon", "icon/type" + category.get("typeId").getAsInt() + ".png");
            icon.add("title", category.get("name"));
            icon.addProperty("type", 5);
            icon.add("goodType", category.get("typeId"));
            icon.add("navId", category.get("typeId"));
            icons.add(icon);
        }
        answer.add("goodTypeOneList", icons);
        JsonArray modules = new JsonArray();
        for (JsonObject module : objects(store.list("homeModules"))) {
            JsonObject row = new JsonObject();
            row.add("type", module.get("type"));
            row.add("image", module.get("image"));
            row.add("title", module.get("title"));
            JsonArray content = new JsonArray();
            for (JsonObject item : objects(module.getAsJsonArray("items"))) {
                content.add(content(item.get("model").getAsInt(), item.get("id").getAsInt()));
            }
            row.add("content", content);
            modules.add(row);
        }
        answer.add("modelList", modules);
        return answer;
    }

    /** Page pagenum of the goods grid, newest first; content is empty past the end. */
    private Object end(ShopServer.Request request) {
        List<JsonObject> goods = objects(store.list("goods"));
        goods.sort(Comparator.comparing((JsonObject good) -> good.get("time").getAsString())
                .thenComparing(good -> good.get("id").getAsInt()).reversed());
        JsonObject answer = new JsonObject();
        answer.addProperty("image", "module/goods.jpg");
        answer.addProperty("title", "猜你喜欢");
        JsonArray content = new JsonArray();
        for (JsonObject good : page(goods, request.getInt("pagenum", 0), GOODS_PAGE_SIZE)) {
            content.add(content(4, good.get("id").getAsInt()));
        }
        answer.add("content", content);
        return answer;
    }

    /**
     * One module item: model_type_id 1 a shop, 2 a red video, 3 a funny video, 4 goods. Its
     * square is never null, and video_url carries the video's id.
     */
    private JsonObject content(int model, int id) {
        JsonObject item = new JsonObject();
        JsonObject square = new JsonObject();
        JsonObject seller;
        if (model == 4) {
            JsonObject good = store.good(id);
            seller = store.seller(good.get("sellerId").getAsInt());
            item.addProperty("good_id", String.valueOf(id));
            item.add("img_url", good.get("pic"));
            square.add("title", good.get("goodName"));
            square.add("goodName", good.get("goodName"));
            square.add("price", good.get("price"));
            square.add("marketPrice", good.get("marketPrice"));
            square.add("time", good.get("time"));
            square.add("goodTime", good.get("time"));
            square.add("product_description", good.get("desc"));
            square.add("desc", good.get("desc"));
            square.addProperty("good_id", String.valueOf(id));
            square.addProperty("goodId", id);
        } else if (model == 1) {
            seller = store.seller(id);
            JsonObject video = latestRedVideo(id);
            item.add("img_url", video == null ? null : video.get("imgUrl"));
            square.add("title", seller.get("desc"));
            square.add("desc", seller.get("desc"));
        } else {
            JsonObject video = store.video(id);
            seller = sellerOf(video);
            item.addProperty("video_url", String.valueOf(id));
            item.add("img_url", video.get("imgUrl"));
            square.add("title", video.get("title"));
            square.add("time", video.get("videoTime"));
            square.add("goodTime", video.get("videoTime"));
            square.add("desc", video.get("content"));
            square.add("product_description", video.get("content"));
            square.addProperty("video_url", String.valueOf(id));
            square.addProperty("videoId", id);
        }
        item.addProperty("model_type_id", model);
        item.addProperty("seller_id", seller.get("id").getAsString());
        square.addProperty("model_type_id", model);
        square.addProperty("seller_id", seller.get("id").getAsString());
        square.add("nickName", seller.get("nickName"));
        square.add("img_url", item.get("img_url"));
        item.add("square", square);
        return item;
    }

    /**
     * Page pagenum of the influencers, pagesize each, with uid's follow state. Page 0 carries the
     * recommended strip (the most followed) as an array at index 1.
     */
    private Object sellerUser(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        int page = request.getInt("pagenum", 0);
        JsonArray answer = new JsonArray();
        for (JsonObject seller : page(objects(store.list("sellers")), page, request.getInt("pagesize", 5))) {
            int id = seller.get("id").getAsInt();
            JsonObject video = latestRedVideo(id);
            JsonObject person = new JsonObject();
            person.add("head_img", seller.get("headImg"));
            person.addProperty("isFlow", store.follows(uid, id) ? 1 : 0);
            person.add("nick_name", seller.get("nickName"));
            person.addProperty("seller_user_id", id);
            if (video != null) {
                person.addProperty("shipinid", video.get("id").getAsString());
                person.add("shipinimg", video.get("imgUrl"));
                person.add("shipintime", video.get("videoTime"));
            }
            JsonArray goods = new JsonArray();
            for (JsonObject good : objects(store.list("goods"))) {
                if (good.get("sellerId").getAsInt() == id) {
                    JsonObject thumb = new JsonObject();
                    thumb.add("shangpinid", good.get("id"));
                    thumb.add("shangpinimg", good.get("pic"));
                    goods.add(thumb);
                }
            }
            person.add("shangpinlist", goods);
            answer.add(person);
        }
        if (page == 0 && answer.size() > 0) {
            List<JsonObject> sellers = objects(store.list("sellers"));
            sellers.sort(Comparator.comparing((JsonObject seller) -> store.fans(seller.get("id").getAsInt())).reversed());
            JsonArray strip = new JsonArray();
            for (JsonObject seller : sellers.subList(0, Math.min(STRIP_SIZE, sellers.size()))) {
                JsonObject person = new JsonObject();
                person.add("head_img", seller.get("headImg"));
                person.add("nick_name", seller.get("nickName"));
                person.add("seller_user_id", seller.get("id"));
                strip.add(person);
            }
            JsonArray withStrip = new JsonArray();
            for (int i = 0; i < answer.size(); i++) {
                withStrip.add(answer.get(i));
                if (i == 0) {
                    withStrip.add(strip);
                }
            }
            answer = withStrip;
        }
        return answer;
    }

    /** type 1 follows the seller, 0 unfollows. */
    private Object doAttend(ShopServer.Request request) {
        int sellerId = request.getInt("sellerId", 0);
        if (store.seller(sellerId) == null) {
            throw new ShopServer.Fail(1, "店铺不存在");
        }
        int uid = request.getInt("uid", 0);
        if (store.user(uid) == null) {
            throw new ShopServer.Fail(2, "请先登录");
        }
        store.setFollow(uid, sellerId, request.getInt("type", 0) == 1);
        return null;
    }

    /** The shops ranked by units sold (type 1) or by sales amount (type 2); proNum is that figure. */
    private Object sellerAccount(ShopServer.Request request) {
        boolean byAmount = request.getInt("type", 1) == 2;
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject seller : objects(store.list("sellers"))) {
            int num = 0;
            double amount = 0;
            for (JsonObject sale : objects(store.list("sales"))) {
                JsonObject good = store.good(sale.get("goodId").getAsInt());
                if (good.get("sellerId").getAsInt() == seller.get("id").getAsInt()) {
                    num += sale.get("num").getAsInt();
                    amount += sale.get("num").getAsInt() * good.get("price").getAsDouble();
                }
            }
            JsonObject row = new JsonObject();
            row.add("sellerId", seller.get("id"));
            row.addProperty("payAmount", String.valueOf(Math.round(amount)));
            row.addProperty("proNum", String.valueOf(byAmount ? Math.round(amount) : num));
            row.add("sellerAccount", seller.get("sellerAccount"));
            row.add("headImg", seller.get("headImg"));
            row.add("desc", seller.get("desc"));
            ranking.add(row);
        }
        ranking.sort(Comparator.comparing((JsonObject row) -> row.get("proNum").getAsLong()).reversed());
        JsonObject answer = new JsonObject();
        answer.addProperty("bangImg", byAmount ? "chart/amount.jpg" : "chart/count.jpg");
        answer.addProperty("bangCon", byAmount ? "榜单按红人店铺的累计销售金额排名，每日更新"
                : "榜单按红人店铺的累计销售件数排名，每日更新");
        JsonArray list = new JsonArray();
        ranking.forEach(list::add);
        answer.add("fList", list);
        return answer;
    }

    /** The user's profile and the number of orders to pay, to ship and to receive. */
    private Object user(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        JsonObject user = store.user(uid);
        if (user == null) {
            throw new ShopServer.Fail(1, "用户不存在");
        }
        int[] counts = new int[3];
        for (JsonObject order : objects(store.list("orders"))) {
            int status = order.get("status").getAsInt();
            if (order.get("uid").getAsInt() == uid && status >= 0 && status < counts.length) {
                counts[status]++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("userType", user.get("userType"));
        answer.add("sex", user.get("sex"));
        answer.add("isPass", user.get("isPass"));
        answer.add("headImg", user.get("headUrl"));
        answer.add("pass", user.get("pass"));
        answer.addProperty("noPayNum", counts[0]);
        answer.addProperty("noShipping", counts[1]);
        answer.addProperty("shipping", counts[2]);
        return answer;
    }

    private JsonObject sellerOf(JsonObject video) {
        return store.seller(video.get("sellerId").getAsInt());
    }

    /** The seller's newest red video. */
    private JsonObject latestRedVideo(int sellerId) {
        JsonObject latest = null;
        for (JsonObject video : objects(store.list("videos"))) {
            if ("red".equals(video.get("kind").getAsString()) && video.get("sellerId").getAsInt() == sellerId
                    && (latest == null || video.get("id").getAsInt() > latest.get("id").getAsInt())) {
                latest = video;
            }
        }
        return latest;
    }

    /** The entries of page number page (from 0), empty past the end. */
    private static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= list.size() ? new ArrayList<JsonObject>()
                : list.subList(from, Math.min(list.size(), from + size));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement entry : array) {
            list.add(entry.getAsJsonObject());
        }
        return list;
    }
}
