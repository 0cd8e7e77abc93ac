/*
 * Looks up the views of the order checkboxes layout by resource ID once and keeps them in public
 * final fields, so callers reach each widget without searching the hierarchy again. bind walks the
 * IDs in a fixed order. Four views are optional and are stored even when the lookup returns null.
 * The other eleven are required, and the first one missing ends the walk with a
 * NullPointerException naming its resource. inflate inflates the layout straight into a non-null
 * parent and then binds that parent, so the parent itself becomes this binding's root.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.view.CalendarView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class OrderCheckboxesBinding implements ViewBinding {
    /**
     * The view bind was called on; after inflate this is the caller's parent, not a freshly
     * inflated view, which is why it is typed as plain View.
     */
    private final View rootView;
    /**
     * autoDownloadDivider, calendarDivider, checkboxesListen and supplementDivider can hold null,
     * because bind stores their lookup results without checking them; callers must null-check
     * these four before use.
     */
    public final View autoDownloadDivider;
    public final View calendarDivider;
    public final CalendarView calendarView;
    public final ImageButton checkboxesListen;
    public final MaterialButton orderBtnOk;
    public final SwitchCompat orderCbIncludeSupplements;
    public final SwitchCompat orderCbSubscribe;
    public final View orderCbSubscribeSplitter;
    public final RelativeLayout orderCheckboxesButtonsLayout;
    public final NewspaperDownloadProgress orderDownloadProgress;
    public final ProgressBar paymentOptionsLoader;
    public final MaterialButton seeAllPaymentOptions;
    public final Spinner serviceSpinner;
    public final View serviceSpinnerSplitter;
    public final View supplementDivider;

    /**
     * Private, so instances come only from bind, and only after every required view has been
     * found.
     */
    private OrderCheckboxesBinding(View rootView, View autoDownloadDivider, View calendarDivider,
            CalendarView calendarView, ImageButton checkboxesListen, MaterialButton orderBtnOk,
            SwitchCompat orderCbIncludeSupplements, SwitchCompat orderCbSubscribe,
            View orderCbSubscribeSplitter, RelativeLayout orderCheckboxesButtonsLayout,
            NewspaperDownloadProgress orderDownloadProgress, ProgressBar paymentOptionsLoader,
            MaterialButton seeAllPaymentOptions, Spinner serviceSpinner, View serviceSpinnerSplitter,
            View supplementDivider) {
        this.rootView = rootView;
        this.autoDownloadDivider = autoDownloadDivider;
        this.calendarDivider = calendarDivider;
        this.calendarView = calendarView;
        this.checkboxesListen = checkboxesListen;
        this.orderBtnOk = orderBtnOk;
        this.orderCbIncludeSupplements = orderCbIncludeSupplements;
        this.orderCbSubscribe = orderCbSubscribe;
        this.orderCbSubscribeSplitter = orderCbSubscribeSplitter;
        this.orderCheckboxesButtonsLayout = orderCheckboxesButtonsLayout;
        this.orderDownloadProgress = orderDownloadProgress;
        this.paymentOptionsLoader = paymentOptionsLoader;
        this.seeAllPaymentOptions = seeAllPaymentOptions;
        this.serviceSpinner = serviceSpinner;
        this.serviceSpinnerSplitter = serviceSpinnerSplitter;
        this.supplementDivider = supplementDivider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OrderCheckboxesBinding bind(View rootView) {
        // Holds the ID of the most recent required lookup. When a check fails, control drops out
        // of the nested ifs with id unchanged, which is how the exception names the right view.
        // For example, if calendarView is found but order_btn_ok is not, id is still
        // R.id.order_btn_ok at the throw.
        int id;
        View autoDownloadDivider;
        View calendarDivider;
        CalendarView calendarView;
        ImageButton checkboxesListen;
        MaterialButton orderBtnOk;
        SwitchCompat orderCbIncludeSupplements;
        SwitchCompat orderCbSubscribe;
        View orderCbSubscribeSplitter;
        RelativeLayout orderCheckboxesButtonsLayout;
        NewspaperDownloadProgress orderDownloadProgress;
        ProgressBar paymentOptionsLoader;
        MaterialButton seeAllPaymentOptions;
        Spinner serviceSpinner;
        View serviceSpinnerSplitter;
        View supplementDivider;

        // Optional views: absent in some layout variants
        autoDownloadDivider = ViewBindings.findChildViewById(rootView, R.id.auto_download_divider);
        calendarDivider = ViewBindings.findChildViewById(rootView, R.id.calendar_divider);
        id = R.id.calendarView;
        calendarView = ViewBindings.findChildViewById(rootView, id);
        // Each required lookup nests one level deeper, so when several views are missing, only the
        // first one in this sequence is reported.
        if (calendarView != null) {
            // Optional like the dividers above: id is not updated and there is no null check, so a
            // missing listen button never aborts binding.
            checkboxesListen = ViewBindings.findChildViewById(rootView, R.id.checkboxes_listen);
            id = R.id.order_btn_ok;
            orderBtnOk = ViewBindings.findChildViewById(rootView, id);
            if (orderBtnOk != null) {
                id = R.id.order_cb_include_supplements;
                orderCbIncludeSupplements = ViewBindings.findChildViewById(rootView, id);
                if (orderCbIncludeSupplements != null) {
                    id = R.id.order_cb_subscribe;
                    orderCbSubscribe = ViewBindings.findChildViewById(rootView, id);
                    if (orderCbSubscribe != null) {
                        id = R.id.order_cb_subscribe_splitter;
                        orderCbSubscribeSplitter = ViewBindings.findChildViewById(rootView, id);
                        if (orderCbSubscribeSplitter != null) {
                            id = R.id.order_checkboxes_buttons_layout;
                            orderCheckboxesButtonsLayout = ViewBindings.findChildViewById(rootView, id);
                            if (orderCheckboxesButtonsLayout != null) {
                                id = R.id.order_download_progress;
                                orderDownloadProgress = ViewBindings.findChildViewById(rootView, id);
                                if (orderDownloadProgress != null) {
                                    id = R.id.payment_options_loader;
                                    paymentOptionsLoader = ViewBindings.findChildViewById(rootView, id);
                                    if (paymentOptionsLoader != null) {
                                        id = R.id.see_all_payment_options;
                                        seeAllPaymentOptions = ViewBindings.findChildViewById(rootView, id);
                                        if (seeAllPaymentOptions != null) {
                                            id = R.id.service_spinner;
                                            serviceSpinner = ViewBindings.findChildViewById(rootView, id);
                                            if (serviceSpinner != null) {
                                                id = R.id.service_spinner_splitter;
                                                serviceSpinnerSplitter = ViewBindings.findChildViewById(rootView, id);
                                                if (serviceSpinnerSplitter != null) {
                                                    // The last optional lookup runs only after all
                                                    // required views passed, right before construction.
                                                    supplementDivider = ViewBindings.findChildViewById(rootView, R.id.supplement_divider);
                                                    // Reached only when all eleven required views are
                                                    // non-null; any of the four optional ones may still
                                                    // be null here.
                                                    return new OrderCheckboxesBinding(rootView, autoDownloadDivider,
                                                            calendarDivider, calendarView, checkboxesListen, orderBtnOk,
                                                            orderCbIncludeSupplements, orderCbSubscribe,
                                                            orderCbSubscribeSplitter, orderCheckboxesButtonsLayout,
                                                            orderDownloadProgress, paymentOptionsLoader, seeAllPaymentOptions,
                                                            serviceSpinner, serviceSpinnerSplitter, supplementDivider);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its full resource name so the message identifies the layout
        // entry, not just a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike the other bindings, there is no overload without a parent and no attach flag, because
     * this layout is always added to the given parent.
     */
    public static OrderCheckboxesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the inflated views to parent.
        inflater.inflate(R.layout.order_checkboxes, parent);
        // Binding the parent means every lookup searches the parent's whole subtree, including any
        // views it held before this inflate.
        return bind(parent);
    }
}
