/*
 * Contract for one bullet-comment entry: content, row id, user id, mode, size, time and unix time
 * are held as strings, while colour and pool type are ints. It extends Serializable, so every
 * implementation's fields must be serializable too.
 */
package com.braletec.video.video;

import java.io.Serializable;

public interface BaseDanMaku extends Serializable {
    public String getContent();

    public String getRowId();

    public String getDanUserId();

    public String getMode();
    public void setMode(String mode);
    public String getSize();

    public void setSize(String size);
    public int getColor();


    /**
     * Time is a string; CreateDanMakuHelper appends it unchanged in front of a fixed fraction, so
     * it should hold digits only.
     */
    public String getTime();
    public void setTime(String time);

    public String getUnixTime();

    public void setUnixTime(String unixtime);
    public int getDanMakuPoolType() ;

    public void setContent(String content);

    public void setRowId(String rowid);

    public void setDanUserId(String danUserId);

    public void setColor(int color);

    public void setDanMakuPoolType(int danMakuPoolType);



}
