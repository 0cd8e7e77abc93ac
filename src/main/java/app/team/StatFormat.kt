package app.team

import app.screens.UiHelpers
import java.util.Locale

/**
 * A stat's share as text with one decimal and a point ("40.0"), so it reads back with toDouble();
 * no value is "0.0".
 */
fun UiHelpers.formatDecimal(value: Double?): String =
    String.format(Locale.ROOT, "%.1f", value ?: 0.0)
