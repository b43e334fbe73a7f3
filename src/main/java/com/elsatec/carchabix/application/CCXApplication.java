/*
 * Opens the Room database once per process and loads the saved cars into a static list that the
 * screens read and replace after each write. setStatusNavigationBar gives both system bars the
 * same colour.
 */
package com.elsatec.carchabix.application;

import android.app.Activity;
import android.app.Application;

import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.elsatec.carchabix.R;
import com.elsatec.carchabix.models.AppDatabase;
import com.elsatec.carchabix.models.CarDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's database file and keeps the saved cars for both screens.
 */
public class CCXApplication extends Application {
    public static AppDatabase appDatabase;
    public static List<CarDataModel> myCarsList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Allows DAO calls on the UI thread, which the activities make directly.
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "carchabix.db")
                .allowMainThreadQueries()
                .build();
        // Loaded once here; the activities reload it after changes.
        myCarsList = appDatabase.carDataModelInterface().loadAll();
    }

    public static void setStatusNavigationBar(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.colorPrimaryDark);
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
    }
}
