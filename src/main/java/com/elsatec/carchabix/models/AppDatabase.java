package com.elsatec.carchabix.models;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's Room database. Room finds its generated AppDatabase_Impl by name.
 */
@Database(entities = {CarDataModel.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CarDataInterface carDataModelInterface();
}
