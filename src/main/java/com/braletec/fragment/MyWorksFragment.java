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
     * Returns a new ActAllFragmen rather than this class. Each caller gets its own
     * instance.
     */
    public static android.app.Fragment getInstance() {
        return new ActAllFragmen();
    }
}
