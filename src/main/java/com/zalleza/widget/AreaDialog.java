/*
 * A dialog fragment pinned to the bottom at full width, whose wheels choose a province, a city in
 * it and a county in that city. onCreate reads the whole area tree from assets once. onViewCreated
 * fills the wheels from the top down and adds listeners, so that moving an upper wheel refills and
 * resets the wheels below it. The getters read the selection back from the wheels' current items.
 * The area listener receives codes and indices after each change. Confirm calls its listener,
 * which must use the getters itself, and then dismisses.
 */
package com.zalleza.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.brabevik.com.lib_widget.R;

import com.zalleza.widget.WheelView.OnWheelChangedListener;
import com.zalleza.widget.WheelView.WheelView;
import com.zalleza.widget.adapter.WheelAdapter;
import com.zalleza.widget.model.City;
import com.zalleza.widget.model.County;
import com.zalleza.widget.model.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog picking a province, a city and a county on three wheels. The "col" argument
 * (1 to 3) gives how many of the wheels are shown. The areas come from assets/area.txt.
 */
public class AreaDialog extends DialogFragment {

    /**
     * Name of the area file inside the app's assets.
     */
    private static final String AREA_FILE = "area.txt";

    /**
     * The province tree, with cities and counties nested inside it. It is filled once in onCreate,
     * and every wheel and getter reads from it.
     */
    private final List<Province> provinces = new ArrayList<>();
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;
    /**
     * Number of wheels in use. Below 2 the city wheel is hidden and getCity returns null; below 3
     * the same holds for the county wheel and getCounty.
     */
    private int col = 3;
    private OnAreaChangedListener onAreaChangedListener;
    private OnConfirmListener onConfirmListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because a DialogFragment's style has to be chosen before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            col = getArguments().getInt("col", 3);
        }
        // If reading fails, the trace is printed and the list stays empty, because addAll only
        // runs after loadAreas returns. The wheels then show no rows, and the getters return null.
        try {
            provinces.addAll(loadAreas());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout draw its own background; gravity places
        // the dialog at the screen's bottom edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart to full screen width and to the height of its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_area_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        provinceWheel = view.findViewById(R.id.wv_province);
        cityWheel = view.findViewById(R.id.wv_city);
        countyWheel = view.findViewById(R.id.wv_county);
        cityWheel.setVisibility(col >= 2 ? View.VISIBLE : View.GONE);
        countyWheel.setVisibility(col >= 3 ? View.VISIBLE : View.GONE);

        // Filled in this order because each lookup reads the current item of the wheel above it.
        setItems(provinceWheel, provinces);
        setItems(cityWheel, citiesOf(getProvince()));
        setItems(countyWheel, countiesOf(getCity()));
        // The listeners are added after the first fill, so the setCurrentItem calls of that fill
        // notify no one.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Refilling the city wheel can move its current item, which runs the city wheel's
                // own listener. The counties may therefore be refilled, and the area listener
                // told, more than once for a single province change.
                setItems(cityWheel, citiesOf(getProvince()));
                setItems(countyWheel, countiesOf(getCity()));
                notifyAreaChanged();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setItems(countyWheel, countiesOf(getCity()));
                notifyAreaChanged();
            }
        });
        countyWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                notifyAreaChanged();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss dismisses even after the host has saved its state,
                // without throwing.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the dismiss, while the wheels still hold the selection the listener
                // reads through the getters.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Each area's toString() becomes a row's text. Zero sizes in the adapter mean the default text
     * sizes, and the wheel then moves back to row 0.
     */
    private void setItems(WheelView wheel, List<?> areas) {
        List<WheelAdapter.AdapterItem> items = new ArrayList<>();
        for (Object area : areas) {
            items.add(new WheelAdapter.AdapterItem(area.toString()));
        }
        wheel.setViewAdapter(new WheelAdapter(getActivity(), wheel, items, 0, 0, 0));
        wheel.setCurrentItem(0);
    }

    /**
     * A code is passed as "" when its level is missing or hidden. The indices are the wheels' raw
     * current items, including those of hidden wheels.
     */
    private void notifyAreaChanged() {
        if (onAreaChangedListener == null) {
            return;
        }
        Province province = getProvince();
        City city = getCity();
        County county = getCounty();
        onAreaChangedListener.onAreaChanged(
                province == null ? "" : String.valueOf(province.getCode()),
                city == null ? "" : String.valueOf(city.getCode()),
                county == null ? "" : String.valueOf(county.getCode()),
                provinceWheel.getCurrentItem(), cityWheel.getCurrentItem(), countyWheel.getCurrentItem());
    }

    /**
     * A null province gives an empty list, which empties the city wheel.
     */
    private static List<City> citiesOf(Province province) {
        return province == null ? new ArrayList<City>() : province.getItems();
    }

    private static List<County> countiesOf(City city) {
        return city == null ? new ArrayList<County>() : city.getItems();
    }

    /**
     * Returns null before onViewCreated has bound the wheel, or when the list is empty. Otherwise
     * the index is clamped to the last entry: current item 5 with 3 entries gives entry 2.
     */
    private static <T> T itemAt(List<T> list, WheelView wheel) {
        if (wheel == null || list.isEmpty()) {
            return null;
        }
        return list.get(Math.min(wheel.getCurrentItem(), list.size() - 1));
    }

    public Province getProvince() {
        return itemAt(provinces, provinceWheel);
    }

    public City getCity() {
        return col < 2 ? null : itemAt(citiesOf(getProvince()), cityWheel);
    }

    public County getCounty() {
        return col < 3 ? null : itemAt(countiesOf(getCity()), countyWheel);
    }

    /**
     * Reads the area file: each line holds a code and a name, and the code's length tells the
     * level (2 digits a province, 4 a city, longer a county under the last city read).
     */
    private List<Province> loadAreas() throws IOException {
        List<Province> result = new ArrayList<>();
        // Read through the activity's assets, decoded as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(AREA_FILE), "UTF-8"));
        try {
            Province province = null;
            City city = null;
            String line;
            while ((line = reader.readLine()) != null) {
                // The first space splits the code from the name. Lines that start with # or have
                // no space are skipped. For example, "0102 Some City" gives the code "0102", which
                // has 4 digits and becomes a city with code 102, since parseInt drops the leading
                // zero.
                int space = line.indexOf(' ');
                if (line.startsWith("#") || space < 0) {
                    continue;
                }
                String code = line.substring(0, space);
                String name = line.substring(space + 1).trim();
                if (code.length() == 2) {
                    province = new Province();
                    province.setCode(Integer.parseInt(code));
                    province.setName(name);
                    province.setItems(new ArrayList<City>());
                    result.add(province);
                } else if (code.length() == 4) {
                    city = new City();
                    // A city is attached to the last province read, so a province line has to come
                    // before it.
                    city.setParent(province.getCode());
                    city.setCode(Integer.parseInt(code));
                    city.setName(name);
                    city.setItems(new ArrayList<County>());
                    province.getItems().add(city);
                } else {
                    County county = new County();
                    // A county is attached to the last city read.
                    county.setParent(city.getCode());
                    county.setCode(Integer.parseInt(code));
                    county.setName(name);
                    city.getItems().add(county);
                }
            }
        } finally {
            // The reader is closed even when parsing throws.
            reader.close();
        }
        return result;
    }

    public void setOnAreaChangedListener(OnAreaChangedListener listener) {
        this.onAreaChangedListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * Receives the codes as strings and the three wheel indices after each wheel change.
     */
    public interface OnAreaChangedListener {
        void onAreaChanged(String provinceCode, String cityCode, String countyCode,
                           int indexProvince, int indexCity, int indexCounty);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
