package com.braletec.stub;

import java.util.Map;
import java.util.Random;

/**
 * Backend stand-in: the paths of the part "Account" (see BackendServer).
 * Users live in the table "users" (one row a user, the fields named as the app's LoginInfoDate
 * reads them, plus ppuPassword); SMS codes handed out live in "smscode" (ppuPhone, code).
 */
class AccountHandlers {

    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        Store st = s.store;

        // 发验证码: the code is kept for the phone and answered (the old screens compare it themselves)
        s.on("phoneuser/getIphoneCode.action", req -> {
            String phone = req.p("ppuPhone");
            if (phone == null || phone.isEmpty()) return fail("手机号不能为空");
            return ok(issueCode(st, phone));
        });

        // 注册: phone and password come encrypted, the SMS code in verifyVCode
        s.on("phoneuser/RegisterPhoneUser.action", req -> {
            String phone = Rsa.plain(req.p("ppuPhone"));
            String pwd = Rsa.plain(req.p("ppuPassword"));
            if (!codeMatches(st, phone, req.p("verifyVCode"))) return fail("验证码错误");
            if (st.first("users", "ppuPhone", phone) != null) return fail("该手机号已注册");
            Map<String, Object> u = newUser(st, phone, pwd);
            u.put("ppuAlias", req.p("ppuAlias"));
            u.put("ppuLoginType", req.p("ppuLoginType"));
            st.table("smscode").removeIf(r -> phone.equals(r.get("ppuPhone")));
            return ok(Store.row("ppuType", u.get("ppuType"), "ppuAlias", u.get("ppuAlias"),
                    "ppuPhone", phone, "ppuId", u.get("ppuId"), "ppuLoginType", u.get("ppuLoginType")));
        });

        // 登录
        s.on("phoneuser/PhoneUserLogin.action", req -> {
            Map<String, Object> u = st.first("users", "ppuPhone", Rsa.plain(req.p("ppuPhone")));
            if (u == null) return fail("用户不存在");
            if (!String.valueOf(u.get("ppuPassword")).equals(Rsa.plain(req.p("ppuPassword")))) {
                return fail("密码错误");
            }
            u.put("ppuAlias", req.p("ppuAlias"));
            u.put("isLogin", true);
            return ok(profile(u));
        });

        s.on("phoneuser/PhoneUserlogout.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("ppuId"));
            if (u == null) return fail("用户不存在");
            u.put("isLogin", false);
            return ok(null);
        });

        // 忘记密码: plain phone and new password, with the SMS code
        s.on("phoneuser/updateUserForgetPwd.action", req -> {
            String phone = req.p("ppuPhone");
            Map<String, Object> u = st.first("users", "ppuPhone", phone);
            if (u == null) return fail("用户不存在");
            if (!codeMatches(st, phone, req.p("phoneCode"))) return fail("验证码错误");
            u.put("ppuPassword", req.p("ppuPassword"));
            return ok(null);
        });

        // 修改密码: the old one must match
        s.on("phoneuser/updatePhoneUserPwd.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("ppuId"));
            if (u == null) return fail("用户不存在");
            if (!String.valueOf(u.get("ppuPassword")).equals(req.p("oldPpuPassword"))) return fail("旧密码错误");
            u.put("ppuPassword", req.p("ppuPassword"));
            return ok(null);
        });
    }

    /** A new user row with the defaults a fresh account shows. */
    static Map<String, Object> newUser(Store st, String phone, String pwd) {
        Map<String, Object> u = Store.row("ppuName", phone, "ppuPhone", phone, "ppuPassword", pwd,
                "ppuNickname", phone, "ppuIsAllow", "1", "ppuIsPhotographer", "2", "ppuType", "1",
                "ppuAge", 0, "ppuFollowSum", 0, "zan", 0, "ppuCollSum", 0,
                "ppuTotalSpace", 1024.0, "ppuRemainingSpace", 1024.0, "ppuTraffic", 1024.0,
                "ppuRemainingTraffic", 1024.0, "ppuAccountBalance", 0, "ppuWithdrawalAmount", 0,
                "ppuIsCreate", false, "isLogin", false);
        return st.insert("users", "ppuId", u);
    }

    /** The user as LoginInfoDate reads it: every field but the password. */
    static Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = Store.row();
        p.putAll(u);
        p.remove("ppuPassword");
        return p;
    }

    static String issueCode(Store st, String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        st.table("smscode").removeIf(r -> phone.equals(r.get("ppuPhone")));
        st.insert("smscode", "id", Store.row("ppuPhone", phone, "code", code));
        return code;
    }

    static boolean codeMatches(Store st, String phone, String code) {
        Map<String, Object> r = st.first("smscode", "ppuPhone", phone);
        return r != null && code != null && code.equals(r.get("code"));
    }

    static Map<String, Object> ok(Object data) {
        return Store.row("success", true, "msg", "", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return Store.row("success", false, "msg", msg);
    }
}
