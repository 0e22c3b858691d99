/*
 * Maps membership plan offers whose list is an object keyed by class number; Gson's SerializedName
 * binds key "4" to _$4 and key "5" to _$5, since a Java field name cannot start with a digit.
 */
package com.braletec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 摄库会员可选的套餐, 按会员类别分组(JSON 键 "4" 与 "5")
 */
public class CardBean {

    private boolean result;
    private ResultListBean resultList;

    public boolean isResult() {
        return result;
    }

    public ResultListBean getResultList() {
        return resultList;
    }

    /**
     * Either list is null when its key is missing from the answer.
     */
    public static class ResultListBean {
        @SerializedName("4")
        private List<_$4Bean> _$4;
        @SerializedName("5")
        private List<_$5Bean> _$5;

        public List<_$4Bean> get_$4() {
            return _$4;
        }

        public List<_$5Bean> get_$5() {
            return _$5;
        }

        /**
         * The two plan types have the same fields but are distinct classes, so lists of them
         * cannot be mixed without conversion.
         */
        public static class _$4Bean {
            private int id;
            private String name;
            private String info;
            private double price;
        }

        public static class _$5Bean {
            private int id;
            private String name;
            private String info;
            private double price;
        }
    }
}
