/*
 * Register binds each path to a handler on the BackendServer. Most of the newer paths find the
 * user from the session through AccountHandlers.current, while the older ones take a ppuId
 * parameter and answer with success, msg and data from ok and fail. Every balance is worked out
 * again on each request: income builds the list from paid orders and the income table, total and
 * withdrawn add it up with BigDecimal rounded to two places, and withdrawnIds collects the income
 * ids already named by withdrawal rows. Both kinds of withdrawal end in record, which turns down
 * an empty choice, an id that is not the user's income or is already withdrawn, or a sum above
 * total less withdrawn, and only then inserts one withdrawal row. The offer tables are filled into
 * the store the first time catalogue reads one empty, while holding the store's lock.
 */
package com.braletec.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the paths of the part "Money" (see BackendServer).
 * <p>
 * Income is computed from what is stored: a picture's income is each item of a paid goods order
 * ("orders", pharStatus "01", pharOrderType "02") whose listing ("pskp") the user sells, less the
 * platform's share; other income (activities, rewards) is a row of "income" (ppuId, kind "pic" or
 * "activity", title, cover, price, amount, inserttime). "withdrawals" (wdId, ppuId, kind, ids,
 * amount, withdrawType, bankId, createtime) lists what was withdrawn; an income withdrawn once
 * cannot be chosen again, and the withdrawable balance is the income less the withdrawals.
 * "bankcards" (id, ppuId, bankname, bannumber, trueName, inserttime) holds the bound cards; the
 * old screens also read the last bound card from the user (ppuBankAccount, ppuWhichBank, ppuName).
 */
class MoneyHandlers {

    static void register(BackendServer s) {
        Store st = s.store;

        // ======== 新接口: 用户为会话登录的用户 ========

        // 我的收入: 总收入、已提现与绑定的银行卡
        s.on("withdraw/userIncome.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            String uid = uid(u);
            Map<String, Object> a = AccountHandlers.answer(true, "");
            a.put("user", Store.row("id", AccountHandlers.intOf(uid), "banklist", cards(st, uid),
                    "userExt", Store.row("amount", total(st, uid), "withdrawalAmount", withdrawn(st, uid))));
            return a;
        });

        // 图片收入: state "0" 只列未提现的, 否则为全部流水; 新的在前, pageIndex 从0起
        s.on("transflow/list.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            Set<String> done = withdrawnIds(st, uid(u));
            boolean open = "0".equals(req.p("state"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> in : newestFirst(income(st, uid(u), "pic"))) {
                if (open && done.contains(String.valueOf(in.get("incomeId")))) continue;
                out.add(picView(in));
            }
            return list(Store.page(out, req.i("pageIndex", 0), req.i("size", 10), 0));
        });

        // 活动收入: 全部, 已提现的不可再选(allowed false)
        BackendServer.Handler activities = req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            Set<String> done = withdrawnIds(st, uid(u));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> in : newestFirst(income(st, uid(u), "activity"))) {
                boolean allowed = !done.contains(String.valueOf(in.get("incomeId")));
                out.add(Store.row("count", 1, "activityPrice", in.get("price"), "activityGetPrice", in.get("amount"),
                        "allowed", allowed, "data", Store.row("id", AccountHandlers.intOf(in.get("incomeId")),
                                "title", in.get("title"), "adress", in.get("adress"), "endTime", in.get("inserttime"),
                                "cover", Store.row("url", in.get("cover")))));
            }
            return list(Store.page(out, req.i("pageIndex", 0), req.i("size", 10), 0));
        };
        s.on("activityOrder/withdrawList.action", activities);
        s.on("activityOrder/flowList.action", activities);

        // 申请提现: ids 为所选收入的 id(各带 '@')
        s.on("withdraw/picWithdraw.action", req -> withdraw(st, req, "pic"));
        s.on("withdraw/activityWithdraw.action", req -> withdraw(st, req, "activity"));

        // 绑定的银行卡
        s.on("bank/list.action", req -> list(cards(st, req.p("userId"))));

        s.on("bank/delete.action", req -> {
            Map<String, Object> card = st.first("bankcards", "id", req.p("bankId"));
            if (card == null || !String.valueOf(card.get("ppuId")).equals(req.p("userId"))) {
                return AccountHandlers.answer(false, "银行卡不存在");
            }
            st.table("bankcards").remove(card);
            Map<String, Object> u = st.first("users", "ppuId", req.p("userId"));
            if (u != null && String.valueOf(card.get("bannumber")).equals(u.get("ppuBankAccount"))) {
                Map<String, Object> last = lastCard(st, req.p("userId"));
                u.put("ppuBankAccount", last == null ? null : last.get("bannumber"));
                u.put("ppuWhichBank", last == null ? null : last.get("bankname"));
            }
            return AccountHandlers.answer(true, "删除成功");
        });

        // 支付宝授权参数(授权本身由支付宝的 SDK 做)
        s.on("alipay/authParams.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            Map<String, Object> a = AccountHandlers.answer(true, "");
            a.put("appID", "stand-in-app");
            a.put("pid", "stand-in-pid");
            a.put("sign", "user-" + uid(u));
            a.put("domainBase", "");
            return a;
        });

        // 支付宝授权码: 记在用户的扩展资料里
        s.on("alipay/saveUser.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            if (req.p("authCode") == null || req.p("authCode").isEmpty()) return AccountHandlers.answer(false, "授权码为空");
            AccountHandlers.part(u, "userExt").put("alipayAuthCode", req.p("authCode"));
            return AccountHandlers.answer(true, "绑定成功");
        });

        // ======== 旧接口: 用户为 ppuId ========

        // 可提现的收入(给 page/pageSize 时分页, 否则全部)
        s.on("userMoney/withdrawal.action", req -> {
            String uid = req.p("ppuId");
            if (st.first("users", "ppuId", uid) == null) return fail("用户不存在");
            Set<String> done = withdrawnIds(st, uid);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> in : newestFirst(income(st, uid, null))) {
                if (!done.contains(String.valueOf(in.get("incomeId")))) out.add(oldView(in, "0"));
            }
            return ok(Store.page(out, req.i("page", 0), req.i("pageSize", 0), 0));
        });

        // 提现: pwrOrderIds 为所选收入的 id, 以逗号分隔; 提到绑定的银行卡
        s.on("userMoney/doWithdraw.action", req -> {
            String uid = req.p("ppuId");
            Map<String, Object> u = st.first("users", "ppuId", uid);
            if (u == null) return fail("用户不存在");
            if (u.get("ppuBankAccount") == null) return fail("请先绑定银行卡");
            Map<String, Object> card = lastCard(st, uid);
            String err = record(st, uid, null, split(req.p("pwrOrderIds"), ","), "0",
                    card == null ? null : String.valueOf(card.get("id")));
            return err == null ? ok("1") : fail(err);
        });

        // 收益明细: 全部收入, ppreState "1" 为已提现
        s.on("userMoney/getIncomeDetails.action", req -> {
            String uid = req.p("ppuId");
            if (st.first("users", "ppuId", uid) == null) return fail("用户不存在");
            Set<String> done = withdrawnIds(st, uid);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> in : newestFirst(income(st, uid, null))) {
                out.add(oldView(in, done.contains(String.valueOf(in.get("incomeId"))) ? "1" : "0"));
            }
            return ok(Store.page(out, req.i("page", 0), req.i("pageSize", 0), 0));
        });

        // 绑定银行卡 / 修改绑定的银行卡: 答 data "1"
        s.on("userMoney/addUserBankAccount.action", req -> bindCard(st, req, false));
        s.on("userMoney/updateUserBankAccount.action", req -> bindCard(st, req, true));

        // 用户资料(不含密码), 营业额与可提现金额按收入与提现算出
        s.on("phoneuser/specifiedPhoneUserInfo.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("ppuId"));
            if (u == null) return Store.row("success", false, "msg", "用户不存在");
            String uid = uid(u);
            u.put("ppuAccountBalance", total(st, uid));
            u.put("ppuWithdrawalAmount", sub(total(st, uid), withdrawn(st, uid)));
            Map<String, Object> d = Store.row();
            d.putAll(u);
            d.remove("ppuPassword");
            return Store.row("success", true, "data", d);
        });

        // ======== 会员与空间 ========

        // 申请空间页的选项, 依次为 免费空间、沃摄卡、沃摄高级卡、摄库会员、摄库高级会员
        s.on("space/types.action", req -> list(catalogue(st, "spacetypes")));

        // 领取免费空间: 每人一次
        s.on("space/openFree.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            if (first(catalogue(st, "spacetypes"), req.p("id")) == null) return AccountHandlers.answer(false, "没有这一项");
            if (AccountHandlers.intOf(u.get("createImageStorage")) == 1) return AccountHandlers.answer(false, "您已经领取过免费空间");
            u.put("createImageStorage", 1);
            u.put("ppuTotalSpace", MarketHandlers.dbl(u.get("ppuTotalSpace")) + 10 * 1024);
            u.put("ppuRemainingSpace", MarketHandlers.dbl(u.get("ppuRemainingSpace")) + 10 * 1024);
            return AccountHandlers.answer(true, "领取成功");
        });

        // 摄库会员的套餐, 按会员类别分组
        s.on("goods/memberPackages.action", req -> {
            Map<String, Object> a = AccountHandlers.answer(true, "");
            a.put("resultList", grouped(catalogue(st, "membergoods"), "4", "5"));
            return a;
        });

        // 购买会员商品: 一张待付款的订单
        s.on("goods/buy.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            Map<String, Object> g = first(catalogue(st, "membergoods"), req.p("goodsId"));
            if (g == null) return AccountHandlers.answer(false, "商品不存在");
            Map<String, Object> o = st.insert("goodsorders", "id", Store.row("ppuId", uid(u), "goodsId", g.get("id"),
                    "price", g.get("price"), "sellerName", "沃摄", "state", "00", "inserttime", MarketHandlers.now(),
                    "finishTime", MarketHandlers.now().replaceFirst("^\\d{4}", String.valueOf(java.time.Year.now().getValue() + 1))));
            o.put("no", "WS" + o.get("id"));
            Map<String, Object> view = Store.row();
            view.putAll(o);
            view.put("id", AccountHandlers.intOf(o.get("id")));
            Map<String, Object> a = AccountHandlers.answer(true, "订单已生成");
            a.put("resultData", view);
            return a;
        });

        // 办卡的套餐, 按套餐类别分组
        s.on("package/list.action", req -> {
            Map<String, Object> a = AccountHandlers.answer(true, "");
            a.put("resultList", grouped(catalogue(st, "packages"), "2", "3"));
            return a;
        });

        // 可选的号码: 尚未被办卡申请占用的
        s.on("package/phones.action", req -> {
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> p : catalogue(st, "phones")) {
                if (st.first("applications", "tel", p.get("tel")) == null) free.add(Store.row("tel", p.get("tel")));
            }
            return list(Store.page(free, req.i("index", 0), req.i("size", 10), 0));
        });

        // 办理套餐: 套餐、手机号与三张已上传的身份证照片
        s.on("package/apply.action", req -> {
            Map<String, Object> u = AccountHandlers.current(st, req);
            if (u == null) return AccountHandlers.answer(false, "请先登录");
            Map<String, Object> pkg = first(catalogue(st, "packages"), req.p("packageId"));
            if (pkg == null) return AccountHandlers.answer(false, "请选择套餐");
            if (empty(req.p("tel"))) return AccountHandlers.answer(false, "请填写手机号");
            for (String f : new String[]{"idImage1", "idImage2", "idImage3"}) {
                if (st.first("attachments", "acyId", AccountHandlers.intOf(req.p(f))) == null) {
                    return AccountHandlers.answer(false, "请上传身份证照片");
                }
            }
            st.insert("applications", "id", Store.row("creatorId", uid(u), "orderType", 1, "packageId", pkg.get("id"),
                    "tel", req.p("tel"), "contactTel", u.get("ppuPhone"), "address", u.get("ppuAddress"),
                    "price", pkg.get("price"), "images", Arrays.asList(req.p("idImage1"), req.p("idImage2"), req.p("idImage3")),
                    "inserttime", MarketHandlers.now()));
            return AccountHandlers.answer(true, "提交成功，请等待审核");
        });

        // 办卡进度: filter 的 creator.id 与 orderType, 新的在前
        s.on("package/progress.action", req -> {
            Map<?, ?> filter = req.p("filter") == null ? null : new com.google.gson.Gson().fromJson(req.p("filter"), Map.class);
            Object creator = filter == null || !(filter.get("creator") instanceof Map) ? null : ((Map<?, ?>) filter.get("creator")).get("id");
            if (creator == null) return AccountHandlers.answer(false, "缺少申请人");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : st.where("applications", "creatorId", AccountHandlers.intOf(creator))) {
                if (filter.get("orderType") != null && AccountHandlers.intOf(filter.get("orderType")) != AccountHandlers.intOf(r.get("orderType"))) continue;
                Map<String, Object> pkg = first(catalogue(st, "packages"), String.valueOf(r.get("packageId")));
                out.add(0, Store.row("id", AccountHandlers.intOf(r.get("id")), "address", r.get("address"),
                        "contactTel", r.get("contactTel"), "tel", r.get("tel"), "price", r.get("price"),
                        "packageExtId", Store.row("id", pkg.get("id"), "name", pkg.get("name"), "info", pkg.get("info"))));
            }
            return list(Store.page(out, req.i("index", 0), req.i("size", 10), 0));
        });
    }

    // ---------------------------------------------------------------- catalogues

    /** A table of the offers (made the first time it is read): space options, member goods, packages, numbers. */
    private static List<Map<String, Object>> catalogue(Store st, String table) {
        synchronized (st) {
            if (st.table(table).isEmpty()) {
                if ("spacetypes".equals(table)) {
                    st.insert(table, "id", Store.row("id", 1, "name", "免费空间", "info", "免费领取10G储存空间"));
                    st.insert(table, "id", Store.row("id", 2, "name", "沃摄卡", "info", "办卡送储存空间与流量"));
                    st.insert(table, "id", Store.row("id", 3, "name", "沃摄高级卡", "info", "办卡送更多储存空间与流量"));
                    st.insert(table, "id", Store.row("id", 18, "name", "摄库会员", "info", "100G储存空间"));
                    st.insert(table, "id", Store.row("id", 19, "name", "摄库高级会员", "info", "300G储存空间"));
                } else if ("membergoods".equals(table)) {
                    st.insert(table, "id", Store.row("id", 18, "cat", "4", "name", "摄库会员", "info", "100G储存空间", "price", 40.0));
                    st.insert(table, "id", Store.row("id", 19, "cat", "5", "name", "摄库高级会员", "info", "300G储存空间", "price", 80.0));
                } else if ("packages".equals(table)) {
                    st.insert(table, "id", Store.row("id", 31, "cat", "2", "name", "沃摄卡58元套餐", "info", "每月58元, 含流量10G", "price", 58.0));
                    st.insert(table, "id", Store.row("id", 32, "cat", "2", "name", "沃摄卡98元套餐", "info", "每月98元, 含流量30G", "price", 98.0));
                    st.insert(table, "id", Store.row("id", 33, "cat", "3", "name", "沃摄高级卡158元套餐", "info", "每月158元, 含流量60G", "price", 158.0));
                } else if ("phones".equals(table)) {
                    for (int i = 0; i < 12; i++) st.insert(table, "id", Store.row("tel", "1860812" + String.format("%04d", 1000 + 37 * i)));
                }
            }
            return st.table(table);
        }
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> r : rows) {
            if (String.valueOf(r.get("id")).equals(id)) return r;
        }
        return null;
    }

    /** The rows grouped by category, under the category names given. */
    private static Map<String, Object> grouped(List<Map<String, Object>> rows, String... cats) {
        Map<String, Object> out = Store.row();
        for (String c : cats) {
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                if (c.equals(r.get("cat"))) in.add(r);
            }
            out.put(c, in);
        }
        return out;
    }

    // ---------------------------------------------------------------- income

    private static String uid(Map<String, Object> u) {
        return String.valueOf(u.get("ppuId"));
    }

    /** The user's income of the kind ("pic", "activity"; null for all): id, title, price, amount, ... */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> income(Store st, String uid, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (kind == null || "pic".equals(kind)) {
            for (Map<String, Object> o : st.table("orders")) {
                if (!"01".equals(o.get("pharStatus")) || !"02".equals(o.get("pharOrderType"))) continue;
                Object contents = o.get("contents");
                if (!(contents instanceof List)) continue;
                Map<String, Object> buyer = st.first("users", "ppuId", o.get("pharPpuId"));
                for (Map<String, Object> c : (List<Map<String, Object>>) contents) {
                    Map<String, Object> k = st.first("pskp", "pskpId", c.get("pskpId"));
                    if (k == null || !uid.equals(String.valueOf(k.get("pskpSellerId")))) continue;
                    int sellType = AccountHandlers.intOf(c.get("porderSellType"));
                    double price = MarketHandlers.dbl(c.get("porderDealPrice"));
                    out.add(Store.row("incomeId", String.valueOf(c.get("porderId")), "kind", "pic",
                            "title", c.get("porderPicName"), "cover", c.get("porderPicPath"), "picId", c.get("porderPicId"),
                            "price", price, "amount", sub(price, share(price, sellType)), "sellType", sellType,
                            "tranType", 5, "buyer", buyer == null ? null : buyer.get("ppuNickname"),
                            "orderNo", o.get("pharId"), "inserttime", o.get("pharCreatetime")));
                }
            }
        }
        for (Map<String, Object> r : st.where("income", "ppuId", uid)) {
            if (kind == null || kind.equals(r.get("kind"))) out.add(r);
        }
        return out;
    }

    /** The platform's share of a sale: 9% for sell type 2, 14% for 1, else 15%. */
    private static double share(double price, int sellType) {
        double rate = sellType == 2 ? 0.09 : sellType == 1 ? 0.14 : 0.15;
        return BigDecimal.valueOf(price * rate).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double total(Store st, String uid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> in : income(st, uid, null)) sum = sum.add(BigDecimal.valueOf(MarketHandlers.dbl(in.get("amount"))));
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double withdrawn(Store st, String uid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> w : st.where("withdrawals", "ppuId", uid)) sum = sum.add(BigDecimal.valueOf(MarketHandlers.dbl(w.get("amount"))));
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> withdrawnIds(Store st, String uid) {
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> w : st.where("withdrawals", "ppuId", uid)) ids.addAll((List<String>) w.get("ids"));
        return ids;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> String.valueOf(b.get("inserttime")).compareTo(String.valueOf(a.get("inserttime"))));
        return out;
    }

    /** A picture income as imageWithdrawBean reads it. */
    private static Map<String, Object> picView(Map<String, Object> in) {
        return Store.row("id", AccountHandlers.intOf(in.get("incomeId")), "amount", in.get("amount"),
                "postAmount", in.get("price"), "count", 1, "remark", in.get("title"), "descript", in.get("title"),
                "tranType", in.get("tranType") == null ? 5 : in.get("tranType"), "inserttime", in.get("inserttime"),
                "goodsCart", Store.row("price", in.get("price"), "pictureTitle", in.get("title"),
                        "goods", Store.row("title", in.get("title"), "sellType", in.get("sellType"),
                                "coverPath", Store.row("url", in.get("cover"))),
                        "user", Store.row("nickname", in.get("buyer"))),
                "payorder", Store.row("no", "用户在线支付，订单号:" + in.get("orderNo")));
    }

    /** An income as the old screens' WithdrawBean / MyBillDetailBean read it. */
    private static Map<String, Object> oldView(Map<String, Object> in, String state) {
        return Store.row("ppreId", in.get("incomeId"), "ppreName", in.get("title"), "ppreImgId", in.get("picId"),
                "ppreTime", in.get("inserttime"), "ppreImgAddress", in.get("cover"), "ppreAmount", in.get("amount"),
                "ppreOrderId", in.get("orderNo") == null ? "" : in.get("orderNo"), "ppreType", in.get("kind"), "ppreState", state);
    }

    // ---------------------------------------------------------------- withdrawals

    private static Map<String, Object> withdraw(Store st, BackendServer.Req req, String kind) {
        Map<String, Object> u = AccountHandlers.current(st, req);
        if (u == null) return AccountHandlers.answer(false, "请先登录");
        String type = req.p("withdrawType");
        Map<String, Object> ext = AccountHandlers.part(u, "userExt");
        String bankId = null;
        if ("0".equals(type)) {
            Map<String, Object> card = st.first("bankcards", "id", req.p("bankId"));
            if (card == null || !uid(u).equals(String.valueOf(card.get("ppuId")))) return AccountHandlers.answer(false, "请选择银行卡");
            bankId = req.p("bankId");
        } else if ("1".equals(type)) {
            if (empty(ext.get("weixinOpenId"))) return AccountHandlers.answer(false, "未绑定微信");
        } else if ("2".equals(type)) {
            if (empty(ext.get("alipay"))) return AccountHandlers.answer(false, "未绑定支付宝");
        } else {
            return AccountHandlers.answer(false, "请选择提现账户");
        }
        String err = record(st, uid(u), kind, split(req.p("ids"), "@"), type, bankId);
        return err == null ? AccountHandlers.answer(true, "申请提现成功") : AccountHandlers.answer(false, err);
    }

    /**
     * Records a withdrawal of the user's incomes with the ids (of the kind, null for any).
     * @return null, or why it is refused
     */
    private static String record(Store st, String uid, String kind, List<String> ids, String type, String bankId) {
        if (ids.isEmpty()) return "请选择要提现的收入";
        Set<String> done = withdrawnIds(st, uid);
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : ids) {
            Map<String, Object> in = null;
            for (Map<String, Object> r : income(st, uid, kind)) {
                if (id.equals(String.valueOf(r.get("incomeId")))) in = r;
            }
            if (in == null || done.contains(id)) return "所选收入不可提现";
            sum = sum.add(BigDecimal.valueOf(MarketHandlers.dbl(in.get("amount"))));
        }
        double amount = sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
        if (amount > sub(total(st, uid), withdrawn(st, uid))) return "提现金额超出可提现余额";
        st.insert("withdrawals", "wdId", Store.row("ppuId", uid, "kind", kind, "ids", new ArrayList<>(ids),
                "amount", amount, "withdrawType", type, "bankId", bankId, "createtime", MarketHandlers.now()));
        return null;
    }

    private static List<String> split(String s, String sep) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.split(sep)) {
            if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    private static boolean empty(Object o) {
        return o == null || String.valueOf(o).isEmpty();
    }

    // ---------------------------------------------------------------- bank cards

    private static List<Map<String, Object>> cards(Store st, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.where("bankcards", "ppuId", uid)) {
            Map<String, Object> r = Store.row();
            r.putAll(c);
            r.put("id", AccountHandlers.intOf(c.get("id")));
            r.remove("ppuId");
            out.add(r);
        }
        return out;
    }

    private static Map<String, Object> lastCard(Store st, String uid) {
        List<Map<String, Object>> mine = st.where("bankcards", "ppuId", uid);
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    private static Map<String, Object> bindCard(Store st, BackendServer.Req req, boolean change) {
        Map<String, Object> u = st.first("users", "ppuId", req.p("ppuId"));
        if (u == null) return fail("用户不存在");
        String number = req.p("ppuBankAccount");
        if (number == null || number.length() < 13 || !number.chars().allMatch(Character::isDigit)) return fail("银行卡号不正确");
        if (empty(req.p("ppuWhichBank")) || empty(req.p("ppuName"))) return fail("开户银行与开户人不能为空");
        Map<String, Object> card = change ? st.first("bankcards", "bannumber", u.get("ppuBankAccount")) : null;
        if (card == null) {
            for (Map<String, Object> c : st.where("bankcards", "ppuId", uid(u))) {
                if (number.equals(c.get("bannumber"))) return fail("该银行卡已绑定");
            }
            card = st.insert("bankcards", "id", Store.row("ppuId", uid(u)));
        }
        card.put("bankname", req.p("ppuWhichBank"));
        card.put("bannumber", number);
        card.put("trueName", req.p("ppuName"));
        card.put("inserttime", MarketHandlers.now());
        u.put("ppuBankAccount", number);
        u.put("ppuWhichBank", req.p("ppuWhichBank"));
        u.put("ppuName", req.p("ppuName"));
        return ok("1");
    }

    // ---------------------------------------------------------------- answers

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> a = AccountHandlers.answer(true, "");
        a.put("resultList", rows);
        return a;
    }

    private static Map<String, Object> ok(Object data) {
        return Store.row("success", true, "msg", "", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return Store.row("success", false, "msg", msg, "data", "");
    }
}
