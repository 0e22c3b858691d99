/*
 * Holds seven strings for one follow relation: id, logo and name on the follower side, the same
 * three on the following side, and pufId. The all-arguments constructor fills them in one step;
 * getters and setters then read or replace single fields, and toString prints all seven.
 */
package com.braletec.bean;

/**
 * Only the seven-argument constructor is declared, so there is no default constructor for
 * reflective creation.
 */
public class MyAttentionData {
    private String pufFollowerId;
    private String pufFollowerLogo;
    private String pufFollowerName;
    private String pufFollowingId;
    private String pufFollowingLogo;
    private String pufFollowingName;
    private String pufId ;

    public String getPufFollowerId() {
        return pufFollowerId;
    }

    public void setPufFollowerId(String pufFollowerId) {
        this.pufFollowerId = pufFollowerId;
    }

    public String getPufFollowerLogo() {
        return pufFollowerLogo;
    }

    public void setPufFollowerLogo(String pufFollowerLogo) {
        this.pufFollowerLogo = pufFollowerLogo;
    }

    public String getPufFollowerName() {
        return pufFollowerName;
    }

    public void setPufFollowerName(String pufFollowerName) {
        this.pufFollowerName = pufFollowerName;
    }

    public String getPufFollowingId() {
        return pufFollowingId;
    }

    public void setPufFollowingId(String pufFollowingId) {
        this.pufFollowingId = pufFollowingId;
    }

    public String getPufFollowingLogo() {
        return pufFollowingLogo;
    }

    public void setPufFollowingLogo(String pufFollowingLogo) {
        this.pufFollowingLogo = pufFollowingLogo;
    }

    public String getPufFollowingName() {
        return pufFollowingName;
    }

    public void setPufFollowingName(String pufFollowingName) {
        this.pufFollowingName = pufFollowingName;
    }

    public String getPufId() {
        return pufId;
    }

    public void setPufId(String pufId) {
        this.pufId = pufId;
    }

    /**
     * All seven parameters are Strings, in follower-then-following order with pufId last;
     * swapping, say, the two ids still compiles but reverses the relation.
     */
    public MyAttentionData(String pufFollowerId, String pufFollowerLogo, String pufFollowerName, String pufFollowingId, String pufFollowingLogo, String pufFollowingName, String pufId) {
        this.pufFollowerId = pufFollowerId;
        this.pufFollowerLogo = pufFollowerLogo;
        this.pufFollowerName = pufFollowerName;
        this.pufFollowingId = pufFollowingId;
        this.pufFollowingLogo = pufFollowingLogo;
        this.pufFollowingName = pufFollowingName;
        this.pufId = pufId;
    }

    @Override
    public String toString() {
        // Every field is quoted, so a null name prints as pufFollowerName='null'.
        return "MyAttentionData{" +
                "pufFollowerId='" + pufFollowerId + '\'' +
                ", pufFollowerLogo='" + pufFollowerLogo + '\'' +
                ", pufFollowerName='" + pufFollowerName + '\'' +
                ", pufFollowingId='" + pufFollowingId + '\'' +
                ", pufFollowingLogo='" + pufFollowingLogo + '\'' +
                ", pufFollowingName='" + pufFollowingName + '\'' +
                ", pufId='" + pufId + '\'' +
                '}';
    }
}
