// Stand-in for the persistent search box library (not served here): a menu button, a logo that
// opens a text field, and the list of searchables that contain the typed text.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchBox extends LinearLayout {
    public final Button menu;
    public final TextView logo;
    public final EditText field;
    public final ListView results;
    private final List<SearchResult> searchables = new ArrayList<>();
    private final List<SearchResult> shown = new ArrayList<>();
    private final ArrayAdapter<SearchResult> adapter;
    private MenuListener menuListener;
    private SearchListener searchListener;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        menu = new Button(context);
        menu.setText("Menu");
        logo = new TextView(context);
        field = new EditText(context);
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setVisibility(GONE);
        bar.addView(menu);
        bar.addView(logo, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(field, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        results = new ListView(context);
        results.setVisibility(GONE);
        adapter = new ArrayAdapter<SearchResult>(context, android.R.layout.simple_list_item_1, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, null, null, null);
                return row;
            }
        };
        results.setAdapter(adapter);
        addView(results);

        // While the box is open the menu button closes it; while closed it calls the menu listener.
        menu.setOnClickListener(v -> {
            if (field.getVisibility() == VISIBLE) {
                closeSearch();
            } else if (menuListener != null) {
                menuListener.onMenuClick();
            }
        });
        logo.setOnClickListener(v -> openSearch());
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    if (s.length() == 0) {
                        searchListener.onSearchCleared();
                    }
                    searchListener.onSearchTermChanged(s.toString());
                }
                filter();
            }
        });
        field.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (searchListener != null) {
                    searchListener.onSearch(field.getText().toString());
                }
                return true;
            }
            return false;
        });
        results.setOnItemClickListener((parent, view, position, id) -> {
            if (searchListener != null) {
                searchListener.onResultClick(shown.get(position));
            }
        });
    }

    public void openSearch() {
        logo.setVisibility(GONE);
        field.setVisibility(VISIBLE);
        results.setVisibility(VISIBLE);
        menu.setText("Back");
        field.requestFocus();
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
    }

    public void closeSearch() {
        field.setText("");
        field.setVisibility(GONE);
        results.setVisibility(GONE);
        logo.setVisibility(VISIBLE);
        menu.setText("Menu");
        if (searchListener != null) {
            searchListener.onSearchClosed();
        }
    }

    private void filter() {
        String term = field.getText().toString().toLowerCase(Locale.ROOT);
        shown.clear();
        for (SearchResult result : searchables) {
            if (result.title.toLowerCase(Locale.ROOT).contains(term)) {
                shown.add(result);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setHint(String hint) {
        field.setHint(hint);
    }

    public void clearSearchable() {
        searchables.clear();
        filter();
    }

    public void addSearchable(SearchResult result) {
        searchables.add(result);
        filter();
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Hides at once; the library's version animates a circular reveal.
     */
    public void hideCircularly(Activity activity) {
        setVisibility(GONE);
    }

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String searchTerm);

        void onResultClick(SearchResult result);

        void onSearchCleared();
    }
}
