/*
 * Builds the shopping list in code as a vertical RecyclerView of every ingredient in the
 * shoppinglist table. The rows are read once, when the view is created, so later changes appear
 * only when the view is built again.
 */
package com.melvonex.beefrecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// The shopping list: the stored ingredients, a tap marks one bought.
public class ShoppinglistFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new DatabaseHandler opens the same "recipes" file the rest of the app writes to.
        list.setAdapter(new RecyclerViewAdapterShoppingItems(getActivity(), new DatabaseHandler(getActivity()).getallIng()));
        return list;
    }
}
