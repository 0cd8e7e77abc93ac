/*
 * Puts one target object behind three callback interfaces: an RxJava Consumer, a Completable
 * source and a bitmap-loaded listener. Only accept looks at kind. onBitmapLoaded and subscribe
 * cast the target directly, so each instance must be built with a target whose type fits the role
 * it is handed to.
 */
package com.evsanor.dravino.android.newspaperview;

import android.view.View;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.graphics.PageCellsManager;

public final class ItemRenderer implements io.reactivex.functions.Consumer, io.reactivex.CompletableOnSubscribe, PageCellsManager.OnBitmapLoadedListener {
    public final Object target;
    public final int kind;

    public ItemRenderer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
            case 0: {
                PageIndex.onTextLoaded((View) target, (String) t);
                break;
            }
            // Any kind other than 0 expects a NewspaperViewNavigationPanel target and a Resource
            // value.
            default: {
                NewspaperViewNavigationPanel.onResourceLoaded((NewspaperViewNavigationPanel) target, (Resource) t);
                break;
            }
        }
    }

    @Override
    public void onBitmapLoaded() {
        ((BaseRenderView) target).postInvalidate();
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        BaseRenderView.PageDisplayImage.splitZoomBackground((BaseRenderView.PageDisplayImage) target, emitter);
    }
}
