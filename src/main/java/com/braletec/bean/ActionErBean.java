/*
 * Model of one activity's detail together with the current user's relation to it: whether they are
 * the master, whether they joined, and an upload count. The top class and ActivityBean are not
 * Serializable, while ActivityExtBean and ActivityConclusionsBean are, so only those nested parts
 * can be passed in an Intent on their own. ActionBeans reuses the conclusion class as its element
 * type, which ties its serialized form to this one. isJoin is the only top-level value with a
 * setter, so the joined state can be changed in place.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个活动的详情 (activity/get.action 的回答, 新接口): 活动及当前用户与它的关系
 */
public class ActionErBean {

    private boolean result;
    private String resultMsg;
    /**
     * True when the current user is the activity's master; a missing field also reads as false.
     */
    private boolean isMaster;
    private boolean isJoin;
    /**
     * Upload count as sent, 0 when absent.
     */
    private int uploadCount;
    private ActivityBean activity;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isIsMaster() {
        return isMaster;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    /**
     * 活动
     */
    public static class ActivityBean {

        private int id;
        private String title;
        private String info;
        private String reward;
        private String guideline;
        private String startTime;
        private String endTime;
        private String deadline;
        private String hostUnit;
        private String adress;
        /**
         * Fee as a double; 0.0 when absent, so a free activity and a missing price read the same.
         */
        private double joinPrice;
        private int level;
        private int photoCount;
        /**
         * Int flag with no setter here, unlike ActionBeans.ActivitiesBean.
         */
        private int isConclusion;
        private CreatorBean creator;
        private CoverBean cover;
        private ActivityExtBean activityExt;
        /**
         * Null when absent; ActionBeans entries hold lists of this same element type.
         */
        private List<ActivityConclusionsBean> activityConclusions;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getReward() {
            return reward;
        }

        public String getGuideline() {
            return guideline;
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

        public String getHostUnit() {
            return hostUnit;
        }

        public String getAdress() {
            return adress;
        }

        public double getJoinPrice() {
            return joinPrice;
        }

        public int getLevel() {
            return level;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public int getIsConclusion() {
            return isConclusion;
        }

        /** 发起人的昵称, 没有发起人时为空串 */
        public String getCreatorName() {
            // Either null step falls through to the empty string: with no creator, or a creator
            // whose nickname is null, the result is ""; with nickname "A" it is "A". Callers can
            // therefore show the result without a null check.
            return creator == null || creator.getNickname() == null ? "" : creator.getNickname();
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public CoverBean getCover() {
            return cover;
        }

        public ActivityExtBean getActivityExt() {
            return activityExt;
        }

        public List<ActivityConclusionsBean> getActivityConclusions() {
            return activityConclusions;
        }

        /**
         * 发起人
         */
        public static class CreatorBean {

            private int id;
            private String nickname;
            /**
             * getHead() returns null when the head is absent; there is no fallback like the one in
             * getCreatorName.
             */
            private HeadBean head;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * 头像
             */
            public static class HeadBean {

                private String url;
                private String xxappUrl;

                public String getUrl() {
                    return url;
                }

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }
        }

        /**
         * 封面
         */
        public static class CoverBean {

            private String url;
            /**
             * Second cover address kept beside url; this class does not relate the two.
             */
            private String xappUrl;

            public String getUrl() {
                return url;
            }

            public String getXappUrl() {
                return xappUrl;
            }
        }

        /**
         * 主办机构的资料, 随 Intent 传给 OrganizationDetail
         */
        public static class ActivityExtBean implements Serializable {

            /**
             * Holds fewer fields than ActionBeans.ActivityExtBean: name, phone, ID images and the
             * rest are not kept here, so a screen fed from this class sees only these four.
             */
            private String orgName;
            private String adress;
            private String postcodes;
            private LicenceBean licence;

            public String getOrgName() {
                return orgName;
            }

            public String getAdress() {
                return adress;
            }

            public String getPostcodes() {
                return postcodes;
            }

            public LicenceBean getLicence() {
                return licence;
            }

            /**
             * 营业执照图片
             */
            public static class LicenceBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * 活动总结的一段: 文字或一张图片
         */
        public static class ActivityConclusionsBean implements Serializable {

            /**
             * A segment carries text in info or a picture in accessory; either may be null, so a
             * reader checks both before showing the segment.
             */
            private int id;
            private String info;
            private AccessoryBean accessory;

            public int getId() {
                return id;
            }

            public String getInfo() {
                return info;
            }

            public AccessoryBean getAccessory() {
                return accessory;
            }

            /**
             * 图片
             */
            public static class AccessoryBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
