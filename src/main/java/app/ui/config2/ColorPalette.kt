/*
 * Groups each brand's colour and drawable resource ids, so a view picks one constant and reads
 * every slot from it instead of naming resources itself. Each constant passes its 18 ids by
 * position in constructor order, so swapping two arguments silently swaps two colours without any
 * compile error. The enum stores only ids and resolves nothing.
 */
package app.ui.config2

import com.jalrevex.jalrevex.R

/**
 * The colour resources of each brand's live-event cards. Every entry is a resource id, read with
 * Context.getColor (cardBackgroundDrawable and headerBackground are set as view backgrounds).
 */
enum class ColorPalette(
    val headerColor: Int,
    val headerBackground: Int,
    val headerTextColor: Int,
    val primaryText: Int,
    val secondaryText: Int,
    val bodyText: Int,
    val linkText: Int,
    val defaultTextColor: Int,
    val paisTextColor: Int,
    val alternateTextColor: Int,
    val cardBackground: Int,
    val cardBackgroundDrawable: Int,
    val separatorColor: Int,
    val statsColor: Int,
    val shareTint: Int,
    val accentColor: Int,
    val progressTintHome: Int,
    val progressTintAway: Int
) {
    /**
     * The ninth slot, paisTextColor, is les_pais_text in every constant, GENERIC included, so
     * editing that resource changes the colour for all brands. The twelfth slot is a drawable id,
     * not a colour.
     */
    GENERIC(
        R.color.les_generic_header, R.color.les_generic_header_background, R.color.les_generic_header_text,
        R.color.les_generic_primary_text, R.color.les_generic_secondary_text, R.color.les_generic_body_text,
        R.color.les_generic_link_text, R.color.les_generic_default_text, R.color.les_pais_text,
        R.color.les_generic_alternate_text, R.color.les_generic_card_background, R.drawable.les_generic_card_background,
        R.color.les_generic_separator, R.color.les_generic_stats, R.color.les_generic_share_tint,
        R.color.les_generic_accent, R.color.les_generic_progress_home, R.color.les_generic_progress_away
    ),
    /**
     * The slot order matches GENERIC: header, header background and header text; then the text
     * colours; card colour and card drawable; separator, stats, share tint and accent; then the
     * home and away progress tints.
     */
    AS(
        R.color.les_as_header, R.color.les_as_header_background, R.color.les_as_header_text,
        R.color.les_as_primary_text, R.color.les_as_secondary_text, R.color.les_as_body_text,
        R.color.les_as_link_text, R.color.les_as_default_text, R.color.les_pais_text,
        R.color.les_as_alternate_text, R.color.les_as_card_background, R.drawable.les_as_card_background,
        R.color.les_as_separator, R.color.les_as_stats, R.color.les_as_share_tint,
        R.color.les_as_accent, R.color.les_as_progress_home, R.color.les_as_progress_away
    ),
    PAIS(
        R.color.les_pais_header, R.color.les_pais_header_background, R.color.les_pais_header_text,
        R.color.les_pais_primary_text, R.color.les_pais_secondary_text, R.color.les_pais_body_text,
        R.color.les_pais_link_text, R.color.les_pais_default_text, R.color.les_pais_text,
        R.color.les_pais_alternate_text, R.color.les_pais_card_background, R.drawable.les_pais_card_background,
        R.color.les_pais_separator, R.color.les_pais_stats, R.color.les_pais_share_tint,
        R.color.les_pais_accent, R.color.les_pais_progress_home, R.color.les_pais_progress_away
    ),
    SER(
        R.color.les_ser_header, R.color.les_ser_header_background, R.color.les_ser_header_text,
        R.color.les_ser_primary_text, R.color.les_ser_secondary_text, R.color.les_ser_body_text,
        R.color.les_ser_link_text, R.color.les_ser_default_text, R.color.les_pais_text,
        R.color.les_ser_alternate_text, R.color.les_ser_card_background, R.drawable.les_ser_card_background,
        R.color.les_ser_separator, R.color.les_ser_stats, R.color.les_ser_share_tint,
        R.color.les_ser_accent, R.color.les_ser_progress_home, R.color.les_ser_progress_away
    )
    /**
     * This semicolon closes the constant list so that the properties below can follow it.
     */
    ;

    /** Streak pills of the team-compare card, the same for every brand: won, lost and drawn. */
    val positionGColor: Int get() = R.color.les_position_won
    /**
     * Like the property above, this is a getter with no backing field rather than a constructor
     * slot, so it returns the same resource for every brand and no constant has to pass it.
     */
    val positionPColor: Int get() = R.color.les_position_lost
    val positionOtherColor: Int get() = R.color.les_position_drawn
}
