/*
 * Shows a shopping list's ingredient names and lets the user mark them as bought. Bought state
 * lives in the database, not in the list: each bind asks db.getlistduplicatecheck2 whether the
 * name is recorded and, if so, draws it struck through in red. Tapping an unbought item records
 * it; tapping a bought one opens a dialog to undo the purchase, cancel, or delete the ingredient
 * outright. After each change notifyDataSetChanged rebinds every row, which refreshes both the
 * styling and the positions held by the click listeners.
 */
package com.melvonex.beefrecipes;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerViewAdapterShoppingItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity context;
    /**
     * Static, so the most recently created adapter sets the font for all instances.
     */
    private static Typeface typeFace;
    private ArrayList<String> itemList;
    /**
     * Opened once per adapter and used on every bind and tap.
     */
    DatabaseHandler db;

    public RecyclerViewAdapterShoppingItems(FragmentActivity context,ArrayList<String> itemList) {
        this.itemList = itemList;
        this.context = context;
        db = new DatabaseHandler(this.context);
        typeFace = ResourcesCompat.getFont(context,R.font.roboto_light);
    }



    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingrediant_innerlist, null);
        return new RecyclerViewHoldersListItem(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final RecyclerViewHoldersListItem itemListHolders = (RecyclerViewHoldersListItem) holder;



        // A new listener carrying this bind's position is installed on every bind.
        itemListHolders.listcard.setOnClickListener(new OnItemClickListener(position));

        itemListHolders.gname.setText(itemList.get(position));
        itemListHolders.gname.setTypeface(typeFace);
        itemListHolders.gname.setTextColor(Color.parseColor("#000000"));
        itemListHolders.gphoto.setImageResource(R.drawable.minus);

        // A nonzero result marks the item as bought. Both branches set the strike flag and colour
        // explicitly, because a recycled holder may still carry the style of the row it showed
        // before.
        int cartDuplicateCheck = db.getlistduplicatecheck2(itemList.get(position));
        if (cartDuplicateCheck != 0) {

            strikeThroughText(itemListHolders.gname);
            itemListHolders.gname.setTextColor(Color.parseColor("#f44336"));

        }else{

            strikeThroughTextremove(itemListHolders.gname);
            itemListHolders.gname.setTextColor(Color.parseColor("#000000"));

        }


    }

    private void strikeThroughText(TextView view) {
        // OR adds the strike flag and keeps the other paint flags already set.
        view.setPaintFlags(view.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void strikeThroughTextremove(TextView view) {
        // AND with the inverted flag clears only the strike bit.
        view.setPaintFlags(view.getPaintFlags()
                & (~ Paint.STRIKE_THRU_TEXT_FLAG));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }



    private class OnItemClickListener implements View.OnClickListener{
        private int mPosition;

        OnItemClickListener(int position){

            mPosition = position;
        }

        @Override
        public void onClick(View v){
            int checkentry = db.getlistduplicatecheck2(itemList.get(mPosition));
            // Not yet bought: record it, then rebind so the row turns red and struck through.
            if (checkentry == 0) {
                db.addlist2(itemList.get(mPosition));
                notifyDataSetChanged();

            }else {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.delete_ing_ques));

                // Undo removes the bought record but keeps the ingredient in the list.
                builder.setNeutralButton(context.getString(R.string.undo_purchase), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        db.deletelist2(itemList.get(mPosition));

                        notifyDataSetChanged();

                    }
                });


                builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Delete removes the ingredient, clears its bought record if one exists,
                        // then drops it from this list. indexOf finds the first equal string, so
                        // with duplicate names the first matching entry is the one removed.
                        db.deleteIng(itemList.get(mPosition));
                        int checkentry2 = db.getlistduplicatecheck2(itemList.get(mPosition));
                        if (checkentry2 != 0) {
                            db.deletelist2(itemList.get(mPosition));
                        }
                        itemList.remove(itemList.indexOf(itemList.get(mPosition)));
                        notifyDataSetChanged();
                        // Once the last item is gone, the current page is popped and a fresh
                        // shopping list page replaces it with its own back stack entry.
                        if (itemList.isEmpty()) {
                            context.getSupportFragmentManager().popBackStack();
                            Fragment fragment = new ShoppinglistFragment();
                            FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                        }
                    }
                });

                builder.show();





            }








        }

    }
    }
