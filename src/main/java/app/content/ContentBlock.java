/*
 * Abstract ContentItem subtype that adds no fields or behavior of its own.
 */
package app.content;

public abstract class ContentBlock extends ContentItem {
    public ContentBlock() {
    }
}
