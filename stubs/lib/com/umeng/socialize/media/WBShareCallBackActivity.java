// Stand-in for UMeng Share (com.umeng.socialize.media.WBShareCallBackActivity), the screen the
// Weibo app returns a share result to. Written from this app's callers; the real library is not
// served. No Weibo app is present, so there is never a result to hand on: it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
