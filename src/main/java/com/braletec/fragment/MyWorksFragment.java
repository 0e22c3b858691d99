package com.braletec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;

/**
 * 美作分区fragment
 */
public class MyWorksFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the works layout and holds no other state.
        return inflater.inflate(R.layout.fragment_my_works,container,false);
    }


    private static android.app.Fragment tFragment;

    /**
     * Returns a cached ActAllFragmen rather than this class. The instance is shared by every
     * caller.
     */
    public static android.app.Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new ActAllFragmen();
        }
        return tFragment;
    }
}
