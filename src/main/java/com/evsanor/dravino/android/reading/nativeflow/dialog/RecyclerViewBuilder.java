/*
 * Builds an AlertDialog whose body is a vertical RecyclerView over an adapter the caller supplies.
 * Callers set the title and the adapter, then call show. show adds an OK button that only
 * dismisses, takes the body from getContentView, and keeps the shown dialog so dismissDialog can
 * close it later. Subclasses override getContentView to wrap the list in other views.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;

public class RecyclerViewBuilder {
    protected final Context mContext;
    protected final AlertDialog.Builder builder;
    protected RecyclerView.Adapter mAdapter;
    private AlertDialog mDialog;

    public RecyclerViewBuilder(Context context) {
        mContext = context;

        builder = new AlertDialog.Builder(mContext);
    }

    private static void dismissOnOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public RecyclerViewBuilder setTitle(String title) {
        builder.setTitle(title);

        return this;
    }

    public RecyclerViewBuilder setTitle(int title) {
        builder.setTitle(title);

        return this;
    }

    public RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Uses the adapter stored at call time; a later setAdapter does not reach a list that
        // already exists.
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

    public void dismissDialog() {
        // Does nothing if show has not been called yet.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public View getContentView() {
        return createRecyclerView();
    }

    public RecyclerViewBuilder setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;

        return this;
    }

    public AlertDialog show() {
        // Each call sets the button and a fresh content view on the same builder, shows a new
        // dialog and replaces mDialog.
        builder.setPositiveButton(R.string.btn_ok, RecyclerViewBuilder::dismissOnOk);
        builder.setView(getContentView());
        mDialog = builder.show();

        return mDialog;
    }
}
