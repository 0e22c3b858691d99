/*
 * Serializable holder of a list of ActiviBean records, each made of five package-private strings
 * with accessors.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

public class DataModel implements Serializable {

    /**
     * For Java serialization to succeed, the list implementation assigned here must itself be
     * serializable; ActiviBean already is.
     */
    private List<ActiviBean> activities;

    public List<ActiviBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActiviBean> activities) {
        this.activities = activities;
    }

    public static class ActiviBean implements Serializable {

        /**
         * Field names start with capitals, so setName can assign Name without this, because the
         * parameter name differs in case.
         */
        String ID;
        String Name;
        String Url;
        String Pices;
        String INfo;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getUrl() {
            return Url;
        }

        public String getPices() {
            return Pices;
        }

        public String getINfo() {
            return INfo;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setINfo(String INfo) {
            this.INfo = INfo;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public void setPices(String pices) {
            Pices = pices;
        }
    }
}
