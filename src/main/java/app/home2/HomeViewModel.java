/*
 * A view model that holds a Context and an ErrorReporter2 and wires up lazily built dependencies.
 * Several of them come from ServiceFactory bound to this instance with indexes 0 to 4, and the
 * rest from MessageSupplier(5) or LazyFactory(2). Nothing is created until a Lazy's value is first
 * read.
 */
package app.home2;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.catalog.flow.MessageSupplier;

import app.errorreporting.ErrorReporter2;

import app.newsfeed.LazyFactory;

import app.ui.common2.ComposeUiUtils;

import q50.u0;

import y50.f_2;
import y50.g_2;

public final class HomeViewModel extends ComposeUiUtils {
    public static final Companion Companion = new Companion();
    public static HomeViewModel instance;
    public final Context context;
    public final Lazy firstLazy;
    public final Lazy fourthLazy;
    public final Lazy fifthLazy;
    public final Lazy seventhLazy;
    public final Lazy secondLazy;
    public final Lazy sixthLazy;
    public final Lazy thirdLazy;
    public final f_2 dispatcher;
    public final ErrorReporter2 repository;

    /**
     * Kotlin's lazy with no mode is synchronized, so each factory runs at most once even if
     * several threads read it at the same time.
     */
    public HomeViewModel(Context context, ErrorReporter2 repository) {
        this.context = context;
        this.repository = repository;
        // The factory receives this, so it can reach context and repository when it runs. Both
        // fields are assigned above, before any Lazy can be read.
        this.firstLazy = LazyKt.lazy(new ServiceFactory(this, 0));
        this.secondLazy = LazyKt.lazy(new ServiceFactory(this, 1));
        // The third and sixth entries use separate MessageSupplier(5) instances, so each Lazy
        // builds its own value.
        this.thirdLazy = LazyKt.lazy(new MessageSupplier(5));
        this.fourthLazy = LazyKt.lazy(new ServiceFactory(this, 2));
        this.fifthLazy = LazyKt.lazy(new LazyFactory(2));
        this.sixthLazy = LazyKt.lazy(new MessageSupplier(5));
        LazyKt.lazy(new ServiceFactory(this, 3));
        g_2 scheduler = u0.a;
        this.dispatcher = f_2.c;
        this.seventhLazy = LazyKt.lazy(new ServiceFactory(this, 4));
    }
}
