package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static server.Store.newestFirst;
import static server.Store.set;

/**
 * The local server's routes (part of the stand-in for the app's backend, see LocalServer): one
 * table from path to handler. A handler returns the reply's data, which goes out as {code: 0, msg,
 * data}; a Reply goes out as it is; Fail answers its code. Routes marked USER answer -100 without
 * a session cookie. Field names follow the app's result beans.
 */
final class Api {
    /** One request: its path, its query and form parameters, and the session it carried. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final String session;
        /** The file parts of a multipart post, by field name. */
        final Map<String, byte[]> files = new HashMap<>();
        String user;
        String newSession;

        Req(String path, Map<String, String> params, String session) {
            this.path = path;
            this.params = params;
            this.session = session;
        }

        /** The parameter, or "" when absent (the app also sends a missing value as "null"). */
        String s(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v;
        }

        int n(String name, int fallback) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A list parameter: comma separated ids, or a JSON array. */
        List<String> list(String name) {
            String v = s(name).trim();
            if (v.startsWith("[")) {
                return JSON.parseArray(v, String.class);
            }
            return Arrays.stream(v.split("[,;\\s]+")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        }
    }

    /** A whole reply, sent without the envelope being added. */
    static final class Reply extends JSONObject {
        Reply(int code, String msg) {
            put("code", code);
            put("msg", msg);
        }
    }

    /** A reply that is not JSON (a web page, a file), sent as it is with its content type. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object run(Req r);
    }

    private static final boolean USER = true;
    private static final boolean ANYONE = false;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store st;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> needUser = new LinkedHashSet<>();

    Api(Store store) {
        this.st = store;
        passport();
        content();
        actions();
        lists();
        uploads();
        standIns();
    }

    private void route(String path, boolean user, Handler h) {
        routes.put(path, h);
        if (user) {
            needUser.add(path);
        }
    }

    /** The reply for a request, or null when no route has its path. */
    Object answer(Req r) {
        synchronized (st) {
            r.user = r.session == null ? null : st.sessions.get(r.session);
            Handler h = routes.get(r.path);
            if (h == null && r.path.startsWith("/log/")) {
                h = routes.get("/log/");
            }
            if (h == null && st.content.getJSONObject("pages") != null && st.content.getJSONObject("pages").containsKey(r.path)) {
                return page(st.content.getJSONObject("pages").getJSONObject(r.path));
            }
            if (h == null) {
                return null;
            }
            if (needUser.contains(r.path) && r.user == null) {
                System.err.println("LocalServer: -100 (no session cookie) for " + r.path);
                return new Reply(-100, "请先登录");
            }
            try {
                Object data = h.run(r);
                if (data instanceof Reply) {
                    return data;
                }
                Reply reply = new Reply(0, "success");
                reply.put("data", data);
                return reply;
            } catch (Fail f) {
                return new Reply(f.code, f.getMessage());
            }
        }
    }

    // ---------------------------------------------------------------- login and the user's account

    private void passport() {
        route("/login/sendLoginCode", ANYONE, r -> {
            if (!r.s("mobile").matches("1\\d{10}")) {
                throw new Fail(-1, "手机号格式不正确");
            }
            st.loginCodes.put(r.s("mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        route("/login/loginByMobile/version/3", ANYONE, r -> {
            checkCode(r);
            JSONObject user = find("mobile", r.s("mobile"));
            return login(r, user == null ? newUser("mobile", r.s("mobile")) : user, user == null);
        });
        route("/login/loginByThirdparty", ANYONE, r -> {
            String key = r.s("app") + ":" + r.s("openid");
            JSONObject user = find("openid", key);
            return login(r, user == null ? newUser("openid", key) : user, user == null);
        });
        route("/login/bindingMobile", USER, r -> {
            checkCode(r);
            st.users.get(r.user).put("mobile", r.s("mobile"));
            return null;
        });
        route("/login/bindingWechatByToken", USER, r -> {
            st.users.get(r.user).put("openid", "wechat:" + r.s("openid"));
            return null;
        });
        route("/user/getUserInfo", USER, r -> {
            Reply reply = new Reply(0, "success");
            reply.put("data", user(r.user, r.user));
            reply.put("isNewUser", false);
            reply.put("credit", 0);
            return reply;
        });
        route("/user/getUserInfo/v2", ANYONE, r -> {
            String id = r.s("userId").isEmpty() ? r.user : r.s("userId");
            if (id == null || !st.users.containsKey(id)) {
                throw new Fail(-1, "用户不存在");
            }
            return user(id, r.user);
        });
        route("/user/getBaseInfo", USER, r -> {
            JSONObject u = st.users.get(r.user);
            return obj("id", r.user, "nickName", u.get("nickName"), "photo", u.get("photo"), "description", u.get("description"),
                    "sex", u.getIntValue("sex"), "birthday", u.getLongValue("birthday"), "province", u.getIntValue("province"),
                    "city", u.getIntValue("city"));
        });
        route("/user/updateUserInfo", USER, r -> {
            JSONObject u = st.users.get(r.user);
            for (String k : new String[]{"nickName", "photo", "description", "sex", "province", "city"}) {
                u.put(k, r.s(k));
            }
            if (r.s("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) { // sent as shown, read back as a time
                u.put("birthday", java.time.LocalDate.parse(r.s("birthday")).atStartOfDay(java.time.ZoneId.systemDefault())
                        .toInstant().toEpochMilli());
            }
            return null;
        });
        // The image (multipart part "image") is kept at a URL on the image host; the profile's save sends it as photo.
        route("/user/uploadAvatar", USER, r -> {
            byte[] image = existing(r.files.get("image"), "没有图片");
            String url = "http://img.videoapp.example/avatar/" + st.newId() + ".png";
            st.files.put(url, image);
            return obj("url", url);
        });
        route("/user/getActiveInfo", USER, r -> obj("followCount", set(st.follows, r.user).size(),
                "fansCount", st.fansOf(r.user).size(), "trendCount", trends(r.user, r.user).size()));
        route("/fans/isFollow", ANYONE, r -> obj("isFollow", r.user != null && set(st.follows, r.user).contains(r.s("followId"))));
        route("/im/getLoginToken", USER, r -> obj("userSig", token(), "identifier", r.user));
    }

    private void checkCode(Req r) {
        String code = st.loginCodes.get(r.s("mobile"));
        if (code == null || !code.equals(r.s("code"))) {
            throw new Fail(-1, "验证码错误");
        }
        st.loginCodes.remove(r.s("mobile"));
    }

    private JSONObject find(String field, String value) {
        for (JSONObject u : st.users.values()) {
            if (value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject newUser(String field, String value) {
        String id = st.newId();
        JSONObject u = obj("id", id, "nickName", "用户" + id, "photo", "", "description", "", "sex", "0",
                "createTime", String.valueOf(System.currentTimeMillis()));
        u.put(field, value);
        st.users.put(id, u);
        return u;
    }

    private Object login(Req r, JSONObject user, boolean isNew) {
        String token = token();
        st.sessions.put(token, user.getString("id"));
        r.newSession = token;
        return obj("token", token, "user", user(user.getString("id"), user.getString("id")), "isNewUser", isNew,
                "isSwitch", false, "ticket", 0, "ticketOverFlow", false, "credit", 0);
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    // ---------------------------------------------------------------- starting content

    private void content() {
        route("/config/startUp/v/3", ANYONE, r -> st.content.get("config"));
        route("/startimage/getStartImage/v2", ANYONE, r -> st.content.get("splash"));
        route("/channel/getChannelList/v9", ANYONE, r -> obj("channels", st.content.get("channels"),
                "showNum", st.content.getJSONArray("channels").size()));
        route("/task/index", ANYONE, r -> {
            JSONObject tasks = (JSONObject) st.content.getJSONObject("tasks").clone();
            if (r.user != null) tasks.put("credits", st.users.get(r.user).getIntValue("credits"));
            return tasks;
        });
        route("/chest/getChestList", ANYONE, r -> st.content.get("chests"));
        route("/clan/getPressClans", ANYONE, r -> st.content.get("clans"));
        route("/live/getList", ANYONE, r -> obj("items", page(list(st.content.getJSONArray("lives")), r, x -> x.getString("lastId"), 10)));
        route("/search/getHotWords", ANYONE, r -> obj("searchList", hotWords()));
        route("/search/getSearchTabs/v/1", ANYONE, r -> obj("tabs", st.content.get("searchTabs")));
        route("/discover/home/getBannerList/v/1", ANYONE, r -> obj("banners", st.content.get("banners"),
                "hotWords", obj("searchList", hotWords()), "tabs", st.content.get("discoverTabs")));
        // "推荐" (recommended, every user) comes first: the app opens on it.
        route("/fans/getCateList/v/3", ANYONE, r -> obj("cates", java.util.stream.Stream.concat(java.util.stream.Stream.of("推荐"),
                st.users.values().stream().map(u -> u.getString("cate")).filter(c -> c != null).distinct()).collect(Collectors.toList())));
        route("/article/getInfo", ANYONE, r -> {
            JSONObject a = st.articles.get(r.s("articleId"));
            if (a == null) {
                throw new Fail(-1, "文章不存在");
            }
            return article(a, r.user);
        });
        route("/video/getInfo", ANYONE, r -> {
            JSONObject v = st.videos.get(r.s("videoId"));
            if (v == null) {
                throw new Fail(-5001, "视频不存在");
            }
            return video(v, r.user);
        });
    }

    private List<JSONObject> hotWords() {
        List<JSONObject> words = new ArrayList<>();
        for (Object w : st.content.getJSONArray("hotWords")) {
            words.add(obj("index", words.size() + 1, "word", w));
        }
        return words;
    }

    // ---------------------------------------------------------------- what the user does

    @SuppressWarnings("unchecked")
    private void actions() {
        route("/comment/addComment/v2", USER, r -> addComment(r, "videoId", r.s("videoId")));
        route("/comment/addArticleComment", USER, r -> addComment(r, "articleId", r.s("articleId")));
        route("/comment/addLike", USER, r -> {
            JSONObject c = existing(st.comment(r.s("commentId")), "评论不存在");
            if (set(st.commentLikes, r.s("commentId")).add(r.user)) {
                notify(c.getString("userId"), r.user, 3, c);
            }
            return obj("commentId", r.s("commentId"), "user", user(r.user, r.user));
        });
        route("/comment/deleteComment", USER, r -> {
            JSONObject c = existing(st.comment(r.s("commentId")), "评论不存在");
            if (!r.user.equals(c.getString("userId"))) {
                throw new Fail(-1, "只能删除自己的评论");
            }
            st.comments.removeIf(x -> x == c || c.getString("commentId").equals(x.getString("mainCommentId")));
            return null;
        });
        route("/like/addLike", USER, r -> {
            JSONObject v = existing(st.videos.get(r.s("videoId")), "视频不存在");
            if (set(st.likes, r.user).add(r.s("videoId"))) {
                notify(v.getString("userId"), r.user, 3, obj("videoId", r.s("videoId"), "content", ""));
            }
            return null;
        });
        // Adding to or taking from the user's sets: path, set, parameter, add, what the id must name.
        Object[][] sets = {
                {"/like/cancelLike", st.likes, "videoId", false, null},
                {"/collection/addCollection", st.collections, "videoId", true, st.videos},
                {"/collection/cancelCollection", st.collections, "videoId", false, null},
                {"/collection/multiCancelCollection", st.collections, "videoIds", false, null},
                {"/fans/cancelFollow", st.follows, "followId", false, null},
                {"/topic/fans/addFollow", st.topicFollows, "topicId", true, st.topics},
                {"/topic/fans/cancelFollow", st.topicFollows, "topicId", false, null},
                {"/user/block", st.blocks, "userId", true, st.users},
                {"/user/unblock", st.blocks, "userId", false, null},
        };
        for (Object[] row : sets) {
            route((String) row[0], USER, r -> {
                List<String> ids = r.list((String) row[2]);
                for (String id : ids) {
                    existing(row[4] == null ? id : ((Map<?, ?>) row[4]).get(id), "不存在: " + id);
                }
                Set<String> set = set((Map<String, Set<String>>) row[1], r.user);
                if ((Boolean) row[3]) {
                    set.addAll(ids);
                } else {
                    set.removeAll(ids);
                }
                return null;
            });
        }
        route("/collection/cancelAll", USER, r -> {
            set(st.collections, r.user).clear();
            return null;
        });
        route("/collection/multiAddThirdCollection", USER, r -> {
            List<JSONObject> mine = st.thirdCollections.computeIfAbsent(r.user, k -> new ArrayList<>());
            for (String url : r.list("urls")) {
                mine.add(obj("lastId", Long.parseLong(st.newId()), "url", url, "title", url, "cover", "",
                        "status", 0, "createTime", System.currentTimeMillis()));
            }
            return null;
        });
        Handler cancelThird = r -> {
            List<String> ids = new ArrayList<>(r.list("ids"));
            ids.addAll(r.list("tid"));
            st.thirdCollections.computeIfAbsent(r.user, k -> new ArrayList<>()).removeIf(c -> ids.contains(c.getString("lastId")));
            return null;
        };
        route("/collection/third/multiCancelCollection", USER, cancelThird);
        route("/collection/third/cancelAll", USER, r -> {
            st.thirdCollections.remove(r.user);
            return null;
        });
        route("/fans/addFollow", USER, r -> follow(r, r.list("followId")));
        route("/fans/multiAddFollow", USER, r -> follow(r, r.list("followIds")));
        route("/accusation/addAccusationComment", ANYONE, r -> keep(st.reports, r));
        route("/accusation/addAccusationUser", ANYONE, r -> keep(st.reports, r));
        route("/accusation/addAccusationVideo", ANYONE, r -> keep(st.reports, r));
        route("/feedback/addFeedback", ANYONE, r -> keep(st.feedback, r));
        route("/suggestion/addFeedback", ANYONE, r -> keep(st.feedback, r));
        route("/log/", ANYONE, r -> keep(st.logs, r));
        route("/log/log_action", ANYONE, r -> { // a finished task (LogTaskFinish: action, userId, deviceId, count) as JSON "data"
            keep(st.logs, r);
            st.logs.get(st.logs.size() - 1).put("data", JSON.parseObject(r.s("data")));
            return null;
        });
        for (String path : new String[]{"/interest/addInterest", "/interest/addPushInterest", "/push/collectDeviceInfo"}) {
            route(path, ANYONE, r -> keep(st.posts, r));
        }
    }

    private Object addComment(Req r, String key, String targetId) {
        String owner;
        if (key.equals("videoId")) {
            owner = existing(st.videos.get(targetId), "视频不存在").getString("userId");
        } else {
            owner = existing(st.articles.get(targetId), "文章不存在").getString("userId");
        }
        if (r.s("content").trim().isEmpty()) {
            throw new Fail(-1, "评论内容不能为空");
        }
        JSONObject c = obj("commentId", st.newId(), key, targetId, "userId", r.user, "content", r.s("content"),
                "createTime", System.currentTimeMillis(), "videoTime", r.n("videoTime", 0), "type", 0,
                "isArticle", key.equals("articleId"));
        JSONObject replied = st.comment(r.s("replayId"));
        if (replied != null) {
            String main = replied.getString("mainCommentId");
            c.put("replayCommentId", replied.getString("commentId"));
            c.put("mainCommentId", main != null ? main : replied.getString("commentId"));
            owner = replied.getString("userId");
        }
        st.comments.add(c);
        notify(owner, r.user, 1, c);
        return obj("commentId", c.getString("commentId"), "user", user(r.user, r.user));
    }

    private Object follow(Req r, List<String> ids) {
        for (String id : ids) {
            existing(st.users.get(id), "用户不存在");
            if (id.equals(r.user)) {
                throw new Fail(-1, "不能关注自己");
            }
        }
        set(st.follows, r.user).addAll(ids);
        return null;
    }

    /** A message to the owner of what was commented or liked; none for one's own things. */
    private void notify(String to, String from, int type, JSONObject about) {
        if (to == null || to.equals(from)) {
            return;
        }
        JSONObject m = new JSONObject(true);
        m.putAll(about);
        m.put("id", Long.parseLong(st.newId()));
        m.put("toUserId", to);
        m.put("fromUserId", from);
        m.put("type", type);
        m.put("status", 0);
        m.put("messageTime", System.currentTimeMillis());
        st.messages.add(m);
    }

    private static <T> T existing(T thing, String missing) {
        if (thing == null) {
            throw new Fail(-1, missing);
        }
        return thing;
    }

    private Object keep(List<JSONObject> into, Req r) {
        into.add(obj("path", r.path, "userId", r.user, "params", new JSONObject(new HashMap<>(r.params)),
                "time", System.currentTimeMillis()));
        return null;
    }

    // ---------------------------------------------------------------- lists

    private void lists() {
        route("/comment/getCommentList/v2", ANYONE, r -> comments(r, "videoId", r.s("videoId")));
        route("/comment/getArticleCommentList", ANYONE, r -> comments(r, "articleId", r.s("articleId")));
        Handler replies = r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : st.comments) {
                if (r.s("commentId").equals(c.getString("mainCommentId"))) {
                    all.add(c);
                }
            }
            List<JSONObject> page = page(all, r, c -> c.getString("commentId"), 10);
            return obj("comments", views(page, c -> comment(c, r.user, false)), "hotComments", new ArrayList<>(),
                    "pager", pager(r, all.size(), 10), "totalCn", String.valueOf(all.size()));
        };
        route("/comment/getReplayCommentList", ANYONE, replies);
        route("/comment/getArticleReplayList", ANYONE, replies);
        route("/comment/getAudioCommentList/v/1", ANYONE, r -> {
            List<JSONObject> all = st.commentsOn("videoId", r.s("videoId"));
            return obj("comments", views(page(all, r, c -> c.getString("commentId"), 50), c -> comment(c, r.user, false)));
        });
        route("/like/getLikeList", USER, r -> videoPage(r, ids(newestFirst(st.likes, r.user))));
        route("/collection/getCollectionList", USER, r -> videoPage(r, ids(newestFirst(st.collections, r.user))));
        route("/collection/third/getCollectionList", USER, r -> {
            List<JSONObject> all = new ArrayList<>(st.thirdCollections.getOrDefault(r.user, new ArrayList<>()));
            java.util.Collections.reverse(all);
            return obj("collections", page(all, r, c -> c.getString("lastId"), 10), "pager", pager(r, all.size(), 10));
        });
        route("/user/getVideoList", ANYONE, r -> {
            JSONObject reply = videoPage(r, st.videosOf(r.s("userId")));
            reply.put("user", st.users.containsKey(r.s("userId")) ? user(r.s("userId"), r.user) : null);
            return reply;
        });
        route("/topic/getVideoList", ANYONE, r -> topicVideos(r, r.s("topicId")));
        route("/special/videoList", ANYONE, r -> topicVideos(r, r.s("specialId")));
        route("/topic/interactive/videoList", ANYONE, r -> {
            List<JSONObject> all = filter(st.videos.values(), v -> r.s("topicId").equals(v.getString("topicId")) && v.getBooleanValue("uploaded"));
            return obj("videos", views(page(all, r, v -> v.getString("videoId"), 10), v -> obj("video", video(v, r.user))),
                    "pager", pager(r, all.size(), 10));
        });
        route("/discover/getTopicList", ANYONE, r -> obj("topics", views(page(new ArrayList<>(st.topics.values()), r,
                t -> String.valueOf(topicCursor(t.getString("topicId"))), 10), t -> topic(t, r.user))));
        route("/discover/getHotList", ANYONE, r -> {
            List<JSONObject> all = new ArrayList<>(st.videos.values());
            all.sort(Comparator.comparingInt((JSONObject v) -> -likers(v.getString("videoId"))));
            return obj("videos", views(page(all, r, v -> v.getString("videoId"), 10), v -> video(v, r.user)));
        });
        route("/discover/getOriginalList", ANYONE, r -> {
            List<JSONObject> orgs = new ArrayList<>();
            for (String id : st.users.keySet()) {
                List<JSONObject> videos = st.videosOf(id);
                if (!videos.isEmpty()) {
                    orgs.add(obj("lastId", id, "user", user(id, r.user), "videos",
                            views(videos.subList(0, Math.min(3, videos.size())), v -> video(v, r.user))));
                }
            }
            return page(orgs, r, o -> o.getString("lastId"), 10);
        });
        route("/recommend/getVideoNextList", ANYONE, this::related);
        route("/recommend/video/list", ANYONE, this::related);
        route("/smallVideo/getListById", ANYONE, r -> {
            List<JSONObject> all = filter(st.videos.values(), v -> v.getBooleanValue("little"));
            return obj("sid", token(), "items", views(page(all, r, v -> v.getString("videoId"), 10),
                    v -> obj("type", "video", "showType", 0, "video", video(v, r.user))));
        });
        route("/fans/getUserByCate", ANYONE, r -> obj("users", views(page(filter(st.users.values(),
                u -> r.s("cate").equals("推荐") || r.s("cate").equals(u.getString("cate"))), r, u -> u.getString("id"), 20), u -> user(u.getString("id"), r.user))));
        route("/follow/getRecommend", ANYONE, r -> {
            Map<String, List<JSONObject>> byCate = new java.util.LinkedHashMap<>();
            for (JSONObject u : st.users.values()) {
                String id = u.getString("id");
                if (u.getString("cate") != null && !id.equals(r.user) && (r.user == null || !set(st.follows, r.user).contains(id))) {
                    byCate.computeIfAbsent(u.getString("cate"), k -> new ArrayList<>()).add(user(id, r.user));
                }
            }
            List<JSONObject> items = new ArrayList<>();
            byCate.forEach((cate, users) -> items.add(obj("name", cate, "num", users.size(), "list", users)));
            Reply reply = new Reply(0, "success");
            reply.put("data", items);
            return reply;
        });
        route("/fans/getFollowListV2", USER, r -> follows(r, r.user));
        route("/fans/getFollowListByUserId", ANYONE, r -> follows(r, r.s("userId")));
        route("/fans/getFansList", USER, r -> fans(r, r.user));
        route("/fans/getFansListByFollowId", ANYONE, r -> fans(r, r.s("followId")));
        route("/fans/getTopFollowList", USER, r -> obj("items", views(newestFirst(st.follows, r.user),
                id -> obj("type", "user", "user", user(id, r.user), "isUpdate", false))));
        route("/user/getBlockList", USER, r -> {
            List<String> all = newestFirst(st.blocks, r.user);
            int from = Math.min(Math.max(r.n("offset", 0), 0), all.size());
            int to = Math.min(from + Math.max(r.n("maxLimited", 20), 1), all.size());
            return obj("offset", to, "users", views(all.subList(from, to), id -> {
                JSONObject u = user(id, r.user);
                return obj("id", u.getIntValue("id"), "nickName", u.get("nickName"), "photo", u.get("photo"),
                        "description", u.get("description"), "verify", u.getIntValue("verify"),
                        "status", set(st.blocks, r.user).contains(id) ? 1 : 0); // 1: blocked
            }));
        });
        route("/trend/followTrendList/v/1", USER, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (String id : set(st.follows, r.user)) {
                all.addAll(trends(id, r.user));
            }
            all.sort(Comparator.comparingLong((JSONObject t) -> -t.getLongValue("publishTime")));
            List<JSONObject> page = page(all, r, t -> t.getString("trendId"), 10);
            return obj("firstId", all.isEmpty() ? 0 : all.get(0).getLongValue("trendId"),
                    "lastId", page.isEmpty() ? 0 : page.get(page.size() - 1).getLongValue("trendId"), "list", page);
        });
        route("/trend/trendListByUid/v/1", ANYONE, r -> obj("list", page(trends(r.s("userId"), r.user), r,
                t -> t.getString("trendId"), 10)));
        route("/notify/getList/2", USER, r -> messages(r, false));
        route("/notify/getNotReadList/2", USER, r -> messages(r, true));
        route("/notify/getNotReadCount/2", USER, r -> obj("count", filter(st.messages,
                m -> r.user.equals(m.getString("toUserId")) && m.getIntValue("status") == 0).size()));
        route("/label/getVideoList", ANYONE, r -> {
            JSONObject channel = null;
            for (Object c : st.content.getJSONArray("channels")) {
                if (r.s("labelId").equals(((JSONObject) c).getString("id"))) {
                    channel = (JSONObject) c;
                }
            }
            boolean all = channel != null && channel.getBooleanValue("all");
            List<JSONObject> videos = filter(st.videos.values(), v -> all || r.s("labelId").equals(v.getString("channelId")));
            java.util.Collections.reverse(videos);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject v : page(videos, r, x -> x.getString("videoId"), 10)) {
                items.add(obj("type", "video", "rc", r.n("rc", 0), "position", items.size(),
                        "showTypeV2", v.getIntValue("height") > v.getIntValue("width") ? 1 : 2, "video", video(v, r.user)));
            }
            // The first page of the recommended channel also carries the own ad cards in content "labelAds".
            if (all && Math.max(r.n("pageNo", 1), 1) == 1 && st.content.getJSONArray("labelAds") != null) {
                items.addAll(list(st.content.getJSONArray("labelAds")));
            }
            // ... and an interest card third: content "interests", comma separated (HomeLabelFragment splits it).
            if (all && Math.max(r.n("pageNo", 1), 1) == 1 && st.content.getString("interests") != null) {
                items.add(Math.min(2, items.size()), obj("type", "interest", "interest", st.content.getString("interests")));
            }
            return obj("sid", token(), "sceneItems", new ArrayList<>(), "items", items);
        });
        route("/hot/getList", ANYONE, r -> {
            List<JSONObject> modules = new ArrayList<>();
            for (JSONObject v : st.videos.values()) {
                modules.add(obj("id", v.getIntValue("videoId"), "lastId", v.getIntValue("videoId"), "type", "video",
                        "time", v.getLongValue("publishTime"), "video", v));
            }
            for (JSONObject a : st.articles.values()) {
                modules.add(obj("id", a.getIntValue("articleId"), "lastId", a.getIntValue("articleId"), "type", "article",
                        "time", a.getLongValue("publishTime"), "article", a));
            }
            modules.sort(Comparator.comparingLong((JSONObject m) -> -m.getLongValue("time")));
            List<JSONObject> page = page(modules, r, m -> m.getString("lastId"), 10);
            for (JSONObject m : page) {
                m.put("isLock", 0);
                m.put("showType", 2);
                if (m.containsKey("video")) {
                    m.put("video", video(m.getJSONObject("video"), r.user));
                } else {
                    JSONObject a = article(m.getJSONObject("article"), r.user);
                    a.put("contentId", a.get("articleId"));
                    a.put("contentType", "article");
                    m.put("article", a);
                }
            }
            boolean first = r.s("lastId").isEmpty() || r.s("lastId").equals("0");
            return obj("banners", first ? st.content.get("banners") : new ArrayList<>(), "top", new ArrayList<>(), "items", page);
        });
        route("/video/getUploadList", USER, r -> obj("items", views(filter(st.videosOf(r.user), v -> v.getBooleanValue("uploaded")),
                this::localVideo)));
        // A clan's playlist: the videos of the channel the clan belongs to (clans in data.json).
        route("/clan/getGroupVideoList", ANYONE, r -> {
            String channel = null;
            for (Object type : st.content.getJSONArray("clans")) {
                for (Object c : ((JSONObject) type).getJSONArray("items")) {
                    if (r.s("groupId").equals(((JSONObject) c).getString("groupId"))) {
                        channel = ((JSONObject) c).getString("channelId");
                    }
                }
            }
            String of = channel;
            List<JSONObject> page = page(filter(st.videos.values(), v -> of != null && of.equals(v.getString("channelId"))), r,
                    v -> v.getString("videoId"), 10);
            return obj("nextLastId", page.size() < 10 ? 0 : page.get(page.size() - 1).getIntValue("videoId"),
                    "list", views(page, v -> video(v, r.user)));
        });
        route("/clan/getGroupLive", ANYONE, r -> obj("exist", false));
        Handler search = r -> search(r);
        for (String path : new String[]{"/video/search/v/1", "/video/searchSmall/v/1", "/user/search/v/1", "/topic/search/v/1"}) {
            route(path, ANYONE, search);
        }
    }

    private Object comments(Req r, String key, String id) {
        List<JSONObject> all = st.commentsOn(key, id);
        List<JSONObject> mains = filter(all, c -> c.getString("mainCommentId") == null);
        java.util.Collections.reverse(mains);
        List<JSONObject> hot = filter(mains, c -> set(st.commentLikes, c.getString("commentId")).size() >= 3);
        hot.sort(Comparator.comparingInt((JSONObject c) -> -set(st.commentLikes, c.getString("commentId")).size()));
        boolean first = r.s("lastId").isEmpty() || r.s("lastId").equals("0");
        return obj("comments", views(page(mains, r, c -> c.getString("commentId"), 10), c -> comment(c, r.user, true)),
                "hotComments", first ? views(hot.subList(0, Math.min(3, hot.size())), c -> comment(c, r.user, true)) : new ArrayList<>(),
                "pager", pager(r, mains.size(), 10), "totalCn", String.valueOf(all.size()));
    }

    private JSONObject videoPage(Req r, List<JSONObject> all) {
        return obj("videos", views(page(all, r, v -> v.getString("videoId"), 10), v -> video(v, r.user)),
                "pager", pager(r, all.size(), 10));
    }

    private List<JSONObject> ids(List<String> videoIds) {
        return videoIds.stream().map(st.videos::get).filter(v -> v != null).collect(Collectors.toList());
    }

    private Object topicVideos(Req r, String topicId) {
        JSONObject t = existing(st.topics.get(topicId), "话题不存在");
        JSONObject reply = videoPage(r, filter(st.videos.values(), v -> topicId.equals(v.getString("topicId"))));
        reply.put("topic", topic(t, r.user));
        return reply;
    }

    /** Other videos, those of the same channel first. */
    private Object related(Req r) {
        JSONObject v = st.videos.get(r.s("videoId"));
        String channel = v == null ? "" : v.getString("channelId");
        List<JSONObject> all = filter(st.videos.values(), x -> !x.getString("videoId").equals(r.s("videoId")));
        all.sort(Comparator.comparingInt((JSONObject x) -> String.valueOf(channel).equals(x.getString("channelId")) ? 0 : 1));
        return obj("videos", views(page(all, r, x -> x.getString("videoId"), 10), x -> video(x, r.user)));
    }

    /** The follow list: followed users, then followed topics; paged after lastTopicId or lastUserId. */
    private Object follows(Req r, String of) {
        String topic = r.s("lastTopicId");
        String last = topic.isEmpty() || topic.equals("0") ? r.s("lastUserId") : topic;
        r.params.putIfAbsent("lastId", last);
        List<JSONObject> items = new ArrayList<>();
        for (String id : newestFirst(st.follows, of)) {
            items.add(obj("type", "user", "lastId", Long.parseLong(id), "user", user(id, r.user), "isUpdate", false));
        }
        for (String id : newestFirst(st.topicFollows, of)) {
            JSONObject t = st.topics.get(id);
            if (t != null) {
                items.add(obj("type", "topic", "lastId", topicCursor(id), "topicId", id, "topic", topic(t, r.user), "isUpdate", false));
            }
        }
        List<JSONObject> page = page(items, r, i -> i.getString("lastId"), 20);
        return obj("items", page, "users", page.stream().filter(i -> i.get("user") != null).map(i -> i.get("user"))
                .collect(Collectors.toList()), "pager", pager(r, items.size(), 20));
    }

    private Object fans(Req r, String of) {
        r.params.putIfAbsent("lastId", r.s("lastUserId"));
        List<String> fans = st.fansOf(of);
        java.util.Collections.reverse(fans);
        List<JSONObject> items = views(fans, id -> obj("type", "user", "lastId", Long.parseLong(id), "user", user(id, r.user)));
        List<JSONObject> page = page(items, r, i -> i.getString("lastId"), 20);
        return obj("items", page, "users", page.stream().map(i -> i.get("user")).collect(Collectors.toList()),
                "pager", pager(r, items.size(), 20));
    }

    /** A user's trends: published videos (type 1) and comments on videos (2) or articles (4). */
    private List<JSONObject> trends(String userId, String viewer) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject user = st.users.containsKey(userId) ? user(userId, viewer) : null;
        for (JSONObject v : st.videosOf(userId)) {
            JSONObject view = video(v, viewer);
            list.add(obj("trendId", v.getLongValue("videoId"), "publishTime", v.getLongValue("publishTime"), "user", user,
                    "type", 1, "action", obj("video", view), "target", obj("video", view)));
        }
        for (JSONObject c : st.comments) {
            if (userId.equals(c.getString("userId"))) {
                boolean article = c.getString("articleId") != null;
                JSONObject target = article ? obj("article", article(st.articles.get(c.getString("articleId")), viewer))
                        : obj("video", video(st.videos.get(c.getString("videoId")), viewer));
                list.add(obj("trendId", c.getLongValue("commentId"), "publishTime", c.getLongValue("createTime"), "user", user,
                        "type", article ? 4 : 2, "action", obj("comment", comment(c, viewer, false)), "target", target));
            }
        }
        list.sort(Comparator.comparingLong((JSONObject t) -> -t.getLongValue("publishTime")));
        return list;
    }

    private Object messages(Req r, boolean unreadOnly) {
        List<JSONObject> mine = filter(st.messages, m -> r.user.equals(m.getString("toUserId"))
                && (!unreadOnly || m.getIntValue("status") == 0));
        java.util.Collections.reverse(mine);
        List<JSONObject> page = page(mine, r, m -> m.getString("id"), 20);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject m : page) {
            boolean article = m.getString("articleId") != null;
            String target = article ? m.getString("articleId") : m.getString("videoId");
            JSONObject body = obj("userId", m.getIntValue("fromUserId"), "videoId", target, "user", user(m.getString("fromUserId"), r.user),
                    "video", article ? null : video(st.videos.get(target), r.user), "content", m.getString("content"),
                    "commentId", m.getIntValue("commentId"), "replayTime", m.getLongValue("messageTime"));
            JSONObject replied = st.comment(String.valueOf(m.get("replayCommentId")));
            if (replied != null) {
                body.put("replayCommentId", replied.getString("commentId"));
                body.put("replayCommentContent", replied.getString("content"));
            }
            // The comment the message is about (the one replied to, or the one liked), for its audio bar.
            JSONObject quoted = m.getIntValue("type") == 3 ? st.comment(m.getString("commentId")) : replied;
            if (quoted != null) {
                body.put("replayCommentOssUrl", quoted.getString("ossUrl"));
                body.put("replayCommentType", quoted.getIntValue("type"));
                body.put("replayCommentAudioLength", quoted.getIntValue("audioLength"));
            }
            items.add(obj("id", m.getIntValue("id"), "status", m.getIntValue("status"), "type", m.getIntValue("type"),
                    "sourceType", article ? 2 : 1, "createTime", m.getLongValue("messageTime"),
                    m.getIntValue("type") == 1 ? "comment" : "like", body));
            m.put("status", 1);
        }
        return obj("items", items);
    }

    /** Matches the keyword against video titles and descriptions, user names and topic titles. */
    private Object search(Req r) {
        String word = r.s("keyword").trim().toLowerCase();
        boolean all = r.path.equals("/video/search/v/1");
        List<JSONObject> found;
        JSONObject data = obj("sid", token());
        if (r.path.startsWith("/user/")) {
            found = filter(st.users.values(), u -> has(u, word, "nickName", "description"));
            data.put("users", found);
        } else if (r.path.startsWith("/topic/")) {
            found = filter(st.topics.values(), t -> has(t, word, "title", "description"));
            data.put("topics", found);
        } else {
            boolean little = r.path.contains("Small");
            found = filter(st.videos.values(), v -> (!little || v.getBooleanValue("little")) && has(v, word, "title", "description"));
            data.put("videos", found);
        }
        int size = Math.max(r.n("pageSize", 10), 1);
        int begin = Math.min(Math.max(r.n("begin", 0), 0), found.size());
        int end = Math.min(begin + size, found.size());
        String key = data.containsKey("users") ? "users" : data.containsKey("topics") ? "topics" : "videos";
        data.put(key, views(found.subList(begin, end), x -> key.equals("users") ? user(x.getString("id"), r.user)
                : key.equals("topics") ? topic(x, r.user) : video(x, r.user)));
        if (all && begin == 0) {
            data.put("users", views(filter(st.users.values(), u -> has(u, word, "nickName")), u -> user(u.getString("id"), r.user)));
            data.put("topics", views(filter(st.topics.values(), t -> has(t, word, "title")), t -> topic(t, r.user)));
        }
        data.put("nextBegin", end);
        data.put("total", found.size());
        data.put("totals", found.size());
        Reply reply = new Reply(0, "success");
        reply.put("data", data);
        return reply;
    }

    private static boolean has(JSONObject o, String word, String... fields) {
        if (word.isEmpty()) {
            return false;
        }
        for (String f : fields) {
            if (o.getString(f) != null && o.getString(f).toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- uploads (called by OSS)

    private void uploads() {
        route("/oss/callback", ANYONE, r -> {
            String id = st.newId();
            long now = System.currentTimeMillis();
            JSONObject v = obj("videoId", id, "title", r.s("title"), "userId", r.s("userId"), "url", ossUrl(r), "cover", "",
                    "duration", r.n("duration", 0), "width", r.n("width", 0), "height", r.n("height", 0),
                    "publishTime", now, "uploaded", true);
            if (!r.s("topicId").isEmpty()) {
                v.put("topicId", r.s("topicId"));
            }
            st.videos.put(id, v);
            return obj("item", localVideo(v));
        });
        route("/oss/coverCallback", ANYONE, r -> {
            JSONObject v = existing(st.videos.get(r.s("id")), "视频不存在");
            v.put("cover", ossUrl(r));
            return obj("item", localVideo(v));
        });
        route("/oss/audioCallback", ANYONE, r -> {
            existing(st.videos.get(r.s("videoId")), "视频不存在");
            JSONObject c = obj("commentId", st.newId(), "videoId", r.s("videoId"), "userId", r.s("userId"),
                    "content", r.s("content"), "createTime", System.currentTimeMillis(), "videoTime", r.n("videoTime", 0),
                    "type", 1, "ossUrl", ossUrl(r), "audioLength", r.n("audioLength", 0));
            JSONObject replied = st.comment(r.s("replayCommentId"));
            if (replied != null) {
                String main = replied.getString("mainCommentId");
                c.put("replayCommentId", replied.getString("commentId"));
                c.put("mainCommentId", main != null ? main : replied.getString("commentId"));
            }
            st.comments.add(c);
            return obj("item", obj("id", c.getIntValue("commentId"), "videoId", c.get("videoId"), "userId", c.get("userId"),
                    "status", 0, "createTime", c.get("createTime"), "videoTime", c.get("videoTime"), "audioLength",
                    c.get("audioLength"), "ossUrl", c.get("ossUrl"), "content", c.get("content"), "comment", comment(c, c.getString("userId"), false)));
        });
        route("/video/deleteOne", USER, r -> {
            JSONObject v = existing(st.videos.get(r.s("id")), "视频不存在");
            if (!r.user.equals(v.getString("userId"))) {
                throw new Fail(-1, "只能删除自己的视频");
            }
            st.videos.remove(r.s("id"));
            return null;
        });
        route("/checkCommentContent", ANYONE, r -> null);
    }

    private static String ossUrl(Req r) {
        return "https://" + r.s("bucket") + ".oss.example/" + r.s("fileKey");
    }

    private JSONObject localVideo(JSONObject v) {
        return obj("id", v.getLongValue("videoId"), "title", v.get("title"), "userId", v.get("userId"), "cover", v.get("cover"),
                "width", v.get("width"), "height", v.get("height"), "duration", v.get("duration"),
                "createTime", v.get("publishTime"), "uploadtime", v.get("publishTime"), "status", 6, // 6: published
                "video", video(v, v.getString("userId")));
    }

    // ---------------------------------------------------------------- stand-ins (tokens, tasks, chests), the wallet and the lottery

    private void standIns() {
        Handler sts = r -> obj("AccessKeyId", "local-" + r.user, "AccessKeySecret", token(), "SecurityToken", token(),
                "Expiration", java.time.Instant.now().plusSeconds(3600).toString(), "StatusCode", 200);
        route("/oss/getAccessToken", USER, sts);
        route("/oss/getAudioAccessToken", USER, sts);
        // The lottery (content "lottery": its switch, title and the page at h5Url, which content "pages" holds).
        route("/lottery/startUp", ANYONE, r -> {
            JSONObject lottery = st.content.getJSONObject("lottery");
            return obj("coin", 0, "newUserTicket", 0, "totalAwardNum", r.user == null ? 0 : wallet(r.user).getJSONArray("awards").size(),
                    "isOnline", true, "isSwitch", lottery.getBooleanValue("isSwitch"), "title", lottery.get("title"),
                    "h5Url", lottery.get("h5Url"), "xcxTurnOn", false);
        });
        // The wallet: the user's awards, newest first; amounts in fen, the balance ("change") in yuan.
        route("/lottery/awards", USER, r -> {
            JSONObject w = wallet(r.user);
            List<JSONObject> awards = list(w.getJSONArray("awards"));
            java.util.Collections.reverse(awards);
            return obj("awards", page(awards, r, a -> a.getString("lastId"), 10), "walletTurnOn", w.getBooleanValue("turnOn"),
                    "change", balance(w) / 100.0, "contact", w.get("contact"),
                    "binding", st.users.get(r.user).getString("mobile") != null, "phone", st.users.get(r.user).getString("mobile"));
        });
        route("/lottery/wallet/info", USER, r -> {
            JSONObject w = wallet(r.user);
            return obj("remainTicket", !w.getJSONArray("awards").isEmpty(), "walletTurnOn", w.getBooleanValue("turnOn"),
                    "change", balance(w) / 100.0);
        });
        route("/lottery/withdrawConfig", USER, r -> obj("amount", balance(wallet(r.user)), "amountLimits",
                views(list(st.content.getJSONArray("withdrawAmounts")), a -> obj("id", a.getIntValue("id"), "amount", a.getIntValue("amount"),
                        "use", true, "app", 0))));
        route("/lottery/withdrawList", USER, r -> {
            List<JSONObject> withdraws = list(wallet(r.user).getJSONArray("withdraws"));
            java.util.Collections.reverse(withdraws);
            return obj("list", page(withdraws, r, w -> w.getString("id"), 10));
        });
        // A withdraw of one of the amounts (limitId) takes it off the balance; above the balance it is refused.
        route("/lottery/withdraw/v/2", USER, r -> {
            JSONObject limit = list(st.content.getJSONArray("withdrawAmounts")).stream()
                    .filter(a -> a.getString("id").equals(r.s("limitId"))).findFirst().orElseThrow(() -> new Fail(-1, "没有这个提现金额"));
            JSONObject w = wallet(r.user);
            if (limit.getIntValue("amount") > balance(w)) {
                throw new Fail(-2013, "余额不足");
            }
            long now = System.currentTimeMillis();
            w.getJSONArray("withdraws").add(obj("id", Integer.parseInt(st.newId()), "userId", Integer.parseInt(r.user),
                    "amount", limit.getIntValue("amount"), "limitId", limit.getIntValue("id"), "orderId", token(), "app", 0,
                    "status", 2, "createTime", now, "modifyTime", now)); // 2: being paid
            return null;
        });
        route("/task/drawInviteUserTaskReward", USER, r -> {
            keep(st.posts, r);
            return obj("num", 0, "type", 0);
        });
        route("/lottery/checkIn", USER, r -> {
            keep(st.posts, r);
            long days = st.posts.stream().filter(p -> p.getString("path").equals(r.path) && r.user.equals(p.getString("userId"))).count();
            return obj("type", 1, "checkInDay", days, "checkInAwards", new ArrayList<>(), "ticket", 0, "ticketOverFlow", 0);
        });
        route("/task/getInviteToken", USER, r -> obj("title", "邀请好友", "shareTitle", "邀请你一起看视频", "shareContent", "",
                "inviteUrl", "http://www.videoapp.example/invite?uid=" + r.user, "isSwitch", true,
                "lotteryUrl", "http://www.videoapp.example/lottery?uid=" + r.user,
                "lotteryCheckInUrl", "http://www.videoapp.example/lottery/checkIn?uid=" + r.user, "shareLotteryTitle", "每日签到抽奖"));
        route("/millionWinner/getShareConfig", ANYONE, r -> obj("share", obj("bwTitle", "", "bwSubTitle", "", "bwCover", "", "bwShareUrl", ""),
                "teamShare", obj("bwTitle", "", "bwSubTitle", "", "bwCover", "", "bwShareUrl", "")));
        route("/millionWinner/getToken", USER, r -> obj("token", token(), "expiryTime", System.currentTimeMillis() + 3600_000L));
        route("/clan/cancelGroupManager", USER, r -> keep(st.posts, r));
        // A task's award (TaskBase as the JSON "data") adds the task's credit to the user's once;
        // a second claim answers -1010, which the app takes as already received.
        route("/task/receiveTaskAwardV2", USER, r -> {
            String taskId = JSON.parseObject(r.s("data")).getString("taskId");
            JSONObject task = list(st.content.getJSONObject("tasks").getJSONArray("tasks")).stream()
                    .filter(t -> t.getString("id").equals(taskId)).findFirst().orElseThrow(() -> new Fail(-1, "没有这个任务"));
            if (!Store.set(st.taskAwards, r.user).add(taskId)) {
                throw new Fail(-1010, "奖励已领取");
            }
            JSONObject user = st.users.get(r.user);
            user.put("credits", user.getIntValue("credits") + task.getIntValue("credit"));
            return keep(st.posts, r);
        });
        for (String path : new String[]{"/task/ifReceiveTaskAward", "/clan/userEnterGroup"}) {
            route(path, USER, r -> keep(st.posts, r));
        }
        // The chest requests send their fields as the JSON "data" (PrepareChestRequest.ChestRequestData).
        route("/chest/prepareChest/1", USER, r -> {
            JSONObject d = JSON.parseObject(r.s("data")), chest = chest(d.getIntValue("chestId"));
            chest.put("useTime", Math.min(d.getIntValue("useTime"), chest.getIntValue("time")));
            chest.put("chestStatus", d.getIntValue("status") == 1 && chest.getIntValue("useTime") >= chest.getIntValue("time") ? 1 : 0);
            return keep(st.posts, r);
        });
        route("/chest/openChest", USER, r -> {
            JSONObject chest = chest(JSON.parseObject(r.s("data")).getIntValue("chestId"));
            if (chest.getIntValue("chestStatus") != 1) {
                throw new Fail(-1, "宝箱还不能打开");
            }
            chest.put("chestStatus", 2);
            return keep(st.posts, r);
        });
    }

    /** The user's wallet, made from content "wallet" when the user has none. */
    private JSONObject wallet(String user) {
        return st.wallets.computeIfAbsent(user, k -> {
            JSONObject w = JSON.parseObject(JSON.toJSONString(st.content.getJSONObject("wallet")));
            w.put("withdraws", new JSONArray());
            return w;
        });
    }

    /** The balance in fen: cash awards (type 1) less withdraws. */
    private static int balance(JSONObject wallet) {
        return list(wallet.getJSONArray("awards")).stream().filter(a -> a.getIntValue("type") == 1).mapToInt(a -> a.getIntValue("amount")).sum()
                - list(wallet.getJSONArray("withdraws")).stream().mapToInt(w -> w.getIntValue("amount")).sum();
    }

    private JSONObject chest(int chestId) {
        for (Object c : st.content.getJSONArray("chests")) {
            if (((JSONObject) c).getIntValue("chestId") == chestId) {
                return (JSONObject) c;
            }
        }
        throw new Fail(-1, "宝箱不存在");
    }

    // ---------------------------------------------------------------- views in the result beans' shapes

    JSONObject user(String id, String viewer) {
        JSONObject u = copy(st.users.getOrDefault(id, obj("id", id, "nickName", "", "photo", "")));
        u.remove("mobile");
        u.remove("openid");
        int fans = st.fansOf(id).size();
        int videos = st.videosOf(id).size();
        boolean follow = viewer != null && set(st.follows, viewer).contains(id);
        u.put("fn", String.valueOf(fans));
        u.put("followCount", set(st.follows, id).size());
        u.put("vn", videos);
        u.put("videoCount", String.valueOf(videos));
        u.put("ln", String.valueOf(st.videosOf(id).stream().mapToInt(v -> likers(v.getString("videoId"))).sum()));
        u.put("isFollow", follow);
        u.put("follow", follow);
        u.put("couldShowFollow", viewer == null || !viewer.equals(id));
        u.put("isFans", viewer != null && set(st.follows, id).contains(viewer));
        u.put("isBlock", viewer != null && set(st.blocks, viewer).contains(id));
        return u;
    }

    JSONObject video(JSONObject v, String viewer) {
        if (v == null) {
            return null;
        }
        JSONObject o = copy(v);
        String id = v.getString("videoId");
        o.put("user", user(v.getString("userId"), viewer));
        o.put("ln", v.getIntValue("ln") + likers(id));
        o.put("cn", st.commentsOn("videoId", id).size());
        o.put("isLike", viewer != null && set(st.likes, viewer).contains(id));
        o.put("isCollection", viewer != null && set(st.collections, viewer).contains(id));
        o.put("lastId", v.getLongValue("videoId"));
        o.put("online", true);
        o.putIfAbsent("type", "video");
        if (!o.containsKey("streams") && v.getString("url") != null) {
            o.put("streams", List.of(obj("quality", 20, "url", v.get("url"), "width", v.getIntValue("width"),
                    "height", v.getIntValue("height"), "duration", v.getIntValue("duration"))));
        }
        return o;
    }

    private JSONObject comment(JSONObject c, String viewer, boolean withReplies) {
        JSONObject o = copy(c);
        Set<String> likedBy = set(st.commentLikes, c.getString("commentId"));
        o.put("user", user(c.getString("userId"), viewer));
        o.put("ln", likedBy.size());
        o.put("isLike", viewer != null && likedBy.contains(viewer));
        JSONObject replied = st.comment(String.valueOf(c.get("replayCommentId")));
        if (replied != null) {
            o.put("isReply", true);
            o.put("replayUser", user(replied.getString("userId"), viewer));
            o.put("sourceContent", replied.getString("content"));
            // The comment replied to and the main comment of the thread, as the holders read them.
            JSONObject quoted = copy(replied);
            quoted.put("user", o.get("replayUser"));
            o.put("replayComment", quoted);
            JSONObject main = st.comment(String.valueOf(c.get("mainCommentId")));
            if (main != null) {
                o.put("parent", comment(main, viewer, false));
            }
        }
        // rn: the number of replies in the thread (Comment.totalCn is the app's own total).
        List<JSONObject> replies = filter(st.comments, x -> c.getString("commentId").equals(x.getString("mainCommentId")));
        o.put("rn", String.valueOf(replies.size()));
        if (withReplies) {
            o.put("replayComments", views(replies.subList(0, Math.min(3, replies.size())), x -> comment(x, viewer, false)));
        }
        return o;
    }

    private JSONObject topic(JSONObject t, String viewer) {
        JSONObject o = copy(t);
        String id = t.getString("topicId");
        List<JSONObject> videos = filter(st.videos.values(), v -> id.equals(v.getString("topicId")));
        o.put("vn", videos.size());
        o.put("fn", (int) st.topicFollows.values().stream().filter(s -> s.contains(id)).count());
        o.put("isFollow", viewer != null && set(st.topicFollows, viewer).contains(id));
        o.put("online", true);
        o.put("lastId", topicCursor(id));
        if (t.getString("userId") != null) {
            o.put("user", user(t.getString("userId"), viewer));
        }
        o.put("videos", views(videos.subList(0, Math.min(3, videos.size())), v -> video(v, viewer)));
        return o;
    }

    private JSONObject article(JSONObject a, String viewer) {
        JSONObject o = copy(a);
        String id = a.getString("articleId");
        o.put("cn", st.commentsOn("articleId", id).size());
        o.put("ln", set(st.articleLikes, id).size());
        o.put("isLike", viewer != null && set(st.articleLikes, id).contains(viewer));
        o.put("online", true);
        return o;
    }

    /**
     * A topic's place in paged lists (the beans' lastId is a number): its id when that is a number,
     * else its place in the store. Topic ids are strings ("t_5aa4871d21e5").
     */
    private long topicCursor(String topicId) {
        return topicId.matches("\\d{1,18}") ? Long.parseLong(topicId) : new ArrayList<>(st.topics.keySet()).indexOf(topicId) + 1;
    }

    /** A plain web page from content "pages" ({title, body}). */
    private static Raw page(JSONObject p) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.getString("title") + "</title></head><body><h1>"
                + p.getString("title") + "</h1><p>" + p.getString("body") + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private int likers(String videoId) {
        return (int) st.likes.values().stream().filter(s -> s.contains(videoId)).count();
    }

    // ---------------------------------------------------------------- helpers

    /**
     * One page of a list: the items after the one whose id is lastId when the app sends a lastId
     * held in the list, else page pageNo (from 1) of pageSize (or limit) items.
     */
    static <T> List<T> page(List<T> all, Req r, Function<T, String> id, int defaultSize) {
        int size = Math.max(r.n("pageSize", r.n("limit", defaultSize)), 1);
        String last = r.s("lastId");
        int from = -1;
        if (!last.isEmpty() && !last.equals("0")) {
            for (int i = 0; i < all.size(); i++) {
                if (last.equals(id.apply(all.get(i)))) {
                    from = i + 1;
                    break;
                }
            }
        }
        if (from < 0) {
            from = (Math.max(r.n("pageNo", 1), 1) - 1) * size;
        }
        from = Math.min(from, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static JSONObject pager(Req r, int total, int defaultSize) {
        return obj("pageNo", Math.max(r.n("pageNo", 1), 1), "pageSize", Math.max(r.n("pageSize", defaultSize), 1), "totalCount", total);
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static <T> List<JSONObject> views(Collection<T> items, Function<T, JSONObject> view) {
        return items.stream().map(view).collect(Collectors.toList());
    }

    private static List<JSONObject> filter(Collection<JSONObject> items, java.util.function.Predicate<JSONObject> keep) {
        return items.stream().filter(keep).collect(Collectors.toList());
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
