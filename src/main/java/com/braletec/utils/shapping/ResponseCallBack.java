/*
 * Receives an untyped response object with the id of its task.
 */
package com.braletec.utils.shapping;

public interface ResponseCallBack {
    void handleResponse(Object responseObj,int TaskId);
}
