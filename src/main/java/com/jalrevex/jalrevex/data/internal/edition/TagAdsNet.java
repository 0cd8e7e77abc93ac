package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;

/**
 * An edition's tag-page ad rules, read from the edition's url as ArticleAdNet reads its article
 * rules; the rules have the shape of a section's "tag_ads" entry.
 */
public class TagAdsNet implements Validatable {
    public SectionNet.TagAdsGroup tag_ads;

    /**
     * Valid only when the "tag_ads" key produced a rules object.
     */
    @Override
    public boolean isValid() {
        return tag_ads != null;
    }
}
