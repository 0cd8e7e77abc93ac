/*
 * Forwards events from an RxJava Consumer and five listener interfaces to static handlers on
 * ArticleDetailsView, always passing along the view it was built with. accept() chooses its
 * handler by the kind fixed in the constructor, and casts its argument to the type that handler
 * expects. Each other listener method forwards to one handler no matter what kind is.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;

public final class ArticleDetailsCallbacks
        implements io.reactivex.functions.Consumer<Object>,
                   TagsPanel.TagPanelListener,
                   ArticleImages.Listener,
                   OrderHelper.OnOnServiceChangedListener,
                   ArticleText.Listener,
                   OrderHelper.OnOrderCompleteListener {

    // Selects which handler accept() dispatches to
    public final int kind;
    /**
     * View that every handler receives as its first argument; set once in the constructor.
     */
    public final ArticleDetailsView view;

    public ArticleDetailsCallbacks(ArticleDetailsView view, int id) {
        this.kind = id;
        this.view = view;
    }

    @Override
    public void accept(Object arg) {
        // The cast in each branch assumes the emitted value matches the kind, so a callback built
        // with kind 1 must only receive Throwables, and kind 0 only SimpleUserProfile values, or
        // the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ArticleDetailsView.handleUserProfile(view, (SimpleUserProfile) arg);
                return;
            case 1:
                ArticleDetailsView.handleError(view, (Throwable) arg);
                return;
            case 4:
                ArticleDetailsView.refreshOnServiceAdded(view, (ServiceAdded) arg);
                return;
            // Every kind other than 0, 1 and 4 lands here, so for example kinds 2, 3 and 7 all
            // treat the argument as a ServiceAdded event.
            default:
                ArticleDetailsView.handleServiceAdded(view, (ServiceAdded) arg);
                return;
        }
    }

    @Override
    public void onOrderComplete(boolean success) {
        ArticleDetailsView.handleOrderComplete(view, success);
    }

    @Override
    public void doShare(String infoObj) {
        ArticleDetailsView.handleShare(view, infoObj);
    }

    @Override
    public void onTagClick(Tag tag) {
        ArticleDetailsView.handleTagClick(view, tag);
    }

    @Override
    public void onImageClick(Image image) {
        ArticleDetailsView.handleImageClick(view, image);
    }

    @Override
    public void onChanged(Service service) {
        ArticleDetailsView.handleServiceChanged(view, service);
    }
}
