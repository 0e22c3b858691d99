/*
 * Subclass of the Umeng WBShareCallBackActivity that adds nothing, so every behavior it has is
 * inherited.
 */
package com.braletec;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{
}
