/*
 * Feeds MultiCarModel entries to a ListView, one item_multi_car row per car. Row views are
 * recycled; every text is set on each call, so no value from a reused row carries over.
 */
package com.elsatec.carchabix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsatec.carchabix.R;
import com.elsatec.carchabix.models.MultiCarModel;

import java.util.List;

/**
 * Shows each car's name, address, RSSI and whether it is paired.
 */
public class MultiCarAdapter extends BaseAdapter {
    /**
     * Kept as given, not copied; changes to the list show only after the adapter is notified.
     */
    private final List<MultiCarModel> cars;
    private final Context context;

    public MultiCarAdapter(List<MultiCarModel> cars, Context context) {
        this.cars = cars;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public MultiCarModel getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_multi_car, parent, false);
        // An RSSI of -60 reads "RSSI -60 dBm"; a null name reads "Unknown".
        MultiCarModel car = cars.get(position);
        ((TextView) view.findViewById(R.id.tv_car_name)).setText(car.getName() != null ? car.getName() : "Unknown");
        ((TextView) view.findViewById(R.id.tv_car_address)).setText(car.getAddress());
        ((TextView) view.findViewById(R.id.tv_car_rssi)).setText("RSSI " + car.getRssi() + " dBm");
        ((TextView) view.findViewById(R.id.tv_car_paired)).setText(car.isPaired() ? "Paired" : "Not paired");
        return view;
    }
}
