/*
 * Mutable holder of three strings (body, title and url), all null until assigned.
 */
package app.taboola;

public final class BridgeConfig {
    public String body;
    public String title;
    public String url;
}
