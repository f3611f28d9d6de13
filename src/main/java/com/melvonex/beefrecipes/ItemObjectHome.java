/*
 * Carries two groups of parallel arrays. The tm arrays describe the featured entries: strings,
 * photos and headings. The pm arrays describe the recommendations, with durations added. Within a
 * group, index i of each array belongs to the same entry, so the arrays of a group are meant to
 * line up in length. The constructor stores the arrays and the getters hand back those same
 * objects, so a caller that changes an array changes what this object holds.
 */
package com.melvonex.beefrecipes;

// The top of the home list: the featured entries (slider and top buttons) and the recommendations.
public class ItemObjectHome {
    private String[] tmStrings, tmqphotos, tmheadings;
    private String[] pmStrings, pmqphotos, pmheadings, pmduration;

    public ItemObjectHome(String[] tmStrings, String[] tmqphotos, String[] tmheadings, String[] pmStrings,
                          String[] pmqphotos, String[] pmheadings, String[] pmduration) {
        this.tmStrings = tmStrings;
        this.tmqphotos = tmqphotos;
        this.tmheadings = tmheadings;
        this.pmStrings = pmStrings;
        this.pmqphotos = pmqphotos;
        this.pmheadings = pmheadings;
        this.pmduration = pmduration;
    }

    public String[] getTmStrings() {
        return tmStrings;
    }

    public String[] getTmqphotos() {
        return tmqphotos;
    }

    public String[] getTmheadings() {
        return tmheadings;
    }

    public String[] getPmStrings() {
        return pmStrings;
    }

    public String[] getPmqphotos() {
        return pmqphotos;
    }

    public String[] getPmheadings() {
        return pmheadings;
    }

    public String[] getPmduration() {
        return pmduration;
    }
}
