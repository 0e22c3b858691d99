package com.braletec.base;

/**  @Description:  直播列表的bean
 */

public class LiveListBean {
}
