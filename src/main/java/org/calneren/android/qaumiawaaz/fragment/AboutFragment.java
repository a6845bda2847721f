/*
 * Shows a static page whose root is a scroll view around the about text.
 */
package org.calneren.android.qaumiawaaz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.calneren.android.kaumi.aawaaj.frontend.R;

/**
 * Displays the About Us page.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the pager, as the fragment contract requires.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
