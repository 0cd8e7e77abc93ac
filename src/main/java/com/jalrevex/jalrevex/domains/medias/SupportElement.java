/*
 * Immutable value holding four strings for one support element, all assigned once in the
 * constructor.
 */
package com.jalrevex.jalrevex.domains.medias;

public class SupportElement {

    public final String type;
    public final String label;
    public final String imageUrl;
    public final String url;

    public SupportElement(String label) {
        // The label-only form leaves type, imageUrl and url null, so readers must handle those
        // being absent.
        this(null, label, null, null);
    }

    public SupportElement(String type, String label, String imageUrl, String url) {
        this.type = type;
        this.label = label;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
