package com.hello.music.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hello.music.ui.main.entity.MusicItemEntity;

import java.util.List;

/** The downloaded pieces, one row per piece: a piece downloaded again replaces its row. */
@Dao
public interface MusicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMusicItemEntity(MusicItemEntity entity);

    /** Page 1, 2, ... of the downloaded pieces, 20 a page, by piece id. */
    @Query("SELECT * FROM download_music ORDER BY id LIMIT 20 OFFSET (:page - 1) * 20")
    List<MusicItemEntity> queryAllDownloadMusic(int page);

    @Delete
    void deleteMusicItemEntity(MusicItemEntity entity);
}
