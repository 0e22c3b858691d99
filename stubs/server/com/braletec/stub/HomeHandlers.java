package com.braletec.stub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static com.braletec.stub.Store.row;

/**
 * Backend stand-in: the paths of the part "Home" (see BackendServer): the home feed, picture
 * detail (old and new screens), comments and replies, love, collect and follow, photographers and
 * their guest book, authors, search, news, the picture's share code.
 *
 * Tables: "pictures" (shared with the library, market and circle parts; one row a picture: phId,
 * phTitle, phDesc, phUrl, phThumbnailUrl, phUid = its author, phShowType, groupId = the pictures
 * shown together; a shared post's pictures carry phSunning and are left out of the picture lists),
 * "image_loves" and "image_collects" (MID = the picture, UIDCur = the user),
 * "image_comments" (ppcoId, ppcoTargetId = the picture, ppcoObserverId, ppcoContent, ppcoTime),
 * "comment_replies" (commentId, userId, targetUserId, content, time),
 * "follows" (pufId, pufFollowerId, pufFollowingId and their logos and names),
 * "guestbook" (targetId = the photographer, userId, info, inserttime), "photographer_loves"
 * (photographerId, userId), "reports" (picId, userId, content), and, read only, "galleries"
 * (userId, name, info), "articles" (userId, title, describes, insertTime), "news" (type, title,
 * author, issueTime, pictures), "advertisements" (title, remark, img, url, targetType, targetId,
 * page, advtype). Users are read from "users" (AccountHandlers); orders and cart rows made here go
 * to the market part's "orders" and "cart". The user of a newer-API request is the one its session
 * cookie logged in (AccountHandlers.current).
 */
class HomeHandlers {
    /** The address prefix the answers give for stored paths: the stand-in's own, set as it starts (BackendServer.start). */
    static String HOST_ADDRESS;

    static void register(BackendServer s) {
        Store st = s.store;
        registerHome(s);
        registerPhotographers(s);
        registerAuthor(s);
        registerSearch(s);
        registerPictureDetail(s);

        // 图片详情
        s.on("appImg/findAppDetailImage.action", req -> {
            Map<String, Object> img = st.first("pictures", "phId", req.p("imgID"));
            if (img == null) return row("success", false, "msg", "图片不存在");
            return row("success", true, "data", detail(st, img));
        });

        // 同组的其他图片, 按 pc(从0起)/ps 分页
        s.on("appImg/findAppDetailGroupImage.action", req -> {
            Map<String, Object> img = st.first("pictures", "phId", req.p("imgID"));
            if (img == null) return row("success", "no");
            List<Map<String, Object>> group = new ArrayList<>();
            for (Map<String, Object> other : st.where("pictures", "groupId", img.get("groupId"))) {
                if (img.get("groupId") != null && other != img) {
                    int[] px = pixels(st, other.get("phId"));
                    group.add(row("picurl", other.get("phUrl"), "picThumPath", other.get("phThumbnailUrl"),
                            "host", HOST_ADDRESS, "picWidth", px[0], "picHeight", px[1]));
                }
            }
            int pc = req.i("pc", 0), ps = req.i("ps", 10);
            List<Map<String, Object>> page = Store.page(group, pc, ps, 0);
            return row("success", "yes", "more", (pc + 1) * ps < group.size() ? "yes" : "no", "comList", page);
        });

        // 评论列表: 新的在前, pc 从0起; 一页也没有时 success 为 "no"
        s.on("appImg/findAppCommentInfo.action", req -> {
            List<Map<String, Object>> all = comments(st, req.p("MID"));
            int pc = req.i("pc", 0), ps = req.i("ps", 10);
            List<Map<String, Object>> page = Store.page(all, pc, ps, 0);
            if (page.isEmpty()) return row("success", "no");
            return row("success", "yes", "host", HOST_ADDRESS, "more", (pc + 1) * ps < all.size() ? "yes" : "no",
                    "reList", page);
        });

        // 当前用户对图片的 赞/收藏/评论 状态
        s.on("appImg/findAppLoveCollectCommentStatus.action", req -> {
            String mid = req.p("MID"), uid = req.p("UIDCur");
            boolean commented = false;
            for (Map<String, Object> c : st.where("image_comments", "ppcoTargetId", mid)) {
                if (String.valueOf(c.get("ppcoObserverId")).equals(uid)) commented = true;
            }
            return row("love", has(st, "image_loves", mid, uid), "collect", has(st, "image_collects", mid, uid),
                    "comment", commented);
        });

        s.on("appImg/saveAppImageComment.action", req -> {
            String content = req.p("commentDESC");
            if (hasEmoji(content)) return row("emoji", "yes", "success", "no");
            if (content == null || content.trim().isEmpty() || req.p("UIDCur") == null
                    || st.first("pictures", "phId", req.p("MID")) == null) {
                return row("emoji", "no", "success", "no");
            }
            st.insert("image_comments", "ppcoId", row("ppcoTargetId", req.p("MID"), "ppcoObserverId", req.p("UIDCur"),
                    "ppcoContent", content.trim(), "ppcoTime", now(), "ppcoObjectType", "01"));
            return row("emoji", "no", "success", "yes");
        });

        s.on("appImg/saveAppImageLove.action", req -> {
            if (!has(st, "image_loves", req.p("MID"), req.p("UIDCur"))) {
                st.insert("image_loves", "id", row("MID", req.p("MID"), "UIDCur", req.p("UIDCur")));
            }
            return row("love", true, "lovesum", st.where("image_loves", "MID", req.p("MID")).size());
        });
        s.on("appImg/deleteAppImageLove.action", req -> {
            remove(st, "image_loves", req.p("MID"), req.p("UIDCur"));
            return row("love", false, "lovesum", st.where("image_loves", "MID", req.p("MID")).size());
        });

        // 收藏: 自己的图片不能收藏
        s.on("appImg/saveAppImageCollect.action", req -> {
            Map<String, Object> img = st.first("pictures", "phId", req.p("MID"));
            if (img == null) return row("collect", "false");
            if (String.valueOf(img.get("phUid")).equals(req.p("UIDCur"))) return row("collect", "noAllow");
            if (!has(st, "image_collects", req.p("MID"), req.p("UIDCur"))) {
                st.insert("image_collects", "id", row("MID", req.p("MID"), "UIDCur", req.p("UIDCur"),
                        "time", now()));
            }
            return row("collect", "true");
        });
        s.on("appImg/deleteAppImageCollect.action", req -> {
            remove(st, "image_collects", req.p("MID"), req.p("UIDCur"));
            return row("collect", has(st, "image_collects", req.p("MID"), req.p("UIDCur")) ? "true" : "false");
        });
        // 图片列表(旧接口, 作者页无作品时的重试): 全部已发布的图片, 新的在前, page 从0起
        s.on("imageManage/findImagesByType.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : works(st, null)) {
                if (req.i("typeId", 0) != 0 && !String.valueOf(req.i("typeId", 0)).equals(String.valueOf(p.get("typeId")))) continue;
                out.add(groupInfo(st, p));
            }
            return row("success", true, "msg", "", "data", Store.page(out, req.i("page", 0), req.i("pageRows", 10), 0));
        });

        // 举报图片(旧接口): 表 "reports"
        s.on("report/addAppReportInfo.action", req -> {
            if (req.p("desc") == null || req.p("desc").trim().isEmpty() || st.first("pictures", "phId", req.p("MID")) == null) {
                return row("success", false, "msg", "举报失败");
            }
            st.insert("reports", "id", row("picId", req.p("MID"), "content", req.p("desc").trim(), "time", now()));
            return row("success", true, "msg", "举报成功");
        });

        // 一个用户的作品(摄影师主页), 新的在前, page 从0起; searchWord 筛标题
        s.on("imageManage/selectImageBraleTecForAPP.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String word = req.p("searchWord");
            for (Map<String, Object> p : works(st, req.p("userId") == null || req.p("userId").isEmpty() ? null : req.p("userId"))) {
                if (word != null && !word.isEmpty() && !holds(word, p.get("phTitle"), p.get("phDesc"))) continue;
                out.add(groupInfo(st, p));
            }
            return row("success", true, "msg", "", "data", Store.page(out, req.i("page", 0), req.i("pageRows", 6), 0));
        });

        // 作者作品获得的赞数与收藏数
        s.on("imageManage/findZanAndCollByUserId.action", req -> {
            int zan = 0, coll = 0;
            for (Map<String, Object> p : st.where("pictures", "phUid", req.p("userId"))) {
                zan += st.where("image_loves", "MID", p.get("phId")).size();
                coll += st.where("image_collects", "MID", p.get("phId")).size();
            }
            return row("success", true, "zan", zan, "coll", coll);
        });

        // 我的收藏: 收藏过的图片, 新的在前, pc 从0起
        s.on("appImg/findAppCollectListImage.action", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : st.where("image_collects", "UIDCur", req.p("UIDCur"))) {
                Map<String, Object> img = st.first("pictures", "phId", c.get("MID"));
                if (img == null) continue;
                Map<String, Object> d = detail(st, img);
                Map<String, Object> listing = st.first("pskp", "pskpPicId", img.get("phId"));
                int[] px = pixels(st, img.get("phId"));
                all.add(row("faId", c.get("id"), "phId", d.get("phId"), "phTitle", d.get("phTitle"),
                        "phUrl", d.get("phUrl"), "phThumbnailUrl", d.get("phThumbnailUrl"),
                        "phHostAddress", HOST_ADDRESS, "phUid", d.get("phuId"), "phUname", d.get("phuName"),
                        "phUphoto", d.get("phuHeadPhoto"), "phLoveNum", d.get("phLoveNum"),
                        "phCollectNum", d.get("phCollectNum"), "phCommentSum", d.get("phCommentSum"),
                        "phTime", c.get("time"), "phWidth", px[0], "phHeight", px[1],
                        "phShowType", img.get("phShowType"), "pskpId", listing == null ? null : listing.get("pskpId")));
            }
            Collections.reverse(all);
            int pc = req.i("pc", 0), ps = req.i("ps", 10);
            return row("success", "yes", "more", (pc + 1) * ps < all.size() ? "yes" : "no",
                    "collectList", Store.page(all, pc, ps, 0));
        });

        // 关注: "follows" (pufId, pufFollowerId/Logo/Name = who follows, pufFollowingId/Logo/Name = whom)
        s.on("follow/followPhoneUser.action", req -> {
            String follower = req.p("pufFollowerId"), following = req.p("pufFollowingId");
            if (follower == null || follower.isEmpty() || following == null || following.isEmpty()) return row("success", false, "msg", "参数错误");
            if (follower.equals(following)) return row("success", false, "msg", "不能关注自己");
            if (follow(st, follower, following) != null) return row("success", false, "msg", "已关注");
            st.insert("follows", "pufId", row("pufFollowerId", follower, "pufFollowerLogo", req.p("pufFollowerLogo"),
                    "pufFollowerName", req.p("pufFollowerName"), "pufFollowingId", following,
                    "pufFollowingLogo", req.p("pufFollowingLogo"), "pufFollowingName", req.p("pufFollowingName")));
            return row("success", true, "msg", "关注成功");
        });
        s.on("follow/cancelFollowPhoneUser.action", req -> {
            Map<String, Object> f = st.first("follows", "pufId", req.p("pufId"));
            if (f == null) return row("success", false, "msg", "未关注");
            synchronized (st) {
                st.table("follows").remove(f);
            }
            return row("success", true, "msg", "取消关注成功");
        });
        s.on("follow/cancelFollow.action", req -> {
            Map<String, Object> f = follow(st, req.p("pufFollowerId"), req.p("pufFollowingId"));
            if (f == null) return row("success", false, "msg", "未关注");
            synchronized (st) {
                st.table("follows").remove(f);
            }
            return row("success", true, "msg", "取消关注成功");
        });
        s.on("follow/vilidateFollowPhoneUser.action", req ->
                row("success", true, "msg", follow(st, req.p("pufFollowerId"), req.p("pufFollowingId")) != null ? "已关注" : "未关注"));
        // 我的关注, page 从0起
        s.on("follow/selectPhoneUserFollow.action", req -> {
            List<Map<String, Object>> all = new ArrayList<>(st.where("follows", "pufFollowerId", req.p("pufFollowerId")));
            Collections.reverse(all);
            return row("success", true, "msg", "查询成功",
                    "data", Store.page(all, req.i("page", 0), req.i("pageSize", 10), 0));
        });
        // ======== 新接口: the current user is the one the session cookie logged in ========

        // 关注/取消关注一个用户: status "1" 关注了, "0" 取消了
        s.on("follow/attention.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            Map<String, Object> other = st.first("users", "ppuId", req.p("userId"));
            if (other == null) return row("result", false, "resultMsg", "用户不存在");
            String myId = String.valueOf(me.get("ppuId")), otherId = String.valueOf(other.get("ppuId"));
            if (myId.equals(otherId)) return row("result", false, "resultMsg", "不能关注自己");
            Map<String, Object> f = follow(st, myId, otherId);
            if (f != null) {
                synchronized (st) {
                    st.table("follows").remove(f);
                }
                return row("result", true, "resultMsg", "取消关注", "status", "0");
            }
            st.insert("follows", "pufId", row("pufFollowerId", myId, "pufFollowerLogo", me.get("ppuHeadPhoto"),
                    "pufFollowerName", name(me), "pufFollowingId", otherId,
                    "pufFollowingLogo", other.get("ppuHeadPhoto"), "pufFollowingName", name(other)));
            return row("result", true, "resultMsg", "关注成功", "status", "1");
        });

        // 全局搜索: 标题/描述含关键字的图片, 昵称或签名含关键字的个人用户与机构, 名称或介绍含关键字的画廊
        s.on("search/globalSearch.action", req -> {
            String word = req.p("content") == null ? "" : req.p("content").trim();
            int index = req.i("index", 0), size = req.i("size", 10);
            Map<String, Object> me = AccountHandlers.current(st, req);
            String myId = me == null ? null : String.valueOf(me.get("ppuId"));
            List<Map<String, Object>> pics = new ArrayList<>(), users = new ArrayList<>(), orgs = new ArrayList<>(),
                    gallerys = new ArrayList<>();
            if (!word.isEmpty()) {
                for (Map<String, Object> p : works(st, null)) {
                    if (holds(word, p.get("phTitle"), p.get("phDesc"), p.get("phImageName"))) {
                        String path = String.valueOf(p.get("phThumbnailUrl") != null ? p.get("phThumbnailUrl") : p.get("phUrl"));
                        pics.add(row("id", AccountHandlers.intOf(p.get("phId")),
                                "sellType", LibraryHandlers.sellType(p),
                                "coverPath", row("xappUrl", HOST_ADDRESS + path)));
                    }
                }
                for (Map<String, Object> u : st.table("users")) {
                    if (!holds(word, u.get("ppuNickname"), u.get("ppuSign"))) continue;
                    Map<String, Object> d = user(u);
                    if ("2".equals(String.valueOf(u.get("ppuType")))) {
                        orgs.add(row("user", d));
                    } else {
                        users.add(row("isFollow", myId != null && follow(st, myId, String.valueOf(u.get("ppuId"))) != null ? 1 : 0,
                                "user", d));
                    }
                }
                for (Map<String, Object> g : st.table("galleries")) {
                    if (!holds(word, g.get("name"), g.get("info"))) continue;
                    Map<String, Object> owner = st.first("users", "ppuId", g.get("userId"));
                    gallerys.add(row("isFollow", myId != null && follow(st, myId, String.valueOf(g.get("userId"))) != null ? 1 : 0,
                            "gallery", row("name", g.get("name"), "info", g.get("info"),
                                    "user", owner == null ? null : user(owner))));
                }
            }
            return row("result", true, "pics", from(pics, index, size), "users", from(users, index, size),
                    "organizations", from(orgs, index, size), "gallerys", from(gallerys, index, size));
        });
        // 收藏/取消收藏(新接口)
        s.on("collect/setCollection.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            Map<String, Object> img = st.first("pictures", "phId", req.p("picId"));
            if (img == null) return row("result", false, "resultMsg", "图片不存在");
            String myId = String.valueOf(me.get("ppuId"));
            if (has(st, "image_collects", req.p("picId"), myId)) {
                remove(st, "image_collects", req.p("picId"), myId);
                return row("result", true, "resultMsg", "取消收藏", "status", "0");
            }
            if (myId.equals(String.valueOf(img.get("phUid")))) return row("result", false, "resultMsg", "不能收藏自己的图片");
            st.insert("image_collects", "id", row("MID", req.p("picId"), "UIDCur", myId, "time", now()));
            return row("result", true, "resultMsg", "收藏成功", "status", "1");
        });

        // 我的收藏(新接口), index 从0起
        s.on("collect/myCollect.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : st.where("image_collects", "UIDCur", me.get("ppuId"))) {
                Map<String, Object> img = st.first("pictures", "phId", c.get("MID"));
                if (img != null) all.add(row("picture", picture(st, img)));
            }
            Collections.reverse(all);
            return row("result", true, "resultList", Store.page(all, req.i("index", 0), req.i("size", 10), 0));
        });

        // 我的关注(新接口), index 从0起
        s.on("follow/myFollowing.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> f : st.where("follows", "pufFollowerId", me.get("ppuId"))) {
                Map<String, Object> u = st.first("users", "ppuId", f.get("pufFollowingId"));
                if (u != null) all.add(row("followingname", name(u), "following", user(u)));
            }
            Collections.reverse(all);
            return row("result", true, "resultList", Store.page(all, req.i("index", 0), req.i("size", 10), 0));
        });
    }

    /** A user in the newer API's form, with an empty head picture when none was set. */
    static Map<String, Object> user(Map<String, Object> u) {
        Map<String, Object> d = AccountHandlers.detail(u);
        if (d.get("head") == null) {
            String photo = u.get("ppuHeadPhoto") == null ? "" : String.valueOf(u.get("ppuHeadPhoto"));
            d.put("head", row("url", photo, "appUrl", photo, "xappUrl", photo, "xxappUrl", photo));
        }
        return d;
    }

    /** A picture in the newer API's form: id, sell type, author and the thumbnails it shows. */
    static Map<String, Object> picture(Store st, Map<String, Object> img) {
        Map<String, Object> owner = st.first("users", "ppuId", img.get("phUid"));
        String thumb = HOST_ADDRESS + (img.get("phThumbnailUrl") != null ? img.get("phThumbnailUrl") : img.get("phUrl"));
        List<Map<String, Object>> photos = new ArrayList<>();
        photos.add(row("thumbnailurl", thumb, "url", HOST_ADDRESS + img.get("phUrl")));
        return row("id", AccountHandlers.intOf(img.get("phId")), "name", img.get("phTitle"), "info", img.get("phDesc"),
                "sellType", LibraryHandlers.sellType(img),
                "creator", owner == null ? null : user(owner), "createPhotoes", photos,
                "loveNum", st.where("image_loves", "MID", img.get("phId")).size(),
                "collectNum", st.where("image_collects", "MID", img.get("phId")).size());
    }

    /** 首页 */
    static void registerHome(BackendServer s) {
        Store st = s.store;

        // 首页: 最新图片作轮播, 新闻(表 "news": title, author, column), 摄影师(ppuIsPhotographer "1"),
        // 地区(用户所填地址, 去重)
        s.on("home/getHome.action", req -> {
            List<Map<String, Object>> slides = new ArrayList<>();
            List<Map<String, Object>> pics = works(st, null);
            for (Map<String, Object> p : pics.subList(0, Math.min(3, pics.size()))) {
                slides.add(row("name", p.get("phTitle"), "title", p.get("phTitle"), "url", "",
                        "targetType", 11, "targetId", AccountHandlers.intOf(p.get("phId")),
                        "accessory", row("url", HOST_ADDRESS + p.get("phUrl"))));
            }
            List<List<Map<String, Object>>> news = new ArrayList<>();
            List<Map<String, Object>> lines = newest(st.table("news"));
            for (int i = 0; i < lines.size(); i += 2) {
                List<Map<String, Object>> two = new ArrayList<>();
                for (Map<String, Object> n : lines.subList(i, Math.min(i + 2, lines.size()))) {
                    two.add(row("id", AccountHandlers.intOf(n.get("id")), "title", n.get("title"),
                            "author", n.get("author"), "column", row("title", n.get("column"))));
                }
                news.add(two);
            }
            List<Map<String, Object>> photographers = new ArrayList<>();
            List<Map<String, Object>> areas = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> u : st.table("users")) {
                if ("1".equals(String.valueOf(u.get("ppuIsPhotographer")))) photographers.add(photographer(st, u));
                Object address = u.get("ppuAddress");
                if (address != null && !String.valueOf(address).isEmpty() && !seen.contains(String.valueOf(address))) {
                    seen.add(String.valueOf(address));
                    areas.add(row("id", seen.size(), "areaName", address, "nickname", address));
                }
            }
            return row("appSilders", slides, "news", news, "photographers", photographers, "areas", areas);
        });

        // 首页热搜: 最新的图片(type 1, 打开图片详情 targetType 11)与摄影师(type 3, targetType 51), index 从0起
        s.on("home/hotSearch.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : works(st, null)) {
                Map<String, Object> author = st.first("users", "ppuId", p.get("phUid"));
                String url = HOST_ADDRESS + p.get("phUrl");
                rows.add(row("data", java.util.Collections.singletonList(row("type", 1, "title", p.get("phTitle"),
                        "info", p.get("phDesc"), "tag", "图片", "inserttime", p.get("phCreatetime"),
                        "targetType", 11, "targetId", AccountHandlers.intOf(p.get("phId")), "url", "",
                        "accessory", row("url", url, "appUrl", url),
                        "picture", row("creator", author == null ? null : user(author)))), "alist", new ArrayList<>()));
            }
            for (Map<String, Object> u : st.table("users")) {
                if (!"1".equals(String.valueOf(u.get("ppuIsPhotographer")))) continue;
                String head = u.get("ppuHeadPhoto") == null ? "" : String.valueOf(u.get("ppuHeadPhoto"));
                rows.add(row("data", java.util.Collections.singletonList(row("type", 3, "title", name(u),
                        "info", u.get("ppuSign"), "tag", "摄影师", "targetType", 51,
                        "targetId", AccountHandlers.intOf(u.get("ppuId")), "url", "",
                        "accessory", row("url", head, "appUrl", head))), "alist", new ArrayList<>()));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 12), 0));
        });

        // 广告(表 "advertisements": title, remark, img, url, targetType, targetId, page = 投放页面的名字)
        s.on("advertisement/list.action", req -> {
            String filter = req.p("filter") == null ? "" : req.p("filter");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.table("advertisements")) {
                if (a.get("page") != null && !filter.contains("'" + a.get("page") + "'")) continue;
                out.add(row("id", AccountHandlers.intOf(a.get("id")), "title", a.get("title"), "remark", a.get("remark"),
                        "url", a.get("url") == null ? "" : a.get("url"), "targetType", AccountHandlers.intOf(a.get("targetType")),
                        "targetId", AccountHandlers.intOf(a.get("targetId")), "accessory", row("url", a.get("img"))));
            }
            return row("result", true, "resultList", out);
        });

        // 轮播广告(旧接口): 表 "advertisements" 中 advtype 相同的(未设 advtype 的都算)
        s.on("appAdvList.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.table("advertisements")) {
                if (a.get("advtype") != null && !String.valueOf(a.get("advtype")).equals(req.p("advtype"))) continue;
                out.add(row("paiId", String.valueOf(a.get("id")), "paiName", a.get("title"), "paiPicSrc", a.get("img"),
                        "paiPicThumbSrc", a.get("img"), "paiLinkUrl", a.get("url") == null ? "" : a.get("url"),
                        "paiPhId", a.get("targetId") == null ? null : String.valueOf(a.get("targetId")),
                        "paiRefType", a.get("refType"), "paiClickCount", 0, "paiIsEnabled", "1"));
            }
            return row("success", true, "ces", out);
        });

        // 摄影机构: ppuType "2" 的用户(content 筛名称), 带其关注者, index 从0起
        s.on("organization/list.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String word = req.p("content");
            for (Map<String, Object> u : st.table("users")) {
                if (!"2".equals(String.valueOf(u.get("ppuType")))) continue;
                if (word != null && !word.isEmpty() && !holds(word, u.get("ppuNickname"), u.get("ppuName"))) continue;
                List<Map<String, Object>> follows = new ArrayList<>();
                for (Map<String, Object> f : st.where("follows", "pufFollowingId", u.get("ppuId"))) {
                    Map<String, Object> fan = st.first("users", "ppuId", f.get("pufFollowerId"));
                    if (fan != null) follows.add(row("user", user(fan)));
                }
                Map<String, Object> d = user(u);
                d.put("userExt", row("collSum", st.where("image_collects", "UIDCur", u.get("ppuId")).size(),
                        "picSum", st.where("pictures", "phUid", u.get("ppuId")).size(), "followSum", follows.size()));
                Map<String, Object> org = AccountHandlers.part(u, "organization");
                d.put("myCreateOrganization", row("name", org.get("name") != null ? org.get("name") : name(u),
                        "url", org.get("url") != null ? org.get("url") : ((Map<?, ?>) d.get("head")).get("url")));
                rows.add(row("user", d, "follows", follows));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 12), 0));
        });

        // 首页入口或作者页所指的用户: 资料、关注数与作品数、画廊(表 "galleries": userId, name, info)
        s.on("home/targetUser.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("id"));
            if (u == null) return row("result", false, "resultMsg", "用户不存在");
            Map<String, Object> g = st.first("galleries", "userId", u.get("ppuId"));
            Map<String, Object> person = user(u);
            person.put("userExt", row("followSum", st.where("follows", "pufFollowingId", u.get("ppuId")).size(),
                    "picSum", works(st, String.valueOf(u.get("ppuId"))).size()));
            person.put("gallery", row("name", g != null ? g.get("name") : name(u)));
            return row("result", true, "person", person);
        });

        // 首页入口所指的摄影师或图片
        s.on("home/targetDetail.action", req -> {
            if ("photographer".equals(req.p("type"))) {
                Map<String, Object> u = st.first("users", "ppuId", req.p("id"));
                if (u == null) return row("result", false, "msg", "摄影师不存在");
                return row("result", true, "data", photographer(st, u));
            }
            Map<String, Object> p = st.first("pictures", "phId", req.p("id"));
            if (p == null) return row("result", false, "msg", "图片不存在");
            return row("result", true, "domainBase", HOST_ADDRESS, "data", picture(st, p));
        });

        // 首页入口所指的视频(视频部分的表 "videos", "video_comments", "video_loves", "video_orders")
        s.on("video/get.action", req -> {
            Map<String, Object> v = st.first("videos", "id", req.p("id"));
            if (v == null) return row("result", false, "resultMsg", "视频不存在");
            Map<String, Object> me = AccountHandlers.current(st, req);
            String myId = me == null ? null : String.valueOf(me.get("ppuId"));
            boolean loved = false, paid = false;
            for (Map<String, Object> l : st.where("video_loves", "videoId", v.get("id"))) {
                if (String.valueOf(l.get("userId")).equals(myId)) loved = true;
            }
            for (Map<String, Object> o : st.where("video_orders", "videoId", v.get("id"))) {
                if (String.valueOf(o.get("userId")).equals(myId) && Boolean.TRUE.equals(o.get("paid"))) paid = true;
            }
            List<Map<String, Object>> danmaku = new ArrayList<>();
            for (Map<String, Object> c : st.where("video_comments", "videoId", v.get("id"))) {
                if (AccountHandlers.intOf(c.get("deleteStatue")) == 0) {
                    danmaku.add(row("content", c.get("content"), "videoTime", AccountHandlers.intOf(c.get("videoTime"))));
                }
            }
            danmaku.sort((a, b) -> (Integer) a.get("videoTime") - (Integer) b.get("videoTime"));
            Map<String, Object> author = st.first("users", "ppuId", v.get("userId"));
            String head = author == null || author.get("ppuHeadPhoto") == null ? "" : String.valueOf(author.get("ppuHeadPhoto"));
            return row("result", true, "data", row("isLove", loved, "isPay", paid, "video", row("id", AccountHandlers.intOf(v.get("id")),
                    "title", v.get("title"), "info", v.get("info"), "url", v.get("url"), "cover", row("appUrl", v.get("cover")),
                    "time", AccountHandlers.intOf(v.get("time")), "price", MarketHandlers.dbl(v.get("price")),
                    "limitTime", AccountHandlers.intOf(v.get("limitTime")), "viewNum", AccountHandlers.intOf(v.get("viewNum")),
                    "inserttime", v.get("inserttime"), "videoerName", author == null ? "" : name(author),
                    "videoerHead", row("appUrl", head), "createVideoComments", danmaku)));
        });

        // 选择"全国": 会话里不再记地区
        s.on("user/clearLocation.action", req -> {
            AccountHandlers.session(st, req).remove("location");
            return row("result", true, "resultMsg", "");
        });
    }

    /** 摄影师、留言、文章、资讯、新接口的评论 */
    static void registerPhotographers(BackendServer s) {
        Store st = s.store;

        // 摄影师列表(ppuIsPhotographer "1"), index 从0起
        s.on("photographer/list.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : st.table("users")) {
                if (!"1".equals(String.valueOf(u.get("ppuIsPhotographer")))) continue;
                Map<String, Object> p = photographer(st, u);
                p.put("head", row("url", ((Map<?, ?>) p.get("head")).get("url"), "xxappUrl", ((Map<?, ?>) p.get("head")).get("url")));
                p.put("background", row("appUrl", u.get("ppuBackground")));
                rows.add(p);
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        // 摄影师的作品: 其图片, 新的在前
        s.on("photographer/works.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : works(st, req.p("userId"))) {
                String url = HOST_ADDRESS + p.get("phUrl");
                int[] px = pixels(st, p.get("phId"));
                rows.add(row("id", AccountHandlers.intOf(p.get("phId")), "inserttime", p.get("phCreatetime"),
                        "pic", row("coverPath", row("url", url, "appUrl", url, "width", px[0], "height", px[1]))));
            }
            int size = req.i("size", 10);
            return row("result", true, "pageCount", pages(rows.size(), size),
                    "resultList", Store.page(rows, req.i("index", 0), size, 0));
        });

        // 摄影师的相关作品(同上, 另一种形式)
        s.on("photographer/relatedPictures.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : works(st, req.p("userId"))) {
                int[] px = pixels(st, p.get("phId"));
                rows.add(row("id", AccountHandlers.intOf(p.get("phId")), "title", p.get("phTitle"),
                        "love_sum", st.where("image_loves", "MID", p.get("phId")).size(),
                        "comment_sum", st.where("image_comments", "ppcoTargetId", p.get("phId")).size(),
                        "cover", row("url", HOST_ADDRESS + p.get("phUrl"), "width", px[0], "height", px[1])));
            }
            int size = req.i("size", 10);
            return row("result", true, "pageCount", pages(rows.size(), size),
                    "refPicList", Store.page(rows, req.i("index", 0), size, 0));
        });

        // 摄影师的文章(表 "articles": userId, title, describes, insertTime)
        s.on("photographer/articles.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : newest(st.where("articles", "userId", req.p("userId")))) {
                rows.add(row("article", row("id", AccountHandlers.intOf(a.get("id")), "title", a.get("title"),
                        "describes", a.get("describes"), "insertTime", a.get("insertTime"),
                        "skim_times", AccountHandlers.intOf(a.get("skim_times")))));
            }
            int size = req.i("size", 10);
            return row("result", true, "pageCount", pages(rows.size(), size),
                    "resultList", Store.page(rows, req.i("index", 0), size, 0));
        });

        // 给摄影师点赞, 每人一次
        s.on("photographer/appreciate.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resusltMsg", "请先登录");
            for (Map<String, Object> a : st.where("photographer_loves", "photographerId", req.p("photographerId"))) {
                if (String.valueOf(a.get("userId")).equals(String.valueOf(me.get("ppuId")))) {
                    return row("result", false, "resusltMsg", "已经点过赞了");
                }
            }
            st.insert("photographer_loves", "id", row("photographerId", req.p("photographerId"), "userId", me.get("ppuId")));
            return row("result", true, "resultMsg", "点赞成功");
        });

        // 摄影师页被分享一次
        s.on("photographer/share.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("photographerId"));
            if (u == null) return row("result", false, "resultMsg", "摄影师不存在");
            synchronized (st) {
                u.put("shareSum", AccountHandlers.intOf(u.get("shareSum")) + 1);
            }
            return row("result", true, "resultMsg", "");
        });

        // 留言(表 "guestbook": targetId = 摄影师, userId, info, inserttime)
        s.on("message/add.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            String info = plain(req.p("info"));
            if (info == null || info.trim().isEmpty()) return row("result", false, "resultMsg", "留言不能为空");
            if (st.first("users", "ppuId", req.p("photographerId")) == null) return row("result", false, "resultMsg", "摄影师不存在");
            st.insert("guestbook", "id", row("targetId", req.p("photographerId"), "userId", me.get("ppuId"),
                    "info", info.trim(), "inserttime", now()));
            return row("result", true, "resultMsg", "留言成功");
        });

        // 留言列表: filter 中的 photographer id, 新的在前, index 从0起
        s.on("message/list.action", req -> {
            String target = idIn(req.p("filter"), "photographer");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : newest(st.where("guestbook", "targetId", target))) {
                Map<String, Object> u = st.first("users", "ppuId", m.get("userId"));
                rows.add(row("id", AccountHandlers.intOf(m.get("id")), "info", m.get("info"), "inserttime", m.get("inserttime"),
                        "user", u == null ? row() : row("nickname", name(u), "insertTime", m.get("inserttime"),
                                "head", row("url", u.get("ppuHeadPhoto") == null ? "" : u.get("ppuHeadPhoto")))));
            }
            int size = req.i("size", 10);
            return row("result", true, "pageCount", pages(rows.size(), size),
                    "resultList", Store.page(rows, req.i("index", 0), size, 0));
        });

        // 图片评论(新接口): filter 中的 picCollect id, 新的在前
        s.on("comment/list.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : comments(st, idIn(req.p("filter"), "picCollect"))) {
                String photo = c.get("ppcoObserverPhoto") == null ? "" : String.valueOf(c.get("ppcoObserverPhoto"));
                rows.add(row("content", c.get("ppcoContent"), "insertTime", c.get("ppcoTime"),
                        "creator", row("nickname", c.get("ppcoObserverName"), "head", row("url", photo, "xxappUrl", photo))));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        // 资讯(表 "news": type 栏目, title, author, issueTime, pictures 图片地址的列表), 新的在前
        s.on("news/list.action", req -> {
            String type = req.p("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : newest(st.table("news"))) {
                if (type != null && !type.isEmpty() && !type.equals(String.valueOf(n.get("type")))) continue;
                List<Map<String, Object>> thumbs = new ArrayList<>();
                Object pics = n.get("pictures");
                if (pics instanceof List) {
                    for (Object u : (List<?>) pics) thumbs.add(row("appUrl", u));
                }
                rows.add(row("article", row("id", AccountHandlers.intOf(n.get("id")), "title", n.get("title"),
                        "author", n.get("author"), "issueTime", n.get("issueTime")),
                        "thumbnailSum", thumbs.size(), "styleNum", 1, "thumbnailArray", thumbs));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });
    }

    /** 作者页: 晒图与作品 */
    static void registerAuthor(BackendServer s) {
        Store st = s.store;

        // 作者的晒图(新接口), index 从0起
        s.on("print/userPrints.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> cover : CircleHandlers.posts(st, idIn(req.p("filter"), "creator"))) {
                rows.add(CircleHandlers.post(st, cover));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        // 作者图库/画廊里的图片, 可按分类与关键字筛选, index 从0起
        s.on("picture/userPictures.action", req -> {
            String type = req.p("typeId"), key = req.p("searchKey");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : works(st, req.p("userId"))) {
                if (type != null && !type.isEmpty() && !type.equals(String.valueOf(p.get("typeId")))) continue;
                if (key != null && !key.isEmpty() && !holds(key, p.get("phTitle"), p.get("phDesc"))) continue;
                rows.add(row("id", AccountHandlers.intOf(p.get("phId")), "sellType", LibraryHandlers.sellType(p),
                        "coverPath", row("url", HOST_ADDRESS + (p.get("phThumbnailUrl") != null ? p.get("phThumbnailUrl") : p.get("phUrl")))));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });
    }

    /** 全部搜索的各页: 用户、摄影师、图片、画廊 */
    static void registerSearch(BackendServer s) {
        Store st = s.store;

        s.on("search/users.action", req -> {
            String word = word(req);
            Map<String, Object> me = AccountHandlers.current(st, req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : st.table("users")) {
                if (word.isEmpty() || "2".equals(String.valueOf(u.get("ppuType"))) || !holds(word, u.get("ppuNickname"), u.get("ppuSign"))) continue;
                boolean follows = me != null && follow(st, String.valueOf(me.get("ppuId")), String.valueOf(u.get("ppuId"))) != null;
                rows.add(row("isFollow", follows ? 1 : 0, "user", user(u)));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        s.on("search/photographers.action", req -> {
            String word = word(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : st.table("users")) {
                if (word.isEmpty() || !"1".equals(String.valueOf(u.get("ppuIsPhotographer")))
                        || !holds(word, u.get("ppuNickname"), u.get("ppuName"))) continue;
                rows.add(photographer(st, u));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        s.on("search/pictures.action", req -> {
            String word = word(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : works(st, null)) {
                if (word.isEmpty() || !holds(word, p.get("phTitle"), p.get("phDesc"), p.get("phImageName"))) continue;
                rows.add(row("id", AccountHandlers.intOf(p.get("phId")), "sellType", LibraryHandlers.sellType(p),
                        "coverPath", row("url", HOST_ADDRESS + (p.get("phThumbnailUrl") != null ? p.get("phThumbnailUrl") : p.get("phUrl")))));
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        // 画廊: 三个按位置对应的列表
        s.on("search/galleries.action", req -> {
            String word = word(req);
            Map<String, Object> me = AccountHandlers.current(st, req);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : st.table("galleries")) {
                if (!word.isEmpty() && holds(word, g.get("name"), g.get("info"))) found.add(g);
            }
            List<Object> users = new ArrayList<>(), plist = new ArrayList<>(), isFollow = new ArrayList<>();
            for (Map<String, Object> g : Store.page(found, req.i("index", 0), req.i("size", 10), 0)) {
                Map<String, Object> owner = st.first("users", "ppuId", g.get("userId"));
                if (owner == null) continue;
                List<Map<String, Object>> pics = new ArrayList<>();
                for (Map<String, Object> p : works(st, String.valueOf(owner.get("ppuId")))) {
                    if (pics.size() < 3) pics.add(row("coverPath", row("xappUrl", HOST_ADDRESS + p.get("phUrl"))));
                }
                Map<String, Object> u = user(owner);
                u.put("gallery", row("name", g.get("name"), "info", g.get("info"),
                        "cover", row("xxappUrl", pics.isEmpty() ? "" : ((Map<?, ?>) pics.get(0).get("coverPath")).get("xappUrl"))));
                users.add(u);
                plist.add(pics);
                isFollow.add(me != null && follow(st, String.valueOf(me.get("ppuId")), String.valueOf(owner.get("ppuId"))) != null ? 1 : 0);
            }
            return row("result", true, "users", users, "plist", plist, "isFollow", isFollow);
        });
    }

    static String word(BackendServer.Req req) {
        return req.p("content") == null ? "" : req.p("content").trim();
    }

    /** 图片详情(新接口): 详情、状态、赞、赞赏、评论、举报、购买、二维码 */
    static void registerPictureDetail(BackendServer s) {
        Store st = s.store;

        s.on("picture/detail.action", req -> {
            Map<String, Object> img = st.first("pictures", "phId", req.p("id"));
            if (img == null) return row("result", false, "resultMsg", "图片不存在");
            Map<String, Object> d = detail(st, img);
            Map<String, Object> owner = st.first("users", "ppuId", img.get("phUid"));
            List<Map<String, Object>> photos = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>();
            all.add(img);
            for (Map<String, Object> p : st.where("pictures", "groupId", img.get("phId"))) {
                if (p != img) all.add(p);
            }
            for (Map<String, Object> p : all) {
                String url = HOST_ADDRESS + p.get("phUrl");
                // 宽、高、大小出自存下的上传文件; 没有文件的图为 0
                Map<String, Object> file = st.first("picture_files", "phId", p.get("phId"));
                byte[] bytes = file == null ? new byte[0] : (byte[]) file.get("bytes");
                int[] px = pixels(bytes);
                photos.add(row("id", AccountHandlers.intOf(p.get("phId")), "title", p.get("phTitle"),
                        "createtime", p.get("phCreatetime"), "thumbnailurl", HOST_ADDRESS + p.get("phThumbnailUrl"),
                        "accessory", row("url", url, "appUrl", url, "originalUrl", url, "width", px[0], "height", px[1], "size", bytes.length)));
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            if (img.get("phTag") != null) {
                for (String t : String.valueOf(img.get("phTag")).split("[,，]")) {
                    if (!t.trim().isEmpty()) tags.add(row("name", t.trim()));
                }
            }
            double price = MarketHandlers.dbl(img.get("phSellPrice") != null ? img.get("phSellPrice") : img.get("phPrice"));
            // 竞价: 当前报价为最高出价(无人出价时为起拍价), 保证金为报名竞拍所收的
            MarketHandlers.sync(st);
            Map<String, Object> k = "04".equals(img.get("phShowType")) ? st.first("pskp", "pskpPicId", img.get("phId")) : null;
            return row("result", true, "data", row("id", AccountHandlers.intOf(img.get("phId")), "title", img.get("phTitle"),
                    "info", img.get("phDesc"), "keyWord", img.get("phTag"), "createtime", img.get("phCreatetime"),
                    "sellType", LibraryHandlers.sellType(img), "sellSuccessNum", MarketHandlers.sold(st, img.get("phId")),
                    "copyright", "3".equals(img.get("phSellForm")) ? 1 : 0, "edition", AccountHandlers.intOf(img.get("pskpUseCount")),
                    "price", price, "startPrice", MarketHandlers.dbl(img.get("pskpStartPrice")), "maxPrice", k == null ? price : MarketHandlers.leading(st, k),
                    "eachPrice", MarketHandlers.dbl(img.get("pskpEachNum")), "bail", k == null ? 0.0 : MarketHandlers.DEPOSIT,
                    "loveSum", d.get("phLoveNum"), "commentSum", d.get("phCommentSum"), "favoriteSum", d.get("phCollectNum"),
                    "shareSum", AccountHandlers.intOf(img.get("shareSum")), "voteSum", 0,
                    "creator", owner == null ? null : user(owner), "createTags", tags,
                    "createUserDefindTags", new ArrayList<>(), "createPhotoes", photos));
        });

        // 当前用户对图片的状态(1 是, 0 否)
        s.on("picture/state.action", req -> {
            String uid = req.p("userId"), pid = req.p("picId");
            Map<String, Object> img = st.first("pictures", "phId", pid);
            boolean commented = false;
            for (Map<String, Object> c : st.where("image_comments", "ppcoTargetId", pid)) {
                if (String.valueOf(c.get("ppcoObserverId")).equals(uid)) commented = true;
            }
            boolean follows = img != null && follow(st, uid, String.valueOf(img.get("phUid"))) != null;
            return row("result", true, "data", row("follow", follows ? 1 : 0, "love", has(st, "image_loves", pid, uid) ? 1 : 0,
                    "comment", commented ? 1 : 0, "collection", has(st, "image_collects", pid, uid) ? 1 : 0));
        });

        // 免费赞一次
        s.on("picture/love.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            if (st.first("pictures", "phId", req.p("picId")) == null) return row("result", false, "resultMsg", "图片不存在");
            String uid = String.valueOf(me.get("ppuId"));
            if (has(st, "image_loves", req.p("picId"), uid)) return row("result", false, "resultMsg", "已经赞过了");
            st.insert("image_loves", "id", row("MID", req.p("picId"), "UIDCur", uid));
            return row("result", true, "resultMsg", "点赞成功");
        });

        // 付费赞赏: 一张待付款的赞赏订单(pharOrderType "03")
        s.on("picture/appreciate.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            Map<String, Object> img = st.first("pictures", "phId", req.p("picId"));
            if (img == null) return row("result", false, "resultMsg", "图片不存在");
            double price = MarketHandlers.dbl(req.p("price"));
            if (price <= 0) return row("result", false, "resultMsg", "请输入正确的金额");
            Map<String, Object> owner = st.first("users", "ppuId", img.get("phUid"));
            Map<String, Object> o = st.insert("orders", "pharId", row("pharPpuId", me.get("ppuId"), "pharOrderType", "03",
                    "pharStatus", "00", "pharDeleteState", "0", "pharTotalPrice", price, "pharCreatetime", now(),
                    "pharPicId", img.get("phId"), "contents", new ArrayList<>()));
            return row("result", true, "resultMsg", "", "resultData", row("id", o.get("pharId"), "no", o.get("pharId"),
                    "price", price, "sellerName", owner == null ? "" : name(owner)));
        });

        // 评论(新接口)
        s.on("comment/add.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            String content = plain(req.p("content"));
            if (content == null || content.trim().isEmpty()) return row("result", false, "resultMsg", "评论不能为空");
            if (hasEmoji(content)) return row("result", false, "resultMsg", "不能输入表情");
            if (st.first("pictures", "phId", req.p("picId")) == null) return row("result", false, "resultMsg", "图片不存在");
            st.insert("image_comments", "ppcoId", row("ppcoTargetId", req.p("picId"), "ppcoObserverId", me.get("ppuId"),
                    "ppcoContent", content.trim(), "ppcoTime", now(), "ppcoObjectType", "02"));
            return row("result", true, "resultMsg", "评论成功");
        });

        // 评论及回复(新接口), 新的在前: type "0" 为评论 id 的回复, 其他为对象 id 的评论(各带回复)
        s.on("comment/tree.action", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("0".equals(req.p("type"))) {
                for (Map<String, Object> r : newest(st.where("comment_replies", "commentId", req.p("id")))) rows.add(reply(st, r));
            } else {
                for (Map<String, Object> c : st.where("image_comments", "ppcoTargetId", req.p("id"))) {
                    Map<String, Object> u = st.first("users", "ppuId", c.get("ppcoObserverId"));
                    Object creator = u == null ? null : user(u);
                    int id = AccountHandlers.intOf(c.get("ppcoId"));
                    List<Map<String, Object>> children = new ArrayList<>();
                    for (Map<String, Object> r : newest(st.where("comment_replies", "commentId", c.get("ppcoId")))) {
                        children.add(reply(st, r));
                    }
                    rows.add(0, row("id", id, "content", c.get("ppcoContent"), "time", c.get("ppcoTime"), "creator", creator,
                            "data", row("id", id, "content", c.get("ppcoContent"), "time", c.get("ppcoTime"),
                                    "commentSum", children.size(), "creator", creator), "children", children));
                }
            }
            return row("result", true, "resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
        });

        // 回复评论(表 "comment_replies": commentId, userId, targetUserId = 被回复的评论的作者, content, time)
        s.on("comment/reply.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            String content = plain(req.p("content"));
            if (content == null || content.trim().isEmpty()) return row("result", false, "resultMsg", "回复不能为空");
            if (hasEmoji(content)) return row("result", false, "resultMsg", "不能输入表情");
            Map<String, Object> c = st.first("image_comments", "ppcoId", req.p("commentId"));
            if (c == null) return row("result", false, "resultMsg", "评论不存在");
            st.insert("comment_replies", "id", row("commentId", c.get("ppcoId"), "userId", me.get("ppuId"),
                    "targetUserId", c.get("ppcoObserverId"), "content", content.trim(), "time", now()));
            return row("result", true, "resultMsg", "回复成功");
        });

        // 举报(表 "reports": picId, userId, content)
        s.on("report/add.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            String content = req.p("content");
            if (content == null || content.trim().isEmpty()) return row("result", false, "resultMsg", "请填写举报内容");
            if (st.first("pictures", "phId", req.p("picId")) == null) return row("result", false, "resultMsg", "图片不存在");
            st.insert("reports", "id", row("picId", req.p("picId"), "userId", me == null ? null : me.get("ppuId"),
                    "content", content.trim(), "time", now()));
            return row("result", true, "resultMsg", "举报成功");
        });

        // 购买图片: 待付款订单, 与市场的订单同表
        s.on("order/buyPicture.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            Map<String, Object> k = listing(st, req.p("picId"));
            if (k == null) return row("result", false, "resultMsg", "该图片不出售");
            if (String.valueOf(me.get("ppuId")).equals(String.valueOf(k.get("pskpSellerId")))) {
                return row("result", false, "resultMsg", "不能购买自己的商品");
            }
            Map<String, Object> seller = st.first("users", "ppuId", k.get("pskpSellerId"));
            double price = MarketHandlers.dbl(k.get("pskpPrice"));
            List<Map<String, Object>> contents = new ArrayList<>();
            contents.add(row("porderId", st.nextId(), "pskpId", k.get("pskpId"), "porderPicId", k.get("pskpPicId"),
                    "porderPicName", k.get("pskpTitle"), "porderPicPath", k.get("pskpPicPath"),
                    "porderSellUserName", seller == null ? "" : name(seller), "porderType", k.get("pskpType"),
                    "porderSellType", k.get("pskpSellForm"), "porderDealPrice", price,
                    "porderSoldoutState", k.get("pskpSoldoutState")));
            String time = now();
            Map<String, Object> o = st.insert("orders", "pharId", row("pharPpuId", me.get("ppuId"), "pharOrderType", "02",
                    "pharStatus", "00", "pharDeleteState", "0", "pharTotalPrice", price, "pharCreatetime", time,
                    "contents", contents, "pharRecordPskpids", String.valueOf(k.get("pskpId"))));
            return row("result", true, "resultMsg", "", "resultData", row("id", o.get("pharId"), "no", o.get("pharId"),
                    "price", price, "sellerName", seller == null ? "" : name(seller), "inserttime", time));
        });

        // 加入购物车, 与市场的购物车同表
        s.on("cart/addPicture.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return row("result", false, "resultMsg", "请先登录");
            String uid = String.valueOf(me.get("ppuId"));
            Map<String, Object> k = listing(st, req.p("picId"));
            if (k == null) return row("result", false, "resultMsg", "该图片不出售");
            if (uid.equals(String.valueOf(k.get("pskpSellerId")))) return row("result", false, "resultMsg", "不能购买自己的商品");
            for (Map<String, Object> c : st.where("cart", "ppuId", uid)) {
                if (String.valueOf(k.get("pskpId")).equals(String.valueOf(c.get("pcartGoodsId")))) {
                    return row("result", false, "resultMsg", "购物车里已有该商品");
                }
            }
            Map<String, Object> seller = st.first("users", "ppuId", k.get("pskpSellerId"));
            Map<String, Object> c = st.insert("cart", "pcartId", row("ppuId", uid, "pcartGoodsId", k.get("pskpId"),
                    "pcartPhotoId", k.get("pskpPicId"), "pcartGoodsTitle", k.get("pskpTitle"),
                    "pcartPicName", k.get("pskpTitle"), "pcartPicPath", k.get("pskpPicPath"),
                    "pcartPrice", k.get("pskpPrice"), "pcartType", k.get("pskpType"),
                    "pcartImgType", k.get("pskpImgType"), "pcartSellForm", k.get("pskpSellForm"),
                    "pcartSellerId", k.get("pskpSellerId"), "pcartSellerName", seller == null ? "" : name(seller),
                    "pcartNum", 1, "pcartTime", now()));
            return row("result", true, "resultMsg", "已加入购物车", "resultData", row("id", String.valueOf(c.get("pcartId"))));
        });

        // 分享二维码: 分享页地址编码成的 PNG
        s.on("share/qrcode.action", req -> qrPng("share/go-shares.html?type=" + req.p("type") + "&id=" + req.p("id")));
    }

    /** A reply in the form the reply lists read: writer, the user answered, text and time. */
    static Map<String, Object> reply(Store st, Map<String, Object> r) {
        Map<String, Object> u = st.first("users", "ppuId", r.get("userId"));
        Map<String, Object> t = st.first("users", "ppuId", r.get("targetUserId"));
        Object creator = u == null ? null : user(u), target = t == null ? null : user(t);
        int id = AccountHandlers.intOf(r.get("id"));
        return row("id", id, "content", r.get("content"), "time", r.get("time"), "creator", creator, "targetUsr", target,
                "data", row("id", id, "content", r.get("content"), "time", r.get("time"), "commentSum", 0,
                        "creator", creator, "targetUsr", target), "children", new ArrayList<>());
    }

    /** The market listing of a picture on sale, made by the market part's sync when missing. */
    static Map<String, Object> listing(Store st, String picId) {
        MarketHandlers.sync(st);
        Map<String, Object> k = st.first("pskp", "pskpPicId", picId);
        if (k == null || "1".equals(k.get("pskpIsSuccess")) || "00".equals(k.get("pskpSoldoutState"))) return null;
        return k;
    }

    /** The text as a QR code picture (PNG). */
    static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 160, 160);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A user's published pictures (not the pictures of shared posts), newest first. */
    static List<Map<String, Object>> works(Store st, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : newest(st.table("pictures"))) {
            if (p.get("phSunning") == null && (userId == null || userId.equals(String.valueOf(p.get("phUid"))))) out.add(p);
        }
        return out;
    }

    /** The id given for the key in a filter such as "{photographer:{id:12},deleteStatue:0}". */
    static String idIn(String filter, String key) {
        if (filter == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(key + "'?\\s*:\\s*\\{\\s*'?id'?\\s*:\\s*'?(\\w+)").matcher(filter);
        return m.find() ? m.group(1) : null;
    }

    static int pages(int rows, int size) {
        return size <= 0 ? 1 : (rows + size - 1) / size;
    }

    /** Rows newest first (the order they were stored in, reversed). */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out;
        synchronized (rows) {
            out = new ArrayList<>(rows);
        }
        Collections.reverse(out);
        return out;
    }

    /** A photographer as the home screens show one: names, introduction, head and counts. */
    static Map<String, Object> photographer(Store st, Map<String, Object> u) {
        Object id = u.get("ppuId");
        int loves = 0, comments = 0;
        for (Map<String, Object> p : st.where("pictures", "phUid", id)) {
            loves += st.where("image_loves", "MID", p.get("phId")).size();
            comments += st.where("image_comments", "ppcoTargetId", p.get("phId")).size();
        }
        String head = u.get("ppuHeadPhoto") == null ? "" : String.valueOf(u.get("ppuHeadPhoto"));
        return row("id", AccountHandlers.intOf(id), "name", name(u), "nickname", name(u), "info", u.get("ppuSign"),
                "url", head, "head", row("url", head), "messageSum", st.where("guestbook", "targetId", id).size(),
                "shareSum", AccountHandlers.intOf(u.get("shareSum")), "loveSum", loves, "commentSum", comments);
    }


    /** Up to size rows from the offset. */
    static List<Map<String, Object>> from(List<Map<String, Object>> rows, int offset, int size) {
        if (offset >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(Math.max(0, offset), Math.min(rows.size(), offset + size)));
    }

    /** Whether one of the texts holds the word. */
    static boolean holds(String word, Object... texts) {
        for (Object t : texts) {
            if (t != null && String.valueOf(t).contains(word)) return true;
        }
        return false;
    }


    static Map<String, Object> follow(Store st, String follower, String following) {
        for (Map<String, Object> f : st.where("follows", "pufFollowerId", follower)) {
            if (String.valueOf(f.get("pufFollowingId")).equals(following)) return f;
        }
        return null;
    }


    /** A picture in the old list form (ImageGroupInfo). */
    static Map<String, Object> groupInfo(Store st, Map<String, Object> p) {
        Map<String, Object> d = detail(st, p);
        int[] px = pixels(st, p.get("phId"));
        return row("phId", d.get("phId"), "phPhoneUser", d.get("phuName"), "phTitle", d.get("phTitle"),
                "phImageName", p.get("phImageName"), "phUrl", d.get("phUrl"),
                "phThumbnailUrl", p.get("phThumbnailUrl") != null ? p.get("phThumbnailUrl") : p.get("phUrl"),
                "phHostAddress", HOST_ADDRESS, "phIsOpen", "1", "phCreatetime", p.get("phCreatetime"),
                "phLoveNum", String.valueOf(d.get("phLoveNum")), "phCollectNum", String.valueOf(d.get("phCollectNum")),
                "phCommentSum", String.valueOf(d.get("phCommentSum")), "phPicWidth", String.valueOf(px[0]), "phPicHeight", String.valueOf(px[1]));
    }

    /** The detail of a picture with its author and its current counts. */
    static Map<String, Object> detail(Store st, Map<String, Object> img) {
        Map<String, Object> d = row();
        d.putAll(img);
        d.put("phHostAddress", HOST_ADDRESS);
        d.put("phuId", img.get("phUid"));
        Map<String, Object> user = st.first("users", "ppuId", img.get("phUid"));
        if (user != null) {
            d.put("phuName", name(user));
            d.put("phuHeadPhoto", user.get("ppuHeadPhoto"));
        }
        d.put("phLoveNum", st.where("image_loves", "MID", img.get("phId")).size());
        d.put("phCollectNum", st.where("image_collects", "MID", img.get("phId")).size());
        d.put("phCommentSum", st.where("image_comments", "ppcoTargetId", img.get("phId")).size());
        return d;
    }

    /** The comments of a picture, newest first, each with its writer's name and photo. */
    static List<Map<String, Object>> comments(Store st, String mid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.where("image_comments", "ppcoTargetId", mid)) {
            Map<String, Object> r = row();
            r.putAll(c);
            Map<String, Object> user = st.first("users", "ppuId", c.get("ppcoObserverId"));
            r.put("ppcoObserverName", user == null ? null : name(user));
            r.put("ppcoObserverPhoto", user == null ? null : user.get("ppuHeadPhoto"));
            out.add(r);
        }
        Collections.reverse(out);
        return out;
    }

    static Object name(Map<String, Object> user) {
        Object nick = user.get("ppuNickname");
        return nick != null && !String.valueOf(nick).isEmpty() ? nick : user.get("ppuName");
    }

    static boolean has(Store st, String table, String mid, String uid) {
        for (Map<String, Object> r : st.where(table, "MID", mid)) {
            if (String.valueOf(r.get("UIDCur")).equals(uid)) return true;
        }
        return false;
    }

    static void remove(Store st, String table, String mid, String uid) {
        synchronized (st) {
            st.table(table).removeIf(r -> String.valueOf(r.get("MID")).equals(mid)
                    && String.valueOf(r.get("UIDCur")).equals(uid));
        }
    }

    /** Text the newer screens send URL-encoded (EnCode), read back; other text stays as it is. */
    static String plain(String v) {
        if (v == null || !v.contains("%")) return v;
        try {
            return java.net.URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** Text with characters outside the basic plane (emoji) is refused by the comment paths. */
    static boolean hasEmoji(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isSurrogate(s.charAt(i))) return true;
        }
        return false;
    }

    /** The width and height an image file's header gives; 0 by 0 for a file ImageIO can't read. */
    static int[] pixels(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(in);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            }
        } catch (IOException e) {
            // 读不出宽高
        }
        return new int[]{0, 0};
    }

    /** The width and height of the picture's stored upload ("picture_files"); 0 by 0 where none was stored. */
    static int[] pixels(Store st, Object phId) {
        Map<String, Object> file = st.first("picture_files", "phId", phId);
        return pixels(file == null ? new byte[0] : (byte[]) file.get("bytes"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
