package com.braletec.stub;

import com.braletec.utils.RSAUtil;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Random;

/**
 * Backend stand-in: the paths of the part "Account" (see BackendServer).
 * Users live in the table "users" (one row a user, the fields named as the app's LoginInfoDate
 * reads them, plus ppuPassword); SMS codes handed out live in "smscode" (ppuPhone, code).
 */
class AccountHandlers {

    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();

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
            String phone = plain(req.p("ppuPhone"));
            String pwd = plain(req.p("ppuPassword"));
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
            Map<String, Object> u = st.first("users", "ppuPhone", plain(req.p("ppuPhone")));
            if (u == null) return fail("用户不存在");
            if (!String.valueOf(u.get("ppuPassword")).equals(plain(req.p("ppuPassword")))) {
                return fail("密码错误");
            }
            u.put("ppuAlias", req.p("ppuAlias"));
            u.put("isLogin", true);
            // the same session the new interface's screens go by
            session(st, req).put("userId", u.get("ppuId"));
            Map<String, Object> p = profile(u);
            p.putIfAbsent("ppuLabel", ""); // the label the user stored, empty where none was
            return ok(p);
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
            Map<String, Object> a = ok(null);
            a.put("msg", "密码修改成功");
            a.put("resultMsg", "密码修改成功");
            return a;
        });

        // 修改个人资料 (old screens): every field sent is stored
        s.on("phoneuser/updatePhoneUser.action", req -> {
            Map<String, Object> u = st.first("users", "ppuId", req.p("ppuId"));
            if (u == null) return fail("用户不存在");
            for (String f : new String[]{"ppuHeadPhoto", "ppuNickname", "ppuSign", "ppuCity", "ppuSex", "ppuLabel",
                    "ppuName", "ppuNational", "ppuAddress", "ppuIdCard", "ppuWorkUnits", "ppuQqNumber",
                    "ppuWeixinNumber", "ppuConstellation"}) {
                if (req.p(f) != null) u.put(f, req.p(f));
            }
            if (req.p("userEmail") != null) u.put("ppuEmail", req.p("userEmail"));
            if (req.p("ppuAge") != null) u.put("ppuAge", intOf(req.p("ppuAge")));
            return ok(profile(u));
        });

        // 上传头像 (old screens): answers the picture's address
        s.on("user/upload_Cover.action", req -> {
            byte[] bytes = req.files.get("myfile");
            if (bytes == null) return fail("没有图片");
            int id = Integer.parseInt(st.nextId());
            String url = "/upload/" + id + ".jpg";
            st.insert("attachments", "acyId", Store.row("acyId", id, "url", url, "size", bytes.length));
            return ok(url);
        });

        // ======== 新接口 (user/...): the user of a request is the one its session cookie logged in ========

        // 图形验证码: kept in the session, answered as a picture
        s.on("user/verifyImage.action", req -> {
            Map<String, Object> ses = session(st, req);
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            ses.put("captcha", code);
            return captchaImage(code);
        });

        s.on("user/login.action", req -> {
            Map<String, Object> ses = session(st, req);
            String phone = req.p("username");
            Map<String, Object> u = st.first("users", "ppuPhone", phone);
            String code = req.p("code");
            if (u == null) return answer(false, "用户不存在");
            if (code != null && !code.equals(ses.get("captcha")) && !codeMatches(st, phone, code)) {
                return answer(false, "验证码错误");
            }
            if (!String.valueOf(u.get("ppuPassword")).equals(req.p("password"))) return answer(false, "密码错误");
            ses.put("userId", u.get("ppuId"));
            ses.remove("captcha");
            Map<String, Object> a = answer(true, "登录成功");
            a.put("info", GSON.toJson(detail(u)));
            return a;
        });

        // 短信验证码: with the picture's code when the screen asks for one
        s.on("user/sendSmsCode.action", req -> {
            Map<String, Object> ses = session(st, req);
            String phone = req.p("phone");
            if (phone == null || phone.length() != 11) return answer(false, "手机号格式不正确");
            String image = req.p("imageCode");
            if (image != null && !image.equalsIgnoreCase(String.valueOf(ses.get("captcha")))) {
                return answer(false, "验证码错误");
            }
            issueCode(st, phone);
            return answer(true, "验证码已发送");
        });

        s.on("user/verifyParam.action", req -> {
            String value = req.p("value");
            Map<String, Object> a;
            if ("phone".equals(req.p("param"))) {
                boolean used = st.first("users", "ppuPhone", value) != null;
                a = answer(!used, used ? "该手机号已注册" : "该手机号可以注册");
            } else {
                Map<?, ?> v = GSON.fromJson(value, Map.class);
                boolean ok = v != null && codeMatches(st, String.valueOf(v.get("phone")), String.valueOf(v.get("code")));
                a = answer(ok, ok ? "验证码正确" : "验证码错误");
            }
            a.put("info", a.get("resultMsg"));
            return a;
        });

        s.on("user/registerPerson.action", req -> register(st, req, "1"));
        s.on("user/registerOrganization.action", req -> register(st, req, "2"));

        s.on("user/findPassword.action", req -> {
            String phone = req.p("phone");
            Map<String, Object> u = st.first("users", "ppuPhone", phone);
            Map<String, Object> a;
            if (u == null) {
                a = answer(false, "用户不存在");
            } else if (!codeMatches(st, phone, req.p("smsCode"))
                    && (req.p("smsCode") == null || !req.p("smsCode").equalsIgnoreCase(String.valueOf(session(st, req).get("captcha"))))) {
                // the SMS code, or the picture code of the session the SMS was asked for with
                a = answer(false, "验证码错误");
            } else if (req.p("password") == null || req.p("password").length() < 6) {
                a = answer(false, "密码长度不能少于6位");
            } else {
                u.put("ppuPassword", req.p("password"));
                a = answer(true, "密码修改成功");
            }
            a.put("info", a.get("resultMsg"));
            return a;
        });

        s.on("user/logout.action", req -> {
            Map<String, Object> ses = session(st, req);
            if (ses.remove("userId") == null) return answer(false, "未登录");
            return answer(true, "退出成功");
        });

        s.on("user/getPerson.action", req -> {
            Map<String, Object> u = current(st, req);
            if (u == null) return answer(false, "请先登录");
            Map<String, Object> a = answer(true, "");
            Map<String, Object> d = detail(u);
            d.put("gallery", LibraryHandlers.galleryOf(st, u.get("ppuId")));
            a.put("user", d);
            return a;
        });

        // 保存资料: the parts of the JSON sent are merged into the user
        s.on("user/save.action", req -> {
            Map<String, Object> u = current(st, req);
            if (u == null) return answer(false, "请先登录");
            Map<String, Object> data = GSON.fromJson(req.p("data"), Map.class);
            if (data == null) return answer(false, "没有数据");
            data.remove("id");
            if ("user".equals(req.p("type"))) {
                if (data.get("nickname") != null) u.put("ppuNickname", data.get("nickname"));
                if (data.get("sign") != null) u.put("ppuSign", data.get("sign"));
                if (data.get("realName") != null) u.put("realName", data.get("realName"));
                Object head = data.get("head");
                if (head instanceof Map && ((Map<?, ?>) head).get("id") != null) {
                    Map<String, Object> img = st.first("attachments", "acyId", intOf(((Map<?, ?>) head).get("id")));
                    if (img != null) u.put("head", headOf(img));
                }
            } else {
                Map<String, Object> part = part(u, req.p("type"));
                part.putAll(data);
            }
            Map<String, Object> a = answer(true, "保存成功");
            a.put("msg", "保存成功");
            return a;
        });

        // 上传图片: kept as an attachment, answered with its id
        s.on("attachment/upload.action", req -> {
            byte[] bytes = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (bytes == null) return answer(false, "没有图片");
            int id = Integer.parseInt(st.nextId());
            String url = "/upload/" + id + ".jpg";
            st.insert("attachments", "acyId", Store.row("acyId", id, "url", url, "size", bytes.length));
            Map<String, Object> a = answer(true, "上传成功");
            a.put("resultData", java.util.Collections.singletonList(Store.row("acyId", id, "url", url)));
            return a;
        });

        s.on("user/checkInfo.action", req -> {
            Map<String, Object> u = current(st, req);
            if (u == null) return answer(false, "请先登录");
            if (!String.valueOf(u.get("ppuPhone")).equals(req.p("phone"))) return answer(false, "账号不正确");
            if (!String.valueOf(u.get("ppuPassword")).equals(req.p("password"))) return answer(false, "密码错误");
            return answer(true, "验证通过");
        });

        // 换绑手机
        s.on("user/updateAccount.action", req -> {
            Map<String, Object> u = current(st, req);
            String phone = req.p("phone");
            if (u == null) return answer(false, "请先登录");
            if (st.first("users", "ppuPhone", phone) != null) return answer(false, "该手机号已注册");
            if (!codeMatches(st, phone, req.p("smsCode"))) return answer(false, "验证码错误");
            u.put("ppuPhone", phone);
            u.put("ppuName", phone);
            return answer(true, "修改成功");
        });
        // 第三方登录: answers the user bound to the platform's id
        s.on("user/thirdLogin.action", req -> {
            Map<String, Object> u = st.first("users", "tid", req.p("tid"));
            if (req.p("tid") == null || u == null) return answer(false, "未绑定手机号");
            session(st, req).put("userId", u.get("ppuId"));
            Map<String, Object> a = answer(true, "登录成功");
            a.put("user", detail(u));
            return a;
        });

        // 第三方账号绑定手机: a phone not yet registered becomes a new personal user
        s.on("user/thirdRegister.action", req -> {
            String phone = req.p("phone");
            if (req.p("tid") == null || req.p("tid").isEmpty()) return answer(false, "缺少第三方账号");
            if (!codeMatches(st, phone, req.p("smsCode"))) return answer(false, "验证码错误");
            Map<String, Object> u = st.first("users", "ppuPhone", phone);
            if (u == null) {
                u = newUser(st, phone, null);
                if (req.p("nickname") != null) u.put("ppuNickname", req.p("nickname"));
            }
            u.put("tid", req.p("tid"));
            session(st, req).put("userId", u.get("ppuId"));
            Map<String, Object> a = answer(true, "绑定成功");
            a.put("user", detail(u));
            return a;
        });

        s.on("user/createOrganization.action", req -> {
            Map<String, Object> u = current(st, req);
            if (u == null) return answer(false, "请先登录");
            if (!"2".equals(String.valueOf(u.get("ppuType")))) return answer(false, "不是机构用户");
            Map<String, Object> org = part(u, "organization");
            org.put("name", req.p("name"));
            org.put("number", req.p("number"));
            org.put("address", req.p("address"));
            u.put("ppuNickname", req.p("name"));
            return answer(true, "保存成功");
        });

        s.on("user/saveOrganizationImages.action", req -> {
            Map<String, Object> u = current(st, req);
            if (u == null) return answer(false, "请先登录");
            if (st.first("attachments", "acyId", intOf(req.p("bpid"))) == null
                    || st.first("attachments", "acyId", intOf(req.p("lid"))) == null) {
                return answer(false, "请上传营业执照与证件照");
            }
            Map<String, Object> org = part(u, "organization");
            org.put("licenceImageId", intOf(req.p("bpid")));
            org.put("idImageId", intOf(req.p("lid")));
            return answer(true, "提交成功");
        });

        // 资料是否完整: a nickname and a head picture
        s.on("user/checkComplete.action", req -> {
            Map<String, Object> u = current(st, req);
            if (u == null) return answer(false, "请先登录");
            boolean complete = u.get("head") != null && u.get("ppuNickname") != null
                    && !String.valueOf(u.get("ppuNickname")).equals(u.get("ppuPhone"));
            return answer(complete, complete ? "" : "请先完善个人资料");
        });
    }


    static Map<String, Object> register(Store st, BackendServer.Req req, String type) {
        String phone = req.p("phone");
        if (phone == null || phone.length() != 11) return answer(false, "手机号格式不正确");
        if (st.first("users", "ppuPhone", phone) != null) return answer(false, "用户已注册");
        if (!codeMatches(st, phone, req.p("smsCode"))) return answer(false, "验证码错误");
        Map<String, Object> u = newUser(st, phone, req.p("password"));
        u.put("ppuType", type);
        // the new user is signed in on this session (an organisation goes on to fill in its data)
        session(st, req).put("userId", u.get("ppuId"));
        Map<String, Object> a = answer(true, "注册成功");
        a.put("resultData", GSON.toJson(detail(u)));
        return a;
    }

    /** The session of the request's JSESSIONID cookie; a request without one gets a new one. */
    static Map<String, Object> session(Store st, BackendServer.Req req) {
        String sid = req.cookies.get("JSESSIONID");
        Map<String, Object> ses = sid == null ? null : st.first("sessions", "sid", sid);
        if (ses == null) {
            ses = st.insert("sessions", "sid", Store.row());
            req.answerHeaders.put("Set-Cookie", "JSESSIONID=" + ses.get("sid") + "; Path=/");
        }
        return ses;
    }

    /** The user the request's session logged in, or null. */
    static Map<String, Object> current(Store st, BackendServer.Req req) {
        Object id = session(st, req).get("userId");
        return id == null ? null : st.first("users", "ppuId", id);
    }

    /** The user in the new interface's form (LoginInfoDetail / PersonBean.UserBean). */
    static Map<String, Object> detail(Map<String, Object> u) {
        int id = intOf(u.get("ppuId"));
        Map<String, Object> d = Store.row("id", id, "username", u.get("ppuPhone"), "phone", u.get("ppuPhone"),
                "nickname", u.get("ppuNickname"), "sign", u.get("ppuSign"), "realName", u.get("realName"),
                "type", intOf(u.get("ppuType")),
                "isDelete", 0, "createGallery", intOf(u.get("createGallery")),
                "createImageStorage", intOf(u.get("createImageStorage")),
                "head", u.get("head"), "easemob", Store.row("easemob_name", "u" + id),
                "userExt", part(u, "userExt"));
        if (u.get("organization") != null) d.put("organization", u.get("organization"));
        return d;
    }

    /** A nested part of the user (userExt, organization), made on first use. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> part(Map<String, Object> u, String name) {
        Object p = u.get(name);
        if (!(p instanceof Map)) {
            p = "userExt".equals(name) ? Store.row("alias", "u" + u.get("ppuId")) : Store.row();
            u.put(name, p);
        }
        return (Map<String, Object>) p;
    }

    static Map<String, Object> headOf(Map<String, Object> img) {
        String url = String.valueOf(img.get("url"));
        return Store.row("id", img.get("acyId"), "url", url, "appUrl", url, "xappUrl", url, "xxappUrl", url);
    }

    static int intOf(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> answer(boolean ok, String msg) {
        return Store.row("result", ok, "resultMsg", msg);
    }

    /** A small PNG standing for the code: one bar a digit, as tall as the digit. */
    static byte[] captchaImage(String code) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < code.length(); i++) {
            int h = 3 * (code.charAt(i) - '0' + 1);
            for (int x = i * 20 + 5; x < i * 20 + 15; x++) {
                for (int y = 30 - h; y < 30; y++) img.setRGB(x, y, 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A value the app encrypted with RSAUtil, read back; a value sent in clear stays as it is. */
    static String plain(String v) {
        String p = RSAUtil.privateKey_Decrypt(v);
        return p != null ? p : v;
    }

    /** A new user row with the defaults a fresh account shows. */
    static Map<String, Object> newUser(Store st, String phone, String pwd) {
        Map<String, Object> u = Store.row("ppuName", phone, "ppuPhone", phone, "ppuPassword", pwd,
                "ppuNickname", phone, "ppuAddress", "", "ppuIsAllow", "1", "ppuIsPhotographer", "2", "ppuType", "1",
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

    /** The old interface's answer (success, msg, data); result and resultMsg for the screens of the new one. */
    static Map<String, Object> ok(Object data) {
        return Store.row("success", true, "msg", "", "data", data, "result", true, "resultMsg", "");
    }

    /** data is empty text on a refusal: the old screens then read the answer as LoginFailure and show msg. */
    static Map<String, Object> fail(String msg) {
        return Store.row("success", false, "msg", msg, "data", "", "result", false, "resultMsg", msg);
    }
}
