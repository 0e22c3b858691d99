package com.braletec.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the paths of the start (the splash's pictures, most loved first).
 */
class StartHandlers {
    static void register(BackendServer s) {
        s.on("imageManage/findImagesByTopLove.action", req -> {
            List<Map<String, Object>> pics = new ArrayList<>(s.store.table("pictures"));
            pics.sort((a, b) -> Integer.compare(num(b.get("phLoveNum")), num(a.get("phLoveNum"))));
            return Store.row("success", true, "msg", "",
                    "data", Store.page(pics, req.i("page", 0), req.i("pageRows", 5), 0));
        });
    }

    static int num(Object o) {
        return o == null ? 0 : Integer.parseInt(String.valueOf(o));
    }
}
