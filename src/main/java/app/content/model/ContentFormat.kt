package app.content.model

/**
 * The kinds of a front page content and of its card: the content's type ("ad", "html" ...), its
 * card type (vineta, especial) and its genre (branded content, advertising specials).
 */
enum class ContentFormat(val value: String) {
    AD("ad"),
    HTML("html"),
    ITEM("item"),
    VIDEO("video"),
    RELATED("related"),
    VINETA("vineta"),
    SPECIAL("especial"),
    MAGAZINE("magazine"),
    MAGAZINE_LEFT("magazine-left"),
    BRANDED_CONTENT("branded"),
    ADVERTISING_SPECIAL("publi-especial"),
}
