package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前用户在活动里的参赛记录 (与 ActionPaimingBean 同形)
 */
public class CompeBean {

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
     * 一个参赛记录
     */
    public static class ResultListBean implements Serializable {

        private int id;
        private int isVote;
        private boolean enableJoin;
        private ActivityUserBean activityUser;

        public int getId() {
            return id;
        }

        public int getIsVote() {
            return isVote;
        }

        public void setIsVote(int isVote) {
            this.isVote = isVote;
        }

        public boolean isEnableJoin() {
            return enableJoin;
        }

        public void setEnableJoin(boolean enableJoin) {
            this.enableJoin = enableJoin;
        }

        public ActivityUserBean getActivityUser() {
            return activityUser;
        }

        /**
         * 参赛记录: 谁参加、得票、评论数、获奖
         */
        public static class ActivityUserBean implements Serializable {

            private int id;
            private int voteSum;
            private int commentSum;
            private boolean enableJoin;
            private String url;
            private String comment;
            private ActivityBean activity;
            private UserBean user;
            private PrizeBean prize;
            private List<CreateActivityCommentsBean> createActivityComments;

            public int getId() {
                return id;
            }

            public int getVoteSum() {
                return voteSum;
            }

            public void setVoteSum(int voteSum) {
                this.voteSum = voteSum;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public void setCommentSum(int commentSum) {
                this.commentSum = commentSum;
            }

            public boolean isEnableJoin() {
                return enableJoin;
            }

            public void setEnableJoin(boolean enableJoin) {
                this.enableJoin = enableJoin;
            }

            public String getUrl() {
                return url;
            }

            public String getComment() {
                return comment;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public UserBean getUser() {
                return user;
            }

            public PrizeBean getPrize() {
                return prize;
            }

            public List<CreateActivityCommentsBean> getCreateActivityComments() {
                return createActivityComments;
            }

            /**
             * 所在活动的时间与类型
             */
            public static class ActivityBean implements Serializable {

                private String startTime;
                private String endTime;
                private double joinPrice;
                private TypeBean type;

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public double getJoinPrice() {
                    return joinPrice;
                }

                public TypeBean getType() {
                    return type;
                }

                /**
                 * 活动类型
                 */
                public static class TypeBean implements Serializable {

                    private int id;

                    public int getId() {
                        return id;
                    }
                }
            }

            /**
             * 参赛人
             */
            public static class UserBean implements Serializable {

                private int id;
                private String nickname;
                private String realName;
                private HeadBean head;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getRealName() {
                    return realName;
                }

                public HeadBean getHead() {
                    return head;
                }

                /**
                 * 头像
                 */
                public static class HeadBean implements Serializable {

                    private String url;
                    private String xappUrl;
                    private String xxappUrl;

                    public String getUrl() {
                        return url;
                    }

                    public String getXappUrl() {
                        return xappUrl;
                    }

                    public String getXxappUrl() {
                        return xxappUrl;
                    }
                }
            }

            /**
             * 所获奖项
             */
            public static class PrizeBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * 对作品的评语: 谁写的、写了什么
             */
            public static class CreateActivityCommentsBean implements Serializable {

                private int id;
                private String content;
                private UserBean user;

                public int getId() {
                    return id;
                }

                public String getContent() {
                    return content;
                }

                public UserBean getUser() {
                    return user;
                }
            }
        }
    }
}
