/*
 * Receives Nammu's answer: one of the two methods per answered request, granted or refused.
 */
package com.braletec.nammu;

/**
 * 权限申请结果
 */
public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
