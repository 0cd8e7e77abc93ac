/*
 * Wraps R.layout.popup_wrapper_layout, whose root is itself the FragmentContainerView the binding
 * exposes, so there are no child lookups and no missing-view path.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class PopupWrapperLayoutBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView popupFragmentContainer;

    private PopupWrapperLayoutBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView popupFragmentContainer) {
        this.rootView = rootView;
        this.popupFragmentContainer = popupFragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the container itself for bind. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_wrapper_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupWrapperLayoutBinding bind(@NonNull View rootView) {
        // Java does not enforce @NonNull, so a null root is rejected here explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child search: popupFragmentContainer and getRoot() refer to the same object.
        // A root of another class fails this cast.
        FragmentContainerView popupFragmentContainer = (FragmentContainerView) rootView;

        return new PopupWrapperLayoutBinding((FragmentContainerView) rootView,
                popupFragmentContainer);
    }
}
