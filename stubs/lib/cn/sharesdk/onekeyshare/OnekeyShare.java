// Stand-in for ShareSDK (cn.sharesdk.onekeyshare.OnekeyShare), the one-call share sheet. Written
// from this app's callers; the real library is not served. It keeps what it is given; show()
// ends as a share to a platform whose app is not installed does: nothing is sent and a toast
// says so.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String address;
    private boolean dialogMode;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    /** One of the platform classes' NAME. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void show(Context context) {
        String name = platform == null ? "分享" : platform;
        Toast.makeText(context, name + " 客户端不可用，未能分享", Toast.LENGTH_SHORT).show();
    }
}
