/*
 * Pairs a stored target with the emitted value in two RxJava roles: handling article counts as a
 * Consumer and combining page-set results as a Function.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Set;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class SocialHandlerAdapter
    implements Function, Consumer
{

    public SocialHandlerAdapter(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    @Override
    public final void accept(Object obj)
    {
        // Ignores kind and always casts target to Article and the value to an int array.
        SocialService.onArticleCounts((Article)target, (int[])obj);
    }

    @Override
    public final Object apply(Object obj)
    {
        // Kind 0 needs a MyLibraryItem target and a String value; any other kind needs a Set
        // target and an Object array value.
        switch (kind)
        {
        default:
            return PageSetService.combinePageSets((Set)target, (Object[])obj);

        case 0: // '\0'
            return BookmarksService.returnAfterLoadingPageSets((MyLibraryItem)target, (String)obj);
        }
    }

    public final int kind;
    public final Object target;
}
