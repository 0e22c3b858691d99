package com.braletec.stub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.braletec.stub.Store.row;

/**
 * Backend stand-in: the paths of the part "Circle" (see BackendServer): circles (groups), their
 * members, the address book of followed users.
 *
 * Tables: "group_classes" (id, classname: the kinds of circle offered when creating one),
 * "groups" (id, easemobId = the chat group's id, name, info, gphontId = its picture as
 * attachment id, classId, creatorId, members = the user ids in it).
 * The user of a request is the one its session cookie logged in (AccountHandlers.current).
 */
class CircleHandlers {

    private static final Gson GSON = new Gson();

    static void register(BackendServer s) {
        Store st = s.store;
        for (String name : new String[]{"摄影交流", "旅行风光", "人像写真", "器材讨论"}) {
            st.insert("group_classes", "id", row("id", Integer.parseInt(st.nextId()), "classname", name));
        }

        // 圈子类别
        s.on("appGroup/findGroupClass.action", req -> list(st.table("group_classes")));

        // 创建圈子: 创建者和邀请的人(members: 用户 id, 逗号分隔)都是成员
        s.on("appGroup/createGroup.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            String name = req.p("name");
            if (name == null || name.trim().isEmpty()) return answer(false, "请输入圈子名称");
            if (st.first("groups", "name", name.trim()) != null) return answer(false, "圈子名称已存在");
            int id = Integer.parseInt(st.nextId());
            List<String> members = new ArrayList<>();
            members.add(String.valueOf(me.get("ppuId")));
            String invited = req.p("members");
            if (invited != null) {
                for (String m : invited.split(",")) {
                    if (!m.trim().isEmpty() && !members.contains(m.trim()) && st.first("users", "ppuId", m.trim()) != null) {
                        members.add(m.trim());
                    }
                }
            }
            st.insert("groups", "id", row("id", id, "easemobId", "g" + id, "name", name.trim(), "info", req.p("info"),
                    "gphontId", req.p("gphontId"), "classId", req.p("groupClassId"),
                    "creatorId", String.valueOf(me.get("ppuId")), "members", members));
            Map<String, Object> a = answer(true, "创建成功");
            a.put("data", group(st, st.first("groups", "id", id)));
            return a;
        });

        // 圈子列表: 名称含 name 的(不给时全部), 按成员数降序, page 从0起, 每项带当前用户是否已加入
        s.on("appGroup/findGroupList.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            String key = req.p("name");
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (st) {
                for (Map<String, Object> g : st.table("groups")) {
                    if (key == null || key.isEmpty() || String.valueOf(g.get("name")).contains(key)) found.add(g);
                }
            }
            found.sort(Comparator.comparingInt((Map<String, Object> g) -> members(g).size()).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : Store.page(found, req.i("page", 0), req.i("size", 10), 0)) {
                out.add(row("data", group(st, g), "isJoin", me != null && members(g).contains(String.valueOf(me.get("ppuId")))));
            }
            return list(out);
        });

        s.on("appGroup/joinGroup.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> g = st.first("groups", "id", req.p("groupId"));
            if (g == null) return answer(false, "圈子不存在");
            String myId = String.valueOf(me.get("ppuId"));
            synchronized (st) {
                if (members(g).contains(myId)) return answer(false, "您已加入该圈子");
                members(g).add(myId);
            }
            return answer(true, "加入成功");
        });

        // 圈子成员: query 为 {'easemobId':群id}; 答 resultList 的第一项是圈子, 带 createInsidersUser
        s.on("appGroup/findGroupMember.action", req -> {
            Map<?, ?> q = query(req.p("query"));
            Object easemobId = q == null ? null : q.get("easemobId");
            Map<String, Object> g = easemobId == null ? null : st.first("groups", "easemobId", easemobId);
            if (g == null) return answer(false, "圈子不存在");
            Map<String, Object> one = group(st, g);
            List<Object> users = new ArrayList<>();
            synchronized (st) {
                for (String uid : members(g)) {
                    Map<String, Object> u = st.first("users", "ppuId", uid);
                    if (u != null) users.add(user(u));
                }
            }
            one.put("createInsidersUser", users);
            List<Object> out = new ArrayList<>();
            out.add(one);
            return list(out);
        });

        s.on("appGroup/quitGroup.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> g = st.first("groups", "id", req.p("groupId"));
            if (g == null) return answer(false, "圈子不存在");
            synchronized (st) {
                if (!members(g).remove(String.valueOf(me.get("ppuId")))) return answer(false, "您不在该圈子中");
            }
            return answer(true, "已退出圈子");
        });

        // 我加入的圈子
        s.on("appGroup/findJoinedGroup.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Object> out = new ArrayList<>();
            synchronized (st) {
                for (Map<String, Object> g : st.table("groups")) {
                    if (members(g).contains(String.valueOf(me.get("ppuId")))) out.add(group(st, g));
                }
            }
            return list(out);
        });

        // 我关注的人: query 为 {user:{id:用户id}}, 最多 size 个(不给时全部); following 是被关注的用户
        s.on("appFollow/findFollowing.action", req -> {
            Map<?, ?> q = query(req.p("query"));
            Object userObj = q == null ? null : q.get("user");
            Object uid = userObj instanceof Map ? ((Map<?, ?>) userObj).get("id") : null;
            if (uid == null) return answer(false, "请先登录");
            List<Map<String, Object>> rows = st.where("follows", "pufFollowerId", AccountHandlers.intOf(uid));
            int size = req.i("size", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : Store.page(rows, 0, size, 0)) {
                Map<String, Object> u = st.first("users", "ppuId", f.get("pufFollowingId"));
                if (u != null) out.add(row("id", f.get("pufId"), "following", user(u)));
            }
            Map<String, Object> a = list(out);
            a.put("pageSize", size > 0 ? size : rows.size());
            a.put("pageCount", size > 0 ? (rows.size() + size - 1) / size : 1);
            return a;
        });
        registerMessages(s);
    }

    /**
     * 消息: what others did to a user's pictures, read from the tables the picture screens fill:
     * "image_comments" (ppcoTargetId, ppcoObserverId, ppcoContent, ppcoTime), "image_loves"
     * (MID, UIDCur), "follows" (pufFollowerId, pufFollowingId); pictures in "pictures" (phUid =
     * the author). Newest first, index from 0, size a page.
     */
    static void registerMessages(BackendServer s) {
        Store st = s.store;

        s.on("appMessage/findCommentMessage.action", req -> {
            String uid = req.p("userId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : HomeHandlers.newest(st.table("image_comments"))) {
                Map<String, Object> pic = st.first("pictures", "phId", c.get("ppcoTargetId"));
                Map<String, Object> by = st.first("users", "ppuId", c.get("ppcoObserverId"));
                if (pic == null || by == null || !String.valueOf(pic.get("phUid")).equals(uid) || uid.equals(String.valueOf(by.get("ppuId")))) continue;
                out.add(row("data", image(st, pic), "comment", row("id", AccountHandlers.intOf(c.get("ppcoId")),
                        "content", c.get("ppcoContent"), "insertTime", c.get("ppcoTime"), "creator", user(by))));
            }
            return list(Store.page(out, req.i("index", 0), req.i("size", 10), 0));
        });

        s.on("appMessage/findLoveMessage.action", req -> {
            String uid = req.p("userId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : HomeHandlers.newest(st.table("image_loves"))) {
                Map<String, Object> pic = st.first("pictures", "phId", l.get("MID"));
                Map<String, Object> by = st.first("users", "ppuId", l.get("UIDCur"));
                if (pic == null || by == null || !String.valueOf(pic.get("phUid")).equals(uid) || uid.equals(String.valueOf(by.get("ppuId")))) continue;
                out.add(row("target", image(st, pic), "creator", user(by)));
            }
            return list(Store.page(out, req.i("index", 0), req.i("size", 10), 0));
        });

        s.on("appMessage/findFollowMessage.action", req -> {
            String uid = req.p("userId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : HomeHandlers.newest(st.table("follows"))) {
                if (!String.valueOf(f.get("pufFollowingId")).equals(uid)) continue;
                Map<String, Object> by = st.first("users", "ppuId", f.get("pufFollowerId"));
                if (by != null) out.add(row("user", user(by)));
            }
            return list(Store.page(out, req.i("index", 0), req.i("size", 10), 0));
        });
    }

    /** A picture as the message lists show it: title, whether it is a shared post, cover, author. */
    static Map<String, Object> image(Store st, Map<String, Object> pic) {
        Map<String, Object> p = HomeHandlers.picture(st, pic);
        String cover = HomeHandlers.HOST_ADDRESS + (pic.get("phThumbnailUrl") != null ? pic.get("phThumbnailUrl") : pic.get("phUrl"));
        return row("id", p.get("id"), "title", pic.get("phTitle"), "sellType", p.get("sellType"),
                "isPrint", "1".equals(String.valueOf(pic.get("phSunning"))) ? 1 : 0,
                "coverPath", row("url", cover, "appUrl", cover, "xappUrl", cover, "xxappUrl", cover),
                "creator", p.get("creator"));
    }

    @SuppressWarnings("unchecked")
    static List<String> members(Map<String, Object> g) {
        return (List<String>) g.get("members");
    }

    /** A circle as the app reads it: its picture under gphontId. */
    static Map<String, Object> group(Store st, Map<String, Object> g) {
        Map<String, Object> img = g.get("gphontId") == null ? null
                : st.first("attachments", "acyId", AccountHandlers.intOf(g.get("gphontId")));
        String url = img == null ? "" : String.valueOf(img.get("url"));
        return row("id", g.get("id"), "easemobId", g.get("easemobId"), "name", g.get("name"), "info", g.get("info"),
                "memberSize", members(g).size(),
                "gphontId", row("id", g.get("gphontId"), "url", url, "appUrl", url, "xxappUrl", url));
    }

    /** A user as the circle screens read it (id, nickname, sign, head, easemob), head never null. */
    static Map<String, Object> user(Map<String, Object> u) {
        Map<String, Object> d = HomeHandlers.user(u);
        d.put("nickname", HomeHandlers.name(u));
        return d;
    }

    /** The JSON-like filters the app sends ({'easemobId':g12}, {user:{id:3}}), read leniently. */
    static Map<?, ?> query(String q) {
        if (q == null || q.isEmpty()) return null;
        try {
            return GSON.fromJson(q, Map.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> answer(boolean ok, String msg) {
        return row("result", ok, "resultMsg", msg);
    }

    static Map<String, Object> list(List<?> rows) {
        Map<String, Object> a = answer(true, "");
        a.put("resultList", rows);
        return a;
    }
}
