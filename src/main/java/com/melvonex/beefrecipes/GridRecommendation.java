/*
 * Builds the recommendations screen in code as a single TextView showing the recommended_title
 * string; it reads no arguments.
 */
package com.melvonex.beefrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// All recommended recipes, opened from the home screen's "more".
public class GridRecommendation extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(R.string.recommended_title);
        return view;
    }
}
