/*
 * Part of the stand-in of the app's backend (see BackendServer), used for running and testing the app.
 * The in-memory records the server keeps, and the operator data it reads at start.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the stand-in backend holds. Fields are public so tests can read and set them. */
public class Store {

    /** An account. {@code vipLevel}/{@code vipExpire} are only ever changed by code (tests): no endpoint grants them. */
    public static class User {
        public String uid, mobile, password, userType = "1";
        public String nickname = "", realname = "", trueRealname = "", idCardNo = "";
        public String sex = "", birthday = "", nativePlaceId = "";
        public String headPicId = "", headPicUrl = "", thirdHeadUrl = "";
        public String checkStatus = "0", realnameStatus = "0";
        public String illnessPicIds = "", userChooseCate = "", defineCategory = "";
        public String wxOpenid = "", qqOpenid = "", wbOpenid = "", jpushId = "";
        public String vipLevel = "0";
        /** End of the VIP time (millis, 0 = none given); like {@code vipLevel}, set by tests only. */
        public long vipExpire;
        public long regTime, lastLoginTime;
        /** Further keys given by the operator data (doctor titles, introductions, ...). */
        public JsonObject extra = new JsonObject();

        public String displayName() {
            return !realname.isEmpty() ? realname : !nickname.isEmpty() ? nickname : mobile == null ? "" : mobile;
        }
    }

    public static class Upload {
        public int id;
        public String fileName, contentType, url;
        public byte[] bytes;
    }

    public static class Post {
        public String id, uid, cateId = "", title, content, linkType = "", linkUrl = "", linkId = "";
        public List<String> picIds = new ArrayList<String>();
        /** The post's category and its ancestors (level 1 first). */
        public List<String> catePath = new ArrayList<String>();
        public int signType;
        public long time;
    }

    /** A comment on a post ({@code replyId} empty) or a reply to a comment ({@code replyId} = its id). */
    public static class Reply {
        public String id, postId, uid, replyId = "", content = "", linkType = "", linkUrl = "", linkId = "";
        public List<String> picIds = new ArrayList<String>();
        public long time;
    }

    public static class Collect {
        public String uid, postId;
        public long time;
    }

    public static class Chat {
        public int id;
        public String uid, toUid, kind, contentType, content = "", picId = "", linkType = "", linkId = "", linkUrl = "";
        public boolean read;
        public long time;
    }

    public static class Record {
        public String id, uid, frameId, valueJson, valueDate;
        public JsonArray values;
        public long time;
    }

    public static class Feedback {
        public String uid, type, content, picIds;
        public long time;
    }

    /** A VIP package order. Nothing marks it paid. */
    public static class Order {
        public String id, outTradeNo, uid, packageId, payCode, money, status = "0";
        public long time;
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<Integer, Upload> uploads = new LinkedHashMap<Integer, Upload>();
    public final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    public final Map<String, Reply> replies = new LinkedHashMap<String, Reply>();
    public final List<Collect> collects = new ArrayList<Collect>();
    public final List<Chat> chats = new ArrayList<Chat>();
    public final Map<String, Record> records = new LinkedHashMap<String, Record>();
    public final List<Feedback> feedbacks = new ArrayList<Feedback>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** Last SMS code per "mobile#type". */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Conversations removed by a user: "uid#peer" to the last message id removed. */
    public final Map<String, Integer> chatDeletedUpTo = new HashMap<String, Integer>();
    /** System messages read: "uid#messageId". */
    public final Set<String> readMessages = new HashSet<String>();

    /** The operator data file as read. */
    public final JsonObject operator;
    /** Category id to its path of ids (level 1 first) and to its name. */
    public final Map<String, List<String>> catePaths = new HashMap<String, List<String>>();
    public final Map<String, String> cateNames = new HashMap<String, String>();

    private int nextId = 1;
    private int nextUid = 10001;

    public Store(JsonObject operator) {
        this.operator = operator;
        for (JsonElement e : arr("categories")) indexCategory(e.getAsJsonObject(), new ArrayList<String>(), 1);
        for (JsonElement e : arr("doctors")) {
            JsonObject d = e.getAsJsonObject();
            User u = new User();
            u.uid = str(d, "uid");
            u.mobile = str(d, "mobile");
            u.userType = "2";
            u.realname = str(d, "realname");
            u.nickname = str(d, "nickname");
            u.sex = str(d, "sex");
            u.nativePlaceId = str(d, "native_place_id");
            u.headPicUrl = str(d, "head_pic_url");
            u.userChooseCate = str(d, "platform_cate_id");
            u.checkStatus = "2";
            u.realnameStatus = "2";
            u.extra = d;
            users.put(u.uid, u);
            try {
                nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        // the doctors' articles that the community starts with
        long time = System.currentTimeMillis();
        for (JsonElement e : arr("posts")) {
            JsonObject d = e.getAsJsonObject();
            Post p = new Post();
            p.id = newId();
            p.uid = str(d, "uid");
            p.cateId = str(d, "cate_id");
            if (catePaths.containsKey(p.cateId)) p.catePath.addAll(catePaths.get(p.cateId));
            p.title = str(d, "title");
            p.content = str(d, "content");
            p.time = time--;
            posts.put(p.id, p);
        }
    }

    public static JsonObject readOperatorData(Path file) throws IOException {
        Reader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseReader(r).getAsJsonObject();
        } finally {
            r.close();
        }
    }

    private void indexCategory(JsonObject c, List<String> parents, int level) {
        List<String> path = new ArrayList<String>(parents);
        path.add(str(c, "id"));
        catePaths.put(str(c, "id"), path);
        cateNames.put(str(c, "id"), str(c, "name"));
        JsonElement children = c.get("child" + level);
        if (children != null && children.isJsonArray()) {
            for (JsonElement e : children.getAsJsonArray()) indexCategory(e.getAsJsonObject(), path, level + 1);
        }
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized int newIntId() {
        return nextId++;
    }

    public synchronized String newUid() {
        return String.valueOf(nextUid++);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** Operator array by key (empty when absent). */
    public JsonArray arr(String key) {
        JsonElement e = operator.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public JsonObject obj(String key) {
        JsonElement e = operator.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public JsonObject frame(String id) {
        for (JsonElement e : arr("frames")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    public String cityName(String regionId) {
        for (JsonElement e : arr("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "region_id").equals(regionId)) return str(c, "region_name");
        }
        return "";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
