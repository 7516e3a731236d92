/*
 * Shows a list of strings in a popup that spans the full width and wraps its content in height.
 * The constructor inflates the list layout, binds the caller's strings through StringListAdapter,
 * and makes the window focusable and closable by touches outside it. setOnItemSelectedListener
 * then attaches a click handler to that list.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinotro.wallet.base.R;
import com.brinotro.wallet.base.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * 填充数据
     */
    private List<String> items = new ArrayList<>();
    StringListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;

    public SelectPopupWindow(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list object itself is kept, not copied, and it replaces the empty list made
        // by the field initializer.
        this.items = items;
        contentView = inflater.inflate(R.layout.common_popup_list_dialog, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        initListView();

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // On older platform versions, PopupWindow handles outside touches only when it has a
        // background, so an empty drawable is set.
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }

    private void initListView() {
        listView = contentView.findViewById(R.id.lv_pop);
        adapter = new StringListAdapter(context, items);
        listView.setAdapter(adapter);

    }

    public void setOnItemSelectedListener(AdapterView.OnItemClickListener itemClickListener) {
        // A null listener is ignored, so a listener once set cannot be cleared through this
        // method.
        if (itemClickListener != null && listView != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }


}
