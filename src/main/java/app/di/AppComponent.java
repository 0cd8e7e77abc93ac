package app.di;

import provider.CachingFactory;
import provider.Factory;

public final class AppComponent implements holder.MediaItemHolder, holder.ItemRenderer, generated.MediaItemHolder {
    public final AppModule appModule;
    public final AppComponent self = this;
    /**
     * Created once per AppComponent instance by wrapping a new HelperFactory with CachingFactory.
     */
    public final Factory helperFactory = CachingFactory.wrap(new HelperFactory());

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
    }
}
