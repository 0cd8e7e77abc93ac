/*
 * One SmartPopupWindow-bound class serves three roles: a two-argument function that parses
 * collection JSON, a consumer of collection or service-added values, and a list-item click
 * listener; kind picks the branch inside each role.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import app.func.BinaryFunction;
import app.func.ThrowingConsumer;

public final class SmartPopupWindowListener implements BinaryFunction, ThrowingConsumer, CommonListItem.ItemOnClickListener {
    public final int kind;
    public final SmartPopupWindow window;

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Kind 0 combines the two JSON values with parseCollectionsResponse and every other kind
        // uses parseCollectionsFromJson; the parsed result is returned as is.
        switch (this.kind) {
            case 0:
                return SmartPopupWindow.parseCollectionsResponse(this.window, (JsonElement) obj, (JsonElement) obj2);
            default:
                return SmartPopupWindow.parseCollectionsFromJson(this.window, (JsonElement) obj, (JsonElement) obj2);
        }
    }

    @Override
    public final void accept(Object obj) {
        // Kind 1 passes the value as JSON to setEmptyCollections; every other kind, 0 included,
        // expects a ServiceAdded event.
        switch (this.kind) {
            case 1:
                SmartPopupWindow.setEmptyCollections(this.window, (JsonElement) obj);
                return;
            default:
                SmartPopupWindow.onServiceAdded(this.window, (ServiceAdded) obj);
        }
    }

    @Override
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        // Kind 2 opens font settings and any other kind opens the general settings; kinds are read
        // per role, so kind 0 would parse responses as a function and open settings as a click
        // listener.
        switch (this.kind) {
            case 2:
                SmartPopupWindow.onFontSettingsClick(this.window, view, commonListItem, i);
                return;
            default:
                SmartPopupWindow.onShowSettingsClick(this.window, view, commonListItem, i);
        }
    }

    public SmartPopupWindowListener(SmartPopupWindow window, int kind) {
        this.kind = kind;
        this.window = window;
    }
}
