/*
 * Builds a TaggedHolder from a header config's name, its link and the Integer found for its logo
 * in a lazily built map.
 */
package app.core.mapping;

import java.util.Map;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.util.concurrency.TaggedHolder;

import app.catalog.flow.MessageSupplier;

import app.header.HeaderConfigBusiness;

public abstract class ItemMapper {
    /**
     * Built on first access from MessageSupplier(7). Kotlin's default lazy is synchronized, so the
     * map is created only once.
     */
    public static final Lazy labelMap = LazyKt.lazy(new MessageSupplier(7));

    public static final TaggedHolder toItem(HeaderConfigBusiness headerConfigBusiness) {
        String name = headerConfigBusiness.getName();
        // Null name and link become empty strings. A logo that is absent from the map gives a null
        // Integer.
        if (name == null) {
            name = "";
        }
        String link = headerConfigBusiness.getLink();
        if (link == null) {
            link = "";
        }
        return new TaggedHolder(name, link, (Integer) ((Map) labelMap.getValue()).get(headerConfigBusiness.getLogo()));
    }
}
