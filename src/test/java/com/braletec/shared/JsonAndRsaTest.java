/*
 * Exercises JsonUtils' readers of server answers, the login answer as Gson reads it, RSAUtil round
 * trips and PinYinUtil. Reading never throws in these cases: missing keys, JSON nulls and text
 * that is not JSON give null, false or 0. Callers can therefore test a flag without checking the
 * answer first. The Robolectric runner is needed only because the utilities log through Android.
 */
package com.braletec.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braletec.bean.LoginInfo;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.PinYinUtil;
import com.braletec.utils.RSAUtil;
import com.braletec.utils.StringUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Reading the server's answers (the flags every request callback checks, the login answer's
 * user) and the encryption of what the account screens send. Robolectric only for the log;
 * a plain application is enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonAndRsaTest {

    /**
     * Gson fills these fields by name from the id and name keys in the test JSON; the class is
     * public static, so Gson can create it without an outer instance.
     */
    public static class Row {
        int id;
        String name;
    }

    @Test
    public void flagsAndFieldsOfAnAnswer() {
        String answer = "{\"result\":true,\"success\":\"true\",\"resultMsg\":\"ok\",\"zan\":3,"
                + "\"data\":{\"ppuCollSum\":7},\"msg\":null}";
        assertTrue(JsonUtils.getBooleanFromJson(answer, "result"));
        // The string "true" counts like the boolean true, and a missing key reads as false.
        assertTrue(JsonUtils.getBooleanFromJson(answer, "success"));
        assertFalse(JsonUtils.getBooleanFromJson(answer, "love"));
        assertEquals("ok", JsonUtils.getStringFromJson(answer, "resultMsg"));
        // A nested object comes back as its JSON text, which can be read again for its own keys.
        assertEquals("7", JsonUtils.getStringFromJson(JsonUtils.getStringFromJson(answer, "data"), "ppuCollSum"));
        assertEquals(3, JsonUtils.getIntFromJson(answer, "zan"));
        // missing or null keys and text that is no JSON object
        assertNull(JsonUtils.getStringFromJson(answer, "msg"));
        assertNull(JsonUtils.getStringFromJson(answer, "host"));
        assertEquals(0, JsonUtils.getIntFromJson(answer, "coll"));
        assertFalse(JsonUtils.getBooleanFromJson("<html>", "result"));
        assertNull(JsonUtils.getStringFromJson(null, "data"));
    }

    @Test
    public void listsAndBeans() {
        List<Row> rows = JsonUtils.toListBean("[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"b\"}]", Row.class);
        assertEquals(2, rows.size());
        assertEquals("b", rows.get(1).name);
        assertEquals(5, JsonUtils.toBean("{\"id\":5}", Row.class).id);
        // An object where an array is expected, or null, yields null rather than a list.
        assertNull(JsonUtils.toListBean("{\"id\":1}", Row.class));
        assertNull(JsonUtils.toListBean(null, Row.class));
    }

    @Test
    public void loginAnswerGivesTheUserAsTextWhetherObjectOrText() {
        Gson gson = new Gson();
        // The login answer's info may be an object or a string holding JSON; getInfo gives JSON
        // text in both cases, and a failed answer has none.
        LoginInfo asObject = gson.fromJson("{\"result\":true,\"info\":{\"id\":9,\"nickname\":\"n\"}}", LoginInfo.class);
        LoginInfo asText = gson.fromJson("{\"result\":true,\"info\":\"{\\\"id\\\":9}\"}", LoginInfo.class);
        LoginInfo failed = gson.fromJson("{\"result\":false,\"resultMsg\":\"密码错误\"}", LoginInfo.class);
        assertEquals(9, JsonUtils.getIntFromJson(asObject.getInfo(), "id"));
        assertEquals(9, JsonUtils.getIntFromJson(asText.getInfo(), "id"));
        assertFalse(failed.isResult());
        assertEquals("密码错误", failed.getResultMsg());
        assertNull(failed.getInfo());
    }

    @Test
    public void encryptedValuesReadBackOnlyWithThisProcessKey() {
        // publicKey_Encrypt and toRSA both produce text that privateKey_Decrypt restores.
        String a = RSAUtil.publicKey_Encrypt("13812345678".getBytes());
        String b = StringUtils.toRSA("13812345678");
        assertNotEquals("13812345678", a);
        // Random padding makes two encryptions of the same text differ, so encrypted values cannot
        // be compared with each other to find equal inputs.
        assertNotEquals(a, b); // padding is random
        assertEquals("13812345678", RSAUtil.privateKey_Decrypt(a));
        assertEquals("13812345678", RSAUtil.privateKey_Decrypt(b));
        // Text that the public key did not produce fails to decrypt and gives null, not an
        // exception.
        assertNull(RSAUtil.privateKey_Decrypt("bm61HXVoBMeeNU=="));
    }

    @Test
    public void pinyinOfChineseNamesLeavesOtherCharacters() {
        assertEquals("zhangsan", PinYinUtil.getPingYin("张三"));
        // Chinese characters become toneless pinyin run together; letters and digits pass through,
        // and null gives "".
        assertEquals("chongqingA1", PinYinUtil.getPingYin("重庆A1"));
        assertEquals("", PinYinUtil.getPingYin(null));
    }
}
