package com.melvonex.beefrecipes;

// One row of DatabaseHandler: a kept response for its URL, or a saved search.
public class Contact {
    /**
     * Set only by the (url, response) constructor; stays null on a search row.
     */
    String url;
    String response;
    String searches;

    public Contact(String url, String response) {
        this.url = url;
        this.response = response;
    }

    /**
     * A search row leaves url and response null.
     */
    public Contact(String searches) {
        this.searches = searches;
    }

    public String getSearches() {
        return searches;
    }
}
