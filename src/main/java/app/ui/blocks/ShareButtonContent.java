/*
 * Draws a 24-unit share icon with a localized description and the palette's icon tint, and skips
 * the work when the composer allows.
 */
package app.ui.blocks;

import composition.Composer;
import composition.ComposerImpl;

import androidx.compose.foundation.layout.SizeKt;

import app.context.Modifier;
import app.screens.ScreenComponents;
import app.screens.ScreenComposablesKt;
import app.typography.CustomColorsPalette;
import app.typography.PaletteColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.IconKt;

import painter.Painter;

public final class ShareButtonContent implements Function2 {
    public static final ShareButtonContent INSTANCE = new ShareButtonContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Drawing is skipped only when the low two bits of the second argument equal 2 and the
        // composer reports skipping. So 2 with skipping skips, while 3 or 0 always draws.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            Painter painter = ScreenComponents.painterResource(com.jalrevex.jalrevex.R.drawable.ic_share, 0, composer);
            String stringResource = ScreenComposablesKt.getStringResource(composer, com.jalrevex.jalrevex.R.string.express_share);
            // The tint comes from the palette provided through PaletteColors.backgroundShape on
            // the composer.
            IconKt.Icon(painter, stringResource, SizeKt.size(Modifier.Companion, 24), ((CustomColorsPalette) ((ComposerImpl) composer).consume(PaletteColors.backgroundShape)).colors.content.iconTint, (ComposerImpl) composer, 384, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
