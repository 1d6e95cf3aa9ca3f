/*
 * The endpoints of the news-portal stand-in (see PortalServer): every path of network/api/*.java, answered
 * from the in-memory data with the JSON shapes the app's beans read.
 */
package com.quararen.yum.kd358e.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.quararen.yum.kd358e.server.PortalServer.fail;
import static com.quararen.yum.kd358e.server.PortalServer.intOf;
import static com.quararen.yum.kd358e.server.PortalServer.msg;
import static com.quararen.yum.kd358e.server.PortalServer.no;
import static com.quararen.yum.kd358e.server.PortalServer.now;
import static com.quararen.yum.kd358e.server.PortalServer.ok;
import static com.quararen.yum.kd358e.server.PortalServer.page;
import static com.quararen.yum.kd358e.server.PortalServer.pick;
import static com.quararen.yum.kd358e.server.PortalServer.str;
import static com.quararen.yum.kd358e.server.PortalServer.strings;
import static com.quararen.yum.kd358e.server.PortalServer.where;

class Api {
    /** The lists that praise (api/news/praise) and comments (api/comment) address by their "type". */
    private static final String[] TYPES = {null, "news", "paper_articles", "posts", null, "guestbook", "gb_comments", "comments"};
    /** The fields of a news row (NewsItem.DataBean) with their defaults, for the seed's news items that leave them out. */
    private static final JsonObject NEWS_FIELDS = new JsonParser().parse("{title:'', intro:'', copyfrom:'', show_type:1, skip_type:0,"
            + " skip_special_id:0, skip_data:'', is_og:0, label:'', views:0, likes:0, is_top:0, is_read:0, is_comment:1, author:'',"
            + " editor:'', position:'', rel_id:0, source_type:0, source_author:'', source_uid:0, source_face:'', source_nickname:'',"
            + " public_time:0, ptime:'', video_url:'', video_cover:'', link:'', images:[]}").getAsJsonObject();

    private final PortalServer s;

    Api(PortalServer s) {
        this.s = s;
    }

    void register() {
        for (JsonElement e : s.list("news")) {
            JsonObject n = e.getAsJsonObject();
            for (String k : NEWS_FIELDS.keySet()) if (!n.has(k)) n.add(k, NEWS_FIELDS.get(k));
            if (str(n, "link").isEmpty()) n.addProperty("link", s.baseUrl + "media/news-" + intOf(n, "id") + ".html");
        }
        accounts();
        news();
        me();
        posts();
        newspaper();
        wenzheng();
        media();
        services();
        others();
    }

    // ---- accounts ----

    private void accounts() {
        s.on(r -> {
            String mobile = r.s("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw no("手机号格式不正确");
            boolean reset = "resetpwd".equals(r.s("event"));
            JsonObject u = userByName(mobile);
            if (reset && u == null) throw no("该手机号未注册");
            if (!reset && u != null) throw no("该手机号已注册");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(mobile, code);
            System.out.println("[SMS to " + mobile + "] 验证码 " + code);
            return msg(1, "验证码已发送");
        }, "api/sms/send/");
        s.on(r -> {
            String mobile = r.secret("mobile"), password = r.secret("password");
            checkSms(mobile, r.secret("captcha"));
            if (userByName(mobile) != null) throw no("该手机号已注册");
            if (password.length() < 6) throw no("密码至少6位");
            JsonObject u = new JsonObject();
            u.addProperty("username", mobile);
            u.addProperty("password", password);
            u.addProperty("nickname", "用户" + mobile.substring(7));
            u.addProperty("gender", 1);
            u.addProperty("avatar", "");
            u.addProperty("score", 0);
            u.addProperty("is_volunteer", 0);
            u = s.insert("users", u);
            message(intOf(u, "id"), "欢迎注册，您的账号是" + mobile);
            s.smsCodes.remove(mobile);
            return msg(1, "注册成功");
        }, "api/user/register/");
        s.on(r -> {
            String mobile = r.secret("mobile"), password = r.secret("password");
            checkSms(mobile, r.secret("captcha"));
            JsonObject u = userByName(mobile);
            if (u == null) throw no("该手机号未注册");
            if (password.length() < 6) throw no("密码至少6位");
            u.addProperty("password", password);
            s.smsCodes.remove(mobile);
            return msg(1, "密码已重置");
        }, "api/user/resetpwd/");
        s.on(r -> {
            JsonObject u = userByName(r.secret("username"));
            if (u == null) throw no("用户不存在");
            if (!str(u, "password").equals(r.secret("password"))) throw no("密码错误");
            return session(r, u, "登录成功");
        }, "api/user/login/appid/358");
        s.on(r -> {
            String openid = r.s("openid");
            int platform = r.i("api_platform");
            if (openid == null || openid.isEmpty()) throw no("授权失败");
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (openid.equals(str(u, "openid")) && intOf(u, "api_platform") == platform) return session(r, u, "登录成功");
            }
            JsonObject u = new JsonObject();
            u.addProperty("username", "api" + platform + "_" + openid);
            u.addProperty("password", "");
            u.addProperty("openid", openid);
            u.addProperty("api_platform", platform);
            u.addProperty("nickname", new String[]{"", "微信", "QQ", "微博"}[Math.min(3, Math.max(0, platform))] + "用户");
            u.addProperty("gender", 1);
            u.addProperty("avatar", "");
            u.addProperty("score", 0);
            u.addProperty("is_volunteer", 0);
            return session(r, s.insert("users", u), "登录成功");
        }, "api/user/new_apilogin/appid/358");
        s.on(r -> {
            r.login().addProperty("um_token", r.s("um_token"));
            return msg(1, "绑定成功");
        }, "api/user/binding");
        s.on(r -> {
            JsonObject u = r.user();
            return u == null ? msg(0, "未登录") : ok(loginData(u));
        }, "api/user/info/appid/358");
        s.on(r -> {
            JsonObject u = r.login();
            if (r.s("nickname") != null) {
                if (r.s("nickname").trim().isEmpty()) throw no("昵称不能为空");
                u.addProperty("nickname", r.s("nickname").trim());
            }
            if (r.s("gender") != null) u.addProperty("gender", r.i("gender"));
            if (r.s("new_password") != null) {
                if (!str(u, "password").equals(r.s("old_password"))) throw no("原密码错误");
                if (r.s("new_password").length() < 6) throw no("密码至少6位");
                u.addProperty("password", r.s("new_password"));
            }
            return msg(1, "修改成功");
        }, "api/user/infoedit/appid/358");
        s.on(r -> {
            JsonObject u = r.login();
            String url = s.store(r);
            u.addProperty("avatar", url);
            return ok(obj("url", url));
        }, "api/common/uploadAvatar");
        s.on(r -> score(r, 5, "分享"), "api/score/share");
        s.on(r -> score(r, 10, "邀请"), "api/score/invite");
        s.on(r -> score(r, 1, "观看视频"), "api/score/video/appid/");
        s.on(r -> {
            JsonObject f = obj("title", r.s("title"), "content", r.s("content"), "create_time", now());
            if (r.user() != null) f.addProperty("uid", intOf(r.user(), "id"));
            if (str(f, "content").trim().isEmpty()) throw no("请填写反馈内容");
            s.insert("feedback", f);
            return msg(1, "感谢您的反馈");
        }, "api/user/feedback/appid/358/content/{content}/title/{title}");
        // WeChat's OAuth token endpoint: the code names the WeChat user before its dot, and is good once
        s.on(r -> {
            // The appid, secret and grant_type parameters are never read, so a request with any of
            // them wrong or missing still gets a token here, while WeChat's real token endpoint
            // refuses a wrong appid or secret.
            String code = r.s("code");
            JsonArray used = s.list("wechat_codes");
            if (code == null || code.isEmpty()) return obj("errcode", 40029, "errmsg", "invalid code");
            // A code stays good here until its first use, with no time limit, while WeChat's real
            // codes also expire a few minutes after they are issued.
            if (used.contains(new JsonPrimitive(code))) return obj("errcode", 40163, "errmsg", "code been used");
            used.add(code);
            // The openid here comes only from the code's text, so any client that sends a code
            // with the same prefix gets the same user; WeChat's real codes carry no such meaning,
            // and the real openid belongs to the user who authorized.
            String openid = "o" + PortalServer.AuthCode.md5(code.split("\\.")[0]).substring(0, 27);
            return obj("access_token", s.token(), "expires_in", 7200, "refresh_token", s.token(), "openid", openid,
                    "scope", "snsapi_userinfo");
        }, "sns/oauth2/access_token");
    }

    private JsonObject userByName(String name) {
        for (JsonElement e : s.list("users")) if (str(e.getAsJsonObject(), "username").equals(name)) return e.getAsJsonObject();
        return null;
    }

    private void checkSms(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) throw no("验证码错误");
    }

    private JsonObject session(PortalServer.Req r, JsonObject u, String text) {
        String sid = s.token();
        s.sessions.put(sid, intOf(u, "id"));
        r.setCookies.add("sid=" + sid + "; Path=/; HttpOnly");
        r.setCookies.add("uid=" + intOf(u, "id") + "; Path=/");
        JsonObject out = ok(loginData(u));
        out.addProperty("msg", text);
        return out;
    }

    private JsonObject loginData(JsonObject u) {
        JsonObject info = pick(u, "id", "username", "nickname", "avatar", "gender");
        info.addProperty("score", String.valueOf(intOf(u, "score")));
        return obj("userinfo", info, "is_volunteer", intOf(u, "is_volunteer"));
    }

    private JsonObject score(PortalServer.Req r, int points, String why) {
        JsonObject u = r.login();
        u.addProperty("score", intOf(u, "score") + points);
        return msg(1, why + "积分+" + points);
    }

    private void message(int uid, String text) {
        s.insert("messages", obj("uid", uid, "content", text, "sendtime", now()));
    }

    private String nickname(int uid) {
        JsonObject u = s.findOrNull("users", uid);
        return u == null ? "" : str(u, "nickname");
    }

    private String avatar(int uid) {
        JsonObject u = s.findOrNull("users", uid);
        return u == null ? "" : str(u, "avatar");
    }

    // ---- news, comments, praise, favourites, follows ----

    private void news() {
        s.on(r -> {
            JsonObject out = newsList(where(s.list("news"), n -> has(n, "columns", r.i("columnid"))), r.page(), r.size(20));
            JsonObject column = s.findOrNull("columns", r.i("columnid"));
            out.addProperty("content_type", column == null ? 1 : intOf(column, "content_type"));
            if (r.page() == 1) out.add("headimg", rows(where(s.list("news"), n -> has(n, "banner", r.i("columnid")))));
            return out;
        }, "api/news/list/appid/358/columnid/{columnid}/page/{page}/size/{size}");
        s.on(r -> newsList(where(s.list("news"), n -> has(n, "positions", r.i("columnid"))), r.page(), 10),
                "api/news/position/appid/358/columnid/{columnid}/page/{page}", "api/news/position/columnid/{columnid}/page/{page}/appid/358");
        s.on(r -> newsList(where(s.list("news"), n -> intOf(n, "source_uid") == r.i("ymhId")
                        && (r.i("columnid") == 0 || intOf(n, "ymh_column") == r.i("columnid"))), r.page(), 10),
                "api/news/lists/admin_id/{ymhId}/column_id/{columnid}/page/{page}");
        s.on(r -> {
            String kw = r.s("keyword").trim();
            if (kw.isEmpty()) throw no("请输入关键词");
            JsonObject out = newsList(where(s.list("news"), n -> (str(n, "title") + str(n, "intro") + str(n, "content")).contains(kw)), r.page(), 10);
            out.addProperty("msg", "搜索到与“" + kw + "”相关的内容");
            return out;
        }, "api/news/search/appid/358/keyword/{keyword}/page/{page}");
        s.on(r -> {
            JsonObject n = opened(r, s.find("news", r.i("id")));
            JsonObject d = pick(n, "id", "title", "content", "link", "images", "likes", "public_time", "copyfrom", "source_uid",
                    "source_nickname", "source_face", "video_url", "imgList");
            if (!d.has("imgList")) d.add("imgList", new JsonArray());
            if (!d.has("link")) d.addProperty("link", "media/news-" + intOf(n, "id") + ".html"); // the article's page, for sharing
            d.addProperty("comments", comments(1, intOf(n, "id")));
            d.addProperty("source_homepage", intOf(n, "source_uid") > 0 ? s.baseUrl + "media/ymh-" + intOf(n, "source_uid") + ".html" : "");
            JsonArray related = new JsonArray();
            for (JsonElement e : s.list("news")) {
                JsonObject o = e.getAsJsonObject();
                if (o != n && related.size() < 3 && sameColumn(o, n)) {
                    JsonObject rel = pick(o, "id", "title", "copyfrom", "public_time", "views");
                    rel.addProperty("imgsrc", o.getAsJsonArray("images").size() > 0 ? o.getAsJsonArray("images").get(0).getAsString() : "");
                    rel.addProperty("comments", comments(1, intOf(o, "id")));
                    related.add(rel);
                }
            }
            d.add("relationList", related);
            return ok(d);
        }, "api/news/detail/appid/358/id/{id}");
        s.on(r -> {
            JsonObject n = opened(r, s.find("news", r.i("id")));
            JsonObject d = pick(n, "id", "title", "public_time", "copyfrom", "content");
            JsonObject ymh = s.findOrNull("ymh", intOf(n, "source_uid"));
            d.addProperty("ymh_id", intOf(n, "source_uid"));
            d.addProperty("ymh_name", ymh == null ? str(n, "source_nickname") : str(ymh, "nickname"));
            d.addProperty("ymh_face", ymh == null ? str(n, "source_face") : str(ymh, "avatar"));
            d.addProperty("comments", comments(1, intOf(n, "id")));
            return ok(d);
        }, "api/news/show/appid/358/id/{id}");

        s.on(r -> {
            int type = r.i("type"), id = r.i("id");
            JsonObject target = target(type, id);
            JsonObject u = r.user();
            if (u != null) {
                String key = type + ":" + id + ":" + intOf(u, "id");
                JsonArray done = s.list("praises");
                if (done.contains(new JsonPrimitive(key))) throw no("您已经赞过了");
                done.add(key);
            }
            PortalServer.inc(target, "likes");
            return ok(intOf(target, "likes"));
        }, "api/news/praise", "api/news/praise/appid/358");
        s.on(r -> {
            int uid = intOf(r.login(), "id"), type = r.i("type"), id = r.i("id");
            target(type, id);
            JsonObject fav = favourite(uid, type, id);
            if (fav != null) {
                s.list("favourites").remove(fav);
                JsonObject out = ok(0);
                out.addProperty("msg", "已取消收藏");
                return out;
            }
            s.insert("favourites", obj("uid", uid, "type", type, "rel_id", id, "create_time", now()));
            JsonObject out = ok(1);
            out.addProperty("msg", "收藏成功");
            return out;
        }, "api/news/collection");
        s.on(r -> {
            JsonObject u = r.user();
            if (u == null) return msg(0, "未登录");
            return favourite(intOf(u, "id"), r.i("type"), r.i("id")) != null ? msg(1, "已收藏") : msg(0, "未收藏");
        }, "api/news/checkcollection");

        s.on(r -> {
            int type = r.i("type"), id = r.i("id");
            JsonArray top = where(s.list("comments"), c -> intOf(c, "type") == type && intOf(c, "rel_id") == id && intOf(c, "pid") == 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : page(top, r.page(), r.size(20))) {
                JsonObject c = comment(e.getAsJsonObject());
                JsonArray replies = new JsonArray();
                JsonArray all = where(s.list("comments"), x -> intOf(x, "pid") == intOf(c, "id"));
                for (int i = all.size() - 1; i >= 0; i--) replies.add(comment(all.get(i).getAsJsonObject()));
                c.add("replyList", replies);
                out.add(c);
            }
            return ok(out);
        }, "api/comment/index/appid/358/type/{type}/id/{id}/page/{page}/size/{size}");
        s.on(r -> {
            JsonObject u = r.login();
            int type = r.i("type"), id = r.i("id"), pid = r.i("pid");
            target(type, id);
            String content = r.s("content");
            if (content == null || content.trim().isEmpty()) throw no("评论内容不能为空");
            if (pid > 0) {
                JsonObject parent = s.find("comments", pid);
                if (intOf(parent, "type") != type || intOf(parent, "rel_id") != id) throw no("内容不存在");
                if (intOf(parent, "pid") > 0) pid = intOf(parent, "pid");
                if (intOf(parent, "uid") != intOf(u, "id")) message(intOf(parent, "uid"), str(u, "nickname") + " 回复了你的评论：" + content);
            }
            s.insert("comments", obj("type", type, "rel_id", id, "pid", pid, "uid", intOf(u, "id"), "content", content,
                    "likes", 0, "create_time", now()));
            return msg(1, "评论成功");
        }, "api/comment/add");

        s.on(r -> {
            JsonObject u = r.user();
            return u != null && follow(intOf(u, "id"), r.i("media_uid")) != null ? 1 : 0;
        }, "api/follow/check/appid/358/media_uid/{media_uid}");
        s.on(r -> {
            int uid = intOf(r.login(), "id"), media = r.i("media_uid");
            s.find("ymh", media);
            if (follow(uid, media) != null) throw no("已关注");
            s.insert("follows", obj("uid", uid, "media_uid", media, "create_time", now()));
            return msg(1, "关注成功");
        }, "api/follow/add/");
        s.on(r -> {
            JsonObject f = follow(intOf(r.login(), "id"), r.i("media_uid"));
            if (f == null) throw no("未关注");
            s.list("follows").remove(f);
            return msg(1, "已取消关注");
        }, "api/follow/del/appid/358");
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("follows"), f -> intOf(f, "uid") == uid), r.page(), r.size(10))) {
                JsonObject m = s.find("ymh", intOf(e.getAsJsonObject(), "media_uid"));
                out.add(obj("id", intOf(m, "id"), "media_face", str(m, "avatar"), "media_name", str(m, "nickname"), "sign", str(m, "sign")));
            }
            return ok(out);
        }, "api/follow/my/ym_id/358/page/{page}/size/{size}", "api/follow/my/ym_id/358/page/{page}");
    }

    private static boolean has(JsonObject o, String field, int value) {
        return o.has(field) && o.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    private static boolean sameColumn(JsonObject a, JsonObject b) {
        for (JsonElement c : a.getAsJsonArray("columns")) if (b.getAsJsonArray("columns").contains(c)) return true;
        return false;
    }

    /** The rows of a news list: NewsItem.DataBean. */
    private JsonArray rows(JsonArray news) {
        JsonArray out = new JsonArray();
        for (JsonElement e : news) {
            JsonObject row = pick(e.getAsJsonObject(), NEWS_FIELDS.keySet().toArray(new String[0]));
            row.addProperty("id", intOf(e.getAsJsonObject(), "id"));
            row.addProperty("publictime", intOf(row, "public_time"));
            row.addProperty("comments", comments(1, intOf(row, "id")));
            out.add(row);
        }
        return out;
    }

    private JsonObject newsList(JsonArray news, int page, int size) {
        return ok(rows(page(news, page, size)));
    }

    /** A news item opened in its detail screen: one more view, and the reader's history. */
    private JsonObject opened(PortalServer.Req r, JsonObject n) {
        PortalServer.inc(n, "views");
        JsonObject u = r.user();
        if (u != null) {
            int uid = intOf(u, "id");
            JsonArray history = s.list("history");
            for (JsonElement e : where(history, h -> intOf(h, "uid") == uid && intOf(h, "news_id") == intOf(n, "id"))) history.remove(e);
            s.insert("history", obj("uid", uid, "news_id", intOf(n, "id"), "create_time", now()));
        }
        return n;
    }

    private int comments(int type, int id) {
        return where(s.list("comments"), c -> intOf(c, "type") == type && intOf(c, "rel_id") == id).size();
    }

    private JsonObject comment(JsonObject c) {
        JsonObject out = pick(c, "id", "pid", "content", "likes", "create_time");
        out.addProperty("from_uid", intOf(c, "uid"));
        out.addProperty("from_nickname", nickname(intOf(c, "uid")));
        out.addProperty("from_avatar", avatar(intOf(c, "uid")));
        return out;
    }

    /** What praise, comments and favourites of this type and id address; refused when there is none. */
    private JsonObject target(int type, int id) {
        if (type <= 0 || type >= TYPES.length || TYPES[type] == null) throw no("类型错误");
        return s.find(TYPES[type], id);
    }

    private JsonObject favourite(int uid, int type, int id) {
        JsonArray f = where(s.list("favourites"), o -> intOf(o, "uid") == uid && intOf(o, "type") == type && intOf(o, "rel_id") == id);
        return f.size() == 0 ? null : f.get(0).getAsJsonObject();
    }

    private JsonObject follow(int uid, int media) {
        JsonArray f = where(s.list("follows"), o -> intOf(o, "uid") == uid && intOf(o, "media_uid") == media);
        return f.size() == 0 ? null : f.get(0).getAsJsonObject();
    }

    // ---- the user's own lists ----

    private void me() {
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("favourites"), f -> intOf(f, "uid") == uid && intOf(f, "type") == 1), r.page(), r.size(10))) {
                JsonObject f = e.getAsJsonObject();
                JsonObject n = s.findOrNull("news", intOf(f, "rel_id"));
                if (n == null) continue;
                JsonObject row = pick(n, "title", "intro", "images", "is_og", "copyfrom", "show_type", "skip_type", "skip_special_id", "skip_data");
                row.addProperty("id", intOf(f, "id"));
                row.addProperty("news_id", intOf(n, "id"));
                row.addProperty("create_time", intOf(f, "create_time"));
                row.addProperty("comments", comments(1, intOf(n, "id")));
                out.add(row);
            }
            return ok(out);
        }, "api/user/collection/appid/358/page/{page}/size/{size}");
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("history"), h -> intOf(h, "uid") == uid), r.page(), r.size(10))) {
                JsonObject n = s.findOrNull("news", intOf(e.getAsJsonObject(), "news_id"));
                if (n == null) continue;
                JsonObject row = pick(n, "title", "show_type", "skip_type", "skip_special_id", "skip_data");
                row.addProperty("news_id", intOf(n, "id"));
                row.addProperty("create_time", intOf(e.getAsJsonObject(), "create_time"));
                out.add(row);
            }
            return ok(out);
        }, "api/user/history/appid/358/page/{page}/size/{size}");
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("comments"), c -> intOf(c, "uid") == uid), r.page(), r.size(10))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject t = s.findOrNull(TYPES[intOf(c, "type")], intOf(c, "rel_id"));
                out.add(obj("id", intOf(c, "id"), "newstype", intOf(c, "type"), "archives_id", intOf(c, "rel_id"),
                        "content", str(c, "content"), "create_time", intOf(c, "create_time"), "title", t == null ? "" : str(t, "title")));
            }
            return ok(out);
        }, "api/user/comment/appid/358/page/{page}/size/{size}");
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("messages"), m -> intOf(m, "uid") == uid), r.page(), r.size(10))) {
                out.add(pick(e.getAsJsonObject(), "id", "content", "sendtime"));
            }
            return ok(out);
        }, "api/user/message/appid/358/page/{page}/size/{size}");
    }

    // ---- tip-offs (scoop) and questions ----

    private void posts() {
        s.on(r -> ok(s.list("scoop_cates")), "api/scoop/category/appid/358");
        s.on(r -> ok(s.list("question_cates")), "api/questions/category/appid/358");
        s.on(r -> postList(where(s.list("posts"), p -> str(p, "kind").equals("scoop") && (r.i("id") == 0 || intOf(p, "category_id") == r.i("id"))), r),
                "api/scoop/list/appid/358/page/{page}/id/{id}/size/{size}");
        s.on(r -> postList(where(s.list("posts"), p -> str(p, "kind").equals("questions") && (r.i("id") == 0 || intOf(p, "category_id") == r.i("id"))), r),
                "api/questions/list/appid/358/page/{page}/id/{id}/size/{size}");
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            return postList(where(s.list("posts"), p -> str(p, "kind").equals("scoop") && intOf(p, "uid") == uid), r);
        }, "api/user/scoop/appid/358/page/{page}/size/{size}");
        s.on(r -> ok(post(s.find("posts", r.i("id")))), "api/scoop/detail/appid/358/id/{id}", "api/questions/detail/appid/358/id/{id}");
        s.on(r -> {
            JsonObject u = r.login();
            String kind = r.path.startsWith("api/scoop") ? "scoop" : "questions";
            if (r.s("title") == null || r.s("title").trim().isEmpty()) throw no("请填写标题");
            if (r.s("content") == null || r.s("content").trim().isEmpty()) throw no("请填写内容");
            if (s.findOrNull(kind.equals("scoop") ? "scoop_cates" : "question_cates", r.i("category_id")) == null) throw no("请选择分类");
            JsonObject p = obj("kind", kind, "title", r.s("title").trim(), "content", r.s("content"), "category_id", r.i("category_id"),
                    "images", strings(r.s("images")), "video", first(strings(r.s("video"))),
                    "longitude", r.s("longitude"), "latitude", r.s("latitude"), "position", r.s("position"));
            p.addProperty("video_cover", str(p, "video").isEmpty() ? "" : s.baseUrl + "media/video-cover.png");
            if (r.i("id") > 0) {
                JsonObject old = s.find("posts", r.i("id"));
                if (intOf(old, "uid") != intOf(u, "id")) throw no("只能修改自己发布的内容");
                for (String k : p.keySet()) old.add(k, p.get(k));
                return msg(1, "修改成功");
            }
            p.addProperty("uid", intOf(u, "id"));
            p.addProperty("likes", 0);
            p.addProperty("create_time", now());
            s.insert("posts", p);
            return msg(1, "提交成功");
        }, "api/scoop/add/appid/358", "api/questions/add/appid/358");
    }

    private JsonObject postList(JsonArray posts, PortalServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(posts, r.page(), r.size(10))) out.add(post(e.getAsJsonObject()));
        return ok(out);
    }

    private JsonObject post(JsonObject p) {
        JsonObject out = pick(p, "id", "uid", "title", "content", "images", "video", "video_cover", "category_id", "create_time", "likes", "position");
        out.addProperty("user_nickname", nickname(intOf(p, "uid")));
        out.addProperty("user_avatar", avatar(intOf(p, "uid")));
        out.addProperty("comments", comments(3, intOf(p, "id")));
        return out;
    }

    // ---- newspapers ----

    private void newspaper() {
        s.on(r -> ok(page(s.list("newspapers"), r.page(), 10)), "api/newspaper/index/appid/358/page/{page}");
        s.on(r -> {
            String month = r.s("date");
            JsonArray out = new JsonArray();
            for (JsonElement e : issues(r.i("pid"))) {
                if (str(e.getAsJsonObject(), "date").startsWith(month)) out.add(pick(e.getAsJsonObject(), "id", "name", "image"));
            }
            return ok(out);
        }, "api/newspaper/menu/appid/358/pid/{pid}/years/{date}");
        s.on(r -> {
            s.find("newspapers", r.i("pid"));
            JsonArray issues = issues(r.i("pid"));
            if (issues.size() == 0) throw no("暂无期刊");
            return ok(intOf(issues.get(0).getAsJsonObject(), "id"));
        }, "api/newspaper/last/appid/358/pid/{pid}");
        s.on(r -> ok(s.find("issues", r.i("id")).get("pages")), "api/newspaper/list/appid/358/id/{id}");
        s.on(r -> ok(pick(s.find("paper_articles", r.i("id")), "id", "title", "public_time", "copyfrom", "content")),
                "api/newspaper/detail/appid/358/id/{id}");
    }

    /** The issues of a newspaper, newest first, each with its date (yyyy-MM-dd) from its "days" before today. */
    private JsonArray issues(int pid) {
        JsonArray out = where(s.list("issues"), i -> intOf(i, "pid") == pid);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement e : out) {
            JsonObject i = e.getAsJsonObject();
            i.addProperty("date", f.format(new Date((now() - intOf(i, "days") * 86400L) * 1000)));
        }
        return out;
    }

    // ---- government: petitions (wenzheng, guestbook) and services (zwfw) ----

    private void wenzheng() {
        s.on(r -> ok(s.list("wz_types")), "api/guestbook/typeList/ym_id/358");
        s.on(r -> ok(s.list("wz_depts")), "api/guestbook/branchList/ym_id/358");
        s.on(r -> ok(obj("bmcount", s.list("wz_depts").size(), "replycount",
                where(s.list("guestbook"), g -> !str(g, "reply").isEmpty()).size())), "api/guestbook/getCount/ym_id/358");
        s.on(r -> {
            String kw = r.s("keyword") == null ? "" : r.s("keyword");
            return guestbookList(where(s.list("guestbook"), g -> (r.i("typeid") == 0 || intOf(g, "typeid") == r.i("typeid"))
                    && (str(g, "title") + str(g, "introduce")).contains(kw)), r);
        }, "api/guestbook/list/ym_id/358/page/{page}/typeid/{typeid}/keyword/{keyword}/size/{size}",
                "api/guestbook/list/ym_id/358/page/{page}/typeid/{typeid}/size/{size}");
        s.on(r -> {
            int uid = intOf(r.login(), "id");
            return guestbookList(where(s.list("guestbook"), g -> intOf(g, "uid") == uid), r);
        }, "api/guestbook/my/ym_id/358/page/{page}/size/{size}");
        s.on(r -> {
            JsonObject g = s.find("guestbook", r.i("id"));
            JsonObject out = pick(g, "id", "title", "introduce", "images", "video", "addtime", "reply", "status", "likes");
            out.addProperty("username", nickname(intOf(g, "uid")));
            out.addProperty("avatar", avatar(intOf(g, "uid")));
            out.addProperty("typename", str(s.find("wz_types", intOf(g, "typeid")), "name"));
            out.addProperty("name", str(s.find("wz_depts", intOf(g, "adminId")), "name"));
            return ok(out);
        }, "api/guestbook/show/appid/358/id/{id}");
        s.on(r -> {
            s.find("guestbook", r.i("id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("gb_comments"), c -> intOf(c, "rel_id") == r.i("id")), r.page(), 10)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = pick(c, "id", "pid", "content", "likes", "create_time");
                row.addProperty("nickname", nickname(intOf(c, "uid")));
                row.addProperty("avatar", avatar(intOf(c, "uid")));
                out.add(row);
            }
            return ok(out);
        }, "api/guestbook/commentList/ym_id/358/rel_id/{id}/page/{page}");
        s.on(r -> {
            JsonObject u = r.login();
            s.find("guestbook", r.i("rel_id"));
            if (r.s("content") == null || r.s("content").trim().isEmpty()) throw no("评论内容不能为空");
            s.insert("gb_comments", obj("rel_id", r.i("rel_id"), "pid", r.i("pid"), "uid", intOf(u, "id"),
                    "content", r.s("content"), "likes", 0, "create_time", now()));
            return msg(1, "评论成功");
        }, "api/guestbook/addComment");
        s.on(r -> {
            JsonObject u = r.login();
            if (r.s("title") == null || r.s("title").trim().isEmpty()) throw no("请填写标题");
            if (r.s("introduce") == null || r.s("introduce").trim().isEmpty()) throw no("请填写内容");
            if (s.findOrNull("wz_types", r.i("typeid")) == null) throw no("请选择类型");
            if (s.findOrNull("wz_depts", r.i("adminId")) == null) throw no("请选择部门");
            s.insert("guestbook", obj("uid", intOf(u, "id"), "title", r.s("title").trim(), "introduce", r.s("introduce"),
                    "typeid", r.i("typeid"), "adminId", r.i("adminId"), "images", strings(r.s("images")),
                    "video", first(strings(r.s("video"))), "addtime", now(), "status", 0, "likes", 0, "reply", ""));
            return msg(1, "提交成功");
        }, "api/guestbook/add/appid/358");

        s.on(r -> ok(page(where(s.list("zw_types"), t -> intOf(t, "type") == r.i("type")), r.page(), 20)),
                "api/zwfw/classify_list/ym_id/358/type/{type}/page/{page}");
        s.on(r -> {
            JsonArray items = where(s.list("zw_items"), i -> has(i, "dept_ids", r.i("dept") > 0 ? r.i("dept") : r.i("type")));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(items, r.page(), 20)) out.add(pick(e.getAsJsonObject(), "id", "zwh_title_bt", "zwh_jbxx_dxccs", "zwh_id"));
            return ok(obj("projectList", out));
        }, "api/zwfw/project_list_new/ym_id/358/classifyType/{type}/dept_id/{dept}/page/{page}");
        s.on(r -> ok(s.find("zw_items", r.i("id")).get("detail")), "api/zwfw/project_detail/ym_id/358/id/{id}");
    }

    private JsonObject guestbookList(JsonArray entries, PortalServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(entries, r.page(), r.size(20))) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = pick(g, "id", "addtime", "title", "likes", "status");
            row.addProperty("username", nickname(intOf(g, "uid")));
            row.addProperty("name", str(s.find("wz_depts", intOf(g, "adminId")), "name"));
            row.addProperty("commentcount", where(s.list("gb_comments"), c -> intOf(c, "rel_id") == intOf(g, "id")).size());
            out.add(row);
        }
        return ok(out);
    }

    // ---- media accounts (ymh), specials, the media matrix ----

    private void media() {
        s.on(r -> ok(s.list("ymh_types")), "api/ymh/typeList/appid/358");
        s.on(r -> {
            String kw = r.s("keyword") == null ? "" : r.s("keyword");
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            JsonArray found = where(s.list("ymh"), m -> (r.i("type_id") == 0 || has(m, "type_ids", r.i("type_id")))
                    && (str(m, "nickname") + str(m, "sign")).contains(kw));
            for (JsonElement e : page(found, r.page(), 10)) {
                JsonObject row = pick(e.getAsJsonObject(), "id", "avatar", "nickname", "sign");
                row.addProperty("is_follow", u != null && follow(intOf(u, "id"), intOf(row, "id")) != null ? 1 : 0);
                out.add(row);
            }
            return ok(out);
        }, "api/ymh/list/appid/358/type_id/{type_id}/page/{page}", "api/ymh/list/appid/358/type_id/{type_id}/page/{page}/keyword/{keyword}");
        s.on(r -> {
            JsonObject m = s.findOrNull("ymh", r.i("ymhId"));
            if (m == null) return obj("result", obj("errorCode", 0), "msg", "内容不存在");
            return obj("result", obj("errorCode", 1), "data", pick(m, "id", "nickname", "sign", "avatar", "background"));
        }, "api/index/userinfo/appid/358/admin_id/{ymhId}");
        s.on(r -> {
            JsonObject m = s.findOrNull("ymh", r.i("ymhId"));
            if (m == null) return obj("result", obj("errorCode", 0), "msg", "内容不存在");
            return obj("result", obj("errorCode", 1), "data", m.get("columns"));
        }, "api/news/column/appid/358/admin_id/{ymhId}");

        s.on(r -> {
            JsonArray out = new JsonArray();
            JsonArray found = where(s.list("specials"), p -> r.i("typeId") == 0 || intOf(p, "special_column") == r.i("typeId"));
            for (JsonElement e : page(found, r.page(), 10)) out.add(pick(e.getAsJsonObject(), "id", "title", "image", "content_type"));
            return ok(out);
        }, "api/special/index/appid/358/special_column/{typeId}/page/{page}");
        s.on(r -> {
            JsonObject p = s.find("specials", r.i("id"));
            JsonObject out = pick(p, "content_type", "title", "intro", "banner", "image", "url");
            JsonArray groups = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("group")) {
                JsonObject g = e.getAsJsonObject();
                groups.add(obj("id", intOf(g, "id"), "name", str(g, "name"), "items", rows(groupNews(g))));
            }
            out.add("group", groups);
            return ok(out);
        }, "api/special/list/appid/358/id/{id}");
        s.on(r -> {
            for (JsonElement p : s.list("specials")) {
                for (JsonElement g : p.getAsJsonObject().getAsJsonArray("group")) {
                    if (intOf(g.getAsJsonObject(), "id") == r.i("groupId")) return newsList(groupNews(g.getAsJsonObject()), r.page(), 10);
                }
            }
            throw no("内容不存在");
        }, "api/special/groupNewsList/appid/358/group_id/{groupId}/page/{page}");

        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("matrix_types")) {
                JsonObject t = pick(e.getAsJsonObject(), "type", "icon", "name");
                t.addProperty("count", where(s.list("matrix"), m -> intOf(m, "type") == intOf(t, "type")).size());
                out.add(t);
            }
            return ok(out);
        }, "?s=App.Matrix.GetAll");
        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("matrix"), m -> intOf(m, "type") == r.i("type")), r.page(), 20)) {
                out.add(pick(e.getAsJsonObject(), "mid", "icon", "name"));
            }
            return ok(out);
        }, "?s=App.Matrix.GetList");
        s.on(r -> {
            if (where(s.list("matrix"), m -> str(m, "mid").equals(r.s("mid"))).size() == 0) throw no("内容不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("matrix_articles"), a -> str(a, "mid").equals(r.s("mid"))), r.page(), 20)) {
                out.add(pick(e.getAsJsonObject(), "update_time", "content"));
            }
            return ok(out);
        }, "?s=App.Matrix.GetWechatList");
    }

    private JsonArray groupNews(JsonObject group) {
        JsonArray out = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("news")) out.add(s.find("news", id.getAsInt()));
        return out;
    }

    // ---- public services, volunteering ----

    private void services() {
        s.on(r -> ok(s.list("services")), "api/service/index/appid/358");
        s.on(r -> ok(s.find("services", r.i("cateId")).get("list")), "api/service/list/appid/358/category_id/{cateId}");

        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(activities(), a -> r.i("type") == 0 || intOf(a, "status") == r.i("type")), r.page(), 10)) {
                out.add(pick(e.getAsJsonObject(), "id", "banner", "title", "admin_name", "address", "activity_time_begin", "activity_time_end", "status"));
            }
            return ok(out);
        }, "api/volunteer/get_activity_list/ym_id/358/type/{type}/page/{page}");
        s.on(r -> {
            activities();
            JsonObject a = s.find("activities", r.i("id"));
            JsonObject out = a.deepCopy();
            out.remove("days");
            out.addProperty("recruit_number", where(s.list("applies"), x -> intOf(x, "activity_id") == intOf(a, "id")).size());
            return ok(out);
        }, "api/volunteer/get_activity_info/activity_id/{id}/appid/358");
        s.on(r -> {
            activities();
            JsonObject a = s.find("activities", r.i("activity_id"));
            JsonObject u = s.findOrNull("users", r.i("user_id"));
            if (u == null) throw no("请先登录");
            if (intOf(u, "is_volunteer") != 1) throw no("请先注册成为志愿者");
            if (intOf(a, "status") != 2) throw no("活动不在招募期");
            JsonArray mine = where(s.list("applies"), x -> intOf(x, "activity_id") == intOf(a, "id"));
            if (where(mine, x -> intOf(x, "uid") == intOf(u, "id")).size() > 0) throw no("您已报名");
            if (mine.size() >= intOf(a, "plan_number")) throw no("报名人数已满");
            s.insert("applies", obj("activity_id", intOf(a, "id"), "uid", intOf(u, "id"), "status", 0, "create_time", now()));
            return msg(1, "报名成功");
        }, "api/volunteer/apply_activity/ym_id/358");
        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(where(s.list("applies"), x -> intOf(x, "uid") == r.i("uid")), r.page(), r.size(10))) {
                JsonObject x = e.getAsJsonObject();
                out.add(obj("activity_id", intOf(x, "activity_id"), "title", str(s.find("activities", intOf(x, "activity_id")), "title"),
                        "create_time", intOf(x, "create_time"), "status", intOf(x, "status")));
            }
            return ok(out);
        }, "api/volunteer/get_my_apply_list/ym_id/358/uid/{uid}/page/{page}/size/{size}");
    }

    /** The activities, their times set from their "days" (recruit begin, recruit end, activity begin, end; from today) and status from the clock. */
    private JsonArray activities() {
        long today = now() / 86400 * 86400, t = now();
        for (JsonElement e : s.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray d = a.getAsJsonArray("days");
            String[] names = {"recruit_time_begin", "recruit_time_end", "activity_time_begin", "activity_time_end"};
            for (int i = 0; i < 4; i++) a.addProperty(names[i], today + d.get(i).getAsLong() * 86400);
            a.addProperty("status", t < intOf(a, names[0]) ? 1 : t < intOf(a, names[1]) ? 2 : t < intOf(a, names[3]) ? 3 : 4);
        }
        return s.list("activities");
    }

    // ---- app records, uploads, weather ----

    private void others() {
        s.on(r -> ok(s.db.get("config")), "api/app/config/appid/358");
        s.on(r -> ok(s.db.get("welcome")), "api/app/welcome/appid/358");
        s.on(r -> ok(s.list("foot")), "api/app/navigation/foot/1/appid/358/v/2021.9");
        s.on(r -> ok(s.list("channels")), "api/app/navigation/foot/0/appid/358");
        s.on(r -> ok(where(s.list("columns"), c -> intOf(c, "pid") == r.i("pid"))), "api/news/column/appid/358/pid/{pid}");
        s.on(r -> {
            JsonObject v = s.db.getAsJsonObject("version");
            JsonObject out = ok(v);
            out.addProperty("msg", "最新版本 " + str(v, "android_versionName") + "：" + str(v, "android_content"));
            return out;
        }, "api/app/checkUpdate/appid/358");
        s.on(r -> {
            r.login();
            if (!String.valueOf(r.fileName).toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) throw no("图片格式不支持");
            return ok(obj("url", s.store(r)));
        }, "api/common/uploadImage");
        s.on(r -> {
            r.login();
            if (!String.valueOf(r.fileName).toLowerCase().matches(".*\\.(mp4|3gp|mov|m4v|avi|mkv|webm)")) throw no("视频格式不支持");
            return ok(obj("url", s.store(r)));
        }, "api/common/uploadVideo");

        s.on(r -> {
            JsonArray found = new JsonArray();
            String q = r.s("city") == null ? "" : r.s("city");
            for (JsonElement e : s.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (!q.isEmpty() && (str(c, "city").startsWith(q) || str(c, "id").equals(q) || q.equals(str(c, "pinyin")))) found.add(c.getAsJsonObject("basic"));
            }
            JsonObject one = found.size() == 0 ? obj("status", "unknown city") : obj("basic", found.get(0), "status", "ok");
            return obj("HeWeather5", array(one));
        }, "v5/search");
        s.on(r -> {
            JsonObject c = null;
            for (JsonElement e : s.list("cities")) if (str(e.getAsJsonObject(), "id").equals(r.s("cityid"))) c = e.getAsJsonObject();
            if (c == null) return obj("HeWeather data service 3.0", array(obj("status", "unknown city")));
            JsonArray days = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            // The forecast values are fixed rows from the seed, returned the same on every call,
            // and only their dates move, starting from today; a real weather service returns
            // forecasts that change with the weather.
            for (JsonElement e : c.getAsJsonArray("daily")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("date", f.format(new Date((now() + days.size() * 86400L) * 1000)));
                days.add(d);
            }
            JsonObject basic = c.getAsJsonObject("basic").deepCopy();
            basic.add("update", obj("loc", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now() * 1000))));
            return obj("HeWeather data service 3.0", array(obj("status", "ok", "basic", basic, "now", c.get("now"), "daily_forecast", days)));
        }, "x3/weather");
    }

    // ---- JSON builders ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? new JsonPrimitive("") : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static String first(JsonArray a) {
        return a.size() == 0 ? "" : a.get(0).getAsString();
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
