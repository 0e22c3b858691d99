/*
 * Answers the market's action paths from in-memory Store tables: each handler registered on
 * BackendServer reads request parameters, checks them against the shared "pictures", "pskp",
 * "cart", "orders", "deposits" and "bids" rows, and returns a success/msg/data map, or
 * result/resultMsg for the newer pages. Listing rows are made lazily: handlers that read listings
 * call sync first, which creates a "pskp" row for each picture with a sale type that has none yet,
 * so a handler that skips sync sees only listings made by earlier calls. Bidding state comes from
 * comparing the formatted server time with the listing's begin and end strings, and the highest
 * bid is marked the winner when a handler sees the auction has ended. Orders start unpaid;
 * updateOrder marks them paid, records deposits for deposit orders, marks goods sold and removes
 * them from the buyer's cart.
 */
package com.braletec.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the paths of the part "Market" (see BackendServer).
 * <p>
 * Tables: "pictures" (the published pictures, shared with the library part: phId, phUid, phTitle,
 * phShowType "01" show / "02" fair price / "03" special price / "04" bidding / "05" free, phSellForm,
 * phSellPrice or phPrice, typeId, pskpStartPrice, pskpEachNum, pskpBeginTime, pskpEndTime, ...);
 * "pskp" (one listing a picture on sale, made from its picture row: pskpId, pskpPicId, pskpType,
 * prices, times, pskpIsSuccess "1" once sold, pskpSoldoutState "01" on sale / "00" withdrawn);
 * "cart" (pcartId, ppuId, pcartGoodsId = pskpId); "orders" (pharId, pharPpuId, pharOrderType "01"
 * deposit / "02" goods, pharStatus "00" unpaid / "01" paid, pharTotalPrice, contents);
 * "deposits" (ppuId, pskpId); "bids" (pskpId, playerUserId, playerSuccessPrice, ...);
 * "refunds" (activity fee refunds). The older screens (appImg/, userMoney/) and the newer ones
 * (order/, cart/, auction/, alipay|wxpay/orderSign, refund/; user from the session) share these tables.
 * An order is paid only when the client reports TRADE_SUCCESS (userMoney/updateOrder.action), which
 * it does only after the billing stand-in answers paid.
 */
class MarketHandlers {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final List<String> TYPES = Arrays.asList("02", "03", "04", "05");
    private static final List<String> TITLES = Arrays.asList("平价", "特价", "竞价", "无偿");

    static void register(BackendServer s) {
        registerNewPages(s);
        registerRefunds(s);
        registerAuction(s);
        Store st = s.store;

        // 市场首页：每种交易方式一组，带该方式在售的拍品
        s.on("appImg/findPhotoGroupByPskpType.action", req -> {
            sync(st);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (int i = 0; i < TYPES.size(); i++) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> k : onSale(st, TYPES.get(i), null, null, null)) {
                    items.add(Store.row("pskpId", k.get("pskpId"), "pskpPicPath", k.get("pskpPicPath"),
                            "pskpMaxPrice", k.get("pskpMaxPrice"), "pskpStartPrice", k.get("pskpStartPrice")));
                }
                groups.add(Store.row("pskpTitle", TITLES.get(i), "pskpType", TYPES.get(i),
                        "typeList", Store.page(items, 0, 4, 0)));
            }
            return ok(groups);
        });

        // 按交易方式、分类、竞价状态（searchType 01 进行中 02 即将开始 03 已结束）和关键字查拍品
        s.on("appImg/findPhotoByImgTypeIdAndShowTypeId.action", req -> {
            sync(st);
            String imgType = req.p("pskpImgType");
            if ("0".equals(imgType)) imgType = null;
            List<Map<String, Object>> rows = onSale(st, req.p("pskpType"), imgType, req.p("searchType"), req.p("searchKey"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> k : rows) {
                Map<String, Object> r = Store.row();
                r.putAll(k);
                String state = state(k);
                r.put("pskpIsEnd", "2".equals(state) ? "1" : "0");
                // 竞价的状态: "01" 进行中, "02" 即将开始, "03" 已结束; pskpDayTimes 为出价次数
                r.put("type", "1".equals(state) ? "01" : "0".equals(state) ? "02" : "03");
                r.put("pskpDayTimes", bids(st, k.get("pskpId")).size());
                out.add(r);
            }
            return ok(Store.page(out, req.i("page", 0), req.i("pageRows", 10), 0));
        });

        // 拍品详情：图片、主人、交易与竞价状态，以服务器时间为准
        s.on("imageManage/findPicInfoByIdForAPP.action", req -> {
            sync(st);
            Map<String, Object> pic = st.first("pictures", "phId", req.p("ph_id"));
            if (pic == null) return fail("图片不存在");
            Map<String, Object> d = Store.row();
            d.putAll(pic);
            // 缩略图路径以 "/" 起头：详情页把它直接接在图片主机后面（免费下载、分享）
            d.put("phThumbnailUrl", "/" + pic.get("phThumbnailUrl"));
            Map<String, Object> k = st.first("pskp", "pskpPicId", pic.get("phId"));
            if (k != null) {
                d.put("pskpId", k.get("pskpId"));
                d.put("pskpIsSuccess", k.get("pskpIsSuccess"));
                d.put("pskpSoldoutState", k.get("pskpSoldoutState"));
                d.put("pskpUpdateRecord", "2".equals(state(k)) && !"01".equals(k.get("pskpUpdateRecord")) ? "00" : "01");
                d.put("editType", state(k));
                d.put("phPrice", "04".equals(k.get("pskpType")) ? leading(st, k) : k.get("pskpPrice"));
                d.put("phStartPrice", k.get("pskpStartPrice"));
                d.put("phEachNum", k.get("pskpEachNum"));
                d.put("phBeginTime", k.get("pskpBeginTime"));
                d.put("phEndTime", k.get("pskpEndTime"));
                d.put("phUseCount", k.get("pskpUseCount"));
            } else {
                d.put("pskpUpdateRecord", "01");
                d.put("editType", "0");
            }
            d.putIfAbsent("phIsPics", "1");
            // 未填的描述、标签为空文字；未定售卖方式的图片为 "1" 不卖
            d.putIfAbsent("phDesc", "");
            d.putIfAbsent("phTag", "");
            d.putIfAbsent("phSellForm", "1");
            // 预览读的拍摄参数：存过的照原样答，没存的为空文字
            for (String f : new String[]{"phProMake", "phProExposureTime", "phProIso", "phProModel", "phProFNumber", "pppuProDatetime", "phProFocalLength"}) {
                d.putIfAbsent(f, "");
            }
            // 主机地址接上以 "/" 起头的缩略图路径 (预览), 不带末尾的 "/"
            d.put("phHostAddress", HomeHandlers.HOST_ADDRESS.substring(0, HomeHandlers.HOST_ADDRESS.length() - 1));
            d.put("sysNowTime", now());
            d.put("phPhoneUser", user(st, str(pic, "phUid", "userId", "ppuId")));
            // 是否关注了主人: 请求的 phUid 为看图的人
            d.put("isFollow", HomeHandlers.follow(st, req.p("phUid"), str(pic, "phUid", "userId", "ppuId")) != null ? 1 : 0);
            d.put("phPhotoType", Store.row("pptTypeId", str(pic, "typeId", "pptTypeId"), "pptTypeName", pic.get("pptTypeName")));
            return ok(d);
        });

        // 竞价属性
        s.on("appImg/biddingPropertyApp.action", req -> {
            Map<String, Object> pic = st.first("pictures", "phId", req.p("ph_id"));
            if (pic == null) return fail("图片不存在");
            Map<String, Object> owner = user(st, str(pic, "phUid", "userId", "ppuId"));
            return ok(Store.row("phId", pic.get("phId"), "phImageName", pic.get("phImageName"),
                    "phDesc", pic.get("phDesc"), "phPhotoTypeShow", str(pic, "typeId", "pptTypeId"),
                    "phPhotoUserShow", owner.get("ppuNickname"),
                    "phPicHeight", pic.get("phPicHeight"), "phPicWidth", pic.get("phPicWidth")));
        });

        // 撤销发布：主人下架自己的拍品
        s.on("imageManage/revocationPublished.action", req -> {
            sync(st);
            Map<String, Object> k = st.first("pskp", "pskpPicId", req.p("phid"));
            if (k == null) return fail("拍品不存在");
            k.put("pskpSoldoutState", "00");
            return ok(null);
        });

        // 出价记录：价高者在前
        s.on("appImg/findPhSeckillPlayerListApp.action", req -> ok(bids(st, req.p("pskpId"))));

        // 竞价结束后定出竞得者（出价最高者）
        s.on("userMoney/updateJingJiaStateFor.action", req -> {
            Map<String, Object> k = st.first("pskp", "pskpId", req.p("pskpId"));
            if (k == null) return fail("拍品不存在");
            if (!"2".equals(state(k))) return fail("竞价尚未结束");
            List<Map<String, Object>> bids = bids(st, k.get("pskpId"));
            if (!bids.isEmpty()) bids.get(0).put("playerIsSuccess", "1");
            k.put("pskpUpdateRecord", "01");
            return ok(null);
        });

        // 是否已交保证金
        s.on("appImg/isCashApp.action", req -> Store.row("success", true,
                "isCash", hasDeposit(st, req.p("phUid"), req.p("pskpId"))));

        // 保证金记录
        s.on("appImg/savePhPaymentRecordApp.action", req -> {
            if (st.first("users", "ppuId", req.p("phUid")) == null) return fail("用户不存在");
            if (st.first("pskp", "pskpId", req.p("pskpId")) == null) return fail("拍品不存在");
            addDeposit(st, req.p("phUid"), req.p("pskpId"));
            return ok(null);
        });

        // 出价：竞价进行中、已交保证金、不低于当前价加加价幅度
        s.on("appImg/doBidingApp.action", req -> {
            Map<String, Object> k = st.first("pskp", "pskpId", req.p("pskpId"));
            Map<String, Object> u = st.first("users", "ppuId", req.p("phUid"));
            if (k == null || !"04".equals(k.get("pskpType"))) return fail("拍品不存在");
            if (u == null) return fail("用户不存在");
            if (!"1".equals(state(k))) return fail("竞价不在进行中");
            if (String.valueOf(u.get("ppuId")).equals(String.valueOf(k.get("pskpSellerId")))) return fail("不能竞拍自己的作品");
            if (!hasDeposit(st, req.p("phUid"), req.p("pskpId"))) return fail("请先交保证金");
            double amount;
            try {
                amount = Double.parseDouble(req.p("amount"));
            } catch (RuntimeException e) {
                return fail("出价金额错误");
            }
            double least = leading(st, k) + dbl(k.get("pskpEachNum"));
            if (amount < least) return fail("出价不能低于" + least);
            st.insert("bids", "playerId", Store.row("pskpId", k.get("pskpId"), "playerUserId", u.get("ppuId"),
                    "playerUserName", u.get("ppuNickname"), "playerSuccessPrice", amount, "playerTime", now(),
                    "playerIsSuccess", "0", "playerPayState", "00"));
            k.put("pskpMaxPrice", amount);
            return Store.row("success", true, "msg", "出价成功");
        });

        // 加入购物车（ph_id 为图片 id）
        s.on("appImg/addPhShoppingCartApp.action", req -> {
            sync(st);
            Map<String, Object> k = st.first("pskp", "pskpPicId", req.p("ph_id"));
            String uid = req.p("phUid");
            if (st.first("users", "ppuId", uid) == null) return fail("用户不存在");
            if (k == null || !"01".equals(k.get("pskpSoldoutState"))) return fail("商品已下架");
            if ("1".equals(k.get("pskpIsSuccess"))) return fail("商品已售出");
            if (uid.equals(String.valueOf(k.get("pskpSellerId")))) return fail("不能购买自己的商品");
            for (Map<String, Object> c : st.where("cart", "ppuId", uid)) {
                if (String.valueOf(k.get("pskpId")).equals(c.get("pcartGoodsId"))) return fail("购物车里已有该商品");
            }
            Map<String, Object> seller = user(st, String.valueOf(k.get("pskpSellerId")));
            st.insert("cart", "pcartId", Store.row("ppuId", uid, "pcartGoodsId", k.get("pskpId"),
                    "pcartPhotoId", k.get("pskpPicId"), "pcartGoodsTitle", k.get("pskpTitle"),
                    "pcartPicName", k.get("pskpTitle"), "pcartPicPath", k.get("pskpPicPath"),
                    "pcartPrice", k.get("pskpPrice"), "pcartType", k.get("pskpType"),
                    "pcartImgType", k.get("pskpImgType"), "pcartSellForm", k.get("pskpSellForm"),
                    "pcartSellerId", k.get("pskpSellerId"), "pcartSellerName", seller.get("ppuNickname"),
                    "pcartNum", 1, "pcartTime", now()));
            return ok(null);
        });

        // 购物车列表（下架状态取自拍品）
        s.on("userMoney/selectShoppingCart.action", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.where("cart", "ppuId", req.p("ppuId"))) {
                Map<String, Object> r = Store.row();
                r.putAll(c);
                Map<String, Object> k = st.first("pskp", "pskpId", c.get("pcartGoodsId"));
                r.put("pcartSoldoutState", k == null || "1".equals(k.get("pskpIsSuccess")) ? "00" : k.get("pskpSoldoutState"));
                out.add(r);
            }
            return ok(Store.page(out, req.i("page", 0), req.i("pageSize", 10), 0));
        });

        s.on("userMoney/deleteShoppingCart.action", req -> {
            List<String> ids = Arrays.asList(String.valueOf(req.p("pcartId")).split(","));
            boolean removed = st.table("cart").removeIf(c -> String.valueOf(c.get("ppuId")).equals(req.p("ppuId"))
                    && ids.contains(String.valueOf(c.get("pcartId"))));
            return removed ? ok(null) : fail("商品不在购物车中");
        });

        // 下单：pharOrderType 00 赞赏（金额为加密的 pharTotalPrice，付给 porderSellUserId），01 保证金（金额同上），
        // 02 购买商品（成交价为售价或竞得价）
        s.on("userMoney/createOrderForApp.action", req -> {
            sync(st);
            String uid = req.p("ppuId");
            if (st.first("users", "ppuId", uid) == null) return fail("用户不存在");
            String type = req.p("pharOrderType");
            if ("00".equals(type)) {
                Map<String, Object> o = st.insert("orders", "pharId", Store.row("pharPpuId", uid,
                        "pharOrderType", type, "pharStatus", "00", "pharDeleteState", "0",
                        "pharTotalPrice", dbl(AccountHandlers.plain(req.p("pharTotalPrice"))), "pharCreatetime", now(),
                        "contents", new ArrayList<>(), "porderSellUserId", req.p("porderSellUserId"),
                        "porderDataId", req.p("porderDataId")));
                return ok(o.get("pharId"));
            }
            List<Map<String, Object>> contents = new ArrayList<>();
            double total = 0;
            for (String id : String.valueOf(req.p("pskpIds")).split(",")) {
                Map<String, Object> k = st.first("pskp", "pskpId", id.trim());
                if (k == null) return fail("商品不存在");
                if (uid.equals(String.valueOf(k.get("pskpSellerId")))) return fail("不能购买自己的商品");
                double price;
                if ("01".equals(type)) {
                    if (hasDeposit(st, uid, k.get("pskpId"))) return fail("已交过保证金");
                    price = dbl(AccountHandlers.plain(req.p("pharTotalPrice")));
                } else if ("04".equals(k.get("pskpType"))) {
                    List<Map<String, Object>> bids = bids(st, k.get("pskpId"));
                    if (bids.isEmpty() || !"1".equals(bids.get(0).get("playerIsSuccess"))
                            || !uid.equals(String.valueOf(bids.get(0).get("playerUserId")))) {
                        return fail("您不是竞得者");
                    }
                    price = dbl(bids.get(0).get("playerSuccessPrice"));
                } else {
                    if ("1".equals(k.get("pskpIsSuccess"))) return fail("商品已售出");
                    if (!"01".equals(k.get("pskpSoldoutState"))) return fail("商品已下架");
                    price = dbl(k.get("pskpPrice"));
                }
                total += price;
                Map<String, Object> seller = user(st, String.valueOf(k.get("pskpSellerId")));
                contents.add(Store.row("porderId", st.nextId(), "pskpId", k.get("pskpId"),
                        "porderPicId", k.get("pskpPicId"), "porderPicName", k.get("pskpTitle"),
                        "porderPicPath", k.get("pskpPicPath"), "porderSellUserName", seller.get("ppuNickname"),
                        "porderType", k.get("pskpType"), "porderSellType", k.get("pskpSellForm"),
                        "porderDealPrice", price, "porderSoldoutState", k.get("pskpSoldoutState")));
            }
            Map<String, Object> o = st.insert("orders", "pharId", Store.row("pharPpuId", uid,
                    "pharOrderType", type, "pharStatus", "00", "pharDeleteState", "0",
                    "pharTotalPrice", total, "pharCreatetime", now(), "contents", contents,
                    "pharRecordPskpids", req.p("pskpIds")));
            return ok(o.get("pharId"));
        });

        // 订单及其商品（商品以 JSON 串给出）
        s.on("userMoney/selectPOrderRelation.action", req -> {
            Map<String, Object> o = st.first("orders", "pharId", req.p("pharId"));
            return o == null ? fail("订单不存在") : ok(orderView(o));
        });

        // 付款前核对：商品仍在售
        s.on("userMoney/verifyOrderOffTheShelvesForApp.action", req -> {
            Map<String, Object> o = st.first("orders", "pharId", req.p("pharId"));
            if (o == null || !String.valueOf(o.get("pharPpuId")).equals(req.p("ppuId"))) return fail("订单不存在");
            if (!"00".equals(o.get("pharStatus"))) return fail("订单已支付");
            if ("02".equals(o.get("pharOrderType"))) {
                for (Map<String, Object> c : contents(o)) {
                    Map<String, Object> k = st.first("pskp", "pskpId", c.get("pskpId"));
                    if (k == null || !"01".equals(k.get("pskpSoldoutState"))) return fail("商品已下架");
                    if (!"04".equals(k.get("pskpType")) && "1".equals(k.get("pskpIsSuccess"))) return fail("商品已售出");
                }
            }
            return ok(null);
        });

        // 支付结果：订单号、交易状态、金额加密传来；TRADE_SUCCESS 且金额相符才记为已付
        s.on("userMoney/updateOrder.action", req -> {
            Map<String, Object> o = st.first("orders", "pharId", AccountHandlers.plain(req.p("pharId")));
            if (o == null) return fail("订单不存在");
            if (!"TRADE_SUCCESS".equals(AccountHandlers.plain(req.p("tradeStatus")))) return fail("未支付");
            if (Math.abs(dbl(AccountHandlers.plain(req.p("totalFee"))) - dbl(o.get("pharTotalPrice"))) > 0.001) return fail("金额不符");
            if ("01".equals(o.get("pharStatus"))) return ok(null);
            o.put("pharStatus", "01");
            String uid = String.valueOf(o.get("pharPpuId"));
            for (Map<String, Object> c : contents(o)) {
                Object pskpId = c.get("pskpId");
                if ("01".equals(o.get("pharOrderType"))) {
                    addDeposit(st, uid, pskpId);
                    continue;
                }
                Map<String, Object> k = st.first("pskp", "pskpId", pskpId);
                if (k != null) k.put("pskpIsSuccess", "1");
                for (Map<String, Object> b : bids(st, pskpId)) {
                    if (uid.equals(String.valueOf(b.get("playerUserId"))) && "1".equals(b.get("playerIsSuccess"))) {
                        b.put("playerPayState", "01");
                    }
                }
                st.table("cart").removeIf(r -> uid.equals(String.valueOf(r.get("ppuId")))
                        && String.valueOf(pskpId).equals(String.valueOf(r.get("pcartGoodsId"))));
            }
            return ok(null);
        });

        // 我的订单，porderStatus 00 未付款 01 已付款，不给则全部
        s.on("userMoney/selectOrder.action", req -> {
            String status = req.p("porderStatus");
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = st.where("orders", "pharPpuId", req.p("ppuId"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> o = mine.get(i);
                if (status == null || status.isEmpty() || status.equals(o.get("pharStatus"))) out.add(orderView(o));
            }
            return ok(Store.page(out, req.i("page", 0), req.i("pageSize", 10), 0));
        });

        // 取消（删除）未付款订单
        s.on("userMoney/deleteOrder.action", req -> {
            Map<String, Object> o = st.first("orders", "pharId", req.p("pharId"));
            if (o == null || !String.valueOf(o.get("pharPpuId")).equals(req.p("ppuId"))) return fail("订单不存在");
            if (!"00".equals(o.get("pharStatus"))) return fail("已付款的订单不能取消");
            st.table("orders").remove(o);
            return ok(null);
        });

        // 订单里的一件商品
        s.on("userMoney/selectMyOrderDetail.action", req -> {
            for (Map<String, Object> o : st.where("orders", "pharPpuId", req.p("ppuId"))) {
                for (Map<String, Object> c : contents(o)) {
                    if (String.valueOf(c.get("porderId")).equals(req.p("porderId"))) {
                        Map<String, Object> r = Store.row();
                        r.putAll(c);
                        r.put("pharId", o.get("pharId"));
                        r.put("pharStatus", o.get("pharStatus"));
                        r.put("pharCreatetime", o.get("pharCreatetime"));
                        return ok(r);
                    }
                }
            }
            return fail("订单不存在");
        });
        // 删除图片（连同它在市场上的拍品）
        s.on("imageManage/deleteImageForAPP.action", req -> {
            Map<String, Object> pic = st.first("pictures", "phId", req.p("ph_id"));
            if (pic == null) return fail("图片不存在");
            st.table("pictures").remove(pic);
            st.table("pskp").removeIf(k -> String.valueOf(pic.get("phId")).equals(String.valueOf(k.get("pskpPicId"))));
            return ok(null);
        });

        // 我发布的商品，按交易方式分组
        s.on("userMoney/selectMyPublishProduct.action", req -> {
            sync(st);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (int i = 0; i < TYPES.size(); i++) {
                groups.add(Store.row("type", TITLES.get(i), "data", mine(st, req.p("ppuId"), TYPES.get(i), null)));
            }
            return Store.row("success", true, "msg", "", "timeNow", now(), "data", groups);
        });

        // 我发布的某种商品（pskpType 如 "02"，pskpSellForm 售卖方式，不给则全部），分页
        s.on("userMoney/selectMyPublishProductByType.action", req -> {
            sync(st);
            List<Map<String, Object>> rows = mine(st, req.p("ppuId"), req.p("pskpType"), req.p("pskpSellForm"));
            return Store.row("success", true, "msg", "", "timeNow", now(),
                    "data", Store.page(rows, req.i("page", 0), req.i("pageSize", 10), 0));
        });
    }

    /** The seller's listings still on sale, as the goods manager reads them. */
    private static List<Map<String, Object>> mine(Store st, String ppuId, String type, String sellForm) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : st.where("pskp", "pskpSellerId", ppuId)) {
            if (!"01".equals(k.get("pskpSoldoutState")) || !String.valueOf(type).equals(k.get("pskpType"))) continue;
            if (sellForm != null && !sellForm.isEmpty() && !sellForm.equals(k.get("pskpSellForm"))) continue;
            Map<String, Object> r = Store.row();
            r.putAll(k);
            r.put("pskpPicName", k.get("pskpTitle"));
            r.put("pskpIsPics", "1");
            int sold = 0;
            for (Map<String, Object> o : st.table("orders")) {
                if (!"01".equals(o.get("pharStatus")) || !"02".equals(o.get("pharOrderType"))) continue;
                for (Map<String, Object> c : contents(o)) {
                    if (String.valueOf(k.get("pskpId")).equals(String.valueOf(c.get("pskpId")))) sold++;
                }
            }
            r.put("pskpSellSuccessNum", sold);
            out.add(r);
        }
        return out;
    }

    /** The order screens of the newer pages (order/..., alipay/wxpay orderSign): the same "orders" (orderSign: the member and video orders too). */
    static void registerNewPages(BackendServer s) {
        Store st = s.store;

        // 我的订单: status "1" 待付款, "2" 已付款; pageIndex 起于 0
        s.on("order/list.action", req -> {
            String status = "2".equals(req.p("status")) ? "01" : "00";
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = st.where("orders", "pharPpuId", req.p("userId"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> o = mine.get(i);
                if (status.equals(o.get("pharStatus")) && !Boolean.TRUE.equals(o.get("buyerDeleted"))) out.add(newOrder(st, o));
            }
            return Store.row("result", true, "msg", "",
                    "resultList", Store.page(out, req.i("pageIndex", 0), req.i("size", 10), 0));
        });

        // 取消未付款的订单
        s.on("order/cancel.action", req -> {
            Map<String, Object> o = order(st, req.p("id"));
            if (o == null) return Store.row("result", false, "msg", "订单不存在");
            if (!"00".equals(o.get("pharStatus"))) return Store.row("result", false, "msg", "已付款的订单不能取消");
            st.table("orders").remove(o);
            return Store.row("result", true, "msg", "");
        });

        // 从买家的已付款订单里删去（订单本身留给卖家）
        s.on("order/delete.action", req -> {
            Map<String, Object> o = order(st, req.p("id"));
            if (o == null) return Store.row("result", false, "msg", "订单不存在");
            if (!"01".equals(o.get("pharStatus"))) return Store.row("result", false, "msg", "订单未付款");
            o.put("buyerDeleted", true);
            return Store.row("result", true, "msg", "");
        });

        // 支付宝: 未付款订单签好的订单串
        s.on("alipay/orderSign.action", req -> {
            Map<String, Object> o = unpaid(st, req.p("orderId"));
            if (o == null) return Store.row("result", false, "msg", "订单不存在或已付款");
            // The order string Alipay expects carries an RSA2 signature over its parameters, made
            // with the merchant's private key; this stub writes sign_type=RSA2 but sets sign to
            // the hex hashCode of the order number, so the string is not a real signed request and
            // nothing here checks it.
            String info = "out_trade_no=" + o.get("no") + "&subject=" + o.get("subject")
                    + "&total_amount=" + String.format(java.util.Locale.US, "%.2f", dbl(o.get("price")))
                    + "&sign_type=RSA2&sign=" + Integer.toHexString(String.valueOf(o.get("no")).hashCode());
            return Store.row("result", true, "msg", info);
        });

        // 微信: 未付款订单的预支付参数（JSON 文本）
        s.on("wxpay/orderSign.action", req -> {
            Map<String, Object> o = unpaid(st, req.p("orderId"));
            if (o == null) return Store.row("result", false, "msg", "订单不存在或已付款");
            // In WeChat Pay, prepay_id comes back from its unified order call and the app payment
            // parameters must carry a signature made with the merchant key; this stub fixes appid
            // and mch_id, builds prepay_id as "wx" plus the order number, leaves sign empty and
            // fills sign_app and nonce_str with plain hashCode hex strings.
            Map<String, Object> p = Store.row("appid", "wx-braletec", "mch_id", "braletec", "trade_type", "APP",
                    "prepay_id", "wx" + o.get("no"), "nonce_str", Integer.toHexString(o.hashCode()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "result_code", "SUCCESS",
                    "return_msg", "OK", "time_start", now(), "sign", "", "sign_app",
                    Integer.toHexString(("wx" + o.get("no")).hashCode()));
            return Store.row("result", true, "msg", new com.google.gson.Gson().toJson(p));
        });
    }

    /** The auction of the newer picture page (auction/...) and its cart order, on the same tables. */
    static void registerAuction(BackendServer s) {
        Store st = s.store;

        // 出价记录, 高价在前
        s.on("auction/bidRecords.action", req -> {
            sync(st);
            Map<String, Object> k = st.first("pskp", "pskpPicId", req.p("imageId"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (k != null) {
                for (Map<String, Object> b : bids(st, k.get("pskpId"))) {
                    Map<String, Object> u = st.first("users", "ppuId", b.get("playerUserId"));
                    String head = u == null || u.get("ppuHeadPhoto") == null ? "" : String.valueOf(u.get("ppuHeadPhoto"));
                    out.add(Store.row("price", b.get("playerSuccessPrice"), "inserttime", b.get("playerTime"),
                            "buyer", Store.row("nickname", b.get("playerUserName"), "head", Store.row("url", head, "xxappUrl", head))));
                }
            }
            return Store.row("result", k != null, "resultList", out);
        });

        // 我在这场竞拍里的状态; 结束时定出竞得者, 并给竞得者一张待付款的订单
        s.on("auction/state.action", req -> {
            sync(st);
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> k = st.first("pskp", "pskpPicId", req.p("imageId"));
            if (me == null || k == null || !"04".equals(k.get("pskpType"))) return Store.row("result", false);
            String uid = String.valueOf(me.get("ppuId"));
            String state = state(k);
            Map<String, Object> r = Store.row("result", true, "auctionstate", "0".equals(state) ? "nostart" : "2".equals(state) ? "end" : "ing",
                    "ispayorder", hasDeposit(st, uid, k.get("pskpId")), "isauctionsuccess", false, "payauctionorder", "noorder");
            if ("2".equals(state)) {
                List<Map<String, Object>> bids = bids(st, k.get("pskpId"));
                if (!bids.isEmpty()) {
                    bids.get(0).put("playerIsSuccess", "1");
                    k.put("pskpUpdateRecord", "01");
                    if (uid.equals(String.valueOf(bids.get(0).get("playerUserId")))) {
                        r.put("isauctionsuccess", true);
                        Map<String, Object> o = goodsOrder(st, uid, k.get("pskpId"));
                        if (o == null) o = placeOrder(st, uid, "02", k, dbl(bids.get(0).get("playerSuccessPrice")));
                        r.put("payauctionorder", "01".equals(o.get("pharStatus")) ? "paysuccess" : "nopay");
                        r.put("order", orderData(st, o));
                    }
                }
            }
            return r;
        });

        // 报名竞拍: 保证金订单(未付款的沿用)
        s.on("auction/participate.action", req -> {
            sync(st);
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> k = st.first("pskp", "pskpPicId", req.p("imageId"));
            if (me == null) return Store.row("result", false, "resultMsg", "请先登录");
            if (k == null || !"04".equals(k.get("pskpType"))) return Store.row("result", false, "resultMsg", "拍品不存在");
            String uid = String.valueOf(me.get("ppuId"));
            if ("2".equals(state(k))) return Store.row("result", false, "resultMsg", "竞拍已结束");
            if (uid.equals(String.valueOf(k.get("pskpSellerId")))) return Store.row("result", false, "resultMsg", "不能竞拍自己的作品");
            if (hasDeposit(st, uid, k.get("pskpId"))) return Store.row("result", false, "resultMsg", "已交过保证金");
            Map<String, Object> o = null;
            for (Map<String, Object> x : st.where("orders", "pharPpuId", uid)) {
                if ("01".equals(x.get("pharOrderType")) && "00".equals(x.get("pharStatus"))
                        && String.valueOf(k.get("pskpId")).equals(x.get("pharRecordPskpids"))) o = x;
            }
            if (o == null) o = placeOrder(st, uid, "01", k, DEPOSIT);
            return Store.row("result", true, "resultMsg", "", "resultData", orderData(st, o));
        });

        // 出价: 当前最高价(无人出价时为起拍价)加 price, price 不少于加价幅度
        s.on("auction/bid.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            Map<String, Object> k = st.first("pskp", "pskpPicId", req.p("imageId"));
            if (me == null) return Store.row("result", false, "resultMsg", "请先登录");
            if (k == null || !"04".equals(k.get("pskpType"))) return Store.row("result", false, "resultMsg", "拍品不存在");
            String uid = String.valueOf(me.get("ppuId"));
            if (!"1".equals(state(k))) return Store.row("result", false, "resultMsg", "竞拍不在进行中");
            if (!hasDeposit(st, uid, k.get("pskpId"))) return Store.row("result", false, "resultMsg", "请先交保证金");
            double add = dbl(req.p("price"));
            if (add < dbl(k.get("pskpEachNum")) || add <= 0) {
                return Store.row("result", false, "resultMsg", "加价不能少于" + dbl(k.get("pskpEachNum")));
            }
            double amount = leading(st, k) + add;
            st.insert("bids", "playerId", Store.row("pskpId", k.get("pskpId"), "playerUserId", uid,
                    "playerUserName", me.get("ppuNickname"), "playerSuccessPrice", amount, "playerTime", now(),
                    "playerIsSuccess", "0", "playerPayState", "00"));
            k.put("pskpMaxPrice", amount);
            return Store.row("result", true, "resultMsg", "出价成功");
        });

        // 购物车里的商品下单(id 为购物车 id, 多个以逗号隔开), 合成一个订单
        s.on("cart/createOrder.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return Store.row("result", false, "resultMsg", "请先登录");
            String uid = String.valueOf(me.get("ppuId"));
            List<Map<String, Object>> goods = new ArrayList<>();
            List<Double> prices = new ArrayList<>();
            for (String id : String.valueOf(req.p("id")).split(",")) {
                Map<String, Object> c = st.first("cart", "pcartId", id.trim());
                if (c == null || !uid.equals(String.valueOf(c.get("ppuId")))) return Store.row("result", false, "resultMsg", "商品不在购物车中");
                Map<String, Object> k = st.first("pskp", "pskpId", c.get("pcartGoodsId"));
                if (k == null || !"01".equals(k.get("pskpSoldoutState"))) return Store.row("result", false, "resultMsg", "商品已下架");
                if ("1".equals(k.get("pskpIsSuccess"))) return Store.row("result", false, "resultMsg", "商品已售出");
                goods.add(k);
                prices.add(dbl(k.get("pskpPrice")));
            }
            Map<String, Object> o = placeOrder(st, uid, "02", goods, prices);
            return Store.row("result", true, "resultMsg", "", "resultData", orderData(st, o));
        });

        // 我的购物车, 按卖家分组
        s.on("cart/list.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return Store.row("result", false, "resultMsg", "请先登录");
            Map<String, Map<String, Object>> shops = new java.util.LinkedHashMap<>();
            for (Map<String, Object> c : st.where("cart", "ppuId", me.get("ppuId"))) {
                String seller = String.valueOf(c.get("pcartSellerId"));
                Map<String, Object> shop = shops.computeIfAbsent(seller, x -> Store.row(
                        "seller", Store.row("id", AccountHandlers.intOf(seller), "nickname", c.get("pcartSellerName")),
                        "createJoinGoodsCarts", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> lines = (List<Map<String, Object>>) shop.get("createJoinGoodsCarts");
                lines.add(Store.row("id", AccountHandlers.intOf(c.get("pcartId")), "goods", Store.row(
                        "id", AccountHandlers.intOf(c.get("pcartPhotoId")), "title", c.get("pcartGoodsTitle"),
                        "price", c.get("pcartPrice"), "coverPath", Store.row("url", HomeHandlers.HOST_ADDRESS + c.get("pcartPicPath")))));
            }
            return Store.row("result", true, "scs", new ArrayList<>(shops.values()));
        });

        // 从购物车删去(id 多个以逗号隔开)
        s.on("cart/delete.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return Store.row("result", false, "resultMsg", "请先登录");
            List<String> ids = Arrays.asList(String.valueOf(req.p("id")).split(","));
            boolean removed = st.table("cart").removeIf(c -> String.valueOf(c.get("ppuId")).equals(String.valueOf(me.get("ppuId")))
                    && ids.contains(String.valueOf(c.get("pcartId"))));
            return Store.row("result", removed, "resultMsg", removed ? "" : "商品不在购物车中");
        });
    }

    static final double DEPOSIT = 300;

    /** An unpaid order of one listing for the user: "01" its deposit, "02" the goods. */
    private static Map<String, Object> placeOrder(Store st, String uid, String type, Map<String, Object> k, double price) {
        List<Map<String, Object>> goods = new ArrayList<>();
        goods.add(k);
        List<Double> prices = new ArrayList<>();
        prices.add(price);
        return placeOrder(st, uid, type, goods, prices);
    }

    /** An unpaid order of the listings at the prices, its total their sum. */
    private static Map<String, Object> placeOrder(Store st, String uid, String type, List<Map<String, Object>> goods,
                                                  List<Double> prices) {
        List<Map<String, Object>> contents = new ArrayList<>();
        double total = 0;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            Map<String, Object> k = goods.get(i);
            Map<String, Object> seller = user(st, String.valueOf(k.get("pskpSellerId")));
            contents.add(Store.row("porderId", st.nextId(), "pskpId", k.get("pskpId"), "porderPicId", k.get("pskpPicId"),
                    "porderPicName", k.get("pskpTitle"), "porderPicPath", k.get("pskpPicPath"),
                    "porderSellUserName", seller.get("ppuNickname"), "porderType", k.get("pskpType"),
                    "porderSellType", k.get("pskpSellForm"), "porderDealPrice", prices.get(i),
                    "porderSoldoutState", k.get("pskpSoldoutState")));
            total += prices.get(i);
            ids.append(i == 0 ? "" : ",").append(k.get("pskpId"));
        }
        return st.insert("orders", "pharId", Store.row("pharPpuId", uid, "pharOrderType", type, "pharStatus", "00",
                "pharDeleteState", "0", "pharTotalPrice", total, "pharCreatetime", now(), "contents", contents,
                "pharRecordPskpids", ids.toString()));
    }

    /** The user's goods order of the listing, if any. */
    private static Map<String, Object> goodsOrder(Store st, String uid, Object pskpId) {
        for (Map<String, Object> o : st.where("orders", "pharPpuId", uid)) {
            if ("02".equals(o.get("pharOrderType")) && String.valueOf(pskpId).equals(o.get("pharRecordPskpids"))) return o;
        }
        return null;
    }

    /** An order as the newer pages' order beans read it. */
    private static Map<String, Object> orderData(Store st, Map<String, Object> o) {
        List<Map<String, Object>> c = contents(o);
        return Store.row("id", String.valueOf(o.get("pharId")), "no", String.valueOf(o.get("pharId")),
                "price", o.get("pharTotalPrice"), "inserttime", o.get("pharCreatetime"),
                "sellerName", c.isEmpty() ? "" : c.get(0).get("porderSellUserName"));
    }

    /** Refunds of activity fees (table "refunds": id, signId, userId, withdrawType, bankAccount, reason, state 0 pending / 1 refunded / 2 refused). */
    static void registerRefunds(BackendServer s) {
        Store st = s.store;
        s.on("refund/apply.action", req -> {
            Map<String, Object> me = AccountHandlers.current(st, req);
            if (me == null) return Store.row("result", false, "resultMsg", "请先登录");
            String type = req.p("withdrawType");
            if (!Arrays.asList("0", "1", "2").contains(type)) return Store.row("result", false, "resultMsg", "请选择提现账户");
            if ("0".equals(type) && (req.p("bankAccount") == null || req.p("bankAccount").isEmpty())) {
                return Store.row("result", false, "resultMsg", "请选择银行卡");
            }
            if (req.p("reason") == null || req.p("reason").trim().isEmpty()) return Store.row("result", false, "resultMsg", "请填写退款理由");
            for (Map<String, Object> r : st.where("refunds", "signId", req.p("id"))) {
                if (!"2".equals(String.valueOf(r.get("state")))) return Store.row("result", false, "resultMsg", "已申请过退款");
            }
            st.insert("refunds", "id", Store.row("signId", req.p("id"), "userId", me.get("ppuId"), "withdrawType", type,
                    "bankAccount", req.p("bankAccount"), "reason", req.p("reason").trim(), "state", 0, "createTime", now()));
            return Store.row("result", true, "resultMsg", "");
        });
    }

    private static Map<String, Object> order(Store st, String id) {
        for (Map<String, Object> o : st.table("orders")) {
            if (AccountHandlers.intOf(o.get("pharId")) == AccountHandlers.intOf(id)) return o;
        }
        return null;
    }

    /** The unpaid order the pay step signs (no, subject, price): of "orders" (goods, deposit, like, sign-up fee), the member order ("goodsorders"), or the video part's order or reward. */
    private static Map<String, Object> unpaid(Store st, String id) {
        Map<String, Object> o = order(st, id);
        if (o != null) return "00".equals(o.get("pharStatus")) ? Store.row("no", o.get("pharId"), "subject", title(o), "price", o.get("pharTotalPrice")) : null;
        Map<String, Object> g = st.first("goodsorders", "id", id);
        if (g != null) return "00".equals(g.get("state")) ? Store.row("no", g.get("no"), "subject", st.first("membergoods", "id", g.get("goodsId")).get("name"), "price", g.get("price")) : null;
        for (String t : new String[]{"video_orders", "video_rewards"}) {
            Map<String, Object> v = st.first(t, "id", id);
            Map<String, Object> video = v == null ? null : st.first("videos", "id", v.get("videoId"));
            if (v != null && !Boolean.TRUE.equals(v.get("paid"))) return Store.row("no", v.get("no"), "subject", video == null ? "" : video.get("title"), "price", v.get("price"));
        }
        return null;
    }

    private static String title(Map<String, Object> o) {
        List<Map<String, Object>> c = contents(o);
        return c.isEmpty() ? "" : String.valueOf(c.get(0).get("porderPicName"));
    }

    /** An order as the newer pages read it: id, no, time, price, seller and its goods. */
    private static Map<String, Object> newOrder(Store st, Map<String, Object> o) {
        List<Map<String, Object>> goods = new ArrayList<>();
        String seller = "";
        for (Map<String, Object> c : contents(o)) {
            seller = String.valueOf(c.get("porderSellUserName"));
            String url = HomeHandlers.HOST_ADDRESS + c.get("porderPicPath");
            List<Map<String, Object>> photos = new ArrayList<>();
            photos.add(Store.row("accessory", Store.row("originalUrl", url)));
            goods.add(Store.row("goods", Store.row("id", AccountHandlers.intOf(c.get("porderPicId")),
                    "title", c.get("porderPicName"), "sellType", LibraryHandlers.sellType(Store.row("phShowType", c.get("porderType"))),
                    "price", c.get("porderDealPrice"), "maxPrice", c.get("porderDealPrice"),
                    "coverPath", Store.row("url", url), "createPhotoes", photos)));
        }
        return Store.row("id", AccountHandlers.intOf(o.get("pharId")), "no", String.valueOf(o.get("pharId")),
                "inserttime", o.get("pharCreatetime"), "price", o.get("pharTotalPrice"), "sellerName", seller,
                "goodsCarts", goods);
    }

    /** Makes a listing for each published picture on sale that has none yet. */
    static synchronized void sync(Store st) {
        for (Map<String, Object> pic : new ArrayList<>(st.table("pictures"))) {
            String show = str(pic, "phShowType");
            if (!TYPES.contains(show) || st.first("pskp", "pskpPicId", pic.get("phId")) != null) continue;
            String path = str(pic, "phThumbnailUrl", "phUrl", "phPicPath");
            st.insert("pskp", "pskpId", Store.row("pskpPicId", pic.get("phId"), "pskpType", show,
                    "pskpTitle", str(pic, "phTitle", "phImageName"), "pskpPicPath", path,
                    "pskpImgType", str(pic, "typeId", "pptTypeId"), "pskpSellForm", str(pic, "phSellForm"),
                    "pskpSellerId", str(pic, "phUid", "userId", "ppuId"),
                    "pskpPrice", dbl(first(pic, "phSellPrice", "phPrice")),
                    "pskpStartPrice", dbl(pic.get("pskpStartPrice")), "pskpEachNum", dbl(pic.get("pskpEachNum")),
                    "pskpMaxPrice", dbl(first(pic, "pskpStartPrice", "phSellPrice", "phPrice")),
                    "pskpBeginTime", str(pic, "pskpBeginTime"), "pskpEndTime", str(pic, "pskpEndTime"),
                    "pskpStartTime", pic.get("pskpBeginTime") != null ? str(pic, "pskpBeginTime") : now(),
                    "pskpUseCount", (int) dbl(first(pic, "pskpUseCount", "phUseCount")),
                    "phPicWidth", pic.get("phPicWidth"), "phPicHeight", pic.get("phPicHeight"),
                    "pskpIsSuccess", "0", "pskpSoldoutState", "01", "pskpUpdateRecord", "00"));
        }
    }

    /** Listings on sale of a type, optionally of a category, a bidding state and with a word in the title. */
    private static List<Map<String, Object>> onSale(Store st, String type, String imgType, String searchType, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : st.where("pskp", "pskpType", type)) {
            if (!"01".equals(k.get("pskpSoldoutState"))) continue;
            if (imgType != null && !imgType.isEmpty() && !imgType.equals(k.get("pskpImgType"))) continue;
            if (key != null && !key.isEmpty() && !String.valueOf(k.get("pskpTitle")).contains(key)) continue;
            if ("01".equals(searchType) && !"1".equals(state(k))) continue;
            if ("02".equals(searchType) && !"0".equals(state(k))) continue;
            if ("03".equals(searchType) && !"2".equals(state(k))) continue;
            out.add(k);
        }
        return out;
    }

    /** Bidding state by the server's clock: "0" not begun, "1" running, "2" ended. */
    static String state(Map<String, Object> k) {
        String now = now();
        String begin = String.valueOf(k.get("pskpBeginTime")).replace('T', ' ');
        String end = String.valueOf(k.get("pskpEndTime")).replace('T', ' ');
        if (k.get("pskpBeginTime") != null && now.compareTo(begin) < 0) return "0";
        if (k.get("pskpEndTime") != null && now.compareTo(end) >= 0) return "2";
        return "1";
    }

    private static List<Map<String, Object>> bids(Store st, Object pskpId) {
        List<Map<String, Object>> bids = st.where("bids", "pskpId", pskpId);
        bids.sort((a, b) -> Double.compare(dbl(b.get("playerSuccessPrice")), dbl(a.get("playerSuccessPrice"))));
        return bids;
    }

    /** An auction's current price: its highest bid, or its start price before any bid. */
    static double leading(Store st, Map<String, Object> k) {
        List<Map<String, Object>> bids = bids(st, k.get("pskpId"));
        return bids.isEmpty() ? dbl(k.get("pskpStartPrice")) : dbl(bids.get(0).get("playerSuccessPrice"));
    }

    private static boolean hasDeposit(Store st, Object ppuId, Object pskpId) {
        for (Map<String, Object> d : st.where("deposits", "ppuId", ppuId)) {
            if (String.valueOf(pskpId).equals(String.valueOf(d.get("pskpId")))) return true;
        }
        return false;
    }

    private static void addDeposit(Store st, Object ppuId, Object pskpId) {
        if (!hasDeposit(st, ppuId, pskpId)) {
            st.insert("deposits", "id", Store.row("ppuId", ppuId, "pskpId", pskpId));
        }
    }

    /** How many paid goods orders hold the picture. */
    static int sold(Store st, Object phId) {
        int n = 0;
        for (Map<String, Object> o : st.where("orders", "pharStatus", "01")) {
            if (!"02".equals(o.get("pharOrderType"))) continue;
            for (Map<String, Object> c : contents(o)) {
                if (String.valueOf(phId).equals(String.valueOf(c.get("porderPicId")))) n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> contents(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("contents");
    }

    /** The order as the order beans read it: its goods as a JSON string in pharOrdersContent. */
    private static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> r = Store.row();
        r.putAll(o);
        r.remove("contents");
        r.put("pharOrdersContent", new com.google.gson.Gson().toJson(contents(o)));
        r.put("pharSoldoutState", "01");
        return r;
    }

    /** The user's public profile (no password), or an empty one. */
    private static Map<String, Object> user(Store st, String ppuId) {
        Map<String, Object> u = st.first("users", "ppuId", ppuId);
        Map<String, Object> p = Store.row("ppuId", ppuId);
        if (u != null) {
            p.putAll(u);
            p.remove("ppuPassword");
        }
        return p;
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null && !String.valueOf(v).isEmpty()) return v;
        }
        return null;
    }

    private static String str(Map<String, Object> m, String... keys) {
        Object v = first(m, keys);
        return v == null ? null : String.valueOf(v);
    }

    static double dbl(Object o) {
        if (o == null) return 0;
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Store.row("success", true, "msg", "", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return Store.row("success", false, "msg", msg);
    }
}
