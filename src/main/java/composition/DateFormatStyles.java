/*
 * Marker interface with no members beyond those of ChangeContext.
 */
package composition;

public interface DateFormatStyles extends ChangeContext {
}
