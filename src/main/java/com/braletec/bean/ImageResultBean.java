/*
 * Upload answer; callers walk getResultData and read each entry's acyId, and the list is null if
 * its key is missing.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 上传图片的返回: resultData 为上传后的附件列表
 */
public class ImageResultBean {

    private boolean result;
    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /** 附件id */
        private int acyId;
        private String url;

        public int getAcyId() {
            return acyId;
        }
    }
}
