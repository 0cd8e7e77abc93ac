package com.evsanor.dravino.android.di;

/**
 * Holds the fragment component DependencyLocator builds; fragments inject themselves from it.
 */
public final class FragmentInjection {

    public static FragmentComponent component;

    private FragmentInjection() {
    }

    public static FragmentComponent getComponent() {
        return component;
    }

    public static void setComponent(FragmentComponent fragmentComponent) {
        component = fragmentComponent;
    }
}
