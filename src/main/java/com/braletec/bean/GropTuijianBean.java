/*
 * The nested ResultListBean declares no members, so an instance carries no data.
 */
package com.braletec.bean;

/**
 * 推荐圈子(旧版接口)的列表。
 */
public class GropTuijianBean {
    public static class ResultListBean {
    }
}
