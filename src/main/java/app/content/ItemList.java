/*
 * Content item for a list of entries plus a numeric flag, with value equality and hashing over
 * both fields.
 */
package app.content;

import animation.HashUtils;

import java.util.ArrayList;

public final class ItemList extends ContentItem {

    public final ArrayList items;
    public final boolean numeric;

    public ItemList(ArrayList items, boolean numeric) {
        this.items = items;
        this.numeric = numeric;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemList)) {
            return false;
        }
        ItemList itemList = (ItemList) obj;
        return this.items.equals(itemList.items) && this.numeric == itemList.numeric;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; with an empty list (hash 1) and
        // numeric true the result is 1231 + 31 = 1262.
        return Boolean.hashCode(this.numeric) + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return HashUtils.appendAndBuild(new StringBuilder("ItemList(items=").append(this.items).append(", numeric="), this.numeric, ")");
    }
}
