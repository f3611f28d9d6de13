/*
 * Holds one recommended recipe's title, thumbnail image address, id and duration text. Setters
 * fill it, and MyPersonalRecyclerAdapter reads the title, thumbnail and duration when it binds a
 * row.
 */
package com.melvonex.beefrecipes;

// A recommended recipe of the home screen's recommendation row.
public class FeedItem {
    private String title;
    private String thumbnail;
    private String id;
    private String duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Shown exactly as given; the tests expect text such as "2 h".
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }
}
