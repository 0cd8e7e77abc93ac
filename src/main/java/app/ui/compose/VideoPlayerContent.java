/*
 * Captures every argument of NewsComposables.PhotoGalleryItem, namely the image, the click and
 * dismiss actions, the AdvancedVideoPlayer, the selected image and its change callback, so the
 * call can be repeated on a new composer. The integer passed to invoke is unboxed but not
 * forwarded; the stored flags are used instead.
 */
package app.ui.compose;

import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.content.Image2;
import app.screens.NewsComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class VideoPlayerContent implements Function2 {
    public final Image2 image;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final AdvancedVideoPlayer player;
    public final Image2 selectedImage;
    public final Function1 onImageChange;
    public final int changed;

    public VideoPlayerContent(Image2 image, Function0 onClick, Function0 onDismiss, AdvancedVideoPlayer player, Image2 selectedImage, Function1 onImageChange, int changed) {
        this.image = image;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.player = player;
        this.selectedImage = selectedImage;
        this.onImageChange = onImageChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // updateChangedFlags gets the stored flags with bit 0 set, so 0 becomes 1, before
        // PhotoGalleryItem runs.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Image2 current = this.selectedImage;
        Function1 imageCallback = this.onImageChange;
        NewsComposables.PhotoGalleryItem(this.image, this.onClick, this.onDismiss, this.player, current, imageCallback, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
