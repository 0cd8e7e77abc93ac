package app.content.model

/**
 * Names of the front page's areas and groups as the site's layout gives them ("ENP-..."), the
 * area subtypes, and the group type that shows its contents as a block.
 */
enum class PageSection(val value: String) {
    OPENING_XL_AREA("ENP-aperturaXL"),
    HIGHLIGHTED_AREA("destacados"),
    SUPPLEMENT_AREA("suplementos"),
    CROSSLINKING_AREA("crossLinking"),
    SECTION_BLOCK("ENP-seccion"),
    CAROUSEL("ENP-carrusel"),
    VIDEO_CAROUSEL("ENP-carrusel-video"),
    THEMATIC("ENP-tematico"),
    BRANDED("ENP-branded"),
    PODCAST("ENP-podcasts"),
    DAILY_OPENING_C4("ENP-aperturaDiaria-col-4"),
    OPENING_COVERAGE_C4("ENP-aperturaCobertura-col-4"),
    THEMATIC_C4("ENP-tematico-col-4"),
    ECONOMY_GROUP_2("ENP-economia-grupo-2"),
    BRANDED_COL_2("ENP-branded-col-2"),
    COL_4("col-4"),
    CLOSING_FRIEZE("ENP-frisoCierre"),
    CLOSING_FRIEZE_THEMATIC("ENP-frisoCierre-tematico"),
    MAGAZINE_CLOSING("ENP-cierreRevista"),
    BLOCK("block"),
}
