package com.braletec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;

public class AllWorksFragment extends Fragment {
	/**
	 * Cached statically and created on first use.
	 */
	private static android.app.Fragment tFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_all_works, container, false);
	}

	public static android.app.Fragment getInstance() {
		if (tFragment == null) {
			// Returns an ActAllFragmen, not this class.
			tFragment = new ActAllFragmen();
		}
		return tFragment;
	}
}
