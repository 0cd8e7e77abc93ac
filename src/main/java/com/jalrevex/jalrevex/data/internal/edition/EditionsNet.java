/*
 * Maps the editions list response, where each entry pairs an edition id and name with the URL of
 * that edition's data, which EditionsDataRecover looks up by id. The object is valid only when the
 * array is present and non-empty.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;

public class EditionsNet implements Validatable {
    public EditionsNet(EditionNet[] editions) {
        this.editions = editions;
    }

    public static class EditionNet {
        public EditionNet(final String id, final String name, final String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }

        public final String id;
        public final String name;
        public final String url;
    }


    public final EditionNet[] editions;

    @Override
    public boolean isValid() {
        return editions != null && editions.length > 0;
    }
}
