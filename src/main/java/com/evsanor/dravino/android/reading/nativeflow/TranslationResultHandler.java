/*
 * Used both as a consumer of translation results and as a list-item binder; owner and value are
 * untyped, and the types they must hold depend on the role.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import app.func.ThrowingConsumer;

public final class TranslationResultHandler implements ThrowingConsumer, CommonListItem.OnItemBind {
    public final Object owner;
    public final Object value;
    public final int kind;

    @Override
    public void accept(Object obj) {
        // Kind 0 treats the value as the translated Article and any other kind as the Throwable
        // from a failed translation; owner and value must be an ArticleDetailsView and a
        // Translation in both cases.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onTranslationSuccess((ArticleDetailsView) this.owner, (TranslationLanguages.Translation) this.value, (Article) obj);
                return;
            default:
                ArticleDetailsView.onTranslationError((ArticleDetailsView) this.owner, (TranslationLanguages.Translation) this.value, (Throwable) obj);
        }
    }

    @Override
    public void bind(View view) {
        // As a binder kind is ignored: owner must be a VoteListItem and value the Article whose
        // vote presenter is bound to the view.
        SmartPopupWindow.VoteListItem.bindVotePresenter((SmartPopupWindow.VoteListItem) this.owner, (Article) this.value, view);
    }

    public TranslationResultHandler(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }
}
