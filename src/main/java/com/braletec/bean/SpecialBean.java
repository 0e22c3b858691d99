/*
 * Holds a special-topic reply: result and resultMsg report the outcome, and resultList carries one
 * entry per picture. Each entry wraps a PicBean with an id, a title and a cover path. An image
 * address is reached as entry.getPic().getCoverPath().getXappUrl(), and any link in that chain is
 * null if the reply left it out.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 专题活动的图片 (activity/mySpecial.action 的回答, 新接口)
 */
public class SpecialBean {

    private boolean result;
    private String resultMsg;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 专题里的一张图片
     */
    public static class ResultListBean {

        private int id;
        private PicBean pic;

        public int getId() {
            return id;
        }

        public PicBean getPic() {
            return pic;
        }

        /**
         * 图片
         */
        public static class PicBean {

            private int id;
            private String title;
            private CoverPathBean coverPath;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public CoverPathBean getCoverPath() {
                return coverPath;
            }

            /**
             * 图片地址
             */
            public static class CoverPathBean {

                /**
                 * The field name is the key it is read from, so it stays xappUrl even though other
                 * beans use url or appUrl.
                 */
                private String xappUrl;

                public String getXappUrl() {
                    return xappUrl;
                }
            }
        }
    }
}
