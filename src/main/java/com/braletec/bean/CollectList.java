/*
 * Groups a list of Collection entries with two String values, more and success, which the single
 * three-argument constructor sets together.
 */
package com.braletec.bean;

import java.util.List;

/**
 * The fields have package access, so other classes in com.braletec.bean can reach them without the
 * accessors.
 */
public class CollectList {
    List<Collection> collectList;
    String more;
    /**
     * success is a String here, unlike the boolean flags in Ces and AuthorInfo, so any text or
     * null can be stored, and toString prints it in quotes.
     */
    String success;

    public List<Collection> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<Collection> collectList) {
        this.collectList = collectList;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list through the caller show
     * up here too.
     */
    public CollectList(List<Collection> collectList, String more, String success) {
        this.collectList = collectList;
        this.more = more;
        this.success = success;
    }

    @Override
    public String toString() {
        return "CollectList{" +
                "collectList=" + collectList +
                ", more='" + more + '\'' +
                ", success='" + success + '\'' +
                '}';
    }
}
