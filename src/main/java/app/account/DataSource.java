/*
 * Abstract base whose subclasses supply load and query, passing the boolean to BaseDataSource
 * unchanged.
 */
package app.account;

import java.util.List;

public abstract class DataSource extends BaseDataSource {
    public abstract Object load();

    public abstract List query(Object value);

    public DataSource(boolean b) {
        super(b);
    }
}
