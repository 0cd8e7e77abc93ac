/*
 * Pairs an untyped object with a collection and serves three callback interfaces with them. As a
 * consumer it shows issue pages for a received JsonElement, and as a selection listener it applies
 * the new selection; both of these act on a CreatePageSetContextView. As an ObservableOnSubscribe
 * it runs a PublicationsHomeFlowAdapter flow that emits through the given emitter. The collection
 * is cast to a Set in accept but to a List elsewhere, so one instance suits only the callbacks its
 * arguments match.
 */
package com.evsanor.dravino.android.view;

import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.func.ThrowingConsumer;

public final class PageSetSelectionListener implements ObservableOnSubscribe, PagesView.Listener, ThrowingConsumer {

    public final Object object;
    public final Collection collection;

    public PageSetSelectionListener(Object object, Collection collection) {
        this.object = object;
        this.collection = collection;
    }

    @Override
    public void accept(Object obj) {
        CreatePageSetContextView.showIssuePages((CreatePageSetContextView) this.object, (Set) this.collection, (JsonElement) obj);
    }

    @Override
    public void subscribe(ObservableEmitter obj) {
        PublicationsHomeFlowAdapter.invokeFlowResult((PublicationsHomeFlowAdapter) this.object, (List) this.collection, obj);
    }

    @Override
    public void onSelectionChanged(Set selection) {
        CreatePageSetContextView.applySelectedPages((CreatePageSetContextView) this.object, (List) this.collection, selection);
    }
}
