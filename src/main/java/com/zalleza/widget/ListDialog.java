/*
 * A DialogFragment pinned to the bottom of the screen at full width that shows items in a
 * WheelView. The wheel starts at a preselected index, and the confirm button reports the wheel's
 * current index to a listener. onViewCreated reads items and selectedIndex once, so setItems and
 * setSelectionListener must be called before the view is created. Both buttons close the dialog
 * with dismissAllowingStateLoss.
 */
package com.zalleza.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.brabevik.com.lib_widget.R;

import com.zalleza.widget.WheelView.OnWheelChangedListener;
import com.zalleza.widget.WheelView.WheelView;
import com.zalleza.widget.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends DialogFragment {
    private SelectionListener listener;
    private List<WheelAdapter.AdapterItem> items = new ArrayList<WheelAdapter.AdapterItem>();
    private TextView titleView;
    private TextView subtitleView;
    private Button cancelButton;
    private Button confirmButton;
    private int selectedIndex = 0;

    /**
     * The list is kept by reference. selectedIndex becomes the wheel's starting item, and the
     * returned index points into this same list.
     */
    public void setItems(List<WheelAdapter.AdapterItem> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Forces the width to the display's full pixel width and keeps whatever height the window
        // attributes already hold.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and only the title bar is removed.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = 0;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.widget_wheel_selectschool_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final WheelView wheelView = view.findViewById(R.id.popwin_select_school_wv);
        Button cancelBt = view.findViewById(R.id.cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        final WheelAdapter adapter = new WheelAdapter(getActivity(), wheelView, items, 0, 0, 0);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(selectedIndex);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Re-applies the same adapter each time the current item changes.
                wheelView.setViewAdapter(adapter);
            }
        });
        Button confirmBt = view.findViewById(R.id.popwin_select_school_bt);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from reading the wheel or from the listener is swallowed, and the
                // dialog is still dismissed.
                try {
                    int currentItem = wheelView.getCurrentItem();
                    // With no listener set, the selection is dropped, but the dialog still closes.
                    if (null != listener) {
                        listener.onSelected(currentItem);
                    }
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelected(int index);
    }
}
