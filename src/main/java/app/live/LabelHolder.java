/*
 * Holds a fixed key and three mutable text fields (title, subtitle, description) that start as
 * empty strings rather than null. The setters are final, so subclasses cannot override them, but
 * the public fields can also be written directly.
 */
package app.live;

public abstract class LabelHolder {
    public final String key;
    public String subtitle;
    public String title;
    public String description;

    public LabelHolder(String key) {
        this.key = key;
        this.title = "";
        this.subtitle = "";
        this.description = "";
    }

    public String getKey() {
        return this.key;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
