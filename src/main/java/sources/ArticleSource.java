/*
 * An interface with no methods; implementing it adds only a type.
 */
package sources;

public interface ArticleSource {
}
