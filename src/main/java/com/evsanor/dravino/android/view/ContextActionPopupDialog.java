/*
 * Shows a titleless, cancelable dialog listing action labels in a ListView, sized to its widest
 * row and positioned at an anchor view's screen location. Actions come either as a String array,
 * keyed by position, or as a SparseArray that keeps the caller's keys. onCreate builds the adapter
 * from the labels, so the labels must be set before the dialog is first shown. A tap dismisses the
 * dialog and reports the action's key to the wrapped listener in place of the row id.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.evsanor.dravino.android.R;

public class ContextActionPopupDialog extends AppCompatDialog {
    private         String[]        mActionLabels;
    private         ListView        mActionsView;
    /**
     * Maps each list position to the key reported to listeners: the index itself for a String
     * array, or the caller's key for a SparseArray.
     */
    private         SparseArray<String> mActions;


    public ContextActionPopupDialog(final Context context, final String[] actions) {
        super(context, R.style.ContextDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        mActionsView = new ListView(getContext());

        initActions(actions);
    }

    public ContextActionPopupDialog(final Context context, final SparseArray<String> actions) {
        super(context, R.style.ContextDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        mActionsView = new ListView(getContext());

        mActions = actions;
        // Labels follow the SparseArray's ascending key order. For {3:"Copy", 7:"Share"} the rows
        // are "Copy" and "Share", and tapping row 1 reports id 7.
        mActionLabels = new String[actions.size()];
        for(int i = 0; i < actions.size(); ++i){
            mActionLabels[i] = actions.valueAt(i);
        }
    }

    private void adjustWidth(ArrayAdapter<String> actionsAdapter) {
        if(getWindow() == null) return;

        int width = ContextActionPopupDialog.getWidestView(getContext(), actionsAdapter);

        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reuses one row view across positions and measures each row with no constraints. The row's
     * padding is added to its measured width and the largest total is kept. Example: rows
     * measuring 120 and 180 with 16 padding on each side give 152 and 212, so the result is 212.
     * An empty adapter returns 0.
     */
    public static int getWidestView(final Context context, final Adapter adapter) {
        int i =0, rowWidth = 0, result = 0;
        final FrameLayout parent = new FrameLayout(context);
        View row = null;
        final int itemCount = adapter.getCount();
        for (; i < itemCount ; i++) {
            row = adapter.getView(i, row, parent);
            // Each row reports its natural width.
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            rowWidth = +row.getMeasuredWidth()+row.getPaddingLeft() + row.getPaddingRight();

            if (rowWidth > result) {
                result = rowWidth;
            }
        }
        return result;
    }

    private void initActions(final String[] actions) {
        mActions = new SparseArray<String>(actions.length);
        mActionLabels = new String[actions.length];

        for(int i = 0; i < actions.length; ++i){
            mActions.put(i, actions[i]);
            mActionLabels[i] = actions[i];
        }
    }

    public void onActionItemSelected(AdapterView<?> parent, View view, int position, long id, AdapterView.OnItemClickListener l) {
        dismiss();
        // Report the action key instead of the list row id
        l.onItemClick(parent, view, position, mActions.keyAt(position));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayAdapter<String> actionsAdapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_1, mActionLabels);

        mActionsView.setAdapter(actionsAdapter);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mActionsView);

        adjustWidth(actionsAdapter);
    }

    /**
     * Replaces both labels and keys with positional indices, dropping any keys given to the
     * SparseArray constructor, then resizes the window.
     */
    public void setActions(String[] actions) {
        initActions(actions);
        ArrayAdapter<String> actionsAdapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_1, mActionLabels);
        mActionsView.setAdapter(actionsAdapter);

        adjustWidth(actionsAdapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener l) {
        mActionsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onActionItemSelected(parent, view, position,id, l);
            }
        });
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // The attributes object is changed in place. With TOP|LEFT gravity, x and y place the
        // dialog's top-left corner at the anchor's top-left corner on screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity= Gravity.TOP | Gravity.LEFT;
        params.x = location[0];
        params.y = location[1];

        show();
    }
}
