/*
 * Request parameters that add the current location's id as an area header on every construction.
 */
package com.braletec.http;

import com.braletec.utils.LocationUtils;

import org.xutils.http.RequestParams;

public class BraletecParams extends RequestParams {

    public BraletecParams() {
        addHeader("area", LocationUtils.getLocation().getId());
    }
}
