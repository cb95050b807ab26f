/*
 * Stand-in of the app's backend, for running and testing the app (it is not the real service).
 * A small in-memory HTTP server on the JDK's com.sun.net.httpserver that answers every endpoint the
 * app calls with the errcode/errmsg/results envelope the app reads, computed from what
 * the app sent before. Operator data (categories, doctors, the doctors' first articles, VIP packages, monitoring frames, cities,
 * about-us, agreement and other pages, slides, system messages) comes from operator-data.json.
 * The app keeps its URLs (http://www.appserver.example/api/..., www.apphost.example,
 * www.app-host.example); the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port())
 * sends them here, so requests arrive with absolute URIs and are routed on the path.
 * SMS codes are random and logged to stderr, as the SMS gateway would deliver them. Orders stay
 * unpaid, and nothing here sets a user's VIP level (Store.User.vipLevel is set by tests only).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.Store.Chat;
import backend.Store.Collect;
import backend.Store.Post;
import backend.Store.Reply;
import backend.Store.Upload;
import backend.Store.User;

/** The stand-in backend: {@code BackendServer.start(0)}, {@link #port()}, {@link #store()}, {@link #stop()}. */
public class BackendServer {

    /** Host of the URLs this server hands out (files, pages, pictures). */
    public static final String BASE = "http://www.appserver.example";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** The merchant's signing key (made at start; nothing here checks signatures). */
    private final KeyPair merchantKey = merchantKey();

    /** An error answered as errcode 1 with its message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true); // a test JVM may end without stopping the server
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Throwable t) {
                System.err.println("[backend] " + ex.getRequestURI() + " failed: " + t);
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the operator data of {@link #dataPath()}. */
    public static BackendServer start(int port) throws IOException {
        return start(port, dataPath());
    }

    public static BackendServer start(int port, Path operatorData) throws IOException {
        return new BackendServer(port, new Store(Store.readOperatorData(operatorData)));
    }

    /** System property {@code backend.data}, else stubs/backend/operator-data.json under the working directory. */
    public static Path dataPath() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend/operator-data.json"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Everything the server holds. */
    public Store store() {
        return store;
    }

    public Map<String, User> users() {
        return store.users;
    }

    /** The last SMS code sent to a phone for a code type ("1" register, "2" reset password), or null. */
    public String smsCode(String mobile, String type) {
        synchronized (store) {
            return store.smsCodes.get(mobile + "#" + type);
        }
    }

    /** Usage: BackendServer [port [operator-data.json]] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Backend stand-in on 127.0.0.1:" + s.port() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    // ------------------------------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host");
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/api/")) {
            Form form = new Form(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject reply;
            synchronized (store) {
                try {
                    Object[] r = call(path.substring(5), form);
                    reply = envelope(0, (String) r[1], (JsonElement) r[0]);
                } catch (Fail f) {
                    reply = envelope(1, f.getMessage(), null);
                }
            }
            System.err.println("[backend] " + ex.getRequestMethod() + " " + host + path + " " + logParams(form)
                    + " -> " + reply.get("errcode") + " " + reply.get("errmsg").getAsString());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.err.println("[backend] " + ex.getRequestMethod() + " " + host + path);
        synchronized (store) {
            if (path.startsWith("/files/")) {
                Upload u = store.uploads.get(leadingInt(path.substring(7)));
                if (u != null) {
                    send(ex, 200, u.contentType, u.bytes);
                    return;
                }
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            } else if (path.startsWith("/h5/")) {
                String html = page(path.substring(4));
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(int code, String msg, JsonElement results) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        if (results != null) o.add("results", results);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String logParams(Form f) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : f.values.entrySet()) {
            if (e.getKey().equals("appid") || e.getKey().equals("request_time") || e.getKey().equals("access_token")) continue;
            boolean secret = e.getKey().contains("password") || e.getKey().equals("old");
            String v = secret ? "***" : e.getValue().replace('\n', ' ');
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(v.length() > 60 ? v.substring(0, 60) + "…" : v);
        }
        for (Map.Entry<String, Form.FilePart> e : f.files.entrySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append("=<").append(e.getValue().fileName)
                    .append(", ").append(e.getValue().bytes.length).append(" bytes>");
        }
        return sb.append('}').toString();
    }

    // ------------------------------------------------------------------------------------- endpoints

    /** Runs one API call; returns {results (may be null), errmsg}. */
    private Object[] call(String api, Form f) {
        User u;
        JsonObject o = new JsonObject();
        switch (api) {
            case "User/sendVerifyCode": {
                String mobile = need(f, "mobile", "请输入手机号");
                String type = f.get("type") == null ? "1" : f.get("type");
                String code = String.format("%06d", random.nextInt(1000000));
                store.smsCodes.put(mobile + "#" + type, code);
                System.err.println("[backend] SMS to " + mobile + " (type " + type + "): verify code " + code);
                return ok(null, "验证码已发送");
            }
            case "User/register": {
                String mobile = need(f, "mobile", "请输入手机号"), verify = need(f, "verify", "请输入验证码");
                String password = need(f, "password", "请输入密码");
                if (store.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
                useCode(mobile, "1", verify);
                u = newUser(mobile);
                u.password = password;
                bindOpenids(u, f);
                return ok(userJson(u), "注册成功");
            }
            case "User/resetPasswordByMobile": {
                String mobile = need(f, "mobile", "请输入手机号"), verify = need(f, "verify", "请输入验证码");
                String password = need(f, "new_password", "请输入新密码");
                u = store.userByMobile(mobile);
                if (u == null) throw new Fail("该手机号未注册");
                useCode(mobile, "2", verify);
                u.password = password;
                return ok(null, "密码重置成功,请重新登录");
            }
            case "User/login": {
                String mobile = need(f, "mobile", "请输入手机号"), password = need(f, "password", "请输入密码");
                u = store.userByMobile(mobile);
                if (u == null || u.password == null || !u.password.equals(password)) throw new Fail("手机号或密码错误");
                u.lastLoginTime = System.currentTimeMillis();
                return ok(userJson(u), "登录成功");
            }
            case "User/thirdPartyLogin": {
                if (f.get("wx_openid") == null && f.get("qq_openid") == null && f.get("wb_openid") == null) throw new Fail("缺少第三方账号");
                u = byOpenid(f);
                if (u == null) return ok(new JsonPrimitive(""), "请绑定手机号");
                u.lastLoginTime = System.currentTimeMillis();
                return ok(userJson(u), "登录成功");
            }
            case "User/registerThirdParty": {
                String mobile = need(f, "mobile", "请输入手机号"), verify = need(f, "verify", "请输入验证码");
                if (f.get("wx_openid") == null && f.get("qq_openid") == null && f.get("wb_openid") == null) throw new Fail("缺少第三方账号");
                useCode(mobile, "1", verify);
                u = store.userByMobile(mobile);
                if (u == null) {
                    u = newUser(mobile);
                    if (f.get("nickname") != null) u.nickname = f.get("nickname");
                }
                bindOpenids(u, f);
                if (f.get("third_head_url") != null) u.thirdHeadUrl = f.get("third_head_url");
                u.lastLoginTime = System.currentTimeMillis();
                return ok(userJson(u), "绑定成功");
            }
            case "User/bindingThirdPartys":
                u = user(f, "uid");
                if (f.get("wx_openid") == null && f.get("qq_openid") == null && f.get("wb_openid") == null) throw new Fail("缺少第三方账号");
                bindOpenids(u, f);
                return ok(null, "绑定成功");
            case "User/unBindingThirdPartys":
                u = user(f, "uid");
                if ("1".equals(f.get("is_weixin"))) u.wxOpenid = "";
                if ("1".equals(f.get("is_qq"))) u.qqOpenid = "";
                if ("1".equals(f.get("is_weibo"))) u.wbOpenid = "";
                return ok(null, "解除成功");
            case "User/getUserInfo":
                return ok(userJson(user(f, "uid")), "获取成功");
            case "User/changePassword": {
                u = user(f, "uid");
                String old = need(f, "old", "请输入原密码"), password = need(f, "password", "请输入新密码");
                if (u.password == null || !u.password.equals(old)) throw new Fail("原密码错误");
                if (!password.equals(f.opt("repassword"))) throw new Fail("两次输入的密码不一致");
                u.password = password;
                return ok(null, "密码修改成功");
            }
            case "User/updateHeadPic": {
                u = user(f, "uid");
                Upload up = upload(need(f, "head_pic_id", "请上传头像"));
                u.headPicId = String.valueOf(up.id);
                u.headPicUrl = up.url;
                return ok(null, "头像修改成功");
            }
            case "User/getUserAuth": {
                u = user(f, "uid");
                o.add("publish_post_auth", store.obj("auth").getAsJsonObject("publish_post_auth"));
                o.add("reply_post_auth", store.obj("auth").getAsJsonObject("reply_post_auth"));
                JsonObject chat = store.obj("auth").getAsJsonObject("chat_auth").deepCopy();
                // chat (type 3) is for VIP users and doctors only; the others get the VIP notice
                boolean refused = "3".equals(f.get("type")) && !canChat(u);
                if (refused) for (String k : new String[]{"can_chat", "can_picture", "can_link", "can_chat_history"}) chat.addProperty(k, "0");
                o.add("chat_auth", chat);
                o.addProperty("need_show_notice", refused ? 1 : 0);
                o.addProperty("notice_text", refused ? CHAT_VIP_NOTICE : "");
                return ok(o, "获取成功");
            }
            case "User/getUserDetail": {
                u = user(f, "uid");
                o.add("user_info", publicUserJson(u));
                o.add("chat_auth", store.obj("auth").getAsJsonObject("chat_auth"));
                List<Post> posts = postsBy(u.uid);
                o.addProperty("post_number", String.valueOf(posts.size()));
                pageOf(o, "post_list", postRows(posts, f.get("current_uid")), 1, Math.max(posts.size(), 1));
                return ok(o, "获取成功");
            }
            case "UserCenter/editUserInfo": {
                u = user(f, "uid");
                if (f.get("illness_pic_ids") != null) {
                    for (String id : ids(f.get("illness_pic_ids"))) upload(id);
                    u.illnessPicIds = f.get("illness_pic_ids");
                }
                if (f.get("realname") != null) u.realname = f.get("realname");
                if (f.get("birthday") != null) u.birthday = f.get("birthday");
                if (f.get("sex") != null) u.sex = f.get("sex");
                if (f.get("native_place_id") != null) u.nativePlaceId = f.get("native_place_id");
                if (f.get("user_choose_cate") != null) u.userChooseCate = f.get("user_choose_cate");
                if (f.get("define_category") != null) u.defineCategory = f.get("define_category");
                // The stand-in has no reviewer: complete base info counts as reviewed and passed.
                if (("0".equals(u.checkStatus) || "3".equals(u.checkStatus)) && !u.realname.isEmpty() && !u.sex.isEmpty()
                        && !u.birthday.isEmpty() && !u.nativePlaceId.isEmpty()) u.checkStatus = "2";
                return ok(null, "资料已保存");
            }
            case "UserCenter/update_nickname":
                u = user(f, "uid");
                u.nickname = u.realname = need(f, "nickname", "请输入昵称");
                return ok(null, "昵称修改成功");
            case "UserCenter/changeArea": {
                u = user(f, "uid");
                String id = need(f, "province_id", "请选择地区");
                String name = store.cityName(id);
                if (name.isEmpty()) throw new Fail("地区不存在");
                u.nativePlaceId = id;
                o.addProperty("address_exp", name);
                o.addProperty("ret", "修改成功");
                return ok(o, "修改成功");
            }
            case "UserCenter/setRealnameInfo":
                u = user(f, "uid");
                u.trueRealname = need(f, "true_realname", "请输入真实姓名");
                u.idCardNo = need(f, "id_card_no", "请输入身份证号");
                u.realnameStatus = "2";
                return ok(null, "实名认证成功");
            case "UserCenter/submitForCheck":
                u = user(f, "uid");
                u.checkStatus = "2"; // no reviewer here: a submission passes
                return ok(null, "资料审核已通过");
            case "UserCenter/addFeedback": {
                Store.Feedback fb = new Store.Feedback();
                fb.uid = user(f, "uid").uid;
                fb.content = need(f, "content", "请输入反馈内容");
                for (String id : ids(f.get("pic_ids"))) upload(id);
                fb.type = f.opt("type");
                fb.picIds = f.opt("pic_ids");
                fb.time = System.currentTimeMillis();
                store.feedbacks.add(fb);
                return ok(null, "感谢您的反馈");
            }
            case "UserCenter/bandJpushRegid":
                user(f, "uid").jpushId = need(f, "jpush_id", "缺少推送id");
                return ok(null, "绑定成功");
            case "Other/uploadPic": {
                Form.FilePart part = f.files.get("file");
                if (part == null && !f.files.isEmpty()) part = f.files.values().iterator().next();
                if (part == null || part.bytes.length == 0) throw new Fail("请选择图片");
                Upload up = new Upload();
                up.id = store.newIntId();
                up.fileName = part.fileName;
                String name = part.fileName == null ? "" : part.fileName.toLowerCase();
                String ext = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : ".jpg";
                up.contentType = part.contentType != null && part.contentType.startsWith("image/") ? part.contentType
                        : ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
                up.bytes = part.bytes;
                up.url = BASE + "/files/" + up.id + ext;
                store.uploads.put(up.id, up);
                o.addProperty("id", String.valueOf(up.id));
                o.addProperty("path", up.url);
                return ok(o, "上传成功");
            }
            case "Qiniu/upLoadToken":
                // This stub answers with a random UUID where a Qiniu upload token belongs. A real
                // Qiniu upload token is the access key, a signature and the encoded upload policy,
                // joined by colons, so Qiniu's own upload service would not accept this value.
                return ok(new JsonPrimitive(UUID.randomUUID().toString()), "获取成功");
            case "Region/getCityList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.arr("cities")) {
                    if (Store.str(e.getAsJsonObject(), "parent_id").equals(f.opt("parent_id"))) list.add(e);
                }
                return ok(list, "获取成功");
            }
            case "Public/getPlatformCategory":
                o.add("dataset", store.arr("categories"));
                return ok(o, "获取成功");
            case "BaseInfo/getAboutUs":
                o.add("info", store.obj("about_us"));
                return ok(o, "获取成功");
            case "BaseInfo/getAgreement": {
                String name = "agreement_" + (f.get("type") == null ? "1" : f.get("type"));
                if (!store.obj("pages").has(name)) throw new Fail("协议不存在");
                o.addProperty("h5", BASE + "/h5/page/" + name);
                return ok(o, "获取成功");
            }
            case "Version/versionCheck":
                return ok(store.obj("version"), "获取成功");
            case "HomePage/homePage": {
                JsonArray slides = new JsonArray();
                for (JsonElement e : store.arr("slides")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.addProperty("pic_url", url(Store.str(s, "pic_url")));
                    s.addProperty("slide_url", url(Store.str(s, "slide_url")));
                    slides.add(s);
                }
                o.add("slide_list", slides);
                JsonArray doctors = new JsonArray();
                for (User d : doctors("")) if ("1".equals(Store.str(d.extra, "is_recommend"))) doctors.add(publicUserJson(d));
                o.add("recommend_doctor_list", doctors);
                pageOf(o, "post_list", postRows(allPosts(), f.get("current_uid")), f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "Doctor/findDoctorPage":
            case "Doctor/getDoctorList": {
                JsonArray rows = new JsonArray(), stars = new JsonArray();
                for (User d : doctors(f.opt("keyword"))) rows.add(publicUserJson(d));
                for (User d : doctors("")) if ("1".equals(Store.str(d.extra, "star_doctor"))) stars.add(publicUserJson(d));
                if (api.equals("Doctor/findDoctorPage")) o.add("star_doctor_list", stars);
                pageOf(o, api.equals("Doctor/findDoctorPage") ? "doctor_list" : "dataset", rows, f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "Doctor/getDoctorDetail": {
                u = user(f, "uid");
                if (!"2".equals(u.userType)) throw new Fail("医生不存在");
                o.add("doctor_info", publicUserJson(u));
                List<Post> posts = postsBy(u.uid);
                o.addProperty("post_number", String.valueOf(posts.size()));
                pageOf(o, "post_list", postRows(posts, f.get("current_uid")), 1, Math.max(posts.size(), 1));
                o.add("chat_auth", store.obj("auth").getAsJsonObject("chat_auth"));
                o.add("share", share(u.displayName() + " " + Store.str(u.extra, "doctor_title"),
                        Store.str(u.extra, "brief_introduction"), u.headPicUrl, BASE + "/h5/doctor/" + u.uid));
                return ok(o, "获取成功");
            }
            case "ForumPost/publishPost": {
                u = user(f, "uid");
                Post p = new Post();
                p.title = need(f, "title", "请输入标题");
                p.content = need(f, "content", "请输入内容");
                p.picIds = ids(f.get("pic_ids"));
                for (String id : p.picIds) upload(id);
                checkLink(f);
                p.linkType = f.opt("link_type");
                p.linkUrl = f.opt("link_url");
                p.linkId = f.opt("link_id");
                p.id = store.newId();
                p.uid = u.uid;
                p.cateId = f.get("cate_id") != null ? f.get("cate_id") : u.userChooseCate; // default: the author's condition category
                if (store.catePaths.containsKey(p.cateId)) p.catePath.addAll(store.catePaths.get(p.cateId));
                p.time = System.currentTimeMillis();
                store.posts.put(p.id, p);
                return ok(null, "发布成功");
            }
            case "ForumPost/getPostList": {
                List<Post> list = new ArrayList<Post>();
                String kw = f.opt("keyword");
                for (Post p : allPosts()) {
                    if (f.get("top_cate_id") != null && !p.catePath.contains(f.get("top_cate_id"))) continue;
                    if (f.get("cate_id") != null && !p.catePath.contains(f.get("cate_id"))) continue;
                    if (f.get("uid") != null && !p.uid.equals(f.get("uid"))) continue;
                    if (!kw.isEmpty() && !p.title.contains(kw) && !p.content.contains(kw)) continue;
                    list.add(p);
                }
                pageOf(o, "dataset", postRows(list, f.get("current_uid")), f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "ForumPost/getPostDetail": {
                Post p = post(need(f, "post_id", "帖子不存在"));
                o.add("post_info", postJson(p, f.get("current_uid")));
                JsonArray comments = new JsonArray();
                for (Reply r : store.replies.values()) if (r.postId.equals(p.id) && r.replyId.isEmpty()) comments.add(commentJson(r));
                o.addProperty("reply_number", String.valueOf(comments.size()));
                pageOf(o, "reply_list", comments, 1, Math.max(comments.size(), 1));
                return ok(o, "获取成功");
            }
            case "ForumPost/replyPost": {
                u = user(f, "uid");
                Post p = post(need(f, "post_id", "帖子不存在"));
                Reply r = new Reply();
                if (f.get("reply_id") != null) {
                    Reply to = store.replies.get(f.get("reply_id"));
                    if (to == null || !to.postId.equals(p.id)) throw new Fail("评论不存在");
                    r.replyId = to.id;
                }
                r.content = f.opt("content");
                r.picIds = ids(f.get("pic_ids"));
                for (String id : r.picIds) upload(id);
                if (r.content.isEmpty() && r.picIds.isEmpty() && f.get("link_id") == null) throw new Fail("请输入回复内容");
                checkLink(f);
                r.linkType = f.opt("link_type");
                r.linkUrl = f.opt("link_url");
                r.linkId = f.opt("link_id");
                r.id = store.newId();
                r.postId = p.id;
                r.uid = u.uid;
                r.time = System.currentTimeMillis();
                store.replies.put(r.id, r);
                return ok(null, "回复成功");
            }
            case "ForumPost/getReplyList": {
                u = user(f, "uid");
                boolean mine = !"2".equals(f.get("type"));
                List<Reply> list = mine ? repliesBy(u.uid) : repliesTo(u.uid);
                JsonArray rows = new JsonArray();
                for (Reply r : list) {
                    Post p = store.posts.get(r.postId);
                    User author = store.users.get(r.uid), postAuthor = store.users.get(p.uid);
                    JsonObject row = new JsonObject();
                    put(row, "id", r.id, "post_id", p.id, "title", p.title, "content", r.content, "uid", r.uid,
                            "reply_time_exp", time(r.time), "post_time_exp", time(p.time), "create_time_exp", time(r.time),
                            "head_pic_url", headUrl(author), "name_title", author.displayName(),
                            "post_is_vip", isVip(postAuthor), "is_vip", isVip(author));
                    rows.add(row);
                }
                pageOf(o, "dataset", rows, f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "Collect/changeCollectStatus": {
                u = user(f, "uid");
                Post p = post(need(f, "aim_id", "帖子不存在"));
                Collect c = collect(u.uid, p.id);
                if (c != null) {
                    store.collects.remove(c);
                } else {
                    c = new Collect();
                    c.uid = u.uid;
                    c.postId = p.id;
                    c.time = System.currentTimeMillis();
                    store.collects.add(c);
                }
                String msg = collect(u.uid, p.id) != null ? "收藏成功" : "已取消收藏";
                String n = String.valueOf(collectCount(p.id));
                put(o, "is_collect", collect(u.uid, p.id) != null ? 1 : 0, "collect_num", n, "collect_num_exp", n,
                        "errmsg", msg, "uid", u.uid, "head_pic", headUrl(u));
                return ok(o, msg);
            }
            case "Collect/getUserCollectList": {
                u = user(f, "uid");
                List<Post> list = new ArrayList<Post>();
                for (Collect c : store.collects) {
                    Post p = store.posts.get(c.postId);
                    if (c.uid.equals(u.uid) && p != null && (f.get("keywords") == null || p.title.contains(f.get("keywords")))) list.add(0, p);
                }
                pageOf(o, "dataset", postRows(list, u.uid), f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "Chat/addChat": {
                u = user(f, "uid");
                User to = user(f, "to_uid");
                if (u == to) throw new Fail("不能给自己发消息");
                if (!canChat(u)) throw new Fail(CHAT_VIP_NOTICE);
                Chat c = new Chat();
                c.uid = u.uid;
                c.toUid = to.uid;
                c.kind = need(f, "type", "缺少会话类型");
                c.contentType = f.get("content_type") == null ? "1" : f.get("content_type");
                if (c.contentType.equals("2")) c.picId = String.valueOf(upload(need(f, "pic_id", "请选择图片")).id);
                else if (c.contentType.equals("3")) c.linkId = post(need(f, "link_id", "请选择帖子")).id;
                else c.content = need(f, "content", "请输入内容");
                c.linkType = c.contentType.equals("3") ? (f.get("link_type") == null ? "2" : f.get("link_type")) : "";
                c.linkUrl = f.opt("link_url");
                c.id = store.newIntId();
                c.time = System.currentTimeMillis();
                store.chats.add(c);
                return ok(null, "发送成功");
            }
            case "Chat/getChatList": {
                u = user(f, "uid");
                User peer = user(f, "to_uid");
                List<Chat> all = new ArrayList<Chat>();
                for (Chat c : store.chats) if (between(c, u.uid, peer.uid) && visible(c, u.uid)) all.add(c);
                int size = f.getInt("page_size", 20), aim = f.getInt("aim_id", -1);
                List<Chat> sel = new ArrayList<Chat>();
                if ("1".equals(f.get("type")) && aim >= 0) {
                    for (Chat c : all) if (c.id > aim && sel.size() < size) sel.add(c);
                } else {
                    boolean older = "2".equals(f.get("type")) && aim >= 0;
                    for (Chat c : all) if (!older || c.id < aim) sel.add(c);
                    sel = new ArrayList<Chat>(sel.subList(Math.max(0, sel.size() - size), sel.size()));
                }
                JsonArray rows = new JsonArray();
                for (Chat c : sel) rows.add(chatJson(c));
                for (Chat c : sel) if (c.toUid.equals(u.uid)) c.read = true;
                o.add("dataset", rows);
                addPageInfo(o, f.getInt("p", 1), size, all.size());
                return ok(o, "获取成功");
            }
            case "Chat/getChatGroupList": {
                u = user(f, "uid");
                String kind = f.opt("type");
                List<String> peers = new ArrayList<String>();
                for (int i = store.chats.size() - 1; i >= 0; i--) {
                    Chat c = store.chats.get(i);
                    String peer = c.uid.equals(u.uid) ? c.toUid : c.uid;
                    if (c.kind.equals(kind) && between(c, u.uid, peer) && visible(c, u.uid) && !peers.contains(peer)) peers.add(peer);
                }
                JsonArray rows = new JsonArray();
                for (String peerId : peers) {
                    User peer = store.users.get(peerId);
                    Chat last = null;
                    int unread = 0;
                    for (Chat c : store.chats) {
                        if (!c.kind.equals(kind) || !between(c, u.uid, peerId) || !visible(c, u.uid)) continue;
                        last = c;
                        if (c.toUid.equals(u.uid) && !c.read) unread++;
                    }
                    JsonObject row = new JsonObject();
                    put(row, "uid", u.uid, "to_uid", peerId, "type", kind, "to_user_name", peer.displayName(),
                            "to_user_pic_url", headUrl(peer), "chat_time_exp", time(last.time), "chat_text_exp", preview(last),
                            "unread_number", unread, "can_chat", "1", "can_picture", 1, "can_link", 1, "can_search", 1, "can_chat_history", 1);
                    rows.add(row);
                }
                pageOf(o, "dataset", rows, f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "Chat/delChatWithUser": {
                u = user(f, "uid");
                String peer = need(f, "to_uid", "缺少会话对象");
                int last = 0;
                for (Chat c : store.chats) if (between(c, u.uid, peer)) last = Math.max(last, c.id);
                store.chatDeletedUpTo.put(u.uid + "#" + peer, last);
                return ok(null, "删除成功");
            }
            case "Message/getMessageList": {
                u = user(f, "uid");
                List<JsonObject> msgs = new ArrayList<JsonObject>();
                if (f.get("type") == null || "1".equals(f.get("type"))) {
                    for (JsonElement e : store.arr("system_messages")) msgs.add(e.getAsJsonObject());
                }
                JsonArray rows = new JsonArray();
                for (JsonObject m : msgs) {
                    JsonObject row = m.deepCopy();
                    row.addProperty("is_read", store.readMessages.contains(u.uid + "#" + Store.str(m, "id")) ? "1" : "0");
                    rows.add(row);
                }
                int p = f.getInt("p", 1), size = f.getInt("page_size", 10);
                pageOf(o, "dataset", rows, p, size);
                for (JsonObject m : slice(msgs, p, size)) store.readMessages.add(u.uid + "#" + Store.str(m, "id"));
                return ok(o, "获取成功");
            }
            case "DataMonitor/getFrameList":
                u = user(f, "uid");
                JsonArray frames = new JsonArray();
                for (JsonElement e : store.arr("frames")) frames.add(frameJson(e.getAsJsonObject(), u.uid));
                o.add("dataset", frames);
                return ok(o, "获取成功");
            case "DataMonitor/getUserDataRecord": {
                u = user(f, "uid");
                JsonObject frame = frame(f);
                List<Store.Record> list = records(u.uid, Store.str(frame, "id"));
                JsonArray rows = new JsonArray();
                for (Store.Record r : list) rows.add(recordJson(r, frame));
                o.add("frame_info", frameJson(frame, u.uid));
                o.addProperty("record_number", list.size());
                o.addProperty("record_number_exp", recordCountText(list.size()));
                pageOf(o, "dataset", rows, f.getInt("p", 1), f.getInt("page_size", 10));
                return ok(o, "获取成功");
            }
            case "DataMonitor/addRecord": {
                u = user(f, "uid");
                JsonObject frame = frame(f);
                Store.Record r = new Store.Record();
                r.valueJson = need(f, "value_json", "请输入数据");
                try {
                    r.values = JsonParser.parseString(r.valueJson).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Fail("数据格式错误");
                }
                if (r.values.size() == 0) throw new Fail("请输入数据");
                r.id = store.newId();
                r.uid = u.uid;
                r.frameId = Store.str(frame, "id");
                r.time = System.currentTimeMillis();
                r.valueDate = f.get("value_date") != null ? f.get("value_date") : new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.time));
                store.records.put(r.id, r);
                return ok(null, "添加成功");
            }
            case "DataMonitor/delDataRecord": {
                u = user(f, "uid");
                Store.Record r = store.records.get(need(f, "record_id", "记录不存在"));
                if (r == null || !r.uid.equals(u.uid)) throw new Fail("记录不存在");
                store.records.remove(r.id);
                return ok(null, "删除成功");
            }
            case "PayPackage/getPackageList": {
                JsonArray list = store.arr("vip_packages");
                pageOf(o, "dataset", list, 1, Math.max(list.size(), 1));
                return ok(o, "获取成功");
            }
            case "Order/createPayPackageOrder": {
                u = user(f, "uid");
                JsonObject pkg = null;
                for (JsonElement e : store.arr("vip_packages")) if (Store.str(e.getAsJsonObject(), "id").equals(f.opt("pay_package_id"))) pkg = e.getAsJsonObject();
                if (pkg == null) throw new Fail("套餐不存在");
                Store.Order order = new Store.Order();
                order.id = store.newId();
                order.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.id;
                order.uid = u.uid;
                order.packageId = Store.str(pkg, "id");
                order.payCode = need(f, "pay_code", "请选择支付方式");
                order.money = Store.str(pkg, "money");
                order.time = System.currentTimeMillis();
                store.orders.put(order.id, order);
                // The Alipay order of the operator's merchant account, signed with this server's key; billing
                // itself is not rebuilt (the app's Alipay stand-in never answers paid). No WeChat merchant here.
                JsonObject ali = new JsonObject(), wx = new JsonObject(), merchant = store.obj("alipay_merchant");
                put(ali, "_input_charset", "utf-8", "partner", Store.str(merchant, "partner"), "seller_id", Store.str(merchant, "seller_id"),
                        "body", Store.str(pkg, "package_name"), "it_b_pay", "30m",
                        "notify_url", "", "out_trade_no", order.outTradeNo, "payment_type", "1", "service", "mobile.securitypay.pay",
                        "subject", Store.str(pkg, "package_name"), "total_fee", order.money);
                // Alipay verifies this sign against the public key that the merchant registered
                // with Alipay. In this stub the key pair is generated at server start, so it
                // cannot match that registered key, and Alipay itself would not accept this order
                // string.
                ali.addProperty("sign", alipaySign(ali));
                put(wx, "appid", "", "partnerid", "", "prepayid", "", "package", "", "packageX", "",
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(order.time / 1000), "sign", "");
                o.add("alipay_sign_info", ali);
                o.add("wx_pay_info", wx);
                o.addProperty("order_id", order.id);
                o.addProperty("out_trade_no", order.outTradeNo);
                return ok(o, "订单已创建");
            }
            default:
                throw new Fail("接口不存在: " + api);
        }
    }

    private static KeyPair merchantKey() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            return gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA1withRSA signature (Base64) of the order string: the fields in key order, as key="value" joined by &. */
    private String alipaySign(JsonObject order) {
        StringBuilder text = new StringBuilder();
        for (String k : new TreeSet<String>(order.keySet())) {
            text.append(text.length() == 0 ? "" : "&").append(k).append("=\"").append(Store.str(order, k)).append('"');
        }
        try {
            Signature rsa = Signature.getInstance("SHA1withRSA");
            rsa.initSign(merchantKey.getPrivate());
            rsa.update(text.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(rsa.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] ok(JsonElement results, String msg) {
        return new Object[]{results, msg};
    }

    private static String need(Form f, String key, String msg) {
        String v = f.get(key);
        if (v == null) throw new Fail(msg);
        return v;
    }

    private User user(Form f, String key) {
        String uid = f.get(key);
        if (uid == null) throw new Fail("请先登录");
        User u = store.users.get(uid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private Post post(String id) {
        Post p = store.posts.get(id);
        if (p == null) throw new Fail("帖子不存在");
        return p;
    }

    private Upload upload(String id) {
        Upload u = store.uploads.get(leadingInt(id));
        if (u == null) throw new Fail("图片不存在: " + id);
        return u;
    }

    private JsonObject frame(Form f) {
        JsonObject frame = store.frame(f.opt("frame_id"));
        if (frame == null) throw new Fail("监测项不存在");
        return frame;
    }

    private void useCode(String mobile, String type, String verify) {
        if (!verify.equals(store.smsCodes.get(mobile + "#" + type))) throw new Fail("验证码错误");
        store.smsCodes.remove(mobile + "#" + type);
    }

    private User newUser(String mobile) {
        User u = new User();
        u.uid = store.newUid();
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.regTime = u.lastLoginTime = System.currentTimeMillis();
        store.users.put(u.uid, u);
        return u;
    }

    private User byOpenid(Form f) {
        for (User u : store.users.values()) {
            if (f.get("wx_openid") != null && f.get("wx_openid").equals(u.wxOpenid)) return u;
            if (f.get("qq_openid") != null && f.get("qq_openid").equals(u.qqOpenid)) return u;
            if (f.get("wb_openid") != null && f.get("wb_openid").equals(u.wbOpenid)) return u;
        }
        return null;
    }

    private void bindOpenids(User u, Form f) {
        User other = byOpenid(f);
        if (other != null && other != u) throw new Fail("该第三方账号已绑定其他用户");
        if (f.get("wx_openid") != null) u.wxOpenid = f.get("wx_openid");
        if (f.get("qq_openid") != null) u.qqOpenid = f.get("qq_openid");
        if (f.get("wb_openid") != null) u.wbOpenid = f.get("wb_openid");
    }

    /** A link to a post ({@code link_type "2"} + {@code link_id}) must name an existing post. */
    private void checkLink(Form f) {
        if ("2".equals(f.get("link_type")) && f.get("link_id") != null) post(f.get("link_id"));
    }

    private static List<String> ids(String csv) {
        List<String> list = new ArrayList<String>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    private static int leadingInt(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
        try {
            return Integer.parseInt(s.substring(0, i));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String url(String s) {
        return s.startsWith("/") ? BASE + s : s;
    }

    private List<String> picUrls(List<String> ids) {
        List<String> urls = new ArrayList<String>();
        for (String id : ids) {
            Upload u = store.uploads.get(leadingInt(id));
            if (u != null) urls.add(u.url);
        }
        return urls;
    }

    // ------------------------------------------------------------------------------------- queries

    private List<Post> allPosts() {
        List<Post> list = new ArrayList<Post>(store.posts.values());
        Collections.reverse(list); // newest first
        return list;
    }

    private List<Post> postsBy(String uid) {
        List<Post> list = new ArrayList<Post>();
        for (Post p : allPosts()) if (p.uid.equals(uid)) list.add(p);
        return list;
    }

    private List<Reply> repliesBy(String uid) {
        List<Reply> list = new ArrayList<Reply>();
        for (Reply r : store.replies.values()) if (r.uid.equals(uid)) list.add(0, r);
        return list;
    }

    /** Replies by others on the user's posts (comments) or to the user's comments. */
    private List<Reply> repliesTo(String uid) {
        List<Reply> list = new ArrayList<Reply>();
        for (Reply r : store.replies.values()) {
            if (r.uid.equals(uid)) continue;
            Reply to = store.replies.get(r.replyId);
            if (to != null ? to.uid.equals(uid) : store.posts.get(r.postId).uid.equals(uid)) list.add(0, r);
        }
        return list;
    }

    private Collect collect(String uid, String postId) {
        for (Collect c : store.collects) if (c.uid.equals(uid) && c.postId.equals(postId)) return c;
        return null;
    }

    private int collectCount(String postId) {
        int n = 0;
        for (Collect c : store.collects) if (c.postId.equals(postId)) n++;
        return n;
    }

    private List<User> doctors(String keyword) {
        List<User> list = new ArrayList<User>();
        for (User u : store.users.values()) {
            if (!"2".equals(u.userType)) continue;
            String text = u.displayName() + " " + Store.str(u.extra, "doctor_title") + " " + Store.str(u.extra, "job_title") + " "
                    + Store.str(u.extra, "brief_introduction") + " " + Store.str(u.extra, "introduction") + " " + cateName(u.userChooseCate);
            if (keyword.isEmpty() || text.contains(keyword)) list.add(u);
        }
        return list;
    }

    private static boolean between(Chat c, String a, String b) {
        return (c.uid.equals(a) && c.toUid.equals(b)) || (c.uid.equals(b) && c.toUid.equals(a));
    }

    /** False for messages in a conversation the viewer removed. */
    private boolean visible(Chat c, String viewer) {
        Integer upTo = store.chatDeletedUpTo.get(viewer + "#" + (c.uid.equals(viewer) ? c.toUid : c.uid));
        return upTo == null || c.id > upTo;
    }

    private int unreadChats(String uid, String kind) {
        int n = 0;
        for (Chat c : store.chats) if (c.toUid.equals(uid) && c.kind.equals(kind) && !c.read && visible(c, uid)) n++;
        return n;
    }

    private List<Store.Record> records(String uid, String frameId) {
        List<Store.Record> list = new ArrayList<Store.Record>();
        for (Store.Record r : store.records.values()) if (r.uid.equals(uid) && r.frameId.equals(frameId)) list.add(0, r);
        // Latest record date first (the list is a timeline); on the same date the one added last.
        Collections.sort(list, new Comparator<Store.Record>() {
            @Override
            public int compare(Store.Record a, Store.Record b) {
                return b.valueDate.compareTo(a.valueDate);
            }
        });
        return list;
    }

    private String cateName(String id) {
        String name = store.cateNames.get(id);
        return name == null ? "" : name;
    }

    // ------------------------------------------------------------------------------------- views

    private static final String[] CHECK_EXP = {"未提交", "审核中", "审核通过", "审核未通过"};
    private static final String[] REALNAME_EXP = {"未认证", "认证中", "已认证", "认证失败"};

    private static String exp(String[] texts, String status) {
        int i = leadingInt(status);
        return i >= 0 && i < texts.length ? texts[i] : "";
    }

    private static final String CHAT_VIP_NOTICE = "开通VIP后才能和医生、病友在线交流";

    /** Chat is for VIP users; doctors answer without one. */
    private static boolean canChat(User u) {
        return "1".equals(isVip(u)) || "2".equals(u.userType);
    }

    private static String isVip(User u) {
        return u == null || "0".equals(u.vipLevel) || u.vipLevel == null || u.vipLevel.isEmpty() ? "0" : "1";
    }

    private static String headUrl(User u) {
        return u == null ? "" : !u.headPicUrl.isEmpty() ? url(u.headPicUrl) : u.thirdHeadUrl;
    }

    /** The complete current user, as the app stores it (Entity_UserInfo, also read as Entity_Doctor). */
    private JsonObject userJson(User u) {
        JsonObject o = u.extra.deepCopy();
        boolean vip = "1".equals(isVip(u));
        int posts = postsBy(u.uid).size(), collects = 0, unreadMsgs = 0;
        for (Collect c : store.collects) if (c.uid.equals(u.uid) && store.posts.containsKey(c.postId)) collects++;
        for (JsonElement e : store.arr("system_messages")) {
            if (!store.readMessages.contains(u.uid + "#" + Store.str(e.getAsJsonObject(), "id"))) unreadMsgs++;
        }
        String cate = cateName(u.userChooseCate);
        // The VIP end date, and a renewal notice in its last 7 days.
        String expire = vip && u.vipExpire > 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipExpire)) : "";
        boolean renew = !expire.isEmpty() && u.vipExpire - System.currentTimeMillis() < 7 * 86400000L;
        put(o, "uid", u.uid, "user_type", u.userType, "mobile", u.mobile, "nickname", u.nickname, "realname", u.realname,
                "true_realname", u.trueRealname, "id_card_no", u.idCardNo, "sex", u.sex,
                "sex_exp", "0".equals(u.sex) ? "男" : "1".equals(u.sex) ? "女" : "", "birthday", u.birthday,
                "native_place_id", u.nativePlaceId, "province_id", u.nativePlaceId, "native_place_exp", store.cityName(u.nativePlaceId),
                "head_pic_id", u.headPicId, "head_pic_url", headUrl(u), "third_head_url", u.thirdHeadUrl,
                "check_status", u.checkStatus, "check_status_exp", exp(CHECK_EXP, u.checkStatus),
                "realname_status", u.realnameStatus, "realname_status_exp", exp(REALNAME_EXP, u.realnameStatus),
                "status", "1", "status_exp", "正常", "is_login", "1", "jpush_id", u.jpushId,
                "user_app_level", u.vipLevel, "is_vip", vip ? "1" : "0", "user_level_exp", vip ? "VIP会员" : "普通会员",
                "show_up_level", vip ? 0 : 1, "up_level_exp", vip ? "续费VIP" : "开通VIP",
                "valid_pay_time_exp", expire.isEmpty() ? "" : "VIP会员到期时间:" + expire,
                "need_renew_notice", renew ? "1" : "0", "renew_notice_exp", renew ? "您的VIP会员将于" + expire + "到期,请及时续费" : "",
                "reg_time", String.valueOf(u.regTime / 1000), "reg_time_exp", time(u.regTime),
                "last_login_time", String.valueOf(u.lastLoginTime / 1000),
                "un_read_message_number", unreadMsgs,
                "unread_chat_ask_number", unreadChats(u.uid, "1"), "unread_chat_private_number", unreadChats(u.uid, "2"),
                "post_number", String.valueOf(posts), "post_reply_number", String.valueOf(repliesBy(u.uid).size()),
                "post_be_reply_number", String.valueOf(repliesTo(u.uid).size()), "post_collect_number", String.valueOf(collects),
                "publish_post_auth", store.obj("auth").get("publish_post_auth"), "reply_post_auth", store.obj("auth").get("reply_post_auth"),
                "is_band_weixin", u.wxOpenid.isEmpty() ? 0 : 1, "is_band_qq", u.qqOpenid.isEmpty() ? 0 : 1,
                "platform_cate_id", u.userChooseCate, "user_choose_cate", u.userChooseCate,
                "platform_cate_exp", cate, "platform_category_exp", cate,
                "illness_pic_ids", u.illnessPicIds, "illness_pic_array", GSON.toJsonTree(picUrls(ids(u.illnessPicIds))),
                "define_category", u.defineCategory, "final_define_category", "");
        return o;
    }

    /** A user as others see it (no phone, identity card or push id). */
    private JsonObject publicUserJson(User u) {
        JsonObject o = userJson(u);
        for (String k : new String[]{"mobile", "id_card_no", "true_realname", "jpush_id"}) o.remove(k);
        return o;
    }

    private JsonArray postRows(List<Post> posts, String viewer) {
        JsonArray a = new JsonArray();
        for (Post p : posts) a.add(postJson(p, viewer));
        return a;
    }

    private JsonObject postJson(Post p, String viewer) {
        User author = store.users.get(p.uid);
        List<String> pics = picUrls(p.picIds);
        int replies = 0;
        for (Reply r : store.replies.values()) if (r.postId.equals(p.id) && r.replyId.isEmpty()) replies++;
        String collects = String.valueOf(collectCount(p.id)), replyNum = String.valueOf(replies);
        String linkTitle = "2".equals(p.linkType) && store.posts.containsKey(p.linkId) ? store.posts.get(p.linkId).title : p.linkUrl;
        String h5 = BASE + "/h5/post/" + p.id;
        JsonObject o = new JsonObject();
        put(o, "id", p.id, "uid", p.uid, "title", p.title, "content", p.content,
                "content_exp", p.content.length() > 80 ? p.content.substring(0, 80) + "…" : p.content,
                "sign_type", p.signType, "sign_exp", p.signType == 1 ? "精选" : p.signType == 2 ? "热帖" : "",
                "collect_num", collects, "collect_num_exp", collects,
                "is_collect", viewer != null && collect(viewer, p.id) != null ? 1 : 0,
                "reply_num", replyNum, "reply_num_exp", replyNum,
                "create_time", String.valueOf(p.time / 1000), "create_time_exp", time(p.time),
                "pic_ids", join(p.picIds), "picture_array", GSON.toJsonTree(pics), "first_pic_url", pics.isEmpty() ? "" : pics.get(0),
                "is_vip", isVip(author), "head_pic_url", headUrl(author), "name_title", author.displayName(),
                "doctor_title", Store.str(author.extra, "doctor_title"), "user_type", author.userType,
                "link_type", p.linkType, "link_url", p.linkUrl, "link_id", p.linkId, "link_show_title", linkTitle,
                "cate_id", p.cateId, "top_cate_id", p.catePath.isEmpty() ? "" : p.catePath.get(0),
                "post_detail_h5_url", h5,
                "share_box", share(p.title, p.content.length() > 60 ? p.content.substring(0, 60) : p.content, pics.isEmpty() ? "" : pics.get(0), h5));
        return o;
    }

    private JsonObject commentJson(Reply r) {
        User author = store.users.get(r.uid);
        JsonObject o = new JsonObject();
        List<String> pics = picUrls(r.picIds);
        String linkTitle = "2".equals(r.linkType) && store.posts.containsKey(r.linkId) ? store.posts.get(r.linkId).title : r.linkUrl;
        put(o, "id", r.id, "uid", r.uid, "post_id", r.postId, "forum_id", r.postId, "reply_id", r.replyId,
                "reply_uid", r.replyId.isEmpty() ? "" : store.replies.get(r.replyId).uid, "content", r.content,
                "pic_ids", join(r.picIds), "picture_array", GSON.toJsonTree(pics), "picture_short_array", GSON.toJsonTree(pics),
                "link_type", r.linkType, "link_url", r.linkUrl, "link_id", r.linkId, "link_show_title", linkTitle,
                "create_time", String.valueOf(r.time / 1000), "update_time", String.valueOf(r.time / 1000), "create_time_exp", time(r.time),
                "status", "1", "check_status", "2", "is_glanced", "0", "user_type", author.userType,
                "head_pic_url", headUrl(author), "realname", author.displayName(), "author", author.displayName());
        JsonArray back = new JsonArray();
        for (Reply b : store.replies.values()) {
            if (!b.replyId.equals(r.id)) continue;
            User ba = store.users.get(b.uid);
            JsonObject bo = new JsonObject();
            put(bo, "id", b.id, "uid", b.uid, "head_pic_url", headUrl(ba), "realname", ba.displayName(),
                    "create_time_exp", time(b.time), "content", b.content);
            back.add(bo);
        }
        if (back.size() > 0) o.add("back_info", back.get(0));
        o.add("back_list", back);
        return o;
    }

    private JsonObject chatJson(Chat c) {
        JsonObject o = new JsonObject();
        Upload pic = c.picId.isEmpty() ? null : store.uploads.get(leadingInt(c.picId));
        Post link = store.posts.get(c.linkId);
        put(o, "id", String.valueOf(c.id), "uid", c.uid, "to_uid", c.toUid, "type", c.kind, "content_type", c.contentType,
                "content", c.content, "pic_id", c.picId, "pic_url", pic == null ? "" : pic.url,
                "link_type", c.linkType, "link_id", c.linkId, "link_url", c.linkUrl, "link_show_title", link == null ? "" : link.title,
                "head_pic_url", headUrl(store.users.get(c.uid)), "create_time", String.valueOf(c.time / 1000),
                "update_time", String.valueOf(c.time / 1000), "create_time_exp", time(c.time),
                "is_read", c.read ? "1" : "0", "status", "1", "check_status", "2");
        return o;
    }

    private String preview(Chat c) {
        if ("2".equals(c.contentType)) return "[图片]";
        if ("3".equals(c.contentType)) return "[帖子] " + (store.posts.containsKey(c.linkId) ? store.posts.get(c.linkId).title : "");
        return c.content;
    }

    private JsonObject frameJson(JsonObject frame, String uid) {
        JsonObject o = frame.deepCopy();
        if (!o.has("value_array")) o.add("value_array", new JsonArray());
        if (!o.has("select_option_array")) o.add("select_option_array", new JsonArray());
        o.addProperty("value_json", o.get("value_array").toString());
        o.addProperty("select_option_json", o.get("select_option_array").toString());
        o.addProperty("record_number_exp", recordCountText(records(uid, Store.str(frame, "id")).size()));
        return o;
    }

    private static String recordCountText(int n) {
        return n == 0 ? "暂无记录" : "已记录" + n + "次";
    }

    private JsonObject recordJson(Store.Record r, JsonObject frame) {
        List<String> values = new ArrayList<String>();
        String unit = "", desc = "", title = "";
        JsonArray frameValues = frame.has("value_array") ? frame.getAsJsonArray("value_array") : new JsonArray();
        for (int i = 0; i < r.values.size(); i++) {
            JsonObject v = r.values.get(i).isJsonObject() ? r.values.get(i).getAsJsonObject() : new JsonObject();
            JsonObject fv = i < frameValues.size() ? frameValues.get(i).getAsJsonObject() : new JsonObject();
            values.add(Store.str(v, "data_value"));
            if (unit.isEmpty()) unit = v.has("value_unit") ? Store.str(v, "value_unit") : Store.str(fv, "value_unit");
            if (desc.isEmpty()) desc = v.has("value_description") ? Store.str(v, "value_description") : Store.str(fv, "value_description");
            if (title.isEmpty()) title = v.has("value_title") ? Store.str(v, "value_title") : Store.str(fv, "value_title");
        }
        String[] date = r.valueDate.split("-");
        JsonObject o = new JsonObject();
        put(o, "id", r.id, "uid", r.uid, "frame_id", r.frameId, "data_title", Store.str(frame, "data_title"),
                "data_type", Store.str(frame, "data_type"), "data_number_type", Store.str(frame, "data_number_type"),
                "has_date", Store.str(frame, "has_date"), "data_value", joinWith(values, "/"), "value_unit", unit,
                "value_description", desc, "value_title", title, "value_json", r.valueJson, "value_array", r.values,
                "value_date", r.valueDate, "date_md_exp", date.length == 3 ? date[1] + "-" + date[2] : r.valueDate,
                "date_y_exp", date[0], "create_time", String.valueOf(r.time / 1000));
        return o;
    }

    private static JsonObject share(String title, String content, String image, String link) {
        JsonObject o = new JsonObject();
        put(o, "share_title", title, "share_content", content, "share_image_url", image, "share_url", link);
        return o;
    }

    /** Puts key/value pairs: strings (null as ""), numbers, booleans and JSON elements. */
    private static void put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
    }

    // ------------------------------------------------------------------------------------- paging

    private static <T> List<T> slice(List<T> all, int p, int size) {
        int from = Math.max(0, (p - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Puts page {@code p} of {@code rows} under {@code key}, with the page info. */
    private static void pageOf(JsonObject o, String key, JsonArray rows, int p, int size) {
        if (size <= 0) size = 10;
        if (p <= 0) p = 1;
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement e : rows) all.add(e);
        JsonArray page = new JsonArray();
        for (JsonElement e : slice(all, p, size)) page.add(e);
        o.add(key, page);
        addPageInfo(o, p, size, all.size());
    }

    /** The page object under both keys the app's page wrapper may read. */
    private static void addPageInfo(JsonObject o, int p, int size, int total) {
        JsonObject info = new JsonObject();
        put(info, "page_size", String.valueOf(size), "page_now", String.valueOf(p),
                "page_count", Math.max(1, (total + size - 1) / size), "total", String.valueOf(total));
        o.add("page_info", info);
        o.add("pageInfo", info.deepCopy());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String join(List<String> list) {
        return joinWith(list, ",");
    }

    private static String joinWith(List<String> list, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) sb.append(sb.length() > 0 ? sep : "").append(s);
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------- pages and pictures

    /** The HTML page at /h5/{rest}: post/{id}, doctor/{uid} or page/{name} of the operator data; null if none. */
    private String page(String rest) {
        String[] parts = rest.split("/", 2);
        String id = parts.length > 1 ? parts[1] : "";
        StringBuilder body = new StringBuilder();
        String title;
        if (parts[0].equals("post") && store.posts.containsKey(id)) {
            Post p = store.posts.get(id);
            User a = store.users.get(p.uid);
            title = p.title;
            body.append("<p class=\"meta\">").append(esc(a.displayName())).append(" · ").append(time(p.time)).append("</p>");
            body.append(paragraphs(p.content));
            for (String u : picUrls(p.picIds)) body.append("<img src=\"").append(esc(u)).append("\">");
        } else if (parts[0].equals("doctor") && store.users.containsKey(id) && "2".equals(store.users.get(id).userType)) {
            User d = store.users.get(id);
            title = d.displayName();
            if (!d.headPicUrl.isEmpty()) body.append("<img src=\"").append(esc(url(d.headPicUrl))).append("\">");
            body.append("<p class=\"meta\">").append(esc(Store.str(d.extra, "doctor_title"))).append("</p>");
            body.append(paragraphs(Store.str(d.extra, "introduction")));
        } else if (parts[0].equals("page") && store.obj("pages").has(id)) {
            JsonObject pg = store.obj("pages").getAsJsonObject(id);
            title = Store.str(pg, "title");
            body.append(paragraphs(Store.str(pg, "text")));
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
                + "img{max-width:100%;display:block;margin:8px 0}.meta{color:#999;font-size:13px}</style></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String paragraphs(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) sb.append("<p>").append(esc(line)).append("</p>");
        return sb.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain picture in a colour taken from the name, for the operator data's /img/ pictures. */
    private static byte[] png(String name) throws IOException {
        int w = 240, h = 160, c = name.hashCode();
        int r = 150 + (c & 0x3f), g = 150 + ((c >> 6) & 0x3f), b = 150 + ((c >> 12) & 0x3f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) r;
            row[2 + x * 3] = (byte) g;
            row[3 + x * 3] = (byte) b;
        }
        for (int y = 0; y < h; y++) z.write(row);
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
