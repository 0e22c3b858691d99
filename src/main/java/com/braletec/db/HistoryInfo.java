/*
 * Holds one history text; content is set only in the constructor and can only be read after that.
 */
package com.braletec.db;

/**
 * One saved entry of the input history (a title or a description typed before).
 */
public class HistoryInfo {
    private String content;

    public HistoryInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
