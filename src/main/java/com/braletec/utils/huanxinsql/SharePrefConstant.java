/*
 * Holds string key constants for user and chat account values. Each key's text is identical to its
 * field name.
 */
package com.braletec.utils.huanxinsql;

public class SharePrefConstant {
    public static final String UserId = "UserId";
    public static final String UserName = "UserName";
    public static final String UserPic = "UserPic";
    public static final String UserEmail = "UserEmail";
    public static final String UserChatId = "UserChatId";
    public static final String UserChatPwd = "UserChatPwd";
    public static final String ChatUserId = "ChatUserId";
    public static final String ChatUserNick = "ChatUserNick";
    public static final String ChatUserPic = "ChatUserPic";
}
