/*
 * Registers request handlers on a BackendServer for circles, followed-user lists, activity
 * messages and multi-picture posts, all reading and changing the shared in-memory Store tables.
 * register adds four "group_classes" rows each time it runs, wires the circle paths, and ends by
 * calling registerMessages and registerShaitu. Each "groups" row keeps its members as a mutable
 * list of user-id strings, changed under the Store's lock and copied to EMGroupManager as group
 * "g" plus id with member "u" plus user id. Posts reuse "pictures" rows: sunningPicture creates
 * them, posts and postPictures gather them, post and image shape them for answers, and deletePost
 * removes them. Answers come in two shapes, result/resultMsg/resultList maps from answer and list,
 * or success/msg maps on the older paths.
 */
package com.braletec.stub;

import com.google.gson.Gson;
import com.hyphenate.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.braletec.stub.Store.row;

/**
 * Backend stand-in: the paths of the part "Circle" (see BackendServer): circles (groups), their
 * members, the address book of followed users, the messages about a user's pictures, and shared
 * photo posts (晒图).
 *
 * Tables: "group_classes" (id, classname: the kinds of circle offered when creating one),
 * "groups" (id, easemobId = the chat group's id, name, info, gphontId = its picture as
 * attachment id, classId, creatorId, members = the user ids in it). As the backend does through the
 * IM service's server API, create, join and quit add or remove the member (chat name "u" + user id)
 * in the IM stand-in's group too (EMGroupManager.addMember, removeMember). Messages and posts read
 * and write the picture tables of the home part ("pictures", "image_comments", "image_loves",
 * "follows") and the market's "orders"; see registerMessages and registerShaitu.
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
            for (String m : members) EMGroupManager.addMember("g" + id, "u" + m);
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
            EMGroupManager.addMember(String.valueOf(g.get("easemobId")), "u" + myId);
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
            EMGroupManager.removeMember(String.valueOf(g.get("easemobId")), "u" + me.get("ppuId"));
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
        registerShaitu(s);
    }

    /**
     * 晒图 (shared photo posts): a post is a row of "pictures" with phSunning "1" (its cover; groupId =
     * its own phId), its further pictures rows of the same groupId with phSunning "2". So the picture
     * screens (detail, comments, loves) serve posts too. The share count is kept on the cover row.
     */
    static void registerShaitu(BackendServer s) {
        Store st = s.store;

        // 新建晒图(相机/相册): the cover picture, answered with the post's phId
        s.on("appImg/uploadSunningPhotoApp.action", req -> {
            if (st.first("users", "ppuId", req.p("userId")) == null) return row("success", false, "msg", "请先登录");
            if (req.files.isEmpty()) return row("success", false, "msg", "请选择图片");
            Map<String, Object> cover = sunningPicture(st, req.p("userId"), null, req.p("PhTag"), req.p("phDesc"), req.files.get("file"));
            return row("success", true, "msg", "上传成功", "phId", cover.get("phId"));
        });

        // 晒图的其他图片
        s.on("appImg/uploadSunningPhotoDetailApp.action", req -> {
            Map<String, Object> cover = st.first("pictures", "phId", req.p("ph_id"));
            if (cover == null || !"1".equals(cover.get("phSunning"))) return row("success", false, "msg", "晒图不存在");
            if (req.files.isEmpty()) return row("success", false, "msg", "请选择图片");
            sunningPicture(st, req.p("userId"), cover, null, null, req.files.get("file"));
            return row("success", true, "msg", "上传成功");
        });

        // 用图库中的图片(ph_id: 逗号分隔)新建晒图
        s.on("appImg/uploadSunningPhotoByIdApp.action", req -> {
            if (st.first("users", "ppuId", req.p("userId")) == null) return row("success", false, "msg", "请先登录");
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (String id : String.valueOf(req.p("ph_id")).split(",")) {
                Map<String, Object> pic = st.first("pictures", "phId", id.trim());
                if (pic != null) chosen.add(pic);
            }
            if (chosen.isEmpty()) return row("success", false, "msg", "请选择图片");
            Map<String, Object> cover = null;
            for (Map<String, Object> pic : chosen) {
                Map<String, Object> file = st.first("picture_files", "phId", pic.get("phId"));
                Map<String, Object> made = sunningPicture(st, req.p("userId"), cover, req.p("phTag"), req.p("phDesc"),
                        file == null ? null : (byte[]) file.get("bytes"));
                made.put("phUrl", pic.get("phUrl"));
                made.put("phThumbnailUrl", pic.get("phThumbnailUrl"));
                if (cover == null) cover = made;
            }
            return row("success", true, "msg", "创建成功", "phId", cover.get("phId"));
        });

        // 晒图列表(旧接口): page 从0起, phUid 为看的人(用于是否已赞、已关注)
        s.on("appImg/sunningPhoneApp.action", req -> {
            String viewer = req.p("phUid");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cover : Store.page(posts(st, null), req.i("page", 0), req.i("pageRows", 10), 0)) {
                List<Object> urls = new ArrayList<>();
                for (Map<String, Object> pic : postPictures(st, cover)) {
                    urls.add(row("pppuId", pic.get("phId"), "pppuPicPath", HomeHandlers.HOST_ADDRESS + pic.get("phUrl"),
                            "pppuPicThumPath", HomeHandlers.HOST_ADDRESS + pic.get("phThumbnailUrl")));
                }
                Map<String, Object> owner = st.first("users", "ppuId", cover.get("phUid"));
                int[] px = HomeHandlers.pixels(st, cover.get("phId"));
                out.add(row("phId", cover.get("phId"), "phImageName", cover.get("phTitle"), "phDesc", cover.get("phDesc"),
                        "phUrl", cover.get("phUrl"), "phThumbnailUrl", cover.get("phThumbnailUrl"),
                        "phHostAddress", HomeHandlers.HOST_ADDRESS, "phCreatetime", cover.get("phCreatetime"),
                        "phPicWidth", px[0], "phPicHeight", px[1],
                        "phLoveNum", st.where("image_loves", "MID", cover.get("phId")).size(),
                        "phCommentSum", st.where("image_comments", "ppcoTargetId", cover.get("phId")).size(),
                        "isZan", viewer != null && HomeHandlers.has(st, "image_loves", String.valueOf(cover.get("phId")), viewer) ? 1 : 0,
                        "isFollow", viewer != null && HomeHandlers.follow(st, viewer, String.valueOf(cover.get("phUid"))) != null ? 1 : 0,
                        "phPhoneUser", owner == null ? null : AccountHandlers.profile(owner), "photoPicUrlsList", urls));
            }
            return row("success", true, "msg", "", "data", out);
        });

        // 删除晒图(旧接口)
        s.on("appImg/deletePhoto.action", req -> {
            Map<String, Object> cover = st.first("pictures", "phId", req.p("ph_id"));
            if (cover == null) return row("success", false, "msg", "图片不存在");
            deletePost(st, cover);
            return row("success", true, "msg", "删除成功");
        });

        // 晒图列表: page 从0起, isLove 为 userId 是否已赞
        s.on("appShaitu/findShaituList.action", req -> {
            String viewer = req.p("userId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cover : Store.page(posts(st, null), req.i("page", 0), req.i("size", 10), 0)) {
                out.add(row("data", post(st, cover), "isLove",
                        viewer != null && HomeHandlers.has(st, "image_loves", String.valueOf(cover.get("phId")), viewer)));
            }
            return list(out);
        });

        // 我的晒图
        s.on("appShaitu/findMyShaitu.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cover : Store.page(posts(st, String.valueOf(me.get("ppuId"))), req.i("page", 0), req.i("size", 10), 0)) {
                out.add(post(st, cover));
            }
            return list(out);
        });

        s.on("appShaitu/addShareSum.action", req -> {
            Map<String, Object> cover = st.first("pictures", "phId", req.p("id"));
            if (cover == null) return answer(false, "晒图不存在");
            synchronized (st) {
                cover.put("shareSum", AccountHandlers.intOf(cover.get("shareSum")) + 1);
            }
            return answer(true, "分享成功");
        });

        // 删除当前用户的图片或晒图(ids: 逗号分隔); 别人的不删
        s.on("appImg/deleteUserPic.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            int done = 0;
            for (String id : String.valueOf(req.p("ids")).split(",")) {
                Map<String, Object> pic = st.first("pictures", "phId", id.trim());
                if (pic != null && String.valueOf(pic.get("phUid")).equals(String.valueOf(me.get("ppuId")))) {
                    deletePost(st, pic);
                    done++;
                }
            }
            return done > 0 ? answer(true, "删除成功") : answer(false, "删除失败");
        });
    }

    /** Stores one picture of a post (the cover when cover is null) and its uploaded file, under a made-up path. */
    static Map<String, Object> sunningPicture(Store st, String userId, Map<String, Object> cover, String tag, String desc, byte[] file) {
        String id = st.nextId();
        Map<String, Object> pic = row("phId", id, "phUid", userId, "phSunning", cover == null ? "1" : "2",
                "groupId", cover == null ? id : cover.get("phId"),
                "phTitle", cover == null ? desc : cover.get("phTitle"), "phImageName", cover == null ? desc : cover.get("phTitle"),
                "phDesc", cover == null ? desc : cover.get("phDesc"), "phTag", cover == null ? tag : cover.get("phTag"),
                "phUrl", "sunning/" + id + ".jpg", "phThumbnailUrl", "sunning/t" + id + ".jpg", "phShowType", "01",
                "phCreatetime", HomeHandlers.now(), "shareSum", 0);
        if (file != null) st.insert("picture_files", "phId", row("phId", id, "bytes", file));
        return st.insert("pictures", "phId", pic);
    }

    /** The posts (cover rows), newest first; only the user's when userId is given. */
    static List<Map<String, Object>> posts(Store st, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pic : HomeHandlers.newest(st.table("pictures"))) {
            if ("1".equals(pic.get("phSunning")) && (userId == null || userId.equals(String.valueOf(pic.get("phUid"))))) {
                out.add(pic);
            }
        }
        return out;
    }

    /** A post's pictures, the cover first. */
    static List<Map<String, Object>> postPictures(Store st, Map<String, Object> cover) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(cover);
        for (Map<String, Object> pic : st.where("pictures", "groupId", cover.get("phId"))) {
            if (pic != cover && "2".equals(pic.get("phSunning"))) out.add(pic);
        }
        return out;
    }

    /** Removes a picture; a post's cover takes its other pictures with it. */
    static void deletePost(Store st, Map<String, Object> pic) {
        synchronized (st) {
            if ("1".equals(pic.get("phSunning"))) {
                st.table("pictures").removeIf(p -> "2".equals(p.get("phSunning")) && String.valueOf(pic.get("phId")).equals(String.valueOf(p.get("groupId"))));
            }
            st.table("pictures").remove(pic);
        }
    }

    /** A post as the newer screens read it. */
    static Map<String, Object> post(Store st, Map<String, Object> cover) {
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> pic : postPictures(st, cover)) {
            String url = HomeHandlers.HOST_ADDRESS + pic.get("phUrl");
            String thumb = HomeHandlers.HOST_ADDRESS + pic.get("phThumbnailUrl");
            int[] px = HomeHandlers.pixels(st, pic.get("phId"));
            photos.add(row("id", AccountHandlers.intOf(pic.get("phId")), "createtime", pic.get("phCreatetime"),
                    "thumbnailurl", thumb, "accessory", row("url", url, "appUrl", url, "width", px[0], "height", px[1])));
        }
        Map<String, Object> owner = st.first("users", "ppuId", cover.get("phUid"));
        String url = HomeHandlers.HOST_ADDRESS + cover.get("phUrl");
        int[] px = HomeHandlers.pixels(st, cover.get("phId"));
        return row("id", AccountHandlers.intOf(cover.get("phId")), "info", cover.get("phDesc"),
                "createtime", cover.get("phCreatetime"),
                "loveSum", st.where("image_loves", "MID", cover.get("phId")).size(),
                "commentSum", st.where("image_comments", "ppcoTargetId", cover.get("phId")).size(),
                "shareSum", AccountHandlers.intOf(cover.get("shareSum")),
                "creator", owner == null ? null : user(owner),
                "coverPath", row("url", url, "appUrl", url, "width", px[0], "height", px[1]), "createPhotoes", photos);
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

        // 交易: paid goods orders ("orders", pharStatus "01") holding the seller's pictures; the seller
        // is userId, or seller.id of the query; pageIndex from 0
        s.on("appMessage/findTradeMessage.action", req -> {
            String seller = req.p("userId");
            Map<?, ?> q = query(req.p("query"));
            if (seller == null && q != null && q.get("seller") instanceof Map) {
                seller = String.valueOf(AccountHandlers.intOf(((Map<?, ?>) q.get("seller")).get("id")));
            }
            Map<String, Object> me = seller == null ? null : st.first("users", "ppuId", seller);
            if (me == null) return answer(false, "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : HomeHandlers.newest(st.table("orders"))) {
                if (!"01".equals(o.get("pharStatus")) || !(o.get("contents") instanceof List)) continue;
                List<Object> goods = new ArrayList<>();
                for (Object c : (List<?>) o.get("contents")) {
                    Map<String, Object> pic = st.first("pictures", "phId", ((Map<?, ?>) c).get("porderPicId"));
                    if (pic != null && seller.equals(String.valueOf(pic.get("phUid")))) goods.add(row("goods", image(st, pic)));
                }
                Map<String, Object> buyer = st.first("users", "ppuId", o.get("pharPpuId"));
                if (goods.isEmpty() || buyer == null) continue;
                out.add(row("id", AccountHandlers.intOf(o.get("pharId")), "type", 2, "price", String.valueOf(o.get("pharTotalPrice")),
                        "buyer", user(buyer), "seller", user(me), "goodsCarts", goods));
            }
            return list(Store.page(out, req.i("pageIndex", 0), req.i("size", 10), 0));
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
