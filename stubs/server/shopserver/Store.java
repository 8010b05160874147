/*
 * Part of the stand-in shop server: the data every route shares, kept in the server's JSON tree
 * (seeded from seed.json): lookups of users, sellers, goods and videos, and each user's follows,
 * collections and cart, which several screens read and change.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class Store {
    private final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    /** The named list of the data, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first entry of the list whose key holds the value (compared as text), or null. */
    public JsonObject find(String list, String key, Object value) {
        for (JsonElement entry : list(list)) {
            JsonObject fields = entry.getAsJsonObject();
            if (fields.has(key) && !fields.get(key).isJsonNull()
                    && fields.get(key).getAsString().equals(String.valueOf(value))) {
                return fields;
            }
        }
        return null;
    }

    /** One more than the largest id under the key in the list. */
    public int nextId(String list, String key) {
        int max = 0;
        for (JsonElement entry : list(list)) {
            max = Math.max(max, entry.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    public JsonObject user(int uid) {
        return find("users", "memberId", uid);
    }

    public JsonObject seller(int id) {
        return find("sellers", "id", id);
    }

    public JsonObject good(int id) {
        return find("goods", "id", id);
    }

    public JsonObject video(int id) {
        return find("videos", "id", id);
    }

    /** Per-user sets under "follows" and "collects": the ids a user follows or collects. */
    private JsonArray userSet(String name, int uid) {
        JsonObject byUser = data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
        data.add(name, byUser);
        if (!byUser.has(String.valueOf(uid))) {
            byUser.add(String.valueOf(uid), new JsonArray());
        }
        return byUser.getAsJsonArray(String.valueOf(uid));
    }

    private static void setMember(JsonArray set, String item, boolean in) {
        JsonPrimitive value = new JsonPrimitive(item);
        set.remove(value);
        if (in) {
            set.add(value);
        }
    }

    public boolean follows(int uid, int sellerId) {
        return userSet("follows", uid).contains(new JsonPrimitive(String.valueOf(sellerId)));
    }

    public void setFollow(int uid, int sellerId, boolean follow) {
        setMember(userSet("follows", uid), String.valueOf(sellerId), follow);
    }

    /** Sellers the user follows, in the order followed. */
    public JsonArray followed(int uid) {
        return userSet("follows", uid);
    }

    /** The number of users who follow the seller, the seed's count included. */
    public int fans(int sellerId) {
        JsonObject seller = seller(sellerId);
        int fans = seller != null && seller.has("fans") ? seller.get("fans").getAsInt() : 0;
        if (data.has("follows")) {
            for (String uid : data.getAsJsonObject("follows").keySet()) {
                if (follows(Integer.parseInt(uid), sellerId)) {
                    fans++;
                }
            }
        }
        return fans;
    }

    /** kind 1 is goods, 2 a video. */
    public boolean collects(int uid, int kind, int id) {
        return userSet("collects", uid).contains(new JsonPrimitive(kind + ":" + id));
    }

    public void setCollect(int uid, int kind, int id, boolean collect) {
        setMember(userSet("collects", uid), kind + ":" + id, collect);
    }

    /** The ids of the user's collected goods (kind 1) or videos (kind 2), newest first. */
    public JsonArray collected(int uid, int kind) {
        JsonArray ids = new JsonArray();
        JsonArray all = userSet("collects", uid);
        for (int i = all.size() - 1; i >= 0; i--) {
            String[] item = all.get(i).getAsString().split(":");
            if (Integer.parseInt(item[0]) == kind) {
                ids.add(Integer.parseInt(item[1]));
            }
        }
        return ids;
    }

    /** The user's cart: lines {cartId, goodId, num}, in the order added. */
    public JsonArray cart(int uid) {
        JsonObject carts = data.has("carts") ? data.getAsJsonObject("carts") : new JsonObject();
        data.add("carts", carts);
        if (!carts.has(String.valueOf(uid))) {
            carts.add(String.valueOf(uid), new JsonArray());
        }
        return carts.getAsJsonArray(String.valueOf(uid));
    }

    public JsonObject cartLine(int uid, int goodId) {
        for (JsonElement line : cart(uid)) {
            if (line.getAsJsonObject().get("goodId").getAsInt() == goodId) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds to the line of that goods, or makes one. */
    public void addToCart(int uid, int goodId, int num) {
        JsonObject line = cartLine(uid, goodId);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("cartId", nextCartId());
            line.addProperty("goodId", goodId);
            line.addProperty("num", 0);
            cart(uid).add(line);
        }
        line.addProperty("num", line.get("num").getAsInt() + num);
    }

    public void removeFromCart(int uid, int goodId) {
        JsonObject line = cartLine(uid, goodId);
        if (line != null) {
            cart(uid).remove(line);
        }
    }

    private int nextCartId() {
        int max = 0;
        if (data.has("carts")) {
            for (String uid : data.getAsJsonObject("carts").keySet()) {
                for (JsonElement line : data.getAsJsonObject("carts").getAsJsonArray(uid)) {
                    max = Math.max(max, line.getAsJsonObject().get("cartId").getAsInt());
                }
            }
        }
        return max + 1;
    }
}
