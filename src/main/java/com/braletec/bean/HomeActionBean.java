/*
 * Holds the activity behind a home entry. The type number sits one level deeper in TypeBean, so
 * getType() may be null, and getType().getId() then throws NullPointerException.
 */
package com.braletec.bean;

/**
 * 活动的返回: the activity a home entry opens, with its title and type (1 赛事, 2 影展, 3 专题,
 * 4 专题二, 5 老照片), which picks the detail screen.
 */
public class HomeActionBean {

    private ActivityBean activity;

    public ActivityBean getActivity() {
        return activity;
    }

    public static class ActivityBean {
        private int id;
        private String title;
        private TypeBean type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public TypeBean getType() {
            return type;
        }

        public static class TypeBean {
            /**
             * An unset id reads as 0, outside the 1 to 5 range.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
