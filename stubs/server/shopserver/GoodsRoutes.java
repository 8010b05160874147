/*
 * The shop backend's goods, shop and video routes (part of the stand-in shop server): a goods'
 * detail tabs (a summary, its videos under "goodVideos", the description page and the seller's
 * other goods), its stock, collecting goods and videos, an influencer's shop page with her goods,
 * red videos and funny videos a page at a time, a video with its seller and the goods it shows,
 * and the pages a shared goods or video links to.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GoodsRoutes {
    /** Rows per page of a shop's lists. */
    static final int SHOP_PAGE_SIZE = 2;

    private final ShopServer server;

    private GoodsRoutes(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        GoodsRoutes goods = new GoodsRoutes(server);
        server.route("/home/goodDetail", goods::goodDetail);
        server.route("/home/maxNum", goods::maxNum);
        server.route("/home/doCollect", goods::doCollect);
        server.route("/home/seller_detail", goods::sellerDetail);
        server.route("/home/videoDetail", goods::videoDetail);
        server.page("/home/share/good", goods::shareGood);
        server.page("/home/share/video", goods::shareVideo);
    }

    /**
     * One entry per tab: the summary (detail_type 0), each video of the goods (1 unboxing,
     * 2 methods, 3 experience), the description page (4) and the seller's other goods (5).
     */
    private Object goodDetail(ShopServer.Request request) {
        JsonObject good = good(request.getInt("goodid", 0));
        int uid = request.getInt("uid", 0);
        JsonArray entries = new JsonArray();
        entries.add(detailEntry(good, uid, 0));
        for (JsonElement video : server.store.list("goodVideos")) {
            JsonObject fields = video.getAsJsonObject();
            if (fields.get("goodId").getAsInt() == good.get("id").getAsInt()) {
                JsonObject entry = detailEntry(good, uid, fields.get("detail_type").getAsInt());
                entry.add("videoUrl", fields.get("videoUrl"));
                entry.add("videoTime", fields.get("videoTime"));
                entry.add("pic", fields.get("pic"));
                entry.add("desc", fields.get("desc"));
                entries.add(entry);
            }
        }
        entries.add(detailEntry(good, uid, 4));
        JsonObject recommended = detailEntry(good, uid, 5);
        JsonArray list = new JsonArray();
        for (JsonElement other : server.store.list("goods")) {
            JsonObject fields = other.getAsJsonObject();
            if (fields.get("sellerId").equals(good.get("sellerId")) && !fields.get("id").equals(good.get("id"))) {
                JsonObject row = new JsonObject();
                row.add("gid", fields.get("id"));
                row.add("good_name", fields.get("goodName"));
                row.add("price", fields.get("price"));
                row.add("description", fields.get("desc"));
                row.add("pic", fields.get("pic"));
                list.add(row);
            }
        }
        recommended.add("list", list);
        entries.add(recommended);
        return entries;
    }

    private JsonObject detailEntry(JsonObject good, int uid, int detailType) {
        JsonObject seller = server.store.seller(good.get("sellerId").getAsInt());
        JsonObject entry = new JsonObject();
        entry.addProperty("detail_type", detailType);
        entry.add("goodId", good.get("id"));
        entry.add("goodName", good.get("goodName"));
        entry.add("price", good.get("price"));
        entry.add("market_price", good.get("marketPrice"));
        entry.add("pic", good.get("pic"));
        entry.add("spec", good.get("spec"));
        entry.add("origin_place", good.get("originPlace"));
        entry.add("brand_name", good.get("brandName"));
        entry.add("classify", good.get("classify"));
        entry.add("goodDesc", good.get("content"));
        entry.add("desc", good.get("desc"));
        entry.add("sellerId", seller.get("id"));
        entry.add("seller_name", seller.get("nickName"));
        entry.add("sellerAccount", seller.get("sellerAccount"));
        entry.add("headImg", seller.get("headImg"));
        entry.addProperty("is_collect", server.store.collects(uid, 1, good.get("id").getAsInt()) ? 1 : 0);
        return entry;
    }

    /** How many more the user may put in the cart: the stock less what the cart holds of it. */
    private Object maxNum(ShopServer.Request request) {
        JsonObject good = good(request.getInt("goodId", 0));
        JsonObject line = server.store.cartLine(request.getInt("uid", 0), good.get("id").getAsInt());
        return Math.max(0, good.get("stock").getAsInt() - (line == null ? 0 : line.get("num").getAsInt()));
    }

    /** flag 1 collects, 0 uncollects; type 1 is goods, 2 a video. */
    private Object doCollect(ShopServer.Request request) {
        int uid = request.getInt("uid", 0);
        if (server.store.user(uid) == null) {
            throw new ShopServer.Fail(1, "请先登录");
        }
        int type = request.getInt("type", 0);
        int id = request.getInt("id", 0);
        if (type == 1) {
            good(id);
        } else if (type == 2) {
            video(id);
        } else {
            throw new ShopServer.Fail(1, "收藏类型错误");
        }
        server.store.setCollect(uid, type, id, request.getInt("flag", 0) == 1);
        return null;
    }

    /** The shop's head and one page of its list: type 1 goods, 2 red videos, 3 funny videos. */
    private Object sellerDetail(ShopServer.Request request) {
        JsonObject seller = server.store.seller(request.getInt("sellerId", 0));
        if (seller == null) {
            throw new ShopServer.Fail(1, "店铺不存在");
        }
        int sellerId = seller.get("id").getAsInt();
        int type = request.getInt("type", 1);
        JsonArray rows = new JsonArray();
        int videoCount = 0;
        if (type == 1) {
            for (JsonElement good : server.store.list("goods")) {
                JsonObject fields = good.getAsJsonObject();
                if (fields.get("sellerId").getAsInt() == sellerId) {
                    JsonObject row = new JsonObject();
                    row.add("proId", fields.get("id"));
                    row.add("pic", fields.get("pic"));
                    row.add("price", fields.get("price"));
                    row.add("market_price", fields.get("marketPrice"));
                    row.add("content", fields.get("content"));
                    row.add("goodTime", fields.get("time"));
                    row.add("good_name", fields.get("goodName"));
                    rows.add(row);
                }
            }
        }
        for (JsonElement video : server.store.list("videos")) {
            JsonObject fields = video.getAsJsonObject();
            if (fields.get("sellerId").getAsInt() != sellerId) {
                continue;
            }
            videoCount++;
            String kind = fields.get("kind").getAsString();
            if (type == 2 && kind.equals("red") || type == 3 && kind.equals("funny")) {
                JsonObject row = new JsonObject();
                row.add("videoId", fields.get("id"));
                row.add("img_url", fields.get("imgUrl"));
                row.add("title", fields.get("title"));
                row.add("video_time", fields.get("videoTime"));
                row.add("click_count", fields.get("clickCount"));
                row.add("headImg", seller.get("headImg"));
                row.add("nickName", seller.get("nickName"));
                rows.add(row);
            }
        }
        JsonArray page = new JsonArray();
        int from = request.getInt("pagenum", 0) * SHOP_PAGE_SIZE;
        for (int i = from; i < Math.min(rows.size(), from + SHOP_PAGE_SIZE); i++) {
            page.add(rows.get(i));
        }
        int uid = request.getInt("uid", 0);
        JsonObject shop = new JsonObject();
        shop.add("nickName", seller.get("nickName"));
        shop.add("headImg", seller.get("headImg"));
        shop.add("desc", seller.get("desc"));
        shop.addProperty("isFlow", server.store.follows(uid, sellerId) ? 1 : 0);
        shop.addProperty("collectNum", server.store.fans(sellerId));
        shop.addProperty("videoCount", videoCount);
        shop.add("list", page);
        return shop;
    }

    /** A video with its seller, the asking user's follow, collect and cart count, and its goods. */
    private Object videoDetail(ShopServer.Request request) {
        JsonObject video = video(request.getInt("videoId", 0));
        JsonObject seller = server.store.seller(video.get("sellerId").getAsInt());
        int uid = request.getInt("uid", 0);
        JsonObject detail = new JsonObject();
        detail.add("title", video.get("title"));
        detail.add("videoContent", video.get("content"));
        detail.add("videoUrl", video.get("videoUrl"));
        detail.add("imgUrl", video.get("imgUrl"));
        detail.add("videoTime", video.get("videoTime"));
        detail.addProperty("sellerId", seller.get("id").getAsString());
        detail.add("sellerUser", seller.get("nickName"));
        detail.add("content", seller.get("desc"));
        detail.add("headImg", seller.get("headImg"));
        detail.addProperty("isFlow", server.store.follows(uid, seller.get("id").getAsInt()) ? 1 : 0);
        detail.addProperty("isCollect", server.store.collects(uid, 2, video.get("id").getAsInt()) ? 1 : 0);
        detail.addProperty("cartNum", server.store.cart(uid).size());
        JsonArray goods = new JsonArray();
        for (JsonElement tag : video.getAsJsonArray("goods")) {
            JsonObject good = server.store.good(tag.getAsJsonObject().get("goodId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("time", tag.getAsJsonObject().get("time"));
            row.add("production_id", good.get("id"));
            row.add("price", good.get("price"));
            row.add("goodName", good.get("goodName"));
            row.add("desc", good.get("desc"));
            row.add("pic", good.get("pic"));
            goods.add(row);
        }
        detail.add("goodList", goods);
        return detail;
    }

    private String shareGood(ShopServer.Request request) {
        JsonObject good = server.store.good(request.getInt("goodid", 0));
        if (good == null) {
            return sharePage("商品不存在", "", "");
        }
        return sharePage(good.get("goodName").getAsString(), good.get("desc").getAsString() + " ￥"
                + good.get("price").getAsString(), good.get("pic").getAsString());
    }

    private String shareVideo(ShopServer.Request request) {
        JsonObject video = server.store.video(request.getInt("videoId", 0));
        if (video == null) {
            return sharePage("视频不存在", "", "");
        }
        return sharePage(video.get("title").getAsString(), video.get("content").getAsString(),
                video.get("imgUrl").getAsString());
    }

    private static String sharePage(String title, String text, String image) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + (image.isEmpty() ? "" : "<img src=\"/" + image + "\" width=\"100%\">")
                + "<p>" + text + "</p><p>打开应用查看更多</p></body></html>";
    }

    private JsonObject good(int id) {
        JsonObject good = server.store.good(id);
        if (good == null) {
            throw new ShopServer.Fail(1, "商品不存在");
        }
        return good;
    }

    private JsonObject video(int id) {
        JsonObject video = server.store.video(id);
        if (video == null) {
            throw new ShopServer.Fail(1, "视频不存在");
        }
        return video;
    }
}
