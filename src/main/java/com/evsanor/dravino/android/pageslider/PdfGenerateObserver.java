package com.evsanor.dravino.android.pageslider;

import io.reactivex.functions.Consumer;

/**
 * Receives each page whose thumbnail was generated from the PDF.
 */
final class PdfGenerateObserver implements Consumer<Object> {
    @Override
    public void accept(Object page) {
        PageSliderController.onPageGenerated(page);
    }
}
