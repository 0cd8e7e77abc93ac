package com.evsanor.dravino.android.newspaperview;

import app.func.ThrowingConsumer;
import app.func.ValueMapper;
import flow.ArgsSupplierK;
import stream.ColorKey;

/**
 * One callback type serves several async stages of PageDisplayPDF; mode decides what accept
 * expects.
 */
public final class PageDisplayCallback implements  ValueMapper, ThrowingConsumer,
        ArgsSupplierK {
    public final int mode;
    public final BaseRenderView.PageDisplayPDF pageDisplay;

    public PageDisplayCallback(BaseRenderView.PageDisplayPDF pdf, int mode) {
        this.mode = mode;
        this.pageDisplay = pdf;
    }

    @Override
    public void supply(ColorKey key) {
        BaseRenderView.PageDisplayPDF.supplyArgs(this.pageDisplay, key);
    }

    @Override
    public void accept(Object value) {
        // Mode 1 takes a TileState and every other mode takes a Boolean. A value of the wrong type
        // fails with ClassCastException.
        switch(mode) {
            case 1:
                BaseRenderView.PageDisplayPDF.acceptTileState(this.pageDisplay, (BaseRenderView.TileState)value);
                return;
        }

        BaseRenderView.PageDisplayPDF.acceptBoolean(this.pageDisplay, (Boolean)value);
    }

    @Override
    public Object apply(Object value) {
        return BaseRenderView.PageDisplayPDF.mapTileState(this.pageDisplay, (BaseRenderView.TileState)value);
    }
}
