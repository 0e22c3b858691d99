/*
 * Carries the stored attributes of one image entry as strings: its id, name, title, creation time,
 * two marker flags, two address strings and a host. The class is serializable. Its only
 * constructor takes all nine values, so every instance starts fully populated and can be changed
 * afterwards through the setters. toString prints each field.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class EditImage implements Serializable{
    /**
     * The fields have package access, so classes in com.braletec.bean can change them without going
     * through the setters.
     */
    String phId;
    String phImageName;
    String phIsOpen;
    String phTitle;
    String phCreatetime;
    /**
     * The open and pics markers are plain strings, so their allowed values are not enforced here
     * and any text, or null, is accepted.
     */
    String phIsPics;
    String phUrl;
    String phThumbnailUrl;
    String phHostAddress;

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
    }

    public String getPhImageName() {
        return phImageName;
    }

    public void setPhImageName(String phImageName) {
        this.phImageName = phImageName;
    }

    public String getPhIsOpen() {
        return phIsOpen;
    }

    public void setPhIsOpen(String phIsOpen) {
        this.phIsOpen = phIsOpen;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    public String getPhCreatetime() {
        return phCreatetime;
    }

    public void setPhCreatetime(String phCreatetime) {
        this.phCreatetime = phCreatetime;
    }

    public String getPhIsPics() {
        return phIsPics;
    }

    public void setPhIsPics(String phIsPics) {
        this.phIsPics = phIsPics;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public void setPhUrl(String phUrl) {
        this.phUrl = phUrl;
    }

    public String getPhThumbnailUrl() {
        return phThumbnailUrl;
    }

    public void setPhThumbnailUrl(String phThumbnailUrl) {
        this.phThumbnailUrl = phThumbnailUrl;
    }

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public void setPhHostAddress(String phHostAddress) {
        this.phHostAddress = phHostAddress;
    }

    /**
     * Arguments are assigned in the order the fields are declared. Since all nine are String,
     * swapping two at a call site still compiles and silently stores the values in the wrong
     * fields. Declaring this constructor removes the implicit no-argument one.
     */
    public EditImage(String phId, String phImageName, String phIsOpen, String phTitle, String phCreatetime, String phIsPics, String phUrl, String phThumbnailUrl, String phHostAddress) {
        this.phId = phId;
        this.phImageName = phImageName;
        this.phIsOpen = phIsOpen;
        this.phTitle = phTitle;
        this.phCreatetime = phCreatetime;
        this.phIsPics = phIsPics;
        this.phUrl = phUrl;
        this.phThumbnailUrl = phThumbnailUrl;
        this.phHostAddress = phHostAddress;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside the quotes, so
        // phUrl='null' cannot be told apart from a field holding that word.
        return "EditImage{" +
                "phId='" + phId + '\'' +
                ", phImageName='" + phImageName + '\'' +
                ", phIsOpen='" + phIsOpen + '\'' +
                ", phTitle='" + phTitle + '\'' +
                ", phCreatetime='" + phCreatetime + '\'' +
                ", phIsPics='" + phIsPics + '\'' +
                ", phUrl='" + phUrl + '\'' +
                ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                ", phHostAddress='" + phHostAddress + '\'' +
                '}';
    }
}
