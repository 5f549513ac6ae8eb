package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The local server's in-memory store (part of the stand-in for the app's backend, see LocalServer):
 * the starting content read from data.json, and everything the app sends (logins, comments, likes,
 * collections, follows, uploads, reports, feedback, logs). Fields are public so that tests can read
 * and add to it; callers lock on the store while they use it.
 */
public final class Store {
    /** mobile -> the code sendLoginCode made for it. */
    public final Map<String, String> loginCodes = new LinkedHashMap<>();
    /** session cookie value -> user id. */
    public final Map<String, String> sessions = new LinkedHashMap<>();

    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, JSONObject> videos = new LinkedHashMap<>();
    public final Map<String, JSONObject> topics = new LinkedHashMap<>();
    public final Map<String, JSONObject> articles = new LinkedHashMap<>();
    /** Comments on videos (videoId set) and articles (articleId set), oldest first. */
    public final List<JSONObject> comments = new ArrayList<>();
    /** Notifications for a user (toUserId): type 1 comment, 3 like; status 0 unread. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Reports (accusations), feedback and suggestions, log posts: each with path, userId, params. */
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> logs = new ArrayList<>();
    /** Anything else the app posts that is only kept (interests, push ids, task awards...). */
    public final List<JSONObject> posts = new ArrayList<>();
    /** Objects put into OSS buckets by the app's uploads: "bucket/key" -> bytes. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();

    /** user id -> ids, in the order added. */
    public final Map<String, Set<String>> likes = new LinkedHashMap<>();
    public final Map<String, Set<String>> collections = new LinkedHashMap<>();
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    public final Map<String, Set<String>> topicFollows = new LinkedHashMap<>();
    public final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    /** user id -> third-party collections {lastId, url, title, cover, createTime, status}. */
    public final Map<String, List<JSONObject>> thirdCollections = new LinkedHashMap<>();
    /** comment or article id -> user ids that liked it. */
    public final Map<String, Set<String>> commentLikes = new LinkedHashMap<>();
    public final Map<String, Set<String>> articleLikes = new LinkedHashMap<>();
    /** user id -> ids of the tasks whose award the user has received. */
    public final Map<String, Set<String>> taskAwards = new LinkedHashMap<>();
    /**
     * user id -> the user's wallet: awards (a new user's are content "wallet"'s) and withdraws,
     * amounts in fen; the balance is the cash awards less the withdraws.
     */
    public final Map<String, JSONObject> wallets = new LinkedHashMap<>();
    /** Files the server holds, by the URL it answered for them (uploaded avatars), served at that URL. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    /** The other starting content: channels, splash, config, tasks, hotWords, banners, clans... */
    public final JSONObject content = new JSONObject(true);

    private final AtomicLong seq = new AtomicLong(90000);

    /** A store holding the starting content shipped with the server (server/data.json). */
    public static Store withStartingContent() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("server/data.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            store.load(out.toString(StandardCharsets.UTF_8.name()));
        }
        return store;
    }

    /**
     * Adds content in data.json's form: users, videos, topics and articles by id; every other key
     * replaces what the store holds under it.
     */
    public synchronized void load(String json) {
        JSONObject data = JSON.parseObject(json, com.alibaba.fastjson.parser.Feature.OrderedField);
        for (String key : data.keySet()) {
            Object value = data.get(key);
            Map<String, JSONObject> table = table(key);
            if (table == null) {
                content.put(key, value);
                continue;
            }
            for (Object o : (JSONArray) value) {
                JSONObject item = (JSONObject) o;
                table.put(item.getString(idField(key)), item);
            }
        }
    }

    private Map<String, JSONObject> table(String key) {
        switch (key) {
            case "users": return users;
            case "videos": return videos;
            case "topics": return topics;
            case "articles": return articles;
            default: return null;
        }
    }

    private static String idField(String key) {
        switch (key) {
            case "users": return "id";
            case "videos": return "videoId";
            case "topics": return "topicId";
            default: return "articleId";
        }
    }

    public String newId() {
        return String.valueOf(seq.incrementAndGet());
    }

    /** The set under key, made when missing. */
    public static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** Ids in the set under key, newest first. */
    public static List<String> newestFirst(Map<String, Set<String>> map, String key) {
        List<String> ids = new ArrayList<>(set(map, key));
        Collections.reverse(ids);
        return ids;
    }

    public List<String> fansOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    public List<JSONObject> videosOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : videos.values()) {
            if (userId.equals(v.getString("userId"))) {
                list.add(v);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The comments on one video or article (key videoId or articleId). */
    public List<JSONObject> commentsOn(String key, String id) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (id.equals(c.getString(key))) {
                list.add(c);
            }
        }
        return list;
    }

    public JSONObject comment(String commentId) {
        for (JSONObject c : comments) {
            if (c.getString("commentId").equals(commentId)) {
                return c;
            }
        }
        return null;
    }
}
