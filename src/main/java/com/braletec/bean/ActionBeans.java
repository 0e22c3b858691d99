/*
 * Model of the user's own activities: each entry carries timing, level, a conclusion flag, cover,
 * type, organizer data and the conclusion segments. The entry class and every nested class
 * implement Serializable, so a whole entry can be put in an Intent as one object; every class it
 * reaches, including the conclusion class taken from ActionErBean, must stay Serializable or
 * writing it fails at run time. Only isConclusion has a setter, so it is the one value a holder of
 * an entry can change after the entry is filled.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的活动列表 (activity/myApply.action 的回答, 新接口): 一页活动
 */
public class ActionBeans {

    private boolean result;
    private String resultMsg;
    private List<ActivitiesBean> activities;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    /**
     * 一个活动; 随 Intent 传给总结阅读页
     */
    public static class ActivitiesBean implements Serializable {

        private int id;
        private String title;
        private String info;
        private String startTime;
        private String endTime;
        private int level;
        /**
         * Stored as an int flag; setIsConclusion changes it only in this object, and the change
         * travels with the entry when it is serialized.
         */
        private int isConclusion;
        private CoverBean cover;
        /**
         * Type object whose id picks one of the kinds listed on TypeBean; null when the reply has
         * no type.
         */
        private TypeBean type;
        private ActivityExtBean activityExt;
        /**
         * Uses ActionErBean's conclusion class, which is Serializable, so the list can travel with
         * the entry; null when the field is absent.
         */
        private List<ActionErBean.ActivityBean.ActivityConclusionsBean> activityConclusions;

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

        public int getLevel() {
            return level;
        }

        public int getIsConclusion() {
            return isConclusion;
        }

        public void setIsConclusion(int isConclusion) {
            this.isConclusion = isConclusion;
        }

        public CoverBean getCover() {
            return cover;
        }

        public TypeBean getType() {
            return type;
        }

        public ActivityExtBean getActivityExt() {
            return activityExt;
        }

        public List<ActionErBean.ActivityBean.ActivityConclusionsBean> getActivityConclusions() {
            return activityConclusions;
        }

        /**
         * 封面
         */
        public static class CoverBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * 活动类型: 1 赛事, 2 影展, 3 专题, 4 专题(二)
         */
        public static class TypeBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * 主办方资料
         */
        public static class ActivityExtBean implements Serializable {

            /**
             * Organizer record id, 0 when absent.
             */
            private int id;
            private String orgName;
            private String name;
            private String nation;
            private String phone;
            private String telephone;
            private String qq;
            private String weixin;
            private String adress;
            private String postcodes;
            /**
             * The ID front, ID back and licence images are nested objects whose url may be null,
             * unlike ActivityExtBeans where each is a plain String; copying into that class means
             * taking getUrl() from each.
             */
            private ImageBean idFront;
            private ImageBean idBack;
            private ImageBean licence;

            public int getId() {
                return id;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getName() {
                return name;
            }

            public String getNation() {
                return nation;
            }

            public String getPhone() {
                return phone;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getQq() {
                return qq;
            }

            public String getWeixin() {
                return weixin;
            }

            public String getAdress() {
                return adress;
            }

            public String getPostcodes() {
                return postcodes;
            }

            public ImageBean getIdFront() {
                return idFront;
            }

            public ImageBean getIdBack() {
                return idBack;
            }

            public ImageBean getLicence() {
                return licence;
            }

            /**
             * 证件图片
             */
            public static class ImageBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
