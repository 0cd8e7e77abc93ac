package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.core.layout.Page;

import java.util.zip.ZipFile;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The slider controller's Rx callbacks, one class for three lambdas; kind picks the body: 0 takes
 * the opened pages archive, 1 opens it for a subscriber, 2 maps a page to its thumbnail source.
 */
final class ImageLoadConsumer implements Consumer<Object>, SingleOnSubscribe<Object>, Function<Object, SingleSource<?>> {
    private final PageSliderController controller;
    private final int kind;

    ImageLoadConsumer(PageSliderController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    /** Kind 0: the pages archive is ready. */
    @Override
    public void accept(Object file) {
        PageSliderController.onPagesFileLoaded(controller, (ZipFile) file);
    }

    /** Kind 1: opens the pages archive. */
    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        PageSliderController.subscribePagesFile(controller, emitter);
    }

    /** Kind 2: the source of a page's generated thumbnail. */
    @Override
    public SingleSource<?> apply(Object page) {
        return PageSliderController.createPageSource(controller, (Page) page);
    }
}
