package providers;

/**
 * Something that holds one source (app.holder.SourceHolder holds a NewsDetailRepository); its users
 * call no member of it.
 */
public interface SourceProvider {
}
