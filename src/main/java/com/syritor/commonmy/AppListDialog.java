/*
 * Lists appInfoBean entries in a RecyclerView inside a dialog and reports the one the user taps.
 * onCreate inflates the layout, and setupList wires an AppInfoAdapter over the list passed to the
 * constructor. A tap on an item clears that entry's appIcon, hands the entry to the
 * AppSelectListener and dismisses the dialog. setupList reads apps, selectListener and context,
 * and only the three-argument constructor sets them.
 */
package com.syritor.commonmy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AppListDialog extends Dialog {
    public AppInfoAdapter adapter;

    public interface ActionClickListener {
        void onFangClick();
    }

    public Context context;
    public RecyclerView recyclerView;
    public List<appInfoBean> apps;
    public AppSelectListener selectListener;

    public interface AppSelectListener {
        void onAppSelected(appInfoBean appInfo);
    }

    public AppListDialog(@NonNull Context context, List<appInfoBean> apps, AppSelectListener listener) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
        this.apps = apps;
        this.selectListener = listener;
    }

    public AppListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog);
        setCanceledOnTouchOutside(true);
        setupList();
        initExtras();
    }

    public final void initExtras() {
    }

    public final void setupList() {
        recyclerView = findViewById(R.id.applist);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the same list object, so a change made in the click handler is seen by
        // both the adapter and the listener.
        adapter = new AppInfoAdapter(getContext(), apps);
        adapter.setListener(new AppInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The icon is cleared in the shared list itself, so both the entry passed on and
                // the adapter's row data lose it.
                apps.get(index).appIcon = null;//置空图标
                selectListener.onAppSelected(apps.get(index));
                // The dialog is dismissed after the listener returns, so the listener runs while
                // the dialog is still showing.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
    }
}
