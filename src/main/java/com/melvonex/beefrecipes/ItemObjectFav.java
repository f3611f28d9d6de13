package com.melvonex.beefrecipes;

// A category card of the home list: its heading, its category key and its image URL.
public class ItemObjectFav {
    private String id;
    private String name;
    private String photo;

    /**
     * The id is the category key that a tap passes on as "category", for example "steaks".
     */
    public ItemObjectFav(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
