package com.braletec.library;

import android.content.Context;

import com.braletec.account.LoginHelper;
import com.braletec.app.BraletecApp;
import com.braletec.utils.Contacts;
import com.braletec.bean.LoginInfoDate;
import com.braletec.stub.BackendServer;
import com.braletec.stub.Store;

import java.util.Map;

/** Helpers of the library tests: a signed-in user and pictures in the stand-in's store. */
final class Library {

    private Library() {
    }

    /** Registers and signs in a user of the given type (ppuType "2" may create a library). */
    static LoginInfoDate user(BackendServer backend, String phone, String type) {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, phone, "secret12");
        backend.store.first("users", "ppuId", me.getPpuId()).put("ppuType", type);
        BraletecApp.context().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
        return LoginHelper.login(phone, "secret12");
    }

    /** A picture of the owner in the store, of category typeId, published as show ("" = not yet). */
    static Map<String, Object> picture(BackendServer backend, String owner, String typeId, String show, String title) {
        return backend.store.insert("pictures", "phId", Store.row("phUid", owner, "userId", owner, "typeId", typeId,
                "pptTypeId", typeId, "phShowType", show, "phTitle", title, "phDesc", "旧描述", "phTag", "黑白,",
                "phHostAddress", "http://127.0.0.1/img/", "phThumbnailUrl", "t.jpg", "phUrl", "p.jpg"));
    }
}
