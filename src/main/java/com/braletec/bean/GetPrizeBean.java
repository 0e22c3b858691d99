/*
 * Maps one page of award-winning entries. Each ResultListBean is an entry with a vote flag, a join
 * flag and an ActivityUserBean, the record of who joined, with vote and comment counts, the
 * activity's times, fee and type, the joiner and their avatar, the prize won and comments on the
 * work. Every nested class is Serializable so an entry can be passed whole between screens.
 * ResultListBean also works as a Comparator, so a list can be ordered by prize rank with
 * Collections.sort(list, new ResultListBean()), using the default constructor.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * 获奖作品的一页 (与 ActionPaimingBean 同形)
 */
public class GetPrizeBean {

    private boolean result;
    private String resultMsg;
    /**
     * Null when the answer carried no list, so check it before sorting or iterating.
     */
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
     * 一个获奖的参赛记录; 也是按名次排序的比较器(名次小的在前)
     */
    public static class ResultListBean implements Serializable, Comparator<ResultListBean> {

        private int id;
        /**
         * Has a setter, so a caller can update the vote state in place without fetching the page
         * again.
         */
        private int isVote;
        /**
         * Held separately from ActivityUserBean's enableJoin; the two are not linked, so setting
         * one leaves the other unchanged.
         */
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
         * Orders by rank through order(): with a at orderby 1 and b at orderby 3 the result is
         * negative, so a comes first, and an entry with no prize gets Integer.MAX_VALUE and sinks
         * to the end. Integer.compare avoids the overflow that subtracting from MAX_VALUE could
         * cause. Two entries without a prize compare equal, so a stable sort such as
         * Collections.sort keeps their order. The instance's own fields are never read; the object
         * serves only as a comparator.
         */
        @Override
        public int compare(ResultListBean a, ResultListBean b) {
            return Integer.compare(order(a), order(b));
        }

        /**
         * Returns the rank, or Integer.MAX_VALUE when the entry has no activity user or no prize;
         * r itself must not be null.
         */
        private static int order(ResultListBean r) {
            ActivityUserBean u = r.getActivityUser();
            return u == null || u.getPrize() == null ? Integer.MAX_VALUE : u.getPrize().getOrderby();
        }

        /**
         * 参赛记录: 谁参加、得票、评论数、获奖
         */
        public static class ActivityUserBean implements Serializable {

            private int id;
            /**
             * Vote and comment counts both have setters, so they can be changed in place after the
             * answer is read.
             */
            private int voteSum;
            private int commentSum;
            private boolean enableJoin;
            private String url;
            private String comment;
            private ActivityBean activity;
            private UserBean user;
            private PrizeBean prize;
            /**
             * Null when the answer carried no comments on the work.
             */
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

                /**
                 * Times kept as text exactly as received; nothing here parses them.
                 */
                private String startTime;
                private String endTime;
                /**
                 * Entry fee as a double; 0.0 when the answer left it out.
                 */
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

                /**
                 * Keeps both nickname and realName; nothing here chooses which one to show.
                 */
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

                    /**
                     * Three addresses of the avatar; unlike BarrageBean's HeadBeanX, none falls
                     * back to another, so a null xxappUrl stays null.
                     */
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
             * 所获奖项: 名称与名次(orderby 小的在前)
             */
            public static class PrizeBean implements Serializable {

                private String name;
                /**
                 * The value the comparator reads; a missing orderby reads as 0 and so sorts ahead
                 * of any positive rank.
                 */
                private int orderby;

                public String getName() {
                    return name;
                }

                public int getOrderby() {
                    return orderby;
                }
            }

            /**
             * 对作品的评语: 谁写的、写了什么
             */
            public static class CreateActivityCommentsBean implements Serializable {

                private int id;
                private String content;
                /**
                 * Reuses the joiner's UserBean type for the comment's writer, so the same name and
                 * avatar fields apply.
                 */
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
