/*
 * Holds the package choices grouped by category: resultList is one object whose JSON keys "2" and
 * "3" each hold a list of packages. Gson's SerializedName maps those numeric keys onto the fields
 * _$2 and _$3, since a Java identifier can't be a bare number. Both package classes carry the same
 * fields: id, name, info and price.
 */
package com.braletec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 可选的套餐, 按套餐类别分组(JSON 键 "2" 与 "3")
 */
public class WosheTaocanNew {

    private boolean result;
    private ResultListBean resultList;

    public boolean isResult() {
        return result;
    }

    public ResultListBean getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * Removing the annotation would make Gson look for a key named _$2 instead, leaving the
         * list null.
         */
        @SerializedName("2")
        private List<_$2Bean> _$2;
        @SerializedName("3")
        private List<_$3Bean> _$3;

        public List<_$2Bean> get_$2() {
            return _$2;
        }

        public List<_$3Bean> get_$3() {
            return _$3;
        }

        public static class _$2Bean {
            private int id;
            private String name;
            private String info;
            private double price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getInfo() {
                return info;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * Unlike _$2Bean it has no getName, so its name is filled but can't be read through this
         * class.
         */
        public static class _$3Bean {
            private int id;
            private String name;
            private String info;
            private double price;

            public int getId() {
                return id;
            }

            public String getInfo() {
                return info;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
