/*
 * Upload result callback: success receives the resulting url, and error carries no details.
 */
package com.braletec.inter;

public interface UploadCallback {
    void success(String url);
    void error();
}
