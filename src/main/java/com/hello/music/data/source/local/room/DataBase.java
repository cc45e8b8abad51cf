package com.hello.music.data.source.local.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hello.music.ui.main.entity.MusicItemEntity;

/**
 * The app's local database (Room): the pieces whose score files have been downloaded. Use it off
 * the main thread.
 */
@Database(entities = {MusicItemEntity.class}, version = 1, exportSchema = false)
public abstract class DataBase extends RoomDatabase {
    private static DataBase instance;
    private static Context instanceContext;

    /** One database for the application that the context belongs to. */
    public static synchronized DataBase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, DataBase.class, "music.db").build();
            instanceContext = app;
        }
        return instance;
    }

    public abstract MusicDao getMusicDao();
}
