package painter

import androidx.compose.ui.graphics.painter.Painter

/** The state of an image painter while its image loads: the placeholder's painter, if any. */
class LoadingPainterState(val painter: Painter?)
