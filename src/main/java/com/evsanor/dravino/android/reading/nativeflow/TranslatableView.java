package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.resources.TranslationLanguages;

/**
 * A screen that shows an article which can be translated: it names the language it shows now and
 * switches to a translation.
 */
public interface TranslatableView {
    String getTranslatedLanguageIso();

    void translate(TranslationLanguages.Translation translation);
}
