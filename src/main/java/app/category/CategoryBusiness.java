/*
 * A category value with an id, a name and a list of subcategories; equals, hashCode and toString
 * are all built from those three fields.
 */
package app.category;

import animation.HashUtils;

import java.util.List;

import app.di.CommonUtils;

import hashing.HashHelper;

public final class CategoryBusiness {
    public final int categoryId;
    public final String name;
    public final List subCategories;

    public CategoryBusiness(String name, int categoryId, List subCategories) {
        this.categoryId = categoryId;
        this.name = name;
        this.subCategories = subCategories;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryBusiness)) {
            return false;
        }
        CategoryBusiness categoryBusiness = (CategoryBusiness) obj;
        // name and subCategories are read on this object without null checks, so a null in either
        // throws NullPointerException here.
        return categoryBusiness.categoryId == this.categoryId && this.name.equals(categoryBusiness.name) && this.subCategories.equals(categoryBusiness.subCategories);
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(0) is 0, so the final addition leaves the hash unchanged; the result
        // depends only on id, name and subCategories, which keeps it consistent with equals.
        return HashHelper.combine(CommonUtils.mixHash(Integer.hashCode(this.categoryId) * 31, 31, this.name), 31, this.subCategories) + Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CategoryBusiness(id=");
        sb.append(this.categoryId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", subCategories=");
        // The text always ends with ", selected=0)", a fixed string rather than a field value.
        return HashUtils.appendTail(sb, this.subCategories, ", selected=0)");
    }
}
