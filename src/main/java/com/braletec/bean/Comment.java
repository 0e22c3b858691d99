/*
 * Holds one comment record as fourteen String fields, set and read only through their setters and
 * getters. With no declared constructor the implicit no-argument one is used, so every field
 * starts null until its setter runs.
 */
package com.braletec.bean;

/**
 * No toString, equals or hashCode is declared, so printing a Comment shows Object's
 * class-name-and-hash form, and two Comments with equal fields are still unequal under equals.
 */
public class Comment  {
    private String phPhoto;
    private String ppcoContent;
    private String ppcoId;
    /**
     * Any text is accepted; no set of allowed values is enforced.
     */
    private String ppcoObjectType;
    private String ppcoObserverArea;
    private String ppcoObserverId;
    private String ppcoObserverName;
    private String ppcoObserverPhoto;
    /**
     * ppcoParentId, ppcoReplyId and ppcoTargetId are independent Strings; nothing in this class
     * links one Comment to another, so any relation between them is up to the calling code.
     */
    private String ppcoParentId;
    private String ppcoReplyId;
    private String ppcoTargetId;
    private String ppcoTargetUserId;
    private String ppcoTargetUserName;
    /**
     * Kept as a String with no parsing, so comparing two times compares text: "9:05" sorts after
     * "10:05" under String.compareTo, because '9' is greater than '1'.
     */
    private String ppcoTime;

    public String getPhPhoto() {
        return phPhoto;
    }

    public void setPhPhoto(String phPhoto) {
        this.phPhoto = phPhoto;
    }

    public String getPpcoContent() {
        return ppcoContent;
    }

    public void setPpcoContent(String ppcoContent) {
        this.ppcoContent = ppcoContent;
    }

    public String getPpcoId() {
        return ppcoId;
    }

    public void setPpcoId(String ppcoId) {
        this.ppcoId = ppcoId;
    }

    public String getPpcoObjectType() {
        return ppcoObjectType;
    }

    public void setPpcoObjectType(String ppcoObjectType) {
        this.ppcoObjectType = ppcoObjectType;
    }

    public String getPpcoObserverArea() {
        return ppcoObserverArea;
    }

    public void setPpcoObserverArea(String ppcoObserverArea) {
        this.ppcoObserverArea = ppcoObserverArea;
    }

    public String getPpcoObserverId() {
        return ppcoObserverId;
    }

    public void setPpcoObserverId(String ppcoObserverId) {
        this.ppcoObserverId = ppcoObserverId;
    }

    public String getPpcoObserverName() {
        return ppcoObserverName;
    }

    public void setPpcoObserverName(String ppcoObserverName) {
        this.ppcoObserverName = ppcoObserverName;
    }

    public String getPpcoObserverPhoto() {
        return ppcoObserverPhoto;
    }

    public void setPpcoObserverPhoto(String ppcoObserverPhoto) {
        this.ppcoObserverPhoto = ppcoObserverPhoto;
    }

    public String getPpcoParentId() {
        return ppcoParentId;
    }

    public void setPpcoParentId(String ppcoParentId) {
        this.ppcoParentId = ppcoParentId;
    }

    public String getPpcoReplyId() {
        return ppcoReplyId;
    }

    public void setPpcoReplyId(String ppcoReplyId) {
        this.ppcoReplyId = ppcoReplyId;
    }

    public String getPpcoTargetId() {
        return ppcoTargetId;
    }

    public void setPpcoTargetId(String ppcoTargetId) {
        this.ppcoTargetId = ppcoTargetId;
    }

    public String getPpcoTargetUserId() {
        return ppcoTargetUserId;
    }

    public void setPpcoTargetUserId(String ppcoTargetUserId) {
        this.ppcoTargetUserId = ppcoTargetUserId;
    }

    public String getPpcoTargetUserName() {
        return ppcoTargetUserName;
    }

    public void setPpcoTargetUserName(String ppcoTargetUserName) {
        this.ppcoTargetUserName = ppcoTargetUserName;
    }

    public String getPpcoTime() {
        return ppcoTime;
    }

    public void setPpcoTime(String ppcoTime) {
        this.ppcoTime = ppcoTime;
    }
}
