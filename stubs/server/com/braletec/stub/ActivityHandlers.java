package com.braletec.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.braletec.stub.Store.row;

/**
 * Backend stand-in: the paths of the part "Activity" (see BackendServer): activities and contests.
 * The old interface (phActivities/..., answers success/msg) and the new one (activity/..., answers
 * result/resultMsg) read the same tables:
 * "activities" (one row an activity, fields named as the old interface's beans read them: paId,
 * paUid, publishUserName, activityTitle, activityDesc, activitiesToReward, activityContent,
 * activityType "01".."04" (the new interface's type id 1..4), activityCoverImgUrl,
 * activityStartTime, activityEndTime, activityState = "03" pending / "01" passed / "02" rejected,
 * and what the new interface's applications add: deadline, adress, joinPrice, level, extId);
 * "activity_users" (a user's part in an activity: auId, paId, userId, signed, the sign-up form's
 * fields, prizeId); "activity_photos" (papId, paId, paUid, auId, papPicPath, papPicThumPath,
 * phLoveNum, papProDatetime); "activity_votes" (auId, userId); "activity_master_comments" (auId,
 * userId, content); "activity_conclusions" (paId, kind "text"/"image", info, url);
 * "activity_rewards" (rewardId, paId, name, orderby); "activity_exts" (extId, the organiser's data).
 * Covers uploaded are kept in "activity_covers" (id, bytes). Comments on an entry go to the home
 * part's "image_comments" with the entry's auId as target.
 */
class ActivityHandlers {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(BackendServer s) {
        Store st = s.store;

        // 活动列表 by type ("-1" all), or one activity by paId; only passed activities are listed
        s.on("phActivities/findActivitiesListByType.action", req -> {
            String paId = req.p("paId");
            List<Map<String, Object>> out = new ArrayList<>();
            if (paId != null && !paId.isEmpty()) {
                Map<String, Object> a = st.first("activities", "paId", paId);
                if (a != null) out.add(oldView(st, a));
            } else {
                String type = req.p("activityType");
                for (Map<String, Object> a : newest(st.table("activities"))) {
                    if (!"01".equals(a.get("activityState"))) continue;
                    if (type != null && !type.isEmpty() && !"-1".equals(type) && !type.equals(a.get("activityType"))) continue;
                    out.add(oldView(st, a));
                }
                out = Store.page(out, req.i("page", 1), req.i("pageRows", 10), 1);
            }
            return row("success", true, "msg", "", "data", out);
        });

        // 上传封面: answered with the small and the original picture's address and the size
        s.on("phActivities/uploadCoverPic.action", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) return row("success", false, "msg", "请选择封面图");
            String id = st.nextId();
            st.insert("activity_covers", "id", row("id", id, "bytes", file));
            int[] px = HomeHandlers.pixels(file);
            return row("success", true, "msg", "", "smallPic", "activity/cover/" + id + "_s.jpg",
                    "Original", "activity/cover/" + id + ".jpg", "width", px[0], "height", px[1]);
        });

        // 申请活动 (no paId) or 编辑活动 (paId): a new or edited activity waits for review ("03")
        s.on("phActivities/saveOrUpdateActiveInfoForAPP.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("paUid"));
            if (u == null) return row("success", false, "msg", "请先登录");
            for (String f : new String[]{"activityTitle", "activityDesc", "startTime", "endTime"}) {
                if (empty(req.p(f))) return row("success", false, "msg", "活动信息不完整");
            }
            Map<String, Object> a;
            String paId = req.p("paId");
            if (!empty(paId)) {
                a = st.first("activities", "paId", paId);
                if (a == null || !String.valueOf(u.get("ppuId")).equals(String.valueOf(a.get("paUid")))) {
                    return row("success", false, "msg", "没有这个活动");
                }
            } else {
                a = st.insert("activities", "paId", row("paUid", String.valueOf(u.get("ppuId")),
                        "activityType", empty(req.p("activityType")) ? "01" : req.p("activityType"),
                        "insertTime", now()));
            }
            a.put("publishUserName", req.p("publishUserName"));
            a.put("activityTitle", req.p("activityTitle"));
            a.put("activityDesc", req.p("activityDesc"));
            a.put("activitiesToReward", req.p("activitiesToReward"));
            a.put("activityContent", req.p("activityContent"));
            a.put("activityStartTime", full(req.p("startTime")));
            a.put("activityEndTime", full(req.p("endTime")));
            if (!empty(req.p("activityCoverImgUrl"))) a.put("activityCoverImgUrl", req.p("activityCoverImgUrl"));
            if (!empty(req.p("originalImgUrl"))) a.put("activityFrontCoverOriginalImgUrl", req.p("originalImgUrl"));
            a.put("paWidth", req.i("paWidth", 0));
            a.put("paHeight", req.i("paHeight", 0));
            a.put("activityState", "03");
            return row("success", true, "msg", "申请成功");
        });

        // 我申请的活动 by review state; activityTerminate "01" ended, "02" not ended, "-1" both
        s.on("phActivities/findActivitiesListByState.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : newest(st.where("activities", "paUid", req.p("paUid")))) {
                if (!matchesState(a, req.p("activityState"), req.p("activityTerminate"))) continue;
                out.add(oldView(st, a));
            }
            return row("success", true, "phActivitiesList", Store.page(out, req.i("page", 1), req.i("pageRows", 10), 1));
        });

        // 我参与的活动: those the user signed up for or sent works to
        s.on("phActivities/findActiveListByUserId.action", req -> {
            String uid = req.p("paUid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : newest(st.table("activities"))) {
                Object paId = a.get("paId");
                boolean mine = false;
                for (Map<String, Object> r : st.where("activity_users", "paId", paId)) mine |= String.valueOf(r.get("userId")).equals(uid);
                if (mine && matchesState(a, req.p("activityState"), req.p("activityTerminate"))) out.add(oldView(st, a));
            }
            return row("success", true, "phActivitiesList", Store.page(out, req.i("page", 1), req.i("pageRows", 10), 1));
        });

        s.on("phActivities/deletePhactivities.action", req -> {
            boolean removed = st.table("activities").removeIf(a -> String.valueOf(a.get("paId")).equals(req.p("paId")));
            return row("success", removed, "msg", removed ? "删除成功" : "没有这个活动");
        });

        // 参与人员: those who signed up or sent works; name, phone, e-mail and address as the sign-up
        // stored them (else the user's own), phUrl their first work ("" for none)
        s.on("phActivities/findUserListByActiveIdApp.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : st.where("activity_users", "paId", req.p("paId"))) {
                Map<String, Object> u = st.first("users", "ppuId", r.get("userId"));
                if (u == null) continue;
                Map<String, Object> work = st.first("activity_photos", "auId", r.get("auId"));
                out.add(row("ppuId", String.valueOf(u.get("ppuId")), "ppuNickname", u.get("ppuNickname"),
                        "ppuName", either(r.get("realName"), u.get("ppuName")), "ppuPhone", either(r.get("phone"), u.get("ppuPhone")),
                        "ppuHeadPhoto", headPhoto(u), "ppuAddress", either(r.get("ppuAddress"), u.get("ppuAddress")),
                        "ppuEmail", either(r.get("userEmail"), u.get("ppuEmail")), "phUrl", work == null ? "" : work.get("papPicPath")));
            }
            return row("success", true, "phPhoneUserList", out);
        });

        // 在线报名: once a user
        s.on("phActivities/activitySignApp.action", req -> {
            Map<String, Object> a = st.first("activities", "paId", req.p("paId"));
            if (a == null) return row("success", false, "msg", "没有这个活动");
            if (st.first("users", "ppuId", req.p("userid")) == null) return row("success", false, "msg", "请先登录");
            if (empty(req.p("ppuName"))) return row("success", false, "msg", "请填写姓名");
            Map<String, Object> r = part(st, req.p("paId"), req.p("userid"));
            if (Boolean.TRUE.equals(r.get("signed"))) return row("success", false, "msg", "您已报名");
            r.putAll(req.params);
            r.put("realName", req.p("ppuName"));
            r.put("signed", true);
            return row("success", true, "msg", "报名成功");
        });

        // 上传参赛作品 (one file a request)
        s.on("phActivities/uploadEventsActivePicsApp.action", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) return row("success", false, "msg", "请选择图片");
            return addWork(st, req.p("paId"), req.p("paUid"), null, file);
        });

        // 从图库选作品: ph_id lists the library pictures, comma separated
        s.on("phActivities/uploadEventsActivePicsByIdApp.action", req -> {
            String ids = req.p("ph_id");
            if (empty(ids)) return row("success", false, "msg", "请选择图片");
            Map<String, Object> answer = null;
            for (String id : ids.split(",")) {
                Map<String, Object> p = st.first("pictures", "phId", id.trim());
                if (p == null) return row("success", false, "msg", "没有这张图片");
                answer = addWork(st, req.p("paId"), req.p("paUid"), p, null);
                if (!Boolean.TRUE.equals(answer.get("success"))) return answer;
            }
            return answer;
        });

        // 作品: productionType "0" by love count, otherwise newest first
        s.on("phActivities/findPhActivitiesPhotoApp.action", req -> {
            Map<String, Object> a = st.first("activities", "paId", req.p("paId"));
            if (a == null) return row("success", false, "msg", "没有这个活动");
            List<Map<String, Object>> works = newest(st.where("activity_photos", "paId", req.p("paId")), "papId");
            if ("0".equals(req.p("productionType"))) works.sort((x, y) -> Integer.compare(
                    AccountHandlers.intOf(y.get("phLoveNum")), AccountHandlers.intOf(x.get("phLoveNum"))));
            Map<String, Object> data = oldView(st, a);
            data.put("papList", Store.page(works, req.i("page", 0), req.i("pageRows", 10), 0));
            return row("success", true, "msg", "", "data", data);
        });

        // 我的作品 in one activity
        s.on("phActivities/findAllProductionApp.action", req -> {
            Map<String, Object> a = st.first("activities", "paId", req.p("paId"));
            if (a == null) return row("success", false, "msg", "没有这个活动");
            List<Map<String, Object>> works = new ArrayList<>();
            for (Map<String, Object> w : newest(st.where("activity_photos", "paId", req.p("paId")), "papId")) {
                if (String.valueOf(w.get("paUid")).equals(req.p("paUid"))) works.add(w);
            }
            Map<String, Object> data = oldView(st, a);
            data.put("papList", Store.page(works, req.i("page", 0), req.i("pageRows", 10), 0));
            return row("success", true, "msg", "", "data", data);
        });
        registerNew(s, st);
    }

    /** The new interface (activity/..., answers result and resultMsg; the user is the session's). */
    static void registerNew(BackendServer s, Store st) {

        // 一个活动的详情, 及当前用户 (userId) 与它的关系
        s.on("activity/get.action", req -> {
            Map<String, Object> a = st.first("activities", "paId", req.p("id"));
            if (a == null) return answer(false, "没有这个活动");
            Map<String, Object> me = st.first("users", "ppuId", req.p("userId"));
            if (me == null) me = AccountHandlers.current(st, req);
            String uid = me == null ? "" : String.valueOf(me.get("ppuId"));
            Map<String, Object> mine = me == null ? null : findPart(st, a.get("paId"), uid);
            int uploaded = mine == null ? 0 : st.where("activity_photos", "auId", mine.get("auId")).size();
            Map<String, Object> r = answer(true, "");
            r.put("activity", newView(st, a));
            r.put("isMaster", uid.equals(String.valueOf(a.get("paUid"))));
            r.put("isJoin", mine != null);
            r.put("uploadCount", Math.max(0, UPLOAD_LIMIT - uploaded));
            return r;
        });

        // 活动列表: type 0 为不分类型; isRun 1 进行中, 2 已结束, 其他为全部; 只列已通过的
        s.on("activity/list.action", req -> {
            Map<String, Object> r = answer(true, "");
            r.put("activities", Store.page(listed(st, req.i("type", 0), req.i("isRun", 0)), req.i("index", 0), req.i("size", 10), 0));
            return r;
        });
        s.on("activity/listByType.action", req -> {
            Map<String, Object> r = answer(true, "");
            r.put("resultList", Store.page(listed(st, req.i("type", 0), req.i("isRun", 0)), req.i("index", 0), req.i("size", 10), 0));
            return r;
        });

        // 推荐: 除这个活动外已通过的活动, 新的在前
        s.on("activity/recommend.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : listed(st, 0, 0)) {
                if (!String.valueOf(a.get("id")).equals(req.p("id"))) out.add(a);
            }
            Map<String, Object> r = answer(true, "");
            r.put("resultlist", Store.page(out, req.i("index", 0), req.i("size", 5), 0));
            return r;
        });

        // 参赛作品: kind 5 最新, 2 票多的在前, 6 获奖的(按名次), 3 uid 的; 没有照片的报名不算作品
        s.on("activity/compete.action", req -> {
            String uid = req.p("uid");
            List<Map<String, Object>> parts = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("activity_users", "paId", req.p("aid")), "auId")) {
                if (st.where("activity_photos", "auId", p.get("auId")).isEmpty()) continue;
                String kind = req.p("kind");
                if ("6".equals(kind) && p.get("prizeId") == null) continue;
                if ("3".equals(kind) && !String.valueOf(p.get("userId")).equals(uid)) continue;
                parts.add(p);
            }
            if ("2".equals(req.p("kind"))) {
                parts.sort((x, y) -> Integer.compare(votes(st, y), votes(st, x)));
            } else if ("6".equals(req.p("kind"))) {
                parts.sort((x, y) -> Integer.compare(prizeOrder(st, x), prizeOrder(st, y)));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : Store.page(parts, req.i("index", 0), req.i("size", 10), 0)) out.add(entry(st, p, uid));
            Map<String, Object> r = answer(true, "");
            r.put("resultList", out);
            return r;
        });

        // 一个参赛记录的全部照片: cond 如 "{id:12}"
        s.on("activity/matchThree.action", req -> {
            Map<String, Object> p = st.first("activity_users", "auId", idIn(req.p("cond")));
            if (p == null) return answer(false, "没有这个作品");
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Map<String, Object> w : st.where("activity_photos", "auId", p.get("auId"))) photos.add(photo(w));
            Map<String, Object> r = answer(true, "");
            r.put("resultList", java.util.Collections.singletonList(row("id", AccountHandlers.intOf(p.get("auId")), "createActivityPhotoes", photos)));
            return r;
        });

        // 投票: 每人每个作品一次, 活动进行中才可投
        s.on("activity/vote.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> p = st.first("activity_users", "auId", req.p("id"));
            if (p == null) return answer(false, "没有这个作品");
            Map<String, Object> a = st.first("activities", "paId", p.get("paId"));
            if (a == null || !"1".equals(timeState(a))) return answer(false, "不在活动时间内");
            for (Map<String, Object> v : st.where("activity_votes", "auId", p.get("auId"))) {
                if (String.valueOf(v.get("userId")).equals(String.valueOf(me.get("ppuId")))) return answer(false, "您已投过票了");
            }
            st.insert("activity_votes", "id", row("auId", p.get("auId"), "userId", me.get("ppuId")));
            return answer(true, "投票成功");
        });

        // 大师点评: 只有活动的发起人可以
        s.on("activity/masterComment.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> p = st.first("activity_users", "auId", req.p("id"));
            if (p == null) return answer(false, "没有这个作品");
            Map<String, Object> a = st.first("activities", "paId", p.get("paId"));
            if (a == null || !String.valueOf(a.get("paUid")).equals(String.valueOf(me.get("ppuId")))) return answer(false, "当前登录账号不是大师");
            if (empty(req.p("info"))) return answer(false, "请输入评论");
            st.insert("activity_master_comments", "id", row("auId", p.get("auId"), "userId", me.get("ppuId"), "content", req.p("info").trim()));
            return answer(true, "评论成功");
        });

        // 评论参赛作品 (与图片评论同表, 见 HomeHandlers 的 comment/tree.action)
        s.on("activity/addComment.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            if (st.first("activity_users", "auId", req.p("id")) == null) return answer(false, "没有这个作品");
            if (empty(req.p("content"))) return answer(false, "评论不能为空");
            st.insert("image_comments", "ppcoId", row("ppcoTargetId", req.p("id"), "ppcoObserverId", me.get("ppuId"),
                    "ppcoContent", req.p("content").trim(), "ppcoTime", now(), "ppcoObjectType", "01"));
            return answer(true, "评论成功");
        });

        // 我申请的活动: type 0 审核中, 1 已通过未结束, 2 被驳回, 3 已通过已结束
        s.on("activity/myApply.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : newest(st.where("activities", "paUid", me.get("ppuId")))) {
                if (applyType(a).equals(req.p("type"))) out.add(newView(st, a));
            }
            Map<String, Object> r = answer(true, "");
            r.put("activities", Store.page(out, req.i("index", 0), req.i("size", 10), 0));
            return r;
        });

        s.on("activity/delete.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            boolean removed = st.table("activities").removeIf(a -> String.valueOf(a.get("paId")).equals(req.p("id"))
                    && String.valueOf(a.get("paUid")).equals(String.valueOf(me.get("ppuId"))));
            return answer(removed, removed ? "已取消" : "没有这个活动");
        });

        // 活动总结: info 由 "图片id:null@" 与 "1:文字@" 连成, 只有发起人可写, 再写替换旧的
        s.on("activity/conclusion.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> a = st.first("activities", "paId", req.p("id"));
            if (a == null || !String.valueOf(a.get("paUid")).equals(String.valueOf(me.get("ppuId")))) return answer(false, "没有这个活动");
            List<Map<String, Object>> items = new ArrayList<>();
            for (String item : String.valueOf(req.p("info")).split("@")) {
                int colon = item.indexOf(':');
                if (colon <= 0) continue;
                String head = item.substring(0, colon), body = item.substring(colon + 1);
                if ("1".equals(head)) {
                    if (!body.trim().isEmpty()) items.add(row("paId", a.get("paId"), "kind", "text", "info", body));
                } else {
                    Map<String, Object> img = st.first("attachments", "acyId", AccountHandlers.intOf(head));
                    if (img != null) items.add(row("paId", a.get("paId"), "kind", "image", "url", img.get("url"), "imageId", head));
                }
            }
            if (items.isEmpty()) return answer(false, "请输入内容");
            st.table("activity_conclusions").removeIf(c -> String.valueOf(c.get("paId")).equals(String.valueOf(a.get("paId"))));
            for (Map<String, Object> c : items) st.insert("activity_conclusions", "id", c);
            return answer(true, "提交成功");
        });

        // 参与人 (报名或交了作品的, 如 findUserListByActiveIdApp): filter 如 "{activity:{id:3}}"
        s.on("activity/partInUser.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : st.where("activity_users", "paId", idIn(req.p("filter")))) {
                Map<String, Object> u = st.first("users", "ppuId", p.get("userId"));
                out.add(row("id", AccountHandlers.intOf(p.get("auId")), "user", person(u, p)));
            }
            Map<String, Object> r = answer(true, "");
            r.put("resultList", Store.page(out, req.i("index", 0), req.i("size", 10), 0));
            return r;
        });

        s.on("activity/partInUserDetail.action", req -> {
            Map<String, Object> p = st.first("activity_users", "auId", req.p("id"));
            if (p == null) return answer(false, "没有这个报名");
            Map<String, Object> a = st.first("activities", "paId", p.get("paId"));
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Map<String, Object> w : st.where("activity_photos", "auId", p.get("auId"))) photos.add(photo(w));
            Map<String, Object> r = answer(true, "");
            r.put("data", row("voteSum", votes(st, p), "user", person(st.first("users", "ppuId", p.get("userId")), p),
                    "activity", row("type", row("id", typeId(a))), "createActivityPhotoes", photos));
            return r;
        });

        // 我参加的活动, with the sign-up's paid fee order (the order of the sign-up's id, which the sign-up
        // answers and the app pays) and the refunds asked for it (market part's "refunds", signId)
        s.on("activity/myJoin.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("activity_users", "userId", me.get("ppuId")), "auId")) {
                Map<String, Object> a = st.first("activities", "paId", p.get("paId"));
                if (a == null) continue;
                Map<String, Object> o = st.first("orders", "pharId", p.get("auId"));
                List<Map<String, Object>> refunds = new ArrayList<>();
                for (Map<String, Object> f : st.where("refunds", "signId", p.get("auId"))) {
                    refunds.add(row("id", AccountHandlers.intOf(f.get("id")), "state", AccountHandlers.intOf(f.get("state"))));
                }
                out.add(row("id", AccountHandlers.intOf(p.get("auId")), "activity", newView(st, a),
                        "order", o == null || !"01".equals(o.get("pharStatus")) ? null
                                : row("id", AccountHandlers.intOf(o.get("pharId")), "price", o.get("pharTotalPrice"), "status", o.get("pharStatus")),
                        "createRefunds", refunds));
            }
            Map<String, Object> r = answer(true, "");
            r.put("resultList", Store.page(out, req.i("index", 0), req.i("size", 10), 0));
            return r;
        });

        // 报名表: 一行一个报名者 (逗号分隔的表格文字)
        s.on("activity/exportJoiner.action", req -> {
            StringBuilder sb = new StringBuilder("姓名,电话\n");
            for (Map<String, Object> p : signed(st, req.p("id"))) {
                sb.append(p.get("realName")).append(',').append(p.get("phone")).append('\n');
            }
            return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });

        // 奖项 (活动申请时未设的, 给三个默认奖项)
        s.on("activity/findReward.action", req -> {
            if (st.first("activities", "paId", req.p("id")) == null) return answer(false, "没有这个活动");
            Map<String, Object> r = answer(true, "");
            r.put("resultList", rewards(st, req.p("id")));
            return r;
        });

        // 颁奖: data 如 {id:参赛记录, "prize":{id:名次}}, 只有发起人可以
        s.on("activity/reward.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<?, ?> data = new com.google.gson.Gson().fromJson(req.p("data"), Map.class);
            Map<String, Object> p = data == null ? null : st.first("activity_users", "auId", AccountHandlers.intOf(data.get("id")));
            if (p == null) return answer(false, "没有这个作品");
            Map<String, Object> a = st.first("activities", "paId", p.get("paId"));
            if (a == null || !String.valueOf(a.get("paUid")).equals(String.valueOf(me.get("ppuId")))) return answer(false, "只有发起人可以颁奖");
            Object prize = data.get("prize");
            int order = prize instanceof Map ? AccountHandlers.intOf(((Map<?, ?>) prize).get("id")) : 0;
            for (Map<String, Object> w : rewards(st, String.valueOf(p.get("paId")))) {
                if (AccountHandlers.intOf(w.get("orderby")) == order) {
                    p.put("prizeId", w.get("id"));
                    return answer(true, "颁奖成功");
                }
            }
            return answer(false, "没有这个奖项");
        });

        // 报名 (填真实姓名与电话); 有报名费的活动给一张未付款的报名费订单, 订单号即报名的 id
        s.on("activity/signup.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> a = st.first("activities", "paId", req.p("id"));
            if (a == null) return answer(false, "没有这个活动");
            if (empty(req.p("realName")) || empty(req.p("phone"))) return answer(false, "请填写姓名和电话");
            Map<String, Object> p = part(st, req.p("id"), String.valueOf(me.get("ppuId")));
            if (Boolean.TRUE.equals(p.get("signed"))) return answer(false, "您已报名");
            p.put("signed", true);
            p.put("realName", req.p("realName"));
            p.put("phone", req.p("phone"));
            double fee = MarketHandlers.dbl(a.get("joinPrice"));
            if (fee > 0) st.insert("orders", "pharId", row("pharId", p.get("auId"), "pharPpuId", me.get("ppuId"), "pharOrderType", "04",
                    "pharStatus", "00", "pharDeleteState", "0", "pharTotalPrice", fee, "pharCreatetime", now(), "contents", new ArrayList<>()));
            Map<String, Object> r = answer(true, "报名成功");
            r.put("data", row("id", AccountHandlers.intOf(p.get("auId"))));
            return r;
        });

        // 影展展出的照片, 及当前用户是否已报名
        s.on("activity/exhibitPhotos.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : st.where("activity_photos", "paId", req.p("id"))) {
                out.add(row("id", AccountHandlers.intOf(w.get("papId")), "title", w.get("papPicName"), "accessory", photo(w).get("accessory")));
            }
            Map<String, Object> r = answer(true, "");
            r.put("activityPhotoes", out);
            r.put("isJoin", me != null && findPart(st, req.p("id"), String.valueOf(me.get("ppuId"))) != null);
            return r;
        });

        // 专题活动的图片: filter 如 "{activity:{id:3}}"
        s.on("activity/special.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : st.where("activity_photos", "paId", idIn(req.p("filter")))) {
                String url = HomeHandlers.HOST_ADDRESS + w.get("papPicPath");
                out.add(row("id", AccountHandlers.intOf(w.get("papId")), "pic", row("id", AccountHandlers.intOf(w.get("papId")),
                        "title", w.get("papPicName"), "coverPath", row("url", url, "xappUrl", url))));
            }
            Map<String, Object> r = answer(true, "");
            r.put("resultList", Store.page(out, req.i("index", 0), 10, 0));
            return r;
        });

        // 申请活动(专场、线上或线下影展): 待审核
        s.on("activity/apply.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            if (empty(req.p("title")) || empty(req.p("startTime")) || empty(req.p("endTime"))) return answer(false, "活动信息不完整");
            // 线下影展不单发 coverId 与 info: photoes 里 "图片id:null@" 是图, "1:文字@" 是介绍, 末尾的 "封面id:" 是封面;
            // 线上影展的 photoes 是 "图库图片id@图库图片id@": 存为活动的图
            String coverId = req.p("coverId"), info = req.p("info");
            StringBuilder text = new StringBuilder();
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (String item : String.valueOf(req.p("photoes")).split("@")) {
                int colon = item.indexOf(':');
                Map<String, Object> picture = colon < 0 ? st.first("pictures", "phId", item.trim()) : null;
                if (picture != null) pictures.add(picture);
                if (colon <= 0) continue;
                String head = item.substring(0, colon), body = item.substring(colon + 1);
                if (body.isEmpty() && empty(coverId)) coverId = head;
                else if ("1".equals(head) && !body.trim().isEmpty()) text.append(text.length() == 0 ? "" : "\n").append(body);
            }
            if (empty(info)) info = text.toString();
            Map<String, Object> cover = st.first("attachments", "acyId", AccountHandlers.intOf(coverId));
            Map<String, Object> made = st.insert("activities", "paId", row("paUid", String.valueOf(me.get("ppuId")), "publishUserName", me.get("ppuNickname"),
                    "activityType", "0" + (empty(req.p("type")) ? "3" : req.p("type")), "activityTitle", req.p("title"),
                    "activityDesc", info, "activityStartTime", full(req.p("startTime")), "activityEndTime", full(req.p("endTime")),
                    "deadline", full(req.p("deadline")), "adress", req.p("adress"), "joinPrice", req.p("joinPrice"),
                    "level", AccountHandlers.intOf(req.p("level")), "activityCoverImgUrl", cover == null ? null : cover.get("url"),
                    "activityState", "03", "insertTime", now()));
            for (Map<String, Object> p : pictures) {
                Map<String, Object> w = st.insert("activity_photos", "papId", row("paId", String.valueOf(made.get("paId")),
                        "paUid", String.valueOf(me.get("ppuId")), "papPicName", p.get("phTitle"), "papPicPath", p.get("phUrl"),
                        "papPicThumPath", p.get("phThumbnailUrl"), "phLoveNum", 0, "papProDatetime", now()));
                w.put("papId", String.valueOf(w.get("papId")));
            }
            Map<String, Object> r = answer(true, "申请成功");
            r.put("resultData", row("id", made.get("paId")));
            return r;
        });

        // 主办方资料: 新建; id 为资料所属活动的 id (申请影展后完善的资料), 资料连到该活动; 回答里有资料的 id
        s.on("activity/saveExt.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            if (empty(req.p("name")) || empty(req.p("phone"))) return answer(false, "请填写联系人与电话");
            Map<String, Object> ext = st.insert("activity_exts", "extId", row("userId", me.get("ppuId")));
            Map<String, Object> a = empty(req.p("id")) ? null : st.first("activities", "paId", req.p("id"));
            if (a != null) a.put("extId", ext.get("extId"));
            for (String f : new String[]{"name", "phone", "nation", "telephone", "qq", "weixin", "adress", "postcodes", "orgName",
                    "idFront", "idBack", "licence"}) {
                if (req.p(f) != null) ext.put(f, req.p(f));
            }
            Map<String, Object> r = answer(true, "提交成功");
            r.put("bnActivityExtTbl", row("id", AccountHandlers.intOf(ext.get("extId"))));
            return r;
        });
    }

    static final int UPLOAD_LIMIT = 10;

    static Map<String, Object> answer(boolean ok, String msg) {
        return row("result", ok, "resultMsg", msg);
    }

    /** Passed activities in the new interface's form, newest first, by type (0 all) and time state. */
    static List<Map<String, Object>> listed(Store st, int type, int isRun) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : newest(st.table("activities"))) {
            if (!"01".equals(a.get("activityState"))) continue;
            if (type != 0 && typeId(a) != type) continue;
            String state = timeState(a);
            if (isRun == 1 && !"1".equals(state) || isRun == 2 && !"2".equals(state)) continue;
            out.add(newView(st, a));
        }
        return out;
    }

    /** An activity in the new interface's form. */
    static Map<String, Object> newView(Store st, Map<String, Object> a) {
        Map<String, Object> creator = st.first("users", "ppuId", a.get("paUid"));
        String cover = a.get("activityCoverImgUrl") == null ? "" : HomeHandlers.HOST_ADDRESS + a.get("activityCoverImgUrl");
        List<Map<String, Object>> conclusions = new ArrayList<>();
        for (Map<String, Object> c : st.where("activity_conclusions", "paId", a.get("paId"))) {
            conclusions.add("text".equals(c.get("kind")) ? row("id", 1, "info", c.get("info"))
                    : row("id", AccountHandlers.intOf(c.get("imageId")), "info", null, "accessory", row("url", c.get("url"))));
        }
        Map<String, Object> ext = a.get("extId") == null ? null : new HashMap<>(st.first("activity_exts", "extId", a.get("extId")));
        if (ext != null) { // ActionBeans.ActivityExtBean: its id, the pictures as {url}
            ext.put("id", AccountHandlers.intOf(ext.remove("extId")));
            for (String f : new String[]{"idFront", "idBack", "licence"}) {
                Map<String, Object> img = ext.get(f) == null ? null : st.first("attachments", "acyId", AccountHandlers.intOf(ext.get(f)));
                ext.put(f, img == null ? null : row("url", img.get("url")));
            }
        }
        return row("id", AccountHandlers.intOf(a.get("paId")), "title", a.get("activityTitle"), "info", a.get("activityDesc"),
                "reward", a.get("activitiesToReward"), "guideline", a.get("activityContent"),
                "startTime", a.get("activityStartTime"), "endTime", a.get("activityEndTime"),
                "deadline", a.get("deadline") == null ? a.get("activityEndTime") : a.get("deadline"),
                "hostUnit", a.get("publishUserName"), "adress", a.get("adress"),
                "joinPrice", a.get("joinPrice") == null ? 0 : Double.parseDouble(String.valueOf(a.get("joinPrice"))),
                "level", AccountHandlers.intOf(a.get("level")), "state", timeState(a),
                "photoCount", st.where("activity_photos", "paId", a.get("paId")).size(),
                "totalPhoto", st.where("activity_photos", "paId", a.get("paId")).size(),
                "activityUserSum", signed(st, a.get("paId")).size(),
                "isConclusion", conclusions.isEmpty() ? 0 : 1, "activityConclusions", conclusions,
                "creator", creator == null ? null : HomeHandlers.user(creator),
                "cover", row("url", cover, "xappUrl", cover), "type", row("id", typeId(a)),
                "activityExt", ext);
    }

    /** An entry (a user's part with photos) as ActionPaimingBean.ResultListBean reads it. */
    static Map<String, Object> entry(Store st, Map<String, Object> p, String uid) {
        Map<String, Object> a = st.first("activities", "paId", p.get("paId"));
        boolean voted = false;
        for (Map<String, Object> v : st.where("activity_votes", "auId", p.get("auId"))) voted |= String.valueOf(v.get("userId")).equals(uid);
        List<Map<String, Object>> photos = st.where("activity_photos", "auId", p.get("auId"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : st.where("activity_master_comments", "auId", p.get("auId"))) {
            Map<String, Object> u = st.first("users", "ppuId", c.get("userId"));
            comments.add(row("id", AccountHandlers.intOf(c.get("id")), "content", c.get("content"), "user", u == null ? null : HomeHandlers.user(u)));
        }
        Map<String, Object> prize = null;
        for (Map<String, Object> w : rewards(st, String.valueOf(p.get("paId")))) {
            if (String.valueOf(w.get("id")).equals(String.valueOf(p.get("prizeId")))) prize = row("name", w.get("name"), "orderby", w.get("orderby"));
        }
        int auId = AccountHandlers.intOf(p.get("auId"));
        Map<String, Object> user = HomeHandlers.user(st.first("users", "ppuId", p.get("userId")));
        user.put("realName", p.get("realName"));
        Map<String, Object> au = row("id", auId, "voteSum", votes(st, p),
                "commentSum", st.where("image_comments", "ppcoTargetId", auId).size(), "enableJoin", voted,
                "url", photos.isEmpty() ? "" : HomeHandlers.HOST_ADDRESS + photos.get(0).get("papPicThumPath"),
                "comment", comments.isEmpty() ? "" : comments.get(comments.size() - 1).get("content"),
                "activity", row("startTime", a.get("activityStartTime"), "endTime", a.get("activityEndTime"),
                        "joinPrice", newView(st, a).get("joinPrice"), "type", row("id", typeId(a))),
                "user", user, "prize", prize, "createActivityComments", comments);
        return row("id", auId, "isVote", voted ? 1 : 0, "enableJoin", voted, "activityUser", au);
    }

    static Map<String, Object> photo(Map<String, Object> w) {
        String url = HomeHandlers.HOST_ADDRESS + w.get("papPicPath");
        return row("id", AccountHandlers.intOf(w.get("papId")), "inserttime", w.get("papProDatetime"),
                "accessory", row("id", AccountHandlers.intOf(w.get("papId")), "url", url, "appUrl", url,
                        "insert_time", w.get("papProDatetime")));
    }

    static Map<String, Object> person(Map<String, Object> u, Map<String, Object> p) {
        if (u == null) return null;
        Map<String, Object> d = HomeHandlers.user(u);
        d.put("realName", p.get("realName"));
        d.put("phone", p.get("phone") != null ? p.get("phone") : u.get("ppuPhone"));
        d.put("email", p.get("userEmail"));
        return d;
    }

    /** The activity's prizes; an activity that set none has first, second and third prize. */
    static List<Map<String, Object>> rewards(Store st, String paId) {
        List<Map<String, Object>> set = st.where("activity_rewards", "paId", paId);
        if (set.isEmpty()) {
            String[] names = {"一等奖", "二等奖", "三等奖"};
            for (int i = 0; i < names.length; i++) {
                st.insert("activity_rewards", "rewardId", row("paId", paId, "name", names[i], "orderby", i + 1));
            }
            set = st.where("activity_rewards", "paId", paId);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : set) out.add(row("id", AccountHandlers.intOf(w.get("rewardId")), "name", w.get("name"), "orderby", w.get("orderby")));
        return out;
    }

    static int votes(Store st, Map<String, Object> p) {
        return st.where("activity_votes", "auId", p.get("auId")).size();
    }

    static int prizeOrder(Store st, Map<String, Object> p) {
        for (Map<String, Object> w : rewards(st, String.valueOf(p.get("paId")))) {
            if (String.valueOf(w.get("id")).equals(String.valueOf(p.get("prizeId")))) return AccountHandlers.intOf(w.get("orderby"));
        }
        return Integer.MAX_VALUE;
    }

    /** The application's state as "my activities" tabs read it: 0 pending, 1 passed, 2 rejected, 3 ended. */
    static String applyType(Map<String, Object> a) {
        Object s = a.get("activityState");
        if ("03".equals(s)) return "0";
        if ("02".equals(s)) return "2";
        return "2".equals(timeState(a)) ? "3" : "1";
    }

    static int typeId(Map<String, Object> a) {
        return a == null ? 0 : AccountHandlers.intOf(a.get("activityType"));
    }

    /** The first number in a filter such as "{activity:{id:3}}" or "{id:12}". */
    static String idIn(String filter) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(filter == null ? "" : filter);
        return m.find() ? m.group() : "";
    }

    static Map<String, Object> findPart(Store st, Object paId, String userId) {
        for (Map<String, Object> p : st.where("activity_users", "paId", paId)) {
            if (String.valueOf(p.get("userId")).equals(userId)) return p;
        }
        return null;
    }

    /** The user's part in the activity, made on first use. */
    static Map<String, Object> part(Store st, Object paId, String userId) {
        Map<String, Object> p = findPart(st, paId, userId);
        return p != null ? p : st.insert("activity_users", "auId", row("paId", String.valueOf(paId), "userId", userId, "signed", false));
    }

    static List<Map<String, Object>> signed(Store st, Object paId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : st.where("activity_users", "paId", paId)) {
            if (Boolean.TRUE.equals(p.get("signed"))) out.add(p);
        }
        return out;
    }

    /** A work of the user in the activity: a library picture, or (picture null) the file uploaded, whose size it keeps. */
    static Map<String, Object> addWork(Store st, String paId, String uid, Map<String, Object> picture, byte[] file) {
        Map<String, Object> a = st.first("activities", "paId", paId);
        if (a == null) return row("success", false, "msg", "没有这个活动");
        if (st.first("users", "ppuId", uid) == null) return row("success", false, "msg", "请先登录");
        if (!"1".equals(timeState(a))) return row("success", false, "msg", "不在活动时间内");
        Object auId = part(st, paId, uid).get("auId");
        int[] px = picture == null ? HomeHandlers.pixels(file) : HomeHandlers.pixels(st, picture.get("phId"));
        Map<String, Object> w = st.insert("activity_photos", "papId", row("paId", paId, "paUid", uid, "auId", auId,
                "phLoveNum", 0, "isZan", 0, "papProDatetime", now(), "papPicWidth", px[0], "papPicHeight", px[1]));
        String id = String.valueOf(w.get("papId"));
        w.put("papId", id);
        w.put("papPicName", picture == null ? "IMG_" + id + ".jpg" : picture.get("phTitle"));
        w.put("papPicPath", picture == null ? "activity/photo/" + id + ".jpg" : picture.get("phUrl"));
        w.put("papPicThumPath", picture == null ? "activity/photo/" + id + "_s.jpg" : picture.get("phThumbnailUrl"));
        w.put("papHostAddress", HomeHandlers.HOST_ADDRESS);
        return row("success", true, "msg", "上传成功");
    }

    /** The first value that is there, as text ("" for none). */
    static String either(Object a, Object b) {
        return a != null ? String.valueOf(a) : b != null ? String.valueOf(b) : "";
    }

    /** A user's head picture as the old beans read it: never null ("" for none). */
    static String headPhoto(Map<String, Object> u) {
        if (u.get("ppuHeadPhoto") != null) return String.valueOf(u.get("ppuHeadPhoto"));
        Object head = u.get("head");
        return head instanceof Map && ((Map<?, ?>) head).get("url") != null ? String.valueOf(((Map<?, ?>) head).get("url")) : "";
    }

    /** An activity as the old beans read it, with its time state and counts. */
    static Map<String, Object> oldView(Store st, Map<String, Object> a) {
        Map<String, Object> v = row();
        v.putAll(a);
        String state = timeState(a);
        v.put("activityStateTwo", state);
        v.put("activityTerminate", "2".equals(state) ? "01" : "02");
        v.put("userNum", signed(st, a.get("paId")).size());
        v.put("activePicCount", st.where("activity_photos", "paId", a.get("paId")).size());
        v.put("paId", String.valueOf(a.get("paId")));
        return v;
    }

    static boolean matchesState(Map<String, Object> a, String state, String terminate) {
        if (state != null && !state.isEmpty() && !"-1".equals(state) && !state.equals(a.get("activityState"))) return false;
        if (terminate == null || terminate.isEmpty() || "-1".equals(terminate)) return true;
        boolean ended = "2".equals(timeState(a));
        return "01".equals(terminate) == ended;
    }

    /** "0" not started, "1" under way, "2" ended, by the activity's times and the clock. */
    static String timeState(Map<String, Object> a) {
        Date start = parse(a.get("activityStartTime")), end = parse(a.get("activityEndTime"));
        Date now = new Date();
        if (start != null && now.before(start)) return "0";
        if (end != null && now.after(end)) return "2";
        return "1";
    }

    static Date parse(Object o) {
        if (o == null) return null;
        String text = String.valueOf(o).replace('T', ' ');
        for (String p : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** A time the client sent, written out in full ("yyyy-MM-dd HH:mm:ss"). */
    static String full(String t) {
        Date d = parse(t);
        return d == null ? t : new SimpleDateFormat(DATE_TIME).format(d);
    }

    static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Newest first, by the numeric id under paId. */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        return newest(rows, "paId");
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String idField) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((x, y) -> Integer.compare(AccountHandlers.intOf(y.get(idField)), AccountHandlers.intOf(x.get(idField))));
        return out;
    }
}
