/*
 * Builds the results screen in code as a single TextView showing the "searchquery" argument it was
 * opened with.
 */
package com.melvonex.beefrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// The results of a search, opened with "searchquery".
public class SearchResults extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(getArguments().getString("searchquery"));
        return view;
    }
}
