/*
 * Parser for xUtils responses that wraps the raw response string in a NormalResponse without
 * decoding it. A List result type gets a one-element list, and any other type gets the
 * NormalResponse itself. checkResponse only logs the TOKEN response header when one is present.
 */
package com.braletec.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class NormalResponseParser implements ResponseParser{
    private  String TAG = "@NormalResponseParser";
    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        if (request != null && request.getResponseHeaders().containsKey("TOKEN")) {
            String TOKEN = request.getResponseHeader("TOKEN");
            TLog.log( "onSuccess: 自定义基础响应转换类 " + TOKEN);
        }
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        Object parseResult = null;
        // Example: a request expecting a List receives a list whose only element, at index 0,
        // holds the raw text.
        if (resultClass == List.class) {
            List<NormalResponse> list = new ArrayList<>();
            NormalResponse NormalResponse = new NormalResponse();
            NormalResponse.setResult(result);
            list.add(NormalResponse);
            parseResult = list;
        } else {
            NormalResponse NormalResponse = new NormalResponse();
            NormalResponse.setResult(result);
            parseResult = NormalResponse;
        }

        return parseResult;
    }
}
