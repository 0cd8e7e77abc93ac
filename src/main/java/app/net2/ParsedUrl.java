/*
 * Snapshot of a URL taken from a builder object. It keeps the host, a port filled in from the
 * scheme when none was given, and the builder's string form. Equality and hashing use that string
 * alone. It also offers a helper that decodes one hexadecimal digit.
 */
package app.net2;

import as.m0_2;

public final class ParsedUrl {
    public final String host;
    public final int port;
    public final String url;

    public ParsedUrl(m0_2 urlBuilder) {
        String scheme = (String) urlBuilder.c;
        this.host = (String) urlBuilder.e;
        int port = urlBuilder.d;
        // -1 means no explicit port, so http gets 80 and https 443, matched case-sensitively; any
        // other scheme keeps -1.
        if (port == -1) {
            if (scheme.equals("http")) {
                port = 80;
            } else if (scheme.equals("https")) {
                port = 443;
            } else {
                port = -1;
            }
        }
        this.port = port;
        this.url = urlBuilder.toString();
    }

    /**
     * Returns 0 to 15 for 0-9, a-f or A-F, and -1 otherwise. 'W' is 'a' minus 10 and '7' is 'A'
     * minus 10, so 'a' gives 10 and 'F' gives 15.
     */
    public static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'W';
        }
        if (c < 'A' || c > 'F') {
            return -1;
        }
        return c - '7';
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ParsedUrl) && ((ParsedUrl) other).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }
}
