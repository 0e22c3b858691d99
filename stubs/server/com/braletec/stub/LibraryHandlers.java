/*
 * Registers request handlers on a BackendServer that read and change the rows of its shared Store.
 * The older imageManage and appImg paths answer maps with "success" and use phShowType codes
 * directly, while the picture, photo, gallery, area and activity paths answer through answer() and
 * speak a sellType from 0 to 4 that SHOW_TYPES and sellType() convert to and from phShowType.
 * Publishing gives every picked picture one groupId from st.nextId() and sets phIsPics to "1" only
 * when the group holds more than one picture; later group views find the pictures again through
 * that groupId. The category rows and the per-category tags are created on the first call of
 * types() or tags(), inside a lock on the store. Lists are put newest first by reversing the
 * store's row order, then cut into pages with Store.page.
 */
package com.braletec.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.braletec.stub.Store.row;

/**
 * Backend stand-in: the paths of the part "Library" (see BackendServer): the picture categories
 * and their labels, creating one's library, uploading pictures into it, listing, editing,
 * publishing and deleting them.
 * <p>
 * Tables: "pictures" (shared with home and market: phId, phUid and userId = the owner, phTitle,
 * phDesc, phTag, typeId and pptTypeId = the category, phUrl, phThumbnailUrl, phHostAddress,
 * phShowType = "" until published, then "01" show / "02" fair price / "03" special price /
 * "04" bidding / "05" free, phSellForm, prices and times, phCreatetime, groupId);
 * "picture_files" (phId, bytes: the uploaded file); "image_types" (pptTypeId, pptTypeName),
 * filled on first use; "users" (ppuIsCreate and ppuMygalleryName are set here).
 */
@SuppressWarnings("unchecked")
class LibraryHandlers {

    /**
     * The categories' names, ids "1".."10" in this order: the library tab's and the home's category
     * menus (LibraryAllFragment_two, HomeFragmentTwo) and the icons of LibraryClassifyAdapter, which
     * adds "全部" before them.
     */
    private static final List<String> TYPE_NAMES = Arrays.asList("新闻", "纪实", "风光", "人文", "艺术",
            "人像", "商业", "生态", "观念", "其他");
    /** Labels every category offers besides the ones its pictures already carry. */
    private static final List<String> COMMON_LABELS = Arrays.asList("黑白", "彩色", "特写", "航拍");
    /** The client's findType codes and the phShowType each lists ("4": not published yet). */
    private static final Map<String, String> FIND_TYPES = new LinkedHashMap<>();

    static {
        FIND_TYPES.put("4", "");
        FIND_TYPES.put("5", "01");
        FIND_TYPES.put("6", "02");
        FIND_TYPES.put("7", "03");
        FIND_TYPES.put("8", "04");
        FIND_TYPES.put("9", "05");
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // 图片分类 (all of them, each with how many pictures it holds)
        s.on("imageTypeManage/findAllImageTypeList.action", req -> row("success", true, "data", types(st)));
        s.on("imageTypeManage/findImageTypeListForAPP.action", req -> row("success", true,
                "data", Store.page(types(st), req.i("page", 0), req.i("pageRows", 0), 0)));

        // 某分类的标签: the common ones and those its pictures carry
        s.on("imageManage/findImageTag.action", req -> {
            String typeId = req.p("typeId");
            types(st);
            if (typeId == null || st.first("image_types", "pptTypeId", typeId) == null) {
                return row("success", false, "msg", "分类不存在");
            }
            Set<String> labels = new LinkedHashSet<>(COMMON_LABELS);
            for (Map<String, Object> p : st.where("pictures", "typeId", typeId)) {
                for (String t : str(p.get("phTag")).split(",")) {
                    if (!t.trim().isEmpty()) labels.add(t.trim());
                }
            }
            return row("success", true, "data", new ArrayList<>(labels));
        });

        // 创建图库
        s.on("imageManage/createMyPicViewForAPP.action", req -> {
            Map<String, Object> u = user(st, req, "userId");
            String name = str(req.p("ppuMygalleryName")).trim();
            if (u == null) return row("success", false, "msg", "请先登录");
            if (name.isEmpty()) return row("success", false, "msg", "请输入图库名称");
            if (Boolean.TRUE.equals(u.get("ppuIsCreate"))) return row("success", false, "msg", "您已创建过图库");
            u.put("ppuIsCreate", true);
            u.put("ppuMygalleryName", name);
            return row("success", true, "msg", "创建成功");
        });

        // 上传图片到自己的图库 (one file a request)
        s.on("imageManage/saveMyViewPicsForAPP.action", req -> {
            Map<String, Object> u = user(st, req, "userId");
            byte[] file = req.files.get("file");
            if (u == null) return row("success", false, "msg", "请先登录");
            if (file == null || file.length == 0) return row("success", false, "msg", "请选择图片");
            String typeId = req.p("typeId");
            if (typeId == null || typeId.isEmpty() || "0".equals(typeId)) typeId = "2";
            int[] px = HomeHandlers.pixels(file);
            Map<String, Object> p = st.insert("pictures", "phId", row("phUid", u.get("ppuId"), "userId", u.get("ppuId"),
                    "phTitle", "", "phDesc", "", "phTag", "", "typeId", typeId, "pptTypeId", typeId,
                    "pptTypeName", typeName(typeId), "phShowType", "", "phHostAddress", HomeHandlers.HOST_ADDRESS,
                    "phIsPics", "0", "phPicWidth", px[0], "phPicHeight", px[1], "phCreatetime", now(),
                    "phLoveNum", 0, "phCollectNum", 0, "phCommentSum", 0));
            String id = String.valueOf(p.get("phId"));
            p.put("phImageName", "IMG_" + id + ".jpg");
            p.put("phUrl", "pictures/" + id + ".jpg");
            p.put("phThumbnailUrl", "pictures/" + id + "_s.jpg");
            st.insert("picture_files", "phId", row("phId", id, "bytes", file));
            return row("success", true, "msg", "上传成功", "data", id);
        });

        // 我的数图: the owner's pictures in the four priced groups and one group a category
        s.on("imageManage/findMyPicGalleryForAPP.action", req -> {
            List<Map<String, Object>> mine = filter(owned(st, req), req.p("searchKey"));
            return row("success", true,
                    "freePriceList", summary(mine, "05"), "salePriceList", summary(mine, "03"),
                    "bidingPriceList", summary(mine, "04"), "normalPriceList", summary(mine, "02"),
                    "showPicList", byCategory(mine));
        });

        // 图片管理: the owner's pictures of one findType (and category), newest first; IsSinglePic "1": those
        // in no group (of several, phIsPics "1"), "2": one entry a group, its title, count and pictures
        s.on("imageManage/findPicManageForAPP.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
            String show = FIND_TYPES.get(str(req.p("findType"))), single = str(req.p("IsSinglePic"));
            for (Map<String, Object> p : filter(owned(st, req), req.p("searchKey"))) {
                if (show != null && !show.equals(str(p.get("phShowType")))) continue;
                if (!ofType(p, req.p("pptTypeId"))) continue;
                boolean grouped = "1".equals(p.get("phIsPics"));
                if ("1".equals(single) && grouped || "2".equals(single) && !grouped) continue;
                if (!"2".equals(single)) {
                    out.add(view(p));
                    continue;
                }
                Map<String, Object> g = groups.get(p.get("groupId"));
                if (g == null) {
                    groups.put(p.get("groupId"), g = view(p));
                    g.put("phImageName", p.get("phTitle"));
                    g.put("photoPicUrlsList", new ArrayList<Map<String, Object>>());
                    out.add(g);
                }
                List<Map<String, Object>> pics = (List<Map<String, Object>>) g.get("photoPicUrlsList");
                pics.add(row("pppuId", p.get("phId"), "pppuPicThumPath", p.get("phThumbnailUrl"), "pppuHostAddress", HomeHandlers.HOST_ADDRESS));
                g.put("phChildrenSum", pics.size());
            }
            return row("success", true, "data", Store.page(out, req.i("page", 0), req.i("pageRows", 0), 0));
        });

        // 数图库: everyone's published pictures, of a category and matching the search words
        s.on("imageManage/findPicsViewForAPP.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : filter(newest(st.table("pictures")), req.p("searchKey"))) {
                if (str(p.get("phShowType")).isEmpty() || !ofType(p, req.p("pptTypeId"))) continue;
                out.add(view(p));
            }
            return row("success", true, "data", Store.page(out, req.i("page", 0), req.i("pageRows", 0), 0));
        });

        // 我的晒图 / 我的图片: one user's pictures, newest first; a shared post once, by its cover
        s.on("appImg/mySunningphotoApp.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", req.p("phUid")))) {
                if (!"2".equals(p.get("phSunning"))) out.add(view(p));
            }
            List<Map<String, Object>> page = Store.page(out, req.i("page", 0), req.i("pageRows", 0), 0);
            return row("success", true, "num", out.size(), "data", page);
        });

        // 删除图片 (phid: ids joined by commas)
        s.on("imageManage/deletePicManageForAPP.action", req -> {
            List<String> ids = ids(req.p("phid"));
            if (ids.isEmpty()) return row("success", false, "msg", "请选择图片");
            int n = 0;
            for (String id : ids) {
                Map<String, Object> p = st.first("pictures", "phId", id);
                if (p != null) {
                    st.table("pictures").remove(p);
                    n++;
                }
            }
            return n == 0 ? row("success", false, "msg", "图片不存在") : row("success", true, "msg", "删除成功");
        });

        // 编辑图片: its label and description, then the new ones
        s.on("appImg/editPhoto.action", req -> {
            Map<String, Object> p = st.first("pictures", "phId", req.p("ph_id"));
            if (p == null) return row("success", false, "msg", "图片不存在");
            return row("success", true, "data", row("phId", p.get("phId"), "phTag", str(p.get("phTag")),
                    "phDesc", str(p.get("phDesc"))));
        });
        s.on("appImg/updatePhoto.action", req -> {
            Map<String, Object> p = st.first("pictures", "phId", req.p("ph_id"));
            if (p == null) return row("success", false, "msg", "图片不存在");
            p.put("phTag", str(req.p("phTag")));
            p.put("phDesc", str(req.p("phDesc")));
            return row("success", true, "msg", "更新成功");
        });

        // 发布图片 (展示/平价/特价/竞价/无偿): the pictures picked, shown together as one group
        s.on("imageManage/picGroupForAPP.action", req -> {
            List<String> ids = ids(req.p("phid"));
            String show = str(req.p("phShowType"));
            if (ids.isEmpty()) return row("success", false, "msg", "请选择图片");
            if (!Arrays.asList("01", "02", "03", "04", "05").contains(show)) {
                return row("success", false, "msg", "请选择发布方式");
            }
            if (str(req.p("phTitle")).trim().isEmpty()) return row("success", false, "msg", "请输入图片名称");
            List<Map<String, Object>> pics = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> p = st.first("pictures", "phId", id);
                if (p == null || !String.valueOf(p.get("phUid")).equals(req.p("userId"))) {
                    return row("success", false, "msg", "图片不存在");
                }
                pics.add(p);
            }
            String group = st.nextId();
            for (Map<String, Object> p : pics) {
                p.put("phShowType", show);
                p.put("groupId", group);
                p.put("phIsPics", pics.size() > 1 ? "1" : "0");
                for (String f : Arrays.asList("phSellForm", "phTitle", "phDesc", "phTag", "phSellPrice",
                        "pskpStartPrice", "pskpEachNum", "pskpBeginTime", "pskpEndTime", "pskpUseCount")) {
                    if (req.p(f) != null) p.put(f, req.p(f));
                }
                if (req.p("typeId") != null && !req.p("typeId").isEmpty()) {
                    p.put("typeId", req.p("typeId"));
                    p.put("pptTypeId", req.p("typeId"));
                    p.put("pptTypeName", typeName(req.p("typeId")));
                }
            }
            return row("success", true, "msg", "发布成功");
        });

        // 修改已发布的图片 (goodId: the picture, or its listing on the market)
        s.on("imageManage/editPublishedForAPP.action", req -> {
            String goodId = req.p("goodId");
            Map<String, Object> listing = st.first("pskp", "pskpId", goodId);
            Map<String, Object> p = st.first("pictures", "phId", listing != null ? listing.get("pskpPicId") : goodId);
            if (p == null) return row("success", false, "msg", "图片不存在");
            if (!String.valueOf(p.get("phUid")).equals(req.p("userId"))) return row("success", false, "msg", "无权修改");
            if (str(req.p("phTitle")).trim().isEmpty()) return row("success", false, "msg", "请输入图片名称");
            for (String f : Arrays.asList("phTitle", "phDesc", "phTag", "pskpStartPrice", "pskpEachNum",
                    "pskpBeginTime", "pskpEndTime", "phSellForm")) {
                if (req.p(f) != null) p.put(f, req.p(f));
            }
            if (req.p("typeId") != null && !req.p("typeId").isEmpty()) {
                p.put("typeId", req.p("typeId"));
                p.put("pptTypeId", req.p("typeId"));
            }
            if (listing != null) {
                listing.put("pskpTitle", p.get("phTitle"));
                if (req.p("pskpStartPrice") != null) listing.put("pskpStartPrice", Double.parseDouble(req.p("pskpStartPrice")));
                if (req.p("pskpEachNum") != null) listing.put("pskpEachNum", Double.parseDouble(req.p("pskpEachNum")));
                if (req.p("pskpBeginTime") != null) listing.put("pskpBeginTime", req.p("pskpBeginTime"));
                if (req.p("pskpEndTime") != null) listing.put("pskpEndTime", req.p("pskpEndTime"));
            }
            return row("success", true, "msg", "修改成功");
        });
        registerGalleries(s);
        registerMyPhotos(s);
    }

    /** 我的图片 (new interface): the session user's pictures, unpublished and published. */
    static void registerMyPhotos(BackendServer s) {
        Store st = s.store;

        // 未公开的图片: one by one, or grouped by the day they were uploaded
        s.on("picture/myPhotos.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", me.get("ppuId")))) {
                if (str(p.get("phShowType")).isEmpty() && p.get("phSunning") == null) mine.add(photo(p));
            }
            List<Map<String, Object>> page = Store.page(mine, req.i("index", 0), req.i("size", 10), 0);
            Map<String, Object> a = answer(true, "");
            if ("true".equals(req.p("group"))) {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map<String, Object> p : page) {
                    String day = str(p.get("createtime")).length() >= 10 ? str(p.get("createtime")).substring(0, 10) : "";
                    Map<String, Object> last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                    if (last == null || !day.equals(last.get("name"))) {
                        last = row("name", day, "name1", day, "data", new ArrayList<Map<String, Object>>());
                        groups.add(last);
                    }
                    ((List<Map<String, Object>>) last.get("data")).add(p);
                }
                a.put("resultList", groups);
            } else {
                a.put("resultList", page);
            }
            a.put("pageCount", (mine.size() + Math.max(1, req.i("size", 10)) - 1) / Math.max(1, req.i("size", 10)));
            return a;
        });

        // 删除未公开的图片 (ids joined by "@" or ",")
        s.on("picture/cancelPhotos.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            int done = 0;
            for (String id : str(req.p("ids")).split("[@,]")) {
                Map<String, Object> p = st.first("pictures", "phId", id.trim());
                if (p != null && String.valueOf(p.get("phUid")).equals(String.valueOf(me.get("ppuId")))
                        && str(p.get("phShowType")).isEmpty()) {
                    synchronized (st) {
                        st.table("pictures").remove(p);
                    }
                    done++;
                }
            }
            return done > 0 ? answer(true, "删除成功") : answer(false, "请选择要删除的图片");
        });

        // 公开的作品, of one sell type when it is given
        s.on("picture/myPublicPhotos.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : galleryPictures(st, me.get("ppuId"), null, req.p("sellType"))) {
                Map<String, Object> r = pic(st, p);
                r.put("id", String.valueOf(p.get("phId")));
                r.put("edition", AccountHandlers.intOf(p.get("pskpUseCount")));
                r.put("sellSuccessNum", MarketHandlers.sold(st, p.get("phId")));
                r.put("copyright", "3".equals(p.get("phSellForm")) ? 1 : 0);
                r.put("beginTime", p.get("pskpBeginTime"));
                r.put("endTime", p.get("pskpEndTime"));
                rows.add(r);
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            return a;
        });

        // 能否再次编辑: a published picture nobody has bought yet, with its category and group
        s.on("picture/isTwoEdit.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> p = st.first("pictures", "phId", req.p("id"));
            if (me == null) return answer(false, "请先登录");
            if (p == null || !String.valueOf(p.get("phUid")).equals(String.valueOf(me.get("ppuId")))) {
                return answer(false, "图片不存在");
            }
            Map<String, Object> listing = st.first("pskp", "pskpPicId", p.get("phId"));
            if (listing != null && "1".equals(str(listing.get("pskpIsSuccess")))) return answer(false, "图片已售出, 不能再编辑");
            List<Map<String, Object>> group = new ArrayList<>();
            for (Map<String, Object> q : p.get("groupId") == null ? java.util.Collections.singletonList(p)
                    : st.where("pictures", "groupId", p.get("groupId"))) {
                group.add(row("id", AccountHandlers.intOf(q.get("phId")), "qrUrl", HomeHandlers.HOST_ADDRESS + q.get("phThumbnailUrl")));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultData", row("id", AccountHandlers.intOf(p.get("phId")), "title", p.get("phTitle"),
                    "info", p.get("phDesc"), "copyright", "3".equals(p.get("phSellForm")) ? 1 : 0,
                    "edition", AccountHandlers.intOf(p.get("pskpUseCount")), "price", p.get("phSellPrice"),
                    "startPrice", p.get("pskpStartPrice"), "eachPrice", p.get("pskpEachNum"),
                    "beginTime", p.get("pskpBeginTime"), "endTime", p.get("pskpEndTime"),
                    "createTags", p.get("createTags") == null ? new ArrayList<>() : p.get("createTags"),
                    "createUserDefindTags", p.get("createUserDefindTags") == null ? new ArrayList<>() : p.get("createUserDefindTags"),
                    "photoType", row("id", AccountHandlers.intOf(p.get("typeId")), "name", typeName(str(p.get("typeId"))))));
            a.put("resultList", group);
            return a;
        });
        // 某分类下的系统标签 (the common labels, with ids of their own for each category)
        s.on("photo/tags.action", req -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> t : tags(st, str(req.p("photoTypeId")))) {
                tags.add(row("id", AccountHandlers.intOf(t.get("tagId")), "name", t.get("name")));
            }
            Map<String, Object> a = answer(true, "");
            a.put("tags", tags);
            return a;
        });

        // 发布一组图片: the unpublished pictures picked become one group, sold one way
        s.on("photo/save.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> pics = new ArrayList<>();
            for (String id : str(req.p("ids")).split("[@,]")) {
                if (id.trim().isEmpty()) continue;
                Map<String, Object> p = st.first("pictures", "phId", id.trim());
                if (p == null || !String.valueOf(p.get("phUid")).equals(String.valueOf(me.get("ppuId")))) {
                    return answer(false, "图片不存在");
                }
                if (!str(p.get("phShowType")).isEmpty()) return answer(false, "图片已发布");
                pics.add(p);
            }
            String err = checkPublish(req, pics.isEmpty());
            if (err != null) return answer(false, err);
            String group = st.nextId();
            for (Map<String, Object> p : pics) {
                p.put("groupId", group);
                p.put("phIsPics", pics.size() > 1 ? "1" : "0");
                publish(st, p, req);
            }
            return answer(true, "发布成功");
        });

        // 再次编辑已发布的一组图片 (not once it is sold)
        s.on("photo/edit.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> p = st.first("pictures", "phId", req.p("id"));
            if (me == null) return answer(false, "请先登录");
            if (p == null || !String.valueOf(p.get("phUid")).equals(String.valueOf(me.get("ppuId")))) {
                return answer(false, "图片不存在");
            }
            Map<String, Object> listing = st.first("pskp", "pskpPicId", p.get("phId"));
            if (listing != null && "1".equals(str(listing.get("pskpIsSuccess")))) return answer(false, "图片已售出, 不能再编辑");
            String err = checkPublish(req, false);
            if (err != null) return answer(false, err);
            for (Map<String, Object> q : p.get("groupId") == null ? java.util.Collections.singletonList(p)
                    : st.where("pictures", "groupId", p.get("groupId"))) {
                publish(st, q, req);
            }
            if (listing != null) {
                listing.put("pskpTitle", p.get("phTitle"));
                listing.put("pskpStartPrice", num(p.get("pskpStartPrice")));
                listing.put("pskpPrice", num(p.get("phSellPrice")));
            }
            return answer(true, "修改成功");
        });

        // 老照片活动的作品 (entries of "activity_users" with photos): "1" newest first, "2" most voted first
        s.on("activity/oldPhotos.action", req -> {
            List<Map<String, Object>> entries = entries(st, "paId", req.p("activityId"));
            if ("2".equals(req.p("type"))) {
                entries.sort((a, b) -> Integer.compare(ActivityHandlers.votes(st, b), ActivityHandlers.votes(st, a)));
            }
            String me = str(req.p("userId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : entries) {
                Map<String, Object> author = st.first("users", "ppuId", e.get("userId"));
                Map<String, Object> user = author == null ? row("id", AccountHandlers.intOf(e.get("userId")))
                        : HomeHandlers.user(author);
                user.put("userExt", row("followSum", st.where("follows", "pufFollowingId", e.get("userId")).size()));
                rows.add(row("isFollow", !me.isEmpty() && HomeHandlers.follow(st, me, str(e.get("userId"))) != null ? 1 : 0,
                        "activityUser", row("id", AccountHandlers.intOf(e.get("auId")), "user", user,
                                "accessory", entryImage(st, e))));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            return a;
        });

        // 一件活动作品的详情 (an entry), whether I voted for it
        s.on("activity/getUser.action", req -> {
            Map<String, Object> e = st.first("activity_users", "auId", req.p("id"));
            if (e == null) return answer(false, "作品不存在");
            Map<String, Object> me = AccountHandlers.current(st, req);
            boolean voted = false;
            if (me != null) {
                for (Map<String, Object> v : st.where("activity_votes", "auId", e.get("auId"))) {
                    voted |= String.valueOf(v.get("userId")).equals(String.valueOf(me.get("ppuId")));
                }
            }
            Map<String, Object> author = st.first("users", "ppuId", e.get("userId"));
            Map<String, Object> act = st.first("activities", "paId", e.get("paId"));
            List<Map<String, Object>> photos = new ArrayList<>();
            String time = null;
            for (Map<String, Object> w : st.where("activity_photos", "auId", e.get("auId"))) {
                photos.add(ActivityHandlers.photo(w));
                if (time == null) time = str(w.get("papProDatetime"));
            }
            Map<String, Object> work = row("id", AccountHandlers.intOf(e.get("auId")),
                    "title", act == null ? "" : act.get("activityTitle"), "info", act == null ? "" : act.get("activityDesc"),
                    "inserttime", time, "voteSum", ActivityHandlers.votes(st, e),
                    "commentSum", st.where("image_comments", "ppcoTargetId", AccountHandlers.intOf(e.get("auId"))).size(),
                    "shareSum", AccountHandlers.intOf(e.get("shareSum")),
                    "user", author == null ? row("id", AccountHandlers.intOf(e.get("userId"))) : HomeHandlers.user(author),
                    "accessory", entryImage(st, e), "createActivityPhotoes", photos);
            Map<String, Object> a = answer(true, "");
            a.put("data", row("isVote", voted, "e", work));
            return a;
        });

        // 活动作品被分享一次
        s.on("activity/addShareSum.action", req -> {
            Map<String, Object> e = st.first("activity_users", "auId", req.p("id"));
            if (e == null) return answer(false, "作品不存在");
            e.put("shareSum", AccountHandlers.intOf(e.get("shareSum")) + 1);
            return answer(true, "分享成功");
        });

        // 我参加活动的作品 (my entries with photos, newest first): type "5" those of old-photo
        // activities (热搜作品), any other type those of the other activities (活动作品)
        s.on("activity/myWorks.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : works(st, me.get("ppuId"), req.p("type"))) {
                Map<String, Object> act = st.first("activities", "paId", e.get("paId"));
                List<Map<String, Object>> photos = st.where("activity_photos", "auId", e.get("auId"));
                rows.add(row("id", AccountHandlers.intOf(e.get("auId")), "arriveTime", photos.get(0).get("papProDatetime"),
                        "commentSum", st.where("image_comments", "ppcoTargetId", AccountHandlers.intOf(e.get("auId"))).size(),
                        "voteSum", ActivityHandlers.votes(st, e),
                        "activity", row("id", AccountHandlers.intOf(e.get("paId")), "title", act == null ? "" : act.get("activityTitle")),
                        "accessory", entryImage(st, e)));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            a.put("data", row("user", HomeHandlers.user(me)));
            return a;
        });

        // 删除我参加活动的作品 (ids joined by "@"): the entry's photos are removed
        s.on("activity/deleteMyWorks.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            int done = 0;
            for (String id : str(req.p("ids")).split("[@,]")) {
                Map<String, Object> e = st.first("activity_users", "auId", id.trim());
                if (e != null && String.valueOf(e.get("userId")).equals(String.valueOf(me.get("ppuId")))) {
                    synchronized (st) {
                        st.table("activity_photos").removeAll(st.where("activity_photos", "auId", e.get("auId")));
                    }
                    done++;
                }
            }
            return done > 0 ? answer(true, "删除成功") : answer(false, "请选择要删除的作品");
        });

        // 图库: everyone's published pictures, of a category and a sell type (absent = all)
        s.on("picture/library.action", req -> {
            String type = str(req.p("photoTypeId"));
            boolean anyType = type.isEmpty() || "0".equals(type) || ALL_TYPES.equals(type);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newest(st.table("pictures"))) {
                if (str(p.get("phShowType")).isEmpty() || p.get("phSunning") != null) continue;
                if (!anyType && !type.equals(str(p.get("typeId")))) continue;
                if (req.p("sellType") != null && !req.p("sellType").equals(String.valueOf(sellType(p)))) continue;
                rows.add(pic(st, p));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            return a;
        });

        // 可拿去参加活动的图片: my unpublished pictures, newest first
        s.on("picture/forActivity.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", me.get("ppuId")))) {
                if (!str(p.get("phShowType")).isEmpty() || p.get("phSunning") != null) continue;
                Map<String, Object> r = pic(st, p);
                r.put("id", String.valueOf(p.get("phId")));
                rows.add(r);
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            return a;
        });

        // 图库的分类 (top categories)
        s.on("photoType/list.action", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : types(st)) list.add(photoType(t));
            Map<String, Object> a = answer(true, "");
            a.put("resultList", list);
            return a;
        });

        // 某人画廊里作品的分类 (those holding published works)
        s.on("gallery/types.action", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String typeId : byType(galleryPictures(st, req.p("userId"), null, null)).keySet()) {
                list.add(row("id", AccountHandlers.intOf(typeId), "name", typeName(typeId)));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", list);
            return a;
        });

        // 图库的地区: the users' addresses (numbered from 1 in the order first met), each with the
        // newest published picture of its users
        s.on("area/list.action", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> areas = areas(st);
            for (int i = 0; i < areas.size(); i++) {
                List<Map<String, Object>> works = areaPictures(st, areas.get(i));
                list.add(row("id", i + 1, "areaName", areas.get(i),
                        "coverPic", works.isEmpty() ? null : pic(st, works.get(0)).get("thumbnailurl")));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", list);
            return a;
        });

        // 某一地区的用户公开的作品
        s.on("area/pictures.action", req -> {
            List<String> areas = areas(st);
            int i = AccountHandlers.intOf(req.p("areaId")) - 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            if (i >= 0 && i < areas.size()) {
                for (Map<String, Object> p : areaPictures(st, areas.get(i))) rows.add(pic(st, p));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            return a;
        });

        // 我的图库首页
        s.on("picture/myHome.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", me.get("ppuId")))) {
                if (p.get("phSunning") == null) mine.add(p);
            }
            List<Map<String, Object>> sunning = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", me.get("ppuId")))) {
                if (p.get("phSunning") != null) sunning.add(p);
            }
            List<Map<String, Object>> published = galleryPictures(st, me.get("ppuId"), null, null);
            List<Map<String, Object>> data1 = new ArrayList<>();
            // in the order the image home opens them: 晒图, 活动作品 (type 1), 热搜作品 (type 5), 画廊
            data1.add(entry("我的晒图", sunning));
            data1.add(workEntry(st, "活动作品", works(st, me.get("ppuId"), "1")));
            data1.add(workEntry(st, "热搜作品", works(st, me.get("ppuId"), "5")));
            data1.add(entry("我的画廊", published));
            List<Map<String, Object>> pData = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byType(mine).entrySet()) {
                pData.add(row("photoType", row("id", AccountHandlers.intOf(e.getKey()), "name", typeName(e.getKey())),
                        "photoCount", e.getValue().size(), "accessory", photo(e.getValue().get(0)).get("accessory")));
            }
            Map<String, Object> a = answer(true, "");
            a.put("data0", row("topCover", mine.isEmpty() ? null : row("thumbnailurl", photo(mine.get(0)).get("thumbnailurl"))));
            a.put("user", row("id", AccountHandlers.intOf(me.get("ppuId")), "head", me.get("head")));
            a.put("data1", data1);
            a.put("data2", row("isShow", !mine.isEmpty(), "photoCount", mine.size(),
                    "allCover", mine.isEmpty() ? null : photo(mine.get(0)).get("accessory"), "pData", pData));
            return a;
        });

        // 图片管理: my pictures counted by category (only parentId's when it is given)
        s.on("picture/myTypes.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", me.get("ppuId")))) {
                if (p.get("phSunning") == null) mine.add(p);
            }
            String parent = req.p("parentId");
            List<Map<String, Object>> data = new ArrayList<>(), ps = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byType(mine).entrySet()) {
                if (parent != null && !parent.isEmpty() && !ALL_TYPES.equals(parent) && !parent.equals(e.getKey())) continue;
                Map<String, Object> type = row("id", AccountHandlers.intOf(e.getKey()), "name", typeName(e.getKey()),
                        "coverPath", photo(e.getValue().get(0)).get("thumbnailurl"));
                data.add(row("photoType", type, "photoCount", e.getValue().size()));
                ps.add(type);
            }
            Map<String, Object> a = answer(true, "");
            a.put("allPicCount", mine.size());
            a.put("allPhotoCount", mine.size());
            a.put("data", data);
            a.put("ps", ps);
            return a;
        });
    }

    /** One entry of my library's home: its label, whether it has pictures, and the newest one. */
    private static Map<String, Object> entry(String label, List<Map<String, Object>> pics) {
        return row("msg", label, "isShow", !pics.isEmpty(), "accessory", pics.isEmpty() ? null : photo(pics.get(0)).get("accessory"));
    }

    /** One entry of my library's home made of activity works: its label, whether there are any, and the newest one. */
    private static Map<String, Object> workEntry(Store st, String label, List<Map<String, Object>> works) {
        return row("msg", label, "isShow", !works.isEmpty(), "accessory", works.isEmpty() ? null : entryImage(st, works.get(0)));
    }

    /** The old-photo activities' type (the home opens OldPhotoActivity for it). */
    private static final int OLD_PHOTO_TYPE = 5;

    /** A user's entries with photos, newest first: type "5" those of old-photo activities, any other those of the rest. */
    private static List<Map<String, Object>> works(Store st, Object userId, String type) {
        boolean old = String.valueOf(OLD_PHOTO_TYPE).equals(type);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : entries(st, "userId", userId)) {
            boolean ofOld = ActivityHandlers.typeId(st.first("activities", "paId", e.get("paId"))) == OLD_PHOTO_TYPE;
            if (ofOld == old) out.add(e);
        }
        return out;
    }

    /** Pictures grouped by category, in category order. */
    private static Map<String, List<Map<String, Object>>> byType(List<Map<String, Object>> pics) {
        Map<String, List<Map<String, Object>>> groups = new java.util.TreeMap<>((a, b) ->
                Integer.compare(AccountHandlers.intOf(a), AccountHandlers.intOf(b)));
        for (Map<String, Object> p : pics) groups.computeIfAbsent(str(p.get("typeId")), k -> new ArrayList<>()).add(p);
        return groups;
    }

    /** The sell types of the newer interface and the phShowType each stands for. */
    private static final String[] SHOW_TYPES = {"05", "02", "03", "04", "01"};

    /** What publishing needs before it is done, or null when nothing is missing. */
    private static String checkPublish(BackendServer.Req req, boolean noPictures) {
        if (noPictures) return "请选择图片";
        if (str(req.p("title")).trim().isEmpty()) return "请输入名称";
        if (str(req.p("tags")).replace("@", "").trim().isEmpty() && str(req.p("userDefindTags")).replace("@", "").trim().isEmpty()) {
            return "请选择标签";
        }
        int sell = AccountHandlers.intOf(req.p("sellType"));
        if (req.p("sellType") == null || sell < 0 || sell > 4) return "请选择发布方式";
        if ((sell == 1 || sell == 2) && num(req.p("price")) <= 0) return "请输入价格";
        if (sell == 3 && (num(req.p("startPrice")) <= 0 || num(req.p("eachPrice")) <= 0)) return "请输入起拍价和加价幅度";
        return null;
    }

    /** Writes the published fields onto a picture row, in the old interface's names too. */
    private static void publish(Store st, Map<String, Object> p, BackendServer.Req req) {
        int sell = AccountHandlers.intOf(req.p("sellType"));
        p.put("phShowType", SHOW_TYPES[sell]);
        p.put("phTitle", req.p("title"));
        p.put("phDesc", str(req.p("info")));
        String typeId = str(req.p("photoTypeId"));
        if (!typeId.isEmpty() && !"0".equals(typeId)) {
            p.put("typeId", typeId);
            p.put("pptTypeId", typeId);
            p.put("pptTypeName", typeName(typeId));
        }
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> sys = new ArrayList<>(), own = new ArrayList<>();
        for (String id : str(req.p("tags")).split("@")) {
            Map<String, Object> t = id.trim().isEmpty() ? null : st.first("photo_tags", "tagId", id.trim());
            if (t != null) {
                names.add(str(t.get("name")));
                sys.add(row("id", AccountHandlers.intOf(t.get("tagId")), "name", t.get("name")));
            }
        }
        for (String name : str(req.p("userDefindTags")).split("@")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
                own.add(row("id", 0, "name", name.trim()));
            }
        }
        p.put("phTag", String.join(",", names));
        p.put("createTags", sys);
        p.put("createUserDefindTags", own);
        p.put("phSellForm", "1".equals(req.p("copyright")) ? "3" : "2");
        p.put("pskpUseCount", str(req.p("edition")));
        if (req.p("price") != null) p.put("phSellPrice", req.p("price"));
        if (req.p("startPrice") != null) p.put("pskpStartPrice", req.p("startPrice"));
        if (req.p("eachPrice") != null) p.put("pskpEachNum", req.p("eachPrice"));
        if (req.p("beginTime") != null) p.put("pskpBeginTime", req.p("beginTime"));
        if (req.p("endTime") != null) p.put("pskpEndTime", req.p("endTime"));
    }

    /** The system tags of a category, made from the common labels on first use. */
    private static List<Map<String, Object>> tags(Store st, String typeId) {
        synchronized (st) {
            if (st.where("photo_tags", "typeId", typeId).isEmpty()) {
                for (String label : COMMON_LABELS) {
                    st.insert("photo_tags", "tagId", row("typeId", typeId, "name", label));
                }
            }
        }
        return st.where("photo_tags", "typeId", typeId);
    }

    /** The entries ("activity_users") whose field equals the value and that have photos, newest first. */
    private static List<Map<String, Object>> entries(Store st, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : newest(st.where("activity_users", field, value))) {
            if (!st.where("activity_photos", "auId", e.get("auId")).isEmpty()) out.add(e);
        }
        return out;
    }

    /** An entry's first photo, as its cover. */
    private static Map<String, Object> entryImage(Store st, Map<String, Object> e) {
        Map<String, Object> w = st.where("activity_photos", "auId", e.get("auId")).get(0);
        return row("url", HomeHandlers.HOST_ADDRESS + w.get("papPicPath"),
                "xappUrl", HomeHandlers.HOST_ADDRESS + w.get("papPicThumPath"), "width", w.get("papPicWidth"), "height", w.get("papPicHeight"));
    }

    /** The addresses users gave, each once, in the order first met. */
    private static List<String> areas(Store st) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> u : st.table("users")) {
            String address = str(u.get("ppuAddress")).trim();
            if (!address.isEmpty() && !out.contains(address)) out.add(address);
        }
        return out;
    }

    /** The published pictures of the users of an address, newest first. */
    private static List<Map<String, Object>> areaPictures(Store st, String address) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : st.where("users", "ppuAddress", address)) {
            out.addAll(galleryPictures(st, u.get("ppuId"), null, null));
        }
        out.sort((a, b) -> Integer.compare(AccountHandlers.intOf(b.get("phId")), AccountHandlers.intOf(a.get("phId"))));
        return out;
    }

    /** An unpublished picture as the picture walls read it. */
    private static Map<String, Object> photo(Map<String, Object> p) {
        String url = HomeHandlers.HOST_ADDRESS + p.get("phUrl");
        String thumb = HomeHandlers.HOST_ADDRESS + (p.get("phThumbnailUrl") != null ? p.get("phThumbnailUrl") : p.get("phUrl"));
        return row("id", String.valueOf(p.get("phId")), "createtime", p.get("phCreatetime"), "thumbnailurl", thumb,
                "accessory", row("id", AccountHandlers.intOf(p.get("phId")), "url", url, "xappUrl", thumb,
                        "originalUrl", url, "path", url));
    }

    /** The id of the category tree's root: "all categories". */
    static final String ALL_TYPES = "1026";

    /** 画廊 (new interface: the user of a request is the one its session logged in). */
    static void registerGalleries(BackendServer s) {
        Store st = s.store;

        // 创建画廊: one per user, with a cover uploaded before (attachments)
        s.on("gallery/create.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            String name = str(req.p("name")).trim(), info = str(req.p("info")).trim();
            if (name.isEmpty() || info.isEmpty()) return answer(false, "请填写画廊名称和简介");
            Map<String, Object> cover = st.first("attachments", "acyId", AccountHandlers.intOf(req.p("coverId")));
            if (cover == null) return answer(false, "请上传封面");
            if (st.first("galleries", "userId", me.get("ppuId")) != null) return answer(false, "您已创建过画廊");
            st.insert("galleries", "galleryId", row("userId", me.get("ppuId"), "name", name, "info", info,
                    "coverId", cover.get("acyId"), "coverUrl", cover.get("url"), "createtime", now()));
            me.put("createGallery", 1);
            return answer(true, "创建成功");
        });

        // 修改画廊
        s.on("gallery/edit.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            Map<String, Object> g = st.first("galleries", "userId", me.get("ppuId"));
            if (g == null) return answer(false, "您还没有画廊");
            String name = str(req.p("name")).trim(), info = str(req.p("info")).trim();
            if (name.isEmpty() || info.isEmpty()) return answer(false, "请填写画廊名称和简介");
            Map<String, Object> cover = st.first("attachments", "acyId", AccountHandlers.intOf(req.p("coverId")));
            if (cover != null) {
                g.put("coverId", cover.get("acyId"));
                g.put("coverUrl", cover.get("url"));
            }
            g.put("name", name);
            g.put("info", info);
            return answer(true, "修改成功");
        });

        // 画廊列表 (newest first): owners, a few works each, whether I follow them
        s.on("gallery/list.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            List<Map<String, Object>> all = newest(st.table("galleries"));
            List<Map<String, Object>> page = Store.page(all, req.i("index", 0), req.i("size", 10), 0);
            List<Object> users = new ArrayList<>(), plist = new ArrayList<>(), isFollow = new ArrayList<>();
            for (Map<String, Object> g : page) {
                Map<String, Object> owner = st.first("users", "ppuId", g.get("userId"));
                Map<String, Object> u = owner == null ? row("id", AccountHandlers.intOf(g.get("userId")))
                        : AccountHandlers.detail(owner);
                u.put("gallery", gallery(g));
                users.add(u);
                List<Map<String, Object>> works = new ArrayList<>();
                for (Map<String, Object> p : galleryPictures(st, g.get("userId"), null, null)) {
                    if (works.size() < 3) works.add(pic(st, p));
                }
                plist.add(works);
                isFollow.add(me != null && HomeHandlers.follow(st, String.valueOf(me.get("ppuId")),
                        String.valueOf(g.get("userId"))) != null ? 1 : 0);
            }
            return row("result", true, "users", users, "plist", plist, "isFollow", isFollow);
        });

        // 某人画廊里的作品 (filtered by category and sell type) and the gallery's owner
        s.on("gallery/pics.action", req -> {
            Map<String, Object> g = st.first("galleries", "userId", req.p("userId"));
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Map<String, Object> p : galleryPictures(st, req.p("userId"), req.p("photoTypeId"), req.p("sellType"))) {
                pics.add(pic(st, p));
            }
            Map<String, Object> a = answer(true, "");
            a.put("pics", Store.page(pics, req.i("index", 0), req.i("size", 10), 0));
            if (g != null && req.i("index", 0) == 0) {
                Map<String, Object> owner = st.first("users", "ppuId", g.get("userId"));
                a.put("galleryUser", row("id", AccountHandlers.intOf(g.get("userId")), "gallery", gallery(g),
                        "userExt", row("followSum", st.where("follows", "pufFollowingId", g.get("userId")).size()),
                        "nickname", owner == null ? "" : owner.get("ppuNickname")));
            }
            return a;
        });

        // 我的画廊里的作品
        s.on("user/getPics.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return answer(false, "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : galleryPictures(st, me.get("ppuId"), null, null)) {
                rows.add(row("pic", pic(st, p), "isDelete", 0));
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", Store.page(rows, req.i("index", 0), req.i("size", 10), 0));
            return a;
        });

        // 公共查询: a category ("photoType") with its sub-categories (1026 is the root of all), or
        // a photo of an activity ("activity_photo") with its picture
        s.on("common/get.action", req -> {
            if ("activity_photo".equals(req.p("type"))) {
                Map<String, Object> w = st.first("activity_photos", "papId", req.p("id"));
                if (w == null) return answer(false, "图片不存在");
                Map<String, Object> a = answer(true, "");
                a.put("data", ActivityHandlers.photo(w));
                return a;
            }
            if (!"photoType".equals(req.p("type"))) return answer(false, "不支持的类型");
            String id = str(req.p("id"));
            List<Map<String, Object>> children = new ArrayList<>();
            String name;
            if (ALL_TYPES.equals(id)) {
                name = "全部";
                for (Map<String, Object> t : types(st)) children.add(photoType(t));
            } else {
                Map<String, Object> t = st.first("image_types", "pptTypeId", id);
                if (t == null && types(st) != null) t = st.first("image_types", "pptTypeId", id);
                if (t == null) return answer(false, "分类不存在");
                name = String.valueOf(t.get("pptTypeName"));
            }
            Map<String, Object> a = answer(true, "");
            a.put("data", row("id", AccountHandlers.intOf(id), "name", name, "children", children));
            return a;
        });

        // 全部分类 (each top category; they have no sub-categories here)
        s.on("photoType/tree.action", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : types(st)) {
                Map<String, Object> r = photoType(t);
                r.put("children", new ArrayList<>());
                list.add(r);
            }
            Map<String, Object> a = answer(true, "");
            a.put("resultList", list);
            return a;
        });

        // 是否已关注: uid follows tid
        s.on("follow/isFollow.action", req -> answer(
                HomeHandlers.follow(st, str(req.p("uid")), str(req.p("tid"))) != null, ""));
    }

    /**
     * The user's gallery as the screens read it (user.gallery of user/getPerson), or null when
     * the user has none.
     */
    static Map<String, Object> galleryOf(Store st, Object userId) {
        Map<String, Object> g = st.first("galleries", "userId", userId);
        return g == null ? null : gallery(g);
    }

    /** A gallery as the screens read it: name, info and cover. */
    private static Map<String, Object> gallery(Map<String, Object> g) {
        String url = HomeHandlers.HOST_ADDRESS + g.get("coverUrl");
        return row("id", AccountHandlers.intOf(g.get("galleryId")), "name", g.get("name"), "info", g.get("info"),
                "cover", row("id", g.get("coverId"), "url", url, "appUrl", url, "xappUrl", url, "xxappUrl", url));
    }

    /** The published pictures of a gallery's owner, of a category and sell type (null = all). */
    private static List<Map<String, Object>> galleryPictures(Store st, Object userId, String typeId, String sellType) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean anyType = typeId == null || typeId.isEmpty() || ALL_TYPES.equals(typeId) || "null".equals(typeId);
        boolean anySell = sellType == null || sellType.isEmpty() || "null".equals(sellType);
        for (Map<String, Object> p : newest(st.where("pictures", "phUid", userId))) {
            if (str(p.get("phShowType")).isEmpty() || p.get("phSunning") != null) continue;
            if (!anyType && !typeId.equals(str(p.get("typeId")))) continue;
            if (!anySell && !sellType.equals(String.valueOf(sellType(p)))) continue;
            out.add(p);
        }
        return out;
    }

    /** The newer interface's sell type: 0 free, 1 fair price, 2 special price, 3 bidding, 4 show. */
    static int sellType(Map<String, Object> p) {
        switch (str(p.get("phShowType"))) {
            case "05": return 0;
            case "02": return 1;
            case "03": return 2;
            case "04": return 3;
            default: return 4;
        }
    }

    /** A picture in the newer interface's form. */
    static Map<String, Object> pic(Store st, Map<String, Object> p) {
        String url = HomeHandlers.HOST_ADDRESS + p.get("phUrl");
        String thumb = HomeHandlers.HOST_ADDRESS + (p.get("phThumbnailUrl") != null ? p.get("phThumbnailUrl") : p.get("phUrl"));
        int[] px = HomeHandlers.pixels(st, p.get("phId"));
        Map<String, Object> image = row("id", AccountHandlers.intOf(p.get("phId")), "url", url, "appUrl", thumb,
                "xappUrl", thumb, "xxappUrl", thumb, "originalUrl", url, "path", url, "width", px[0], "height", px[1]);
        Object price = p.get("phSellPrice") != null ? p.get("phSellPrice") : p.get("pskpStartPrice");
        return row("id", AccountHandlers.intOf(p.get("phId")), "title", p.get("phTitle"), "name", p.get("phTitle"),
                "info", p.get("phDesc"), "sellType", sellType(p), "price", num(price),
                "startPrice", num(p.get("pskpStartPrice")), "maxPrice", num(p.get("pskpStartPrice")),
                "photoSum", p.get("groupId") == null ? 1 : st.where("pictures", "groupId", p.get("groupId")).size(),
                "photoTypeId", AccountHandlers.intOf(p.get("typeId")), "createtime", p.get("phCreatetime"),
                "thumbnailurl", thumb, "coverPath", image, "accessory", image,
                "loveSum", st.where("image_loves", "MID", p.get("phId")).size(),
                "commentSum", st.where("image_comments", "ppcoTargetId", p.get("phId")).size());
    }

    private static Map<String, Object> photoType(Map<String, Object> t) {
        return row("id", AccountHandlers.intOf(t.get("pptTypeId")), "name", t.get("pptTypeName"));
    }

    private static double num(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> answer(boolean ok, String msg) {
        return AccountHandlers.answer(ok, msg);
    }

    // ---- helpers ----

    /** The categories, each with the number of pictures it holds. */
    static List<Map<String, Object>> types(Store st) {
        synchronized (st) {
            if (st.table("image_types").isEmpty()) {
                for (int i = 0; i < TYPE_NAMES.size(); i++) {
                    st.insert("image_types", "pptTypeId", row("pptTypeId", String.valueOf(i + 1),
                            "pptTypeName", TYPE_NAMES.get(i), "pptTypePicPath", ""));
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : st.table("image_types")) {
            Map<String, Object> r = new LinkedHashMap<>(t);
            r.put("imageCount", st.where("pictures", "typeId", t.get("pptTypeId")).size());
            out.add(r);
        }
        return out;
    }

    static String typeName(String typeId) {
        try {
            return TYPE_NAMES.get(Integer.parseInt(typeId) - 1);
        } catch (RuntimeException e) {
            return "其他";
        }
    }

    /** The user named by the parameter, or else the one the session logged in. */
    private static Map<String, Object> user(Store st, BackendServer.Req req, String param) {
        String id = req.p(param);
        if (id != null && !id.isEmpty() && !"null".equals(id)) return st.first("users", "ppuId", id);
        return AccountHandlers.current(st, req);
    }

    /** The pictures of the request's user (userId, or the session's), newest first. */
    private static List<Map<String, Object>> owned(Store st, BackendServer.Req req) {
        Map<String, Object> u = user(st, req, "userId");
        String id = u != null ? String.valueOf(u.get("ppuId")) : req.p("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        if (id == null) return out;
        for (Map<String, Object> p : newest(st.where("pictures", "phUid", id))) {
            if (p.get("phSunning") == null) out.add(p);
        }
        return out;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** Rows whose title, description or labels contain the words (all when there are none). */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String words) {
        if (words == null || words.trim().isEmpty()) return rows;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            String text = str(p.get("phTitle")) + " " + str(p.get("phDesc")) + " " + str(p.get("phTag"))
                    + " " + str(p.get("pptTypeName"));
            if (text.contains(words.trim())) out.add(p);
        }
        return out;
    }

    private static boolean ofType(Map<String, Object> p, String typeId) {
        return typeId == null || typeId.isEmpty() || "0".equals(typeId) || "null".equals(typeId)
                || typeId.equals(str(p.get("typeId")));
    }

    /** One group of the owner's pictures published one way: its size and newest picture. */
    private static List<Map<String, Object>> summary(List<Map<String, Object>> mine, String show) {
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        Map<String, Object> cover = null;
        for (Map<String, Object> p : mine) {
            if (show.equals(p.get("phShowType"))) {
                if (cover == null) cover = p;
                n++;
            }
        }
        if (cover != null) out.add(group(cover, n));
        return out;
    }

    /** One group a category of the owner's pictures, in category order. */
    private static List<Map<String, Object>> byCategory(List<Map<String, Object>> mine) {
        Map<String, List<Map<String, Object>>> groups = new java.util.TreeMap<>((a, b) -> {
            try {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        });
        for (Map<String, Object> p : mine) groups.computeIfAbsent(str(p.get("typeId")), k -> new ArrayList<>()).add(p);
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> g : groups.values()) {
            Map<String, Object> r = group(g.get(0), g.size());
            r.put("pptTypeId", g.get(0).get("typeId"));
            out.add(r);
        }
        return out;
    }

    private static Map<String, Object> group(Map<String, Object> cover, int n) {
        return row("phId", cover.get("phId"), "phHostAddress", cover.get("phHostAddress"),
                "phThumbnailUrl", cover.get("phThumbnailUrl"), "phShowType", cover.get("phShowType"),
                "pptTypeName", typeName(str(cover.get("typeId"))), "picnum", n,
                "phPicWidth", cover.get("phPicWidth"), "phPicHeight", cover.get("phPicHeight"));
    }

    /** A picture as the lists answer it (the beans read what they know). */
    private static Map<String, Object> view(Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        r.put("phChildrenSum", 0);
        return r;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : str(joined).split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
