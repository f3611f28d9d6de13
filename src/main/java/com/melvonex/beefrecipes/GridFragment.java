/*
 * Builds the category screen in code as a single TextView showing the "category" argument it was
 * opened with.
 */
package com.melvonex.beefrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// The recipes of one category, opened with "category".
public class GridFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        // getArguments() returns null when the fragment was created without arguments, so this
        // line then throws NullPointerException.
        view.setText(getArguments().getString("category"));
        return view;
    }
}
