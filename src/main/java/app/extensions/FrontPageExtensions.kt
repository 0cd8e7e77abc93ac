package app.extensions

import app.business.AreaBusiness
import app.business.ContentBusiness
import app.business.GroupBusiness
import app.business.HeaderBusiness
import app.business.VideoBusiness
import app.content.model.ContentFormat
import app.content.model.PageSection

/** The area's subtype (its "block" property: "destacados", "suplementos", "crossLinking"...), or "". */
fun AreaBusiness.getSubtypeOrEmpty(): String = additionalProperties?.block ?: ""

/** The stories carousel ("ENP-carrusel"). */
val AreaBusiness.isCarousel: Boolean
    get() = name == PageSection.CAROUSEL.value

/** The video carousel. */
val AreaBusiness.isVideoCarousel: Boolean
    get() = name == PageSection.VIDEO_CAROUSEL.value

/** The thematic area, whose groups scroll sideways as carousels ("ENP-tematico"). */
val AreaBusiness.isHorizontal: Boolean
    get() = name == PageSection.THEMATIC.value

/** A section block ("ENP-seccion"): its news show as single cards. */
val AreaBusiness.isSectionBlock: Boolean
    get() = name == PageSection.SECTION_BLOCK.value

/** The highlighted area ("destacados" subtype). */
val AreaBusiness.isHighlighted: Boolean
    get() = getSubtypeOrEmpty() == PageSection.HIGHLIGHTED_AREA.value

/** Branded content area ("ENP-branded"). */
val AreaBusiness.isBranded: Boolean
    get() = name == PageSection.BRANDED.value

/** The group's contents without the ads. */
fun GroupBusiness.filterNonAdItems(): List<ContentBusiness> =
    contents.filterIsInstance<ContentBusiness>().filter { it.type != ContentFormat.AD.value }

/** The header's title when it is to be shown: not blank and showTitle not false. */
val HeaderBusiness.headerTitle: String?
    get() = title.takeIf { showTitle != false && it.isNotBlank() }

/** The group header's title when it is to be shown. */
val GroupBusiness.headerTitle: String?
    get() = groupHeader?.headerTitle

/** A brief: a related content, which joins the news card before it instead of making its own. */
val ContentBusiness.isBrief: Boolean
    get() = type == ContentFormat.RELATED.value

/** A live story: its kicker is the live one ("antetitulo_endirecto"). */
val ContentBusiness.isLive: Boolean
    get() = kickerType?.lowercase() == "antetitulo_endirecto"

/** Whether the media elements hold a video. */
fun List<Any?>?.hasVideo(): Boolean = this?.any { it is VideoBusiness } == true
