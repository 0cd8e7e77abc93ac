/*
 * Describes the entries of the local store filter list. Each Item carries a type code, an optional
 * title, a filter, a count and display flags, and subclasses supply the services through
 * getServices. Items compare by value over all of these fields, so two separately built items with
 * the same contents are equal.
 */
package com.evsanor.dravino.android.localstore;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Objects;

public abstract class LocalStoreFilterAdapter {

    public abstract List<Service> getServices();

    public static class Item {
        /**
         * Type codes stored in Item.type; Favorites always uses TYPES.
         */
        public final static int TYPES = 1;
        public final static int COUNTRY = 2;
        public final static int CATEGORY = 3;
        public final static int COUNTRIES = 6;
        public final static int LANGUAGES = 7;

        public NewspaperFilter filter;
        public boolean enabled = true;
        public boolean isFirst, isLast;
        public final int type;
        public final String title;
        public int count;

        public Item(int type) {
            // Leaves the title null, which both equals and hashCode accept.
            this(type, null);
        }

        public Item(int type, String title) {
            this.type = type;
            this.title = title;
        }

        /** The "my publications" entry of the type list: it turns the favorites filter on. */
        public static class Favorites extends Item {
            public Favorites(String title) {
                super(TYPES, title);
            }
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            // Comparing exact classes means a Favorites item never equals a plain Item, even when
            // every field matches.
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            if (type != item.type) return false;
            if (isFirst != item.isFirst) return false;
            if (isLast != item.isLast) return false;
            if (count != item.count) return false;
            if (enabled != item.enabled) return false;
            if (!Objects.equals(title, item.title)) return false;
            return Objects.equals(filter, item.filter);
        }

        @Override
        public int hashCode() {
            // Mixes the same seven fields that equals compares, multiplying by 31 at each step, so
            // equal items give equal hashes. A null title or filter adds 0.
            int result = type;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (isFirst ? 1 : 0);
            result = 31 * result + (isLast ? 1 : 0);
            result = 31 * result + count;
            result = 31 * result + (filter != null ? filter.hashCode() : 0);
            result = 31 * result + (enabled ? 1 : 0);
            return result;
        }
    }

}
