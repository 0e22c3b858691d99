/*
 * Holds the report answer's single flag, which also has a setter so a caller can set it directly.
 */
package com.braletec.bean;

/**
 * Answer of the picture report request: whether the report was taken.
 */
public class ReportBack {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
