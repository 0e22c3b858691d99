/*
 * A runtime-permission helper with shared static state. askForPermission either answers at once,
 * or stores the callback in PENDING under a fresh request code and adds a headless AskFragment
 * carrying the permission and the code. The fragment asks the system in onCreate. Its
 * onRequestPermissionsResult removes the fragment and calls answer, which takes the callback out
 * of PENDING and calls it.
 */
package com.braletec.nammu;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * 运行时权限: asks the user for one permission and tells the callback the answer. A permission
 * already held is answered at once; otherwise a small fragment without a view is added to the
 * activity, asks, hears the answer in its onRequestPermissionsResult and goes away again, so
 * the screens need no result handling of their own.
 */
public class Nammu {

    private static final String TAG = "com.braletec.nammu.Nammu";
    /**
     * Callbacks waiting for an answer, keyed by request code; every read and write is synchronized
     * on this map.
     */
    private static final SparseArray<PermissionCallback> PENDING = new SparseArray<>();
    /**
     * The next code to hand out, masked to 0..255 before use, so codes run 1, 2 … 255, 0, 1 … as
     * the counter grows.
     */
    private static int nextRequestCode = 1;

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        // Before Android 6.0 permissions are granted at install time, so the callback fires at
        // once, just as it does when the permission is already held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
            return;
        }
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode++ & 0xff;
            PENDING.put(requestCode, callback);
        }
        Bundle args = new Bundle();
        args.putString(AskFragment.PERMISSION, permission);
        args.putInt(AskFragment.REQUEST_CODE, requestCode);
        AskFragment fragment = new AskFragment();
        fragment.setArguments(args);
        FragmentManager fm = activity.getFragmentManager();
        // The tag includes the code, so requests made at the same time get separate fragments;
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        fm.beginTransaction().add(fragment, TAG + requestCode).commitAllowingStateLoss();
    }

    public static void askForPermission(Fragment fragment, String permission, PermissionCallback callback) {
        // The fragment's activity is used, so the answer comes through an AskFragment on that
        // activity, not through the calling fragment.
        askForPermission(fragment.getActivity(), permission, callback);
    }

    /** hands the answer to the waiting callback (once) */
    static void answer(int requestCode, boolean granted) {
        PermissionCallback callback;
        synchronized (PENDING) {
            // Reading and removing under the same lock means each stored callback is handed out at
            // most once.
            callback = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        // No callback means the code was already answered or never stored here, for example after
        // process death cleared the static map.
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }

    /** the fragment that asks; public with an empty constructor so the system can re-create it */
    public static class AskFragment extends Fragment {
        static final String PERMISSION = "permission";
        static final String REQUEST_CODE = "requestCode";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A re-created fragment does not ask again; it only waits for the result of its first
            // request.
            if (savedInstanceState == null) {
                requestPermissions(new String[]{getArguments().getString(PERMISSION)},
                        getArguments().getInt(REQUEST_CODE));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, which comes back when the request is interrupted, counts as
            // refused.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The fragment is removed before the callback runs, whatever the answer.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer(requestCode, granted);
        }
    }
}
