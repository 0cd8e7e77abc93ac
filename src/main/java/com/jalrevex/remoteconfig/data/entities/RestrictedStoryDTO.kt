package com.jalrevex.remoteconfig.data.entities

/**
 * Method to rotate value by key in [Map]
 *
 * @receiver LocalizedDialogConfig with all languages and values available in
 * @return [Map] with language as key and DialogConfig as value
 */
fun LocalizedDialogConfig.rotate(): Map<String, DialogConfig> {
    // Languages come only from title's keys, so a language missing from title is dropped. Other
    // fields become null where a language is absent. For example, title {es,en} and link {es} give
    // "en" a null link.
    return title.keys.associateWith { language ->
        DialogConfig(
            title = title[language],
            subtitle = subtitle[language],
            login = login[language],
            signup = signup[language],
            link = link[language],
            cta = cta[language]
        )
    }
}
