/*
 * Single-method supplier whose provide call returns an ItemRenderer.
 */
package app.request;

public interface ComponentProvider {
    ItemRenderer provide();
}
