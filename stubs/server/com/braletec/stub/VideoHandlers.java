package com.braletec.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.braletec.stub.Store.row;

/**
 * Backend stand-in: the paths of the part "Video" (see BackendServer): short videos (list, search,
 * love, play count, related, comments / danmaku, orders, rewards, purchases), live broadcasting
 * (anchor applications, live pushes and replays), feedback and the "about" text.
 *
 * Tables: "videos" (id, title, info, url, cover = picture address, time = seconds, price,
 * limitTime = free minutes, viewNum, inserttime, userId = its author),
 * "video_comments" (id, videoId, userId, content, videoTime = second of the video, inserttime,
 * deleteStatue), "video_loves" (videoId, userId),
 * "video_orders" (id, no, videoId, userId, price, sellerName, inserttime, state 0 / 1 deleted,
 * paid), "video_rewards" (id, no, videoId, userId, sellerId, sellerName, price, inserttime, paid),
 * "live_users" (id, userId, realName, phone, title, state 0 checking / 1 passed / 2 refused),
 * "live_pushes" (id, liveUserId, pushStartTime, cutpic, viewNum, rtmpUrl, flvUrl, live),
 * "live_vods" (id, pushId, showTime, viewSum, url), "feedbacks" (id, userId, content,
 * targetUserId, targetUserName, inserttime), "app_info" (info).
 * The user of a request is the one its session logged in (AccountHandlers.current).
 */
class VideoHandlers {

    static void register(BackendServer s) {
        Store st = s.store;
        st.insert("app_info", "id", row("info", "摄影图片的展示、交易与交流平台：图库、画廊、市场、活动、圈子与短视频。"));
        registerVideos(s, st);
        registerComments(s, st);
        registerOrders(s, st);
        registerLive(s, st);
        registerSettings(s, st);
    }

    private static void registerVideos(BackendServer s, Store st) {
        // 视频列表: 新的在前, key 搜标题和简介, page 从0起
        s.on("video/list.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            String key = req.p("key") == null ? "" : req.p("key").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> v : newestFirst(st.table("videos"))) {
                if (key.isEmpty() || text(v.get("title")).contains(key) || text(v.get("info")).contains(key)) {
                    found.add(v);
                }
            }
            int rows = Math.max(1, req.i("rows", 10));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : Store.page(found, req.i("page", 0), rows, 0)) {
                list.add(item(st, v, me));
            }
            return row("result", true, "pageCount", (found.size() + rows - 1) / rows, "resultList", list);
        });

        s.on("video/love.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> v = st.first("videos", "id", req.p("vid"));
            if (me == null) return answer(false, "请先登录");
            if (v == null) return answer(false, "视频不存在");
            if (loved(st, v, me)) return answer(false, "您已点赞");
            st.insert("video_loves", "id", row("videoId", v.get("id"), "userId", me.get("ppuId")));
            return answer(true, "点赞成功");
        });

        s.on("video/addViewNum.action", req -> {
            Map<String, Object> v = st.first("videos", "id", req.p("vid"));
            if (v == null) return answer(false, "视频不存在");
            v.put("viewNum", AccountHandlers.intOf(v.get("viewNum")) + 1);
            return answer(true, "");
        });

        // 相关视频: 同一作者的其它视频在前, 再是别的视频, 至多10个
        s.on("video/relevant.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> v = st.first("videos", "id", req.p("vid"));
            List<Map<String, Object>> same = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(st.table("videos"))) {
                if (v == null || o == v) continue;
                (text(o.get("userId")).equals(text(v.get("userId"))) ? same : others).add(o);
            }
            same.addAll(others);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : Store.page(same, 0, 10, 0)) {
                list.add(item(st, o, me));
            }
            return row("result", v != null, "resultList", list);
        });
    }

    private static void registerComments(BackendServer s, Store st) {
        // 按条件查询; 这里只有视频评论: cond 如 {video:{id:12},deleteStatue:0}
        s.on("query/list.action", req -> {
            if (!"videoComment".equals(req.p("ctype"))) return answer(false, "不支持的类别");
            JsonObject cond = JsonParser.parseString(req.p("cond") == null ? "{}" : req.p("cond")).getAsJsonObject();
            JsonElement video = cond.has("video") ? cond.getAsJsonObject("video").get("id") : null;
            String deleted = cond.has("deleteStatue") ? cond.get("deleteStatue").getAsString() : null;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(st.table("video_comments"))) {
                if (video != null && !video.getAsString().equals(text(c.get("videoId")))) continue;
                if (deleted != null && !deleted.equals(text(c.get("deleteStatue")))) continue;
                found.add(c);
            }
            int size = Math.max(1, req.i("size", 12));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : Store.page(found, req.i("pageIndex", 0), size, 0)) {
                list.add(comment(st, c));
            }
            return row("result", true, "pageCount", (found.size() + size - 1) / size, "resultList", list);
        });

        // 发表评论(弹幕)
        s.on("videoComment/add.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> v = st.first("videos", "id", req.p("vid"));
            String content = req.p("content") == null ? "" : req.p("content").trim();
            if (me == null) return answer(false, "请先登录");
            if (v == null) return answer(false, "视频不存在");
            if (content.isEmpty()) return answer(false, "评论不能为空");
            Map<String, Object> c = st.insert("video_comments", "id", row("id", Integer.parseInt(st.nextId()),
                    "videoId", v.get("id"), "userId", me.get("ppuId"), "content", content,
                    "videoTime", Math.max(0, req.i("videoTime", 0)), "inserttime", now(), "deleteStatue", 0));
            Map<String, Object> a = answer(true, "评论成功");
            a.put("resultData", comment(st, c));
            return a;
        });
    }

    private static void registerOrders(BackendServer s, Store st) {
        // 赞助视频: 当前用户对这个视频的未付订单只有一个
        s.on("video/createOrder.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> v = st.first("videos", "id", req.p("vid"));
            if (me == null) return answer(false, "请先登录");
            if (v == null) return answer(false, "视频不存在");
            Map<String, Object> order = null;
            for (Map<String, Object> o : st.where("video_orders", "videoId", v.get("id"))) {
                if (text(o.get("userId")).equals(text(me.get("ppuId"))) && AccountHandlers.intOf(o.get("state")) == 0 && !Boolean.TRUE.equals(o.get("paid"))) {
                    order = o;
                }
            }
            if (order == null) {
                int id = Integer.parseInt(st.nextId());
                order = st.insert("video_orders", "id", row("id", id, "no", "V" + id, "videoId", v.get("id"),
                        "userId", me.get("ppuId"), "price", v.get("price"), "sellerName", authorName(st, v),
                        "inserttime", now(), "state", 0, "paid", false));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultData", row("id", order.get("id"), "no", order.get("no"), "price", order.get("price"),
                    "sellerName", order.get("sellerName"), "inserttime", order.get("inserttime")));
            return a;
        });

        // 打赏作者
        s.on("video/reward.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> v = st.first("videos", "id", req.p("vid"));
            double price;
            try {
                price = Double.parseDouble(req.p("price"));
            } catch (RuntimeException e) {
                price = 0;
            }
            if (me == null) return answer(false, "请先登录");
            if (v == null) return answer(false, "视频不存在");
            if (price <= 0) return answer(false, "打赏金额不正确");
            int id = Integer.parseInt(st.nextId());
            st.insert("video_rewards", "id", row("id", id, "no", "R" + id, "videoId", v.get("id"),
                    "userId", me.get("ppuId"), "sellerId", v.get("userId"), "sellerName", authorName(st, v),
                    "price", price, "inserttime", now(), "paid", false));
            Map<String, Object> a = answer(true, "");
            a.put("resultData", row("id", id, "no", "R" + id, "price", price, "sellerName", authorName(st, v)));
            return a;
        });

        // 我购买的视频: 当前用户已付款、未删除的视频订单, 新的在前
        s.on("video/myPurchase.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(st.where("video_orders", "userId", me.get("ppuId")))) {
                if (AccountHandlers.intOf(o.get("state")) == 0 && Boolean.TRUE.equals(o.get("paid")) && st.first("videos", "id", o.get("videoId")) != null) {
                    mine.add(o);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : Store.page(mine, req.i("page", 0), Math.max(1, req.i("size", 100)), 0)) {
                Map<String, Object> v = st.first("videos", "id", o.get("videoId"));
                list.add(row("data", video(st, v), "videoUser", row("id", o.get("id"), "inserttime", o.get("inserttime")),
                        "isLove", loved(st, v, me), "isPay", Boolean.TRUE.equals(o.get("paid"))));
            }
            return row("result", true, "resultList", list);
        });

        // 改购买记录, data 如 {id:12,state:1}; 只能改自己的
        s.on("videoUser/update.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            JsonObject data = JsonParser.parseString(req.p("data") == null ? "{}" : req.p("data")).getAsJsonObject();
            Map<String, Object> o = data.has("id") ? st.first("video_orders", "id", data.get("id").getAsString()) : null;
            if (me == null) return answer(false, "请先登录");
            if (o == null || !text(o.get("userId")).equals(text(me.get("ppuId")))) return answer(false, "记录不存在");
            if (data.has("state")) o.put("state", data.get("state").getAsInt());
            return answer(true, "");
        });
    }

    private static void registerLive(BackendServer s, Store st) {
        s.on("liveUser/find.action", req -> {
            JsonObject cond = JsonParser.parseString(req.p("cond") == null ? "{}" : req.p("cond")).getAsJsonObject();
            String uid = cond.has("user") ? cond.getAsJsonObject("user").get("id").getAsString() : null;
            Map<String, Object> a = answer(true, "");
            Map<String, Object> apply = uid == null ? null : st.first("live_users", "userId", uid);
            if (apply != null) a.put("data", apply);
            return a;
        });

        // 申请做主播: 审核中或已通过的不能再申请
        s.on("liveUser/apply.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            JsonObject data = JsonParser.parseString(req.p("data") == null ? "{}" : req.p("data")).getAsJsonObject();
            String realName = str(data, "realName"), phone = str(data, "phone"), title = str(data, "title");
            if (realName.isEmpty() || phone.isEmpty() || title.isEmpty()) return answer(false, "请填写完整");
            Map<String, Object> apply = st.first("live_users", "userId", me.get("ppuId"));
            if (apply != null && AccountHandlers.intOf(apply.get("state")) != 2) {
                Map<String, Object> a = answer(false, "您已申请过了");
                a.put("msg", "您已申请过了");
                return a;
            }
            if (apply == null) {
                apply = st.insert("live_users", "id", row("id", Integer.parseInt(st.nextId()), "userId", me.get("ppuId")));
            }
            apply.put("realName", realName);
            apply.put("phone", phone);
            apply.put("title", title);
            apply.put("state", 0);
            return answer(true, "提交成功");
        });

        // 开播: 只有审核通过的主播
        s.on("livePush/start.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> apply = me == null ? null : st.first("live_users", "userId", me.get("ppuId"));
            if (apply == null || AccountHandlers.intOf(apply.get("state")) != 1) return answer(false, "您还不是主播");
            int id = Integer.parseInt(st.nextId());
            String url = "rtmp://127.0.0.1/live/" + id;
            st.insert("live_pushes", "id", row("id", id, "liveUserId", apply.get("id"),
                    "pushStartTime", String.valueOf(System.currentTimeMillis()), "cutpic", "", "viewNum", 0,
                    "rtmpUrl", url, "flvUrl", "http://127.0.0.1/live/" + id + ".flv", "live", true));
            Map<String, Object> a = answer(true, "");
            a.put("livepush", row("id", id));
            a.put("livepushUrl", url);
            return a;
        });

        // 直播(type 1, 正在直播的)在前, 再是回放(type 2); index 从0起
        s.on("live/list.action", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : newestFirst(st.table("live_pushes"))) {
                if (Boolean.TRUE.equals(p.get("live"))) {
                    Map<String, Object> d = push(st, p);
                    d.put("id", p.get("id"));
                    d.put("pushStartTime", p.get("pushStartTime"));
                    d.put("viewNum", p.get("viewNum"));
                    all.add(row("type", 1, "data", d));
                }
            }
            for (Map<String, Object> vod : newestFirst(st.table("live_vods"))) {
                Map<String, Object> p = st.first("live_pushes", "id", vod.get("pushId"));
                if (p == null) continue;
                all.add(row("type", 2, "data", row("id", vod.get("id"), "showTime", vod.get("showTime"),
                        "viewSum", vod.get("viewSum"), "url", vod.get("url"), "livePush", push(st, p))));
            }
            int size = Math.max(1, req.i("size", 10));
            return row("result", true, "pageCount", (all.size() + size - 1) / size,
                    "resultList", Store.page(all, req.i("index", 0), size, 0));
        });

        s.on("liveVod/addViewNum.action", req -> {
            Map<String, Object> vod = st.first("live_vods", "id", req.p("id"));
            if (vod == null) return answer(false, "回放不存在");
            vod.put("viewSum", AccountHandlers.intOf(vod.get("viewSum")) + 1);
            return answer(true, "");
        });
    }

    private static void registerSettings(BackendServer s, Store st) {
        // 意见反馈(新接口): data 为 JSON(content, creator.id, targetUsr.id, targetUserName)
        s.on("feedback/save.action", req -> {
            JsonObject data = JsonParser.parseString(req.p("data") == null ? "{}" : req.p("data")).getAsJsonObject();
            String content = str(data, "content").trim();
            if (content.isEmpty()) return answer(false, "请输入您的意见或建议");
            Map<String, Object> me = AccountHandlers.current(st, req);
            Object creator = me != null ? me.get("ppuId")
                    : data.has("creator") ? str(data.getAsJsonObject("creator"), "id") : null;
            st.insert("feedbacks", "id", row("userId", creator, "content", content,
                    "targetUserId", data.has("targetUsr") ? str(data.getAsJsonObject("targetUsr"), "id") : null,
                    "targetUserName", str(data, "targetUserName"), "inserttime", now()));
            return answer(true, "提交成功");
        });

        // 意见反馈(旧接口)
        s.on("fb/addAppFeedBackInfo.action", req -> {
            String desc = req.p("desc") == null ? "" : req.p("desc").trim();
            if (desc.isEmpty()) return row("success", false, "msg", "请输入您的意见或建议");
            st.insert("feedbacks", "id", row("userId", req.p("UIDCur"), "content", desc, "inserttime", now()));
            return row("success", true, "msg", "提交成功");
        });

        s.on("appVersion/about.action", req -> {
            List<Map<String, Object>> info = st.table("app_info");
            if (info.isEmpty()) return answer(false, "");
            Map<String, Object> a = answer(true, "");
            a.put("data", row("info", info.get(info.size() - 1).get("info")));
            return a;
        });
    }

    /** A list entry: the video, and whether the user loves it and has paid for it. */
    private static Map<String, Object> item(Store st, Map<String, Object> v, Map<String, Object> me) {
        return row("data", video(st, v), "isLove", loved(st, v, me), "isPay", paid(st, v, me));
    }

    /** The video as the screens read it, with its author and its danmaku (oldest second first). */
    private static Map<String, Object> video(Store st, Map<String, Object> v) {
        Map<String, Object> author = st.first("users", "ppuId", v.get("userId"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : st.where("video_comments", "videoId", v.get("id"))) {
            if (AccountHandlers.intOf(c.get("deleteStatue")) == 0) {
                comments.add(row("content", c.get("content"), "videoTime", c.get("videoTime")));
            }
        }
        comments.sort((a, b) -> AccountHandlers.intOf(a.get("videoTime")) - AccountHandlers.intOf(b.get("videoTime")));
        return row("id", v.get("id"), "title", v.get("title"), "info", v.get("info"), "url", v.get("url"),
                "cover", row("appUrl", v.get("cover")), "time", v.get("time"), "price", v.get("price"),
                "limitTime", v.get("limitTime"), "viewNum", AccountHandlers.intOf(v.get("viewNum")),
                "inserttime", v.get("inserttime"), "videoerName", authorName(st, v),
                "videoerHead", row("appUrl", author == null ? "" : headUrl(author)),
                "createVideoComments", comments);
    }

    private static String authorName(Store st, Map<String, Object> v) {
        Map<String, Object> author = st.first("users", "ppuId", v.get("userId"));
        return author == null ? "" : text(author.get("ppuNickname"));
    }

    /** A comment with its author; the text is URL-encoded, the comment list shows it decoded. */
    private static Map<String, Object> comment(Store st, Map<String, Object> c) {
        Map<String, Object> u = st.first("users", "ppuId", c.get("userId"));
        String head = u == null ? "" : headUrl(u);
        return row("id", c.get("id"), "content", URLEncoder.encode(text(c.get("content")), StandardCharsets.UTF_8),
                "videoTime", c.get("videoTime"), "inserttime", c.get("inserttime"),
                "user", row("id", u == null ? 0 : AccountHandlers.intOf(u.get("ppuId")),
                        "nickname", u == null ? "" : u.get("ppuNickname"),
                        "head", row("appUrl", head, "xxappUrl", head)));
    }

    /** A live push with its anchor and play addresses. */
    private static Map<String, Object> push(Store st, Map<String, Object> p) {
        Map<String, Object> apply = st.first("live_users", "id", p.get("liveUserId"));
        Map<String, Object> u = apply == null ? null : st.first("users", "ppuId", apply.get("userId"));
        return row("cutpic", p.get("cutpic"),
                "liveUser", row("realName", apply == null ? "" : apply.get("realName"),
                        "title", apply == null ? "" : apply.get("title"),
                        "user", row("head", row("url", u == null ? "" : headUrl(u)))),
                "livePlay", row("flvUrl", p.get("flvUrl"), "rtmpUrl", p.get("rtmpUrl")));
    }

    @SuppressWarnings("unchecked")
    private static String headUrl(Map<String, Object> u) {
        Object head = u.get("head");
        if (head instanceof Map) return text(((Map<String, Object>) head).get("url"));
        return text(u.get("ppuHeadPhoto"));
    }

    private static boolean loved(Store st, Map<String, Object> v, Map<String, Object> me) {
        if (me == null) return false;
        for (Map<String, Object> l : st.where("video_loves", "videoId", v.get("id"))) {
            if (text(l.get("userId")).equals(text(me.get("ppuId")))) return true;
        }
        return false;
    }

    private static boolean paid(Store st, Map<String, Object> v, Map<String, Object> me) {
        if (me == null) return false;
        for (Map<String, Object> o : st.where("video_orders", "videoId", v.get("id"))) {
            if (text(o.get("userId")).equals(text(me.get("ppuId"))) && Boolean.TRUE.equals(o.get("paid"))) return true;
        }
        return false;
    }

    /** Rows by id, the highest (newest) first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(num(b.get("id")), num(a.get("id"))));
        return out;
    }

    private static long num(Object o) {
        try {
            return Long.parseLong(text(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> answer(boolean ok, String msg) {
        return row("result", ok, "resultMsg", msg);
    }
}
