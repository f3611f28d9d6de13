/*
 * Builds the meal planner screen in code as a single TextView showing the meal_planner string,
 * with no layout, arguments or state.
 */
package com.melvonex.beefrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// The meal planner, opened from the connection-error dialog.
public class FindPeopleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(R.string.meal_planner);
        return view;
    }
}
