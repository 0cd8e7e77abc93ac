/*
 * One object serves three stream roles for a PDF page display, and each call goes to a static hook
 * on PageDisplayPDF. As the flowable source, it hands its emitter to attachSubscriber. As a
 * function, it maps a TileState through observeTileState. As a consumer, it reads the
 * constructor's mode: mode 1 treats the value as a TileState to process, and every other mode
 * treats it as a Boolean preload result.
 */
package com.evsanor.dravino.android.newspaperview;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class PageDisplayCallback implements  Function, Consumer,
        FlowableOnSubscribe {
    public final int mode;
    public final BaseRenderView.PageDisplayPDF pageDisplay;

    public PageDisplayCallback(BaseRenderView.PageDisplayPDF pdf, int mode) {
        this.mode = mode;
        this.pageDisplay = pdf;
    }

    @Override
    public void subscribe(FlowableEmitter key) {
        BaseRenderView.PageDisplayPDF.attachSubscriber(this.pageDisplay, key);
    }

    @Override
    public void accept(Object value) {
        // The mode fixes the expected value type, so a consumer built with the wrong mode fails
        // with a ClassCastException instead of being ignored.
        switch(mode) {
            case 1:
                BaseRenderView.PageDisplayPDF.processTileState(this.pageDisplay, (BaseRenderView.TileState)value);
                return;
        }

        BaseRenderView.PageDisplayPDF.handlePreloadResult(this.pageDisplay, (Boolean)value);
    }

    @Override
    public Object apply(Object value) {
        return BaseRenderView.PageDisplayPDF.observeTileState(this.pageDisplay, (BaseRenderView.TileState)value);
    }
}
