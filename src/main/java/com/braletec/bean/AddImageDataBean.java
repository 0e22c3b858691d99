/*
 * Pairs one url string with one content string; the sole constructor needs both, and code in the
 * same package can write the package-private fields directly.
 */
package com.braletec.bean;

public class AddImageDataBean {
    String mUrls;
    String mContent;

    public AddImageDataBean(String url, String content){
        this.mUrls=url;
        this.mContent=content;

    }

    public String getmUrls() {
        return mUrls;
    }

    public void setmUrls(String mUrls) {
        this.mUrls = mUrls;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
