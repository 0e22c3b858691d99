/*
 * Holds the user's activity sign-ups as a result flag, a message and a list of records. Each
 * record links one activity, with its times, fee, cover and type, to an order and to the refund
 * requests raised for it. Nothing here sets a field, so a bean made with new keeps false, 0, 0.0
 * and null.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我参加的活动 (activity/myJoin.action 的回答, 新接口)
 */
public class MyPartInBean {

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
     * 一个参加记录
     */
    public static class ResultListBean {

        private int id;
        /**
         * Typed as Object, so any shape may arrive; a caller must test its type before using it,
         * and it may be null.
         */
        private Object order;
        private ActivityBean activity;
        /**
         * A list, so one sign-up may carry several refund requests or none; each one's state is
         * read through getState().
         */
        private List<CreateRefundsBean> createRefunds;

        public int getId() {
            return id;
        }

        public Object getOrder() {
            return order;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public List<CreateRefundsBean> getCreateRefunds() {
            return createRefunds;
        }

        /**
         * 参加的活动
         */
        public static class ActivityBean {

            private int id;
            private String title;
            private String info;
            /**
             * The three times are plain strings, not parsed here, so comparing them or checking
             * the deadline is left to the caller.
             */
            private String startTime;
            private String endTime;
            private String deadline;
            /**
             * A double, so a fee such as 0.1 may not be held exactly; an absent fee reads as 0.0.
             */
            private double joinPrice;
            private CoverBean cover;
            private TypeBean type;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDeadline() {
                return deadline;
            }

            public double getJoinPrice() {
                return joinPrice;
            }

            public CoverBean getCover() {
                return cover;
            }

            public TypeBean getType() {
                return type;
            }

            /**
             * 封面
             */
            public static class CoverBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * 活动类型
             */
            public static class TypeBean {

                private int id;

                public int getId() {
                    return id;
                }
            }
        }

        /**
         * 报名费的退款申请: state 0 审核中, 1 已退款, 2 被拒绝
         */
        public static class CreateRefundsBean {

            private int state;

            public int getState() {
                return state;
            }
        }
    }
}
