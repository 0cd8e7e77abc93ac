/*
 * Hilt activity-retained component that hands out activity component builders and one retained
 * lifecycle. Each activityComponentBuilder call returns a new ActivityCBuilder bound to this
 * component and its AppModule, from which SetupComponent instances are built.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class AppComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppModule appModule;
    public final AppComponent self = this;
    /**
     * DoubleCheck keeps the first value HelperFactory returns. HelperFactory would otherwise
     * create a new RetainedLifecycleImpl on every get, so this wrapping gives each AppComponent a
     * single lifecycle.
     */
    public final Provider helperFactory = DoubleCheck.provider(new HelperFactory());

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityCBuilder(appModule, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because the provider yields only what HelperFactory.get returns, a
        // RetainedLifecycleImpl.
        return (ActivityRetainedLifecycle) helperFactory.get();
    }

    /**
     * Hilt's builder for the activity component: the activity is kept as given, build makes a new
     * SetupComponent under this AppComponent.
     */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        public final AppModule appModule;
        public final AppComponent appComponent;
        public Activity activity;

        public ActivityCBuilder(AppModule appModule, AppComponent appComponent) {
            this.appModule = appModule;
            this.appComponent = appComponent;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new SetupComponent(appModule, appComponent);
        }
    }
}
