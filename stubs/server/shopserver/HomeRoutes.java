/*
 * The shop backend's home-screen routes (part of the stand-in shop server): the shapes of "nav"
 * (categories, new arrivals, funny videos, coupons, a category's tab page), a category's goods
 * types, the goods of a type, a funny video with its author, hot goods and shops, search by
 * keyword, add to cart, and the goods content page. They read the seed's categories, goods,
 * sellers, videos and coupons, and the shared follows, collections and carts.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomeRoutes {
    /** Items in one page of a paged list. */
    static final int PAGE_SIZE = 6;
    /** Hot goods and hot shops the search screen offers. */
    private static final int HOT_GOODS = 6;
    private static final int HOT_SHOPS = 4;

    private final ShopServer server;

    private HomeRoutes(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        HomeRoutes home = new HomeRoutes(server);
        server.route("/home/nav", home::nav);
        server.route("/home/navChild", home::navChild);
        server.route("/home/navDetail", home::navDetail);
        server.route("/home/funVideo", home::funVideo);
        server.route("/home/search", home::search);
        server.route("/home/search_kw", home::searchKeyword);
        server.route("/home/addToCart", home::addToCart);
        server.page("/home/goodContent", home::goodContent);
    }

    /**
     * type 1 new arrivals, 2 funny videos, 3 coupons, 4 categories; without a type, the tab page
     * of the category goodType.
     */
    private Object nav(ShopServer.Request request) {
        String type = request.get("type");
        int page = request.getInt("pagenum", 0);
        if (type == null) {
            return tabPage(request.getInt("goodType", 0));
        }
        JsonArray answer = new JsonArray();
        switch (type) {
            case "1":
                List<JsonObject> goods = objects(server.store.list("goods"));
                goods.sort(Comparator.comparing((JsonObject good) -> good.get("time").getAsString())
                        .thenComparing(good -> good.get("id").getAsInt()).reversed());
                for (JsonObject good : page(goods, page)) {
                    JsonObject row = fields(good, "goodName", "content", "time", "price", "pic");
                    row.addProperty("production_id", good.get("id").getAsInt());
                    answer.add(row);
                }
                return answer;
            case "2":
                for (JsonObject video : page(funnyVideos(), page)) {
                    JsonObject row = fields(video, "imgUrl", "videoTime", "title", "videoUrl");
                    row.addProperty("videoId", video.get("id").getAsInt());
                    row.addProperty("nick_name", sellerOf(video).get("nickName").getAsString());
                    answer.add(row);
                }
                return answer;
            case "3":
                for (JsonObject coupon : objects(server.store.list("coupons"))) {
                    JsonObject row = fields(coupon, "pic");
                    row.addProperty("couponId", coupon.get("id").getAsInt());
                    answer.add(row);
                }
                return answer;
            case "4":
                for (JsonObject category : objects(server.store.list("categories"))) {
                    JsonObject row = fields(category, "name");
                    row.addProperty("isSelect", 0);
                    row.addProperty("typeId", category.get("typeId").getAsInt());
                    answer.add(row);
                }
                return answer;
            default:
                throw new ShopServer.Fail(1, "类型错误");
        }
    }

    /** The category's name, its goods types as tabs, and the goods of all its types. */
    private Object tabPage(int typeId) {
        JsonObject category = server.store.find("categories", "typeId", typeId);
        if (category == null) {
            throw new ShopServer.Fail(1, "分类不存在");
        }
        JsonArray childList = new JsonArray();
        JsonArray goodList = new JsonArray();
        for (JsonObject child : objects(category.getAsJsonArray("children"))) {
            JsonObject tab = new JsonObject();
            tab.addProperty("path", child.get("path").getAsString());
            tab.addProperty("isSelect", 0);
            tab.addProperty("cname", child.get("name").getAsString());
            childList.add(tab);
            for (JsonObject good : goodsOfType(child.get("typeId").getAsInt())) {
                goodList.add(gridGood(good));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("fname", category.get("name").getAsString());
        answer.add("childList", childList);
        answer.add("goodList", goodList);
        return answer;
    }

    /** One page of the goods types of the category typeId. */
    private Object navChild(ShopServer.Request request) {
        JsonObject category = server.store.find("categories", "typeId", request.getInt("typeId", 0));
        JsonArray answer = new JsonArray();
        if (category != null) {
            for (JsonObject child : page(objects(category.getAsJsonArray("children")),
                    request.getInt("pagenum", 0))) {
                answer.add(fields(child, "pic", "name", "path", "typeId"));
            }
        }
        return answer;
    }

    /** One page of the goods of the goods type whose path is given. */
    private Object navDetail(ShopServer.Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject category : objects(server.store.list("categories"))) {
            for (JsonObject child : objects(category.getAsJsonArray("children"))) {
                if (child.get("path").getAsString().equals(request.get("path"))) {
                    for (JsonObject good : page(goodsOfType(child.get("typeId").getAsInt()),
                            request.getInt("pagenum", 0))) {
                        answer.add(gridGood(good));
                    }
                }
            }
        }
        return answer;
    }

    /** A funny video with its author, and whether the user collected it. */
    private Object funVideo(ShopServer.Request request) {
        JsonObject video = server.store.video(request.getInt("videoId", 0));
        if (video == null) {
            throw new ShopServer.Fail(1, "视频不存在");
        }
        JsonObject seller = sellerOf(video);
        JsonObject answer = fields(video, "title", "videoTime", "videoUrl", "imgUrl");
        answer.addProperty("isCollect",
                server.store.collects(request.getInt("uid", 0), 2, video.get("id").getAsInt()) ? 1 : 0);
        answer.addProperty("videoContent", video.get("content").getAsString());
        answer.addProperty("sellerId", seller.get("id").getAsString());
        answer.addProperty("headImg", seller.get("headImg").getAsString());
        answer.addProperty("nickName", seller.get("nickName").getAsString());
        return answer;
    }

    /**
     * Hot goods (the goods the most watched videos show) and hot shops (the most followed).
     */
    private Object search(ShopServer.Request request) {
        List<JsonObject> goods = objects(server.store.list("goods"));
        goods.sort(Comparator.comparingInt(this::views).reversed());
        JsonArray goodslist = new JsonArray();
        for (JsonObject good : goods.subList(0, Math.min(HOT_GOODS, goods.size()))) {
            goodslist.add(fields(good, "goodName"));
        }
        List<JsonObject> sellers = objects(server.store.list("sellers"));
        sellers.sort(Comparator.comparingInt((JsonObject seller) -> server.store.fans(seller.get("id").getAsInt()))
                .reversed());
        JsonArray sellerslist = new JsonArray();
        for (JsonObject seller : sellers.subList(0, Math.min(HOT_SHOPS, sellers.size()))) {
            sellerslist.add(fields(seller, "nickName"));
        }
        JsonObject answer = new JsonObject();
        answer.add("goodslist", goodslist);
        answer.add("sellerslist", sellerslist);
        return answer;
    }

    /** One page of the goods (type 1) or shops (type 2) whose name holds kw. */
    private Object searchKeyword(ShopServer.Request request) {
        String keyword = request.get("kw") == null ? "" : request.get("kw");
        int uid = request.getInt("uid", 0);
        int page = request.getInt("pagenum", 0);
        JsonObject answer = new JsonObject();
        if (request.getInt("type", 1) == 2) {
            JsonArray sellerslist = new JsonArray();
            for (JsonObject seller : page(named(server.store.list("sellers"), "nickName", keyword), page)) {
                int id = seller.get("id").getAsInt();
                JsonObject row = fields(seller, "nickName", "sellerAccount", "desc", "headImg");
                row.addProperty("seller_users_id", String.valueOf(id));
                row.addProperty("videoCount", objects(server.store.list("videos")).stream()
                        .filter(video -> video.get("sellerId").getAsInt() == id).count());
                row.addProperty("fans", server.store.fans(id));
                row.addProperty("isFlow", server.store.follows(uid, id) ? 1 : 0);
                sellerslist.add(row);
            }
            answer.add("sellerslist", sellerslist);
        } else {
            JsonArray goodslist = new JsonArray();
            for (JsonObject good : page(named(server.store.list("goods"), "goodName", keyword), page)) {
                JsonObject row = fields(good, "goodName", "content", "price", "marketPrice", "pic");
                row.addProperty("production_id", good.get("id").getAsInt());
                goodslist.add(row);
            }
            answer.add("goodslist", goodslist);
        }
        return answer;
    }

    /** goodId, goodnum, uid: adds to the user's cart. */
    private Object addToCart(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        if (server.store.user(uid) == null) {
            throw new ShopServer.Fail(2, "请先登录");
        }
        int goodId = request.getInt("goodId", 0);
        if (server.store.good(goodId) == null) {
            throw new ShopServer.Fail(1, "商品不存在");
        }
        int num = request.getInt("goodnum", 0);
        if (num < 1) {
            throw new ShopServer.Fail(1, "数量错误");
        }
        server.store.addToCart(uid, goodId, num);
        return null;
    }

    /** The goods page shown under the goods detail: picture, name, description and price. */
    private String goodContent(ShopServer.Request request) {
        JsonObject good = server.store.good(request.getInt("goodid", 0));
        if (good == null) {
            return "<html><head><meta charset=\"utf-8\"></head><body><p>商品不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + good.get("goodName").getAsString() + "</title></head>"
                + "<body><img src=\"http://images.example/" + good.get("pic").getAsString() + "\" width=\"100%\">"
                + "<h3>" + good.get("goodName").getAsString() + "</h3>"
                + "<p>" + good.get("content").getAsString() + "</p>"
                + "<p>" + good.get("desc").getAsString() + "</p>"
                + "<p>¥" + good.get("price").getAsString() + "</p></body></html>";
    }

    /** A goods cell of the category grids. */
    private JsonObject gridGood(JsonObject good) {
        JsonObject row = fields(good, "desc", "pic", "goodName", "price");
        row.addProperty("goodId", good.get("id").getAsInt());
        JsonObject video = videoShowing(good.get("id").getAsInt());
        row.addProperty("videoTime", video == null ? "" : video.get("videoTime").getAsString());
        return row;
    }

    /** The first video that shows the goods, or null. */
    private JsonObject videoShowing(int goodId) {
        for (JsonObject video : objects(server.store.list("videos"))) {
            for (JsonObject shown : objects(video.getAsJsonArray("goods"))) {
                if (shown.get("goodId").getAsInt() == goodId) {
                    return video;
                }
            }
        }
        return null;
    }

    /** Views of the videos that show the goods. */
    private int views(JsonObject good) {
        int views = 0;
        for (JsonObject video : objects(server.store.list("videos"))) {
            for (JsonObject shown : objects(video.getAsJsonArray("goods"))) {
                if (shown.get("goodId").getAsInt() == good.get("id").getAsInt()) {
                    views += video.get("clickCount").getAsInt();
                }
            }
        }
        return views;
    }

    private List<JsonObject> goodsOfType(int typeId) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject good : objects(server.store.list("goods"))) {
            if (good.get("typeId").getAsInt() == typeId) {
                goods.add(good);
            }
        }
        return goods;
    }

    private List<JsonObject> funnyVideos() {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : objects(server.store.list("videos"))) {
            if ("funny".equals(video.get("kind").getAsString())) {
                videos.add(video);
            }
        }
        return videos;
    }

    private JsonObject sellerOf(JsonObject video) {
        return server.store.seller(video.get("sellerId").getAsInt());
    }

    /** The entries whose field holds the keyword. */
    private static List<JsonObject> named(JsonArray list, String field, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : objects(list)) {
            if (entry.get(field).getAsString().contains(keyword)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The entries of page number page (from 0), empty past the end. */
    private static List<JsonObject> page(List<JsonObject> list, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<JsonObject>()
                : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement entry : array) {
            list.add(entry.getAsJsonObject());
        }
        return list;
    }

    /** A copy of the named fields. */
    private static JsonObject fields(JsonObject from, String... names) {
        JsonObject row = new JsonObject();
        for (String field : names) {
            row.add(field, from.get(field).deepCopy());
        }
        return row;
    }
}
