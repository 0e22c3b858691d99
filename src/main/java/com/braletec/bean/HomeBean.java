/*
 * Holds the earlier home answer: two slide lists of the same AppSildersBean type, the
 * photographers and the area names. Every nested type implements Serializable, because writing the
 * object throws NotSerializableException if any field's type does not. PhotographersBean gets this
 * by extending HomeNewBean.PhotographersBean.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据的返回 (the earlier home screen): banner slides, the photographers of the gallery and
 * the areas. Kept in the home cache, so Serializable.
 */
public class HomeBean implements Serializable {

    /**
     * appSilders and sliders share a type but are separate fields, each filled from its own key.
     */
    private List<AppSildersBean> appSilders;
    private List<AppSildersBean> sliders;
    private List<PhotographersBean> photographers;
    private List<ArealistBean> arealist;

    public List<AppSildersBean> getAppSilders() {
        return appSilders;
    }

    public List<AppSildersBean> getSliders() {
        return sliders;
    }

    public List<PhotographersBean> getPhotographers() {
        return photographers;
    }

    public List<ArealistBean> getArealist() {
        return arealist;
    }

    /**
     * Declares no serialVersionUID, so the computed one follows the class shape; adding or
     * removing a field means a copy written before can no longer be read back.
     */
    public static class AppSildersBean implements Serializable {
        private String name;
        private String url;
        private int targetType;
        private int targetId;
        private AccessoryBeanX accessory;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getTargetType() {
            return targetType;
        }

        public int getTargetId() {
            return targetId;
        }

        public AccessoryBeanX getAccessory() {
            return accessory;
        }

        public static class AccessoryBeanX implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /** The same photographer as the new home answer gives. */
    public static class PhotographersBean extends HomeNewBean.PhotographersBean {
    }

    public static class ArealistBean implements Serializable {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
