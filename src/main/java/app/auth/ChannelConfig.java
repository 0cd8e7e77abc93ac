/*
 * Abstract base that holds an id and an enabled flag, both fixed at construction.
 */
package app.auth;

public abstract class ChannelConfig
{
    public final String id;
    public final boolean enabled;
    
    public ChannelConfig(final String id, final boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }
}
