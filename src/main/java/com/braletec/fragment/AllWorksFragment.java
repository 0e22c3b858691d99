/*
 * Shows the static all-works layout. Its getInstance factory returns a new framework Fragment of
 * another class on every call, rather than an instance of this one.
 */
package com.braletec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;

public class AllWorksFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching to the container; the fragment manager adds the view itself.
		return inflater
				.inflate(R.layout.fragment_all_works, container, false);
	}

	public static android.app.Fragment getInstance() {
		// Returns a new ActAllFragmen, not this class.
		return new ActAllFragmen();
	}
}
