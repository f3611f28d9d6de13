package com.melvonex.beefrecipes;

// The recipes of a featured (top button) category, opened with "category".
public class SeasonalGridFragment extends GridFragment {
}
