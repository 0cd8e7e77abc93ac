package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.resources.TranslationLanguages;

/**
 * A screen or view whose article text can be shown in another language.
 */
public interface TranslatableView {
    /** ISO code of the language shown now; null or empty when the original is shown. */
    String getTranslatedLanguageIso();

    void translate(TranslationLanguages.Translation translation);
}
