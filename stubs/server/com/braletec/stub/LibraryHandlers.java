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
class LibraryHandlers {

    /** The categories' names, ids "1".."28" in this order. */
    private static final List<String> TYPE_NAMES = Arrays.asList("新闻", "纪实", "人像", "风光", "自然",
            "人文民俗", "老照片", "模特及人体艺术", "旅游", "婚纱", "观念", "动物鸟兽", "科技", "军事", "工业", "农业",
            "体育运动", "汽车", "商业摄影", "舞台剧照", "书画艺术", "建筑", "时尚娱乐", "家具灯饰", "美食", "动漫游戏",
            "微距", "其他");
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
            Map<String, Object> p = st.insert("pictures", "phId", row("phUid", u.get("ppuId"), "userId", u.get("ppuId"),
                    "phTitle", "", "phDesc", "", "phTag", "", "typeId", typeId, "pptTypeId", typeId,
                    "pptTypeName", typeName(typeId), "phShowType", "", "phHostAddress", HomeHandlers.HOST_ADDRESS,
                    "phIsPics", "0", "phPicWidth", 400, "phPicHeight", 300, "phCreatetime", now(),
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

        // 图片管理: the owner's pictures of one findType (and category), newest first
        s.on("imageManage/findPicManageForAPP.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String show = FIND_TYPES.get(str(req.p("findType")));
            for (Map<String, Object> p : filter(owned(st, req), req.p("searchKey"))) {
                if (show != null && !show.equals(str(p.get("phShowType")))) continue;
                if (!ofType(p, req.p("pptTypeId"))) continue;
                out.add(view(p));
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

        // 我的晒图 / 我的图片: one user's pictures, newest first
        s.on("appImg/mySunningphotoApp.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : newest(st.where("pictures", "phUid", req.p("phUid")))) out.add(view(p));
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
        return id == null ? new ArrayList<>() : newest(st.where("pictures", "phUid", id));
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
