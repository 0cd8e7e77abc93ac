/*
 * Hilt activity component created by AppComponent's builder, carrying the same AppModule and
 * parent AppComponent. It fills MainActivity's navigation manager from the module's shared-state
 * provider. It also backs Hilt's default ViewModel factory: getHiltInternalFactoryFactory combines
 * the ViewModel class names from getViewModelKeys with a StoreFactory from
 * getViewModelComponentBuilder. None of these getters keeps a cached result on this component;
 * each call builds new objects.
 */
package app.di;

import com.google.common.collect.ImmutableMap;
import com.jalrevex.jalrevex.MainActivity;

import app.navigation2.NavigationManager;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import image.loader.StoreFactory;

import java.util.Map;

public final class SetupComponent implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    public final AppModule appModule;
    public final AppComponent appComponent;

    public SetupComponent(AppModule appModule, AppComponent appComponent) {
        this.appModule = appModule;
        this.appComponent = appComponent;
    }

    /**
     * Sets the members MainActivity takes from the graph.
     */
    public void injectMainActivity(MainActivity activity) {
        // The provider's value is cast to NavigationManager, so the provider must yield that type
        // or injection throws ClassCastException.
        activity.navigationManager = (NavigationManager) appModule.getSharedStateProvider().get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call rebuilds the 40-entry key map and a new StoreFactory before handing both to
        // Hilt's factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // The StoreFactory receives this component's module and parent AppComponent, not this
        // SetupComponent itself.
        return new StoreFactory(appModule, appComponent);
    }

    // Maps each ViewModel class name, in provider order 0 to 39 of ViewModelModule, to TRUE
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Presized for exactly 40 entries. Adding or removing a key means updating the 40 so the
        // sizing stays accurate.
        ImmutableMap.Builder<String, Boolean> articleItem = ImmutableMap.builderWithExpectedSize(40);
        // Every value put is Boolean.TRUE. Keys are whole strings, so
        // "app.search.SearchViewModel2" and "search.SearchViewModel2" count as two distinct keys
        // even though the simple class names match.
        articleItem.put("alerts.AlertsViewModel", Boolean.TRUE);
        articleItem.put("app.notifications.NotificationsViewModel", Boolean.TRUE);
        articleItem.put("app.support.NavigationViewModel", Boolean.TRUE);
        articleItem.put("app.home3.HomeViewModel", Boolean.TRUE);
        articleItem.put("app.theme.SettingsViewModel2", Boolean.TRUE);
        articleItem.put("app.comments.DisqusSignInViewModel", Boolean.TRUE);
        articleItem.put("app.editions.EditionsViewModel", Boolean.TRUE);
        articleItem.put("app.feed.FeedViewModel", Boolean.TRUE);
        articleItem.put("app.express2.ExpressDetailViewModel", Boolean.TRUE);
        articleItem.put("app.express2.ContentViewModel", Boolean.TRUE);
        articleItem.put("app.onboarding3.OnboardingViewModel", Boolean.TRUE);
        articleItem.put("tabs.TabsViewModel", Boolean.TRUE);
        articleItem.put("links.NavigationViewModel", Boolean.TRUE);
        articleItem.put("app.home.HomeNavigationViewModel", Boolean.TRUE);
        articleItem.put("app.home4.LesViewModel", Boolean.TRUE);
        articleItem.put("app.offline.OfflineViewModel", Boolean.TRUE);
        articleItem.put("app.profile.ProfileViewModel", Boolean.TRUE);
        articleItem.put("app.navigation3.NavigationViewModel", Boolean.TRUE);
        articleItem.put("app.article.ArticleViewModel", Boolean.TRUE);
        articleItem.put("app.detail.ArticleDetailViewModel", Boolean.TRUE);
        articleItem.put("app.images.NewsViewModel", Boolean.TRUE);
        articleItem.put("app.login.PrintedEditionViewModel", Boolean.TRUE);
        articleItem.put("app.edition.PrintEditionViewModel", Boolean.TRUE);
        articleItem.put("app.alerts.ui.AlertTagsViewModel", Boolean.TRUE);
        articleItem.put("app.notifications2.NotificationsViewModel", Boolean.TRUE);
        articleItem.put("app.ui.ArticleViewModel", Boolean.TRUE);
        articleItem.put("feed.ReadLaterViewModel", Boolean.TRUE);
        articleItem.put("app.reels.player.ReelsViewModel", Boolean.TRUE);
        articleItem.put("app.onboarding.OnboardingViewModel", Boolean.TRUE);
        articleItem.put("app.splash.SplashViewModel", Boolean.TRUE);
        articleItem.put("app.search.SearchViewModel2", Boolean.TRUE);
        articleItem.put("search.SearchViewModel2", Boolean.TRUE);
        articleItem.put("app.home3.NavigationViewModel", Boolean.TRUE);
        articleItem.put("home.sections.SectionsViewModel", Boolean.TRUE);
        articleItem.put("app.launch.SplashViewModel", Boolean.TRUE);
        articleItem.put("app.ads.sticky.StickyAdsViewModel", Boolean.TRUE);
        articleItem.put("app.compose.LandingViewModel", Boolean.TRUE);
        articleItem.put("app.notify.NewsListViewModel", Boolean.TRUE);
        articleItem.put("app.browse.VideoViewModel", Boolean.TRUE);
        articleItem.put("app.webview.WebviewUrlFilter", Boolean.TRUE);
        // buildOrThrow throws IllegalArgumentException if any name was put twice, so a repeated
        // full string fails on the first call instead of being silently dropped.
        ImmutableMap<String, Boolean> keys = articleItem.buildOrThrow();
        // LazyClassKeyMap presents the string-keyed map as one keyed by Class, matching a Class
        // against its name on lookup.
        return LazyClassKeyMap.of(keys);
    }
}
