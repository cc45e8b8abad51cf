/*
 * Holds one music record in snake_case fields, and every getter and setter reads or writes its
 * field directly with no checks. MusicAdapter reads it when binding rows. The id goes to the
 * practice screens, and name, author and cover_path_url go to the VIP dialog. is_free,
 * musical_instrument, examine_status and hit_num decide what the row shows. The second constructor
 * fills every field from a MusicDetailEntity, one getter per field.
 */
package com.hello.music.ui.main.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Also the row of the local "downloaded music" table (DataBase), one row per piece.
 */
@Entity(tableName = "download_music")
public class MusicItemEntity {

    /**
     * Passed as the item id to KalaPracticeActivity and StaffPracticeActivity.
     */
    @PrimaryKey
    private int id;
    private String name;
    /**
     * Stored as text because MusicAdapter compares it with "2": that value hides the kala button
     * and selects instrument type 2 for staff practice.
     */
    private String musical_instrument;
    private String music_type_id;
    private String music_collection_id;
    private String author;
    /**
     * MusicAdapter hides the VIP flag only for 1 and requires a VIP user only for 2. A fresh
     * instance holds 0, which shows the flag but needs no VIP.
     */
    private int is_free;
    private String describe;
    private String cover_path;
    private String music_file;
    private String bgm_file;
    /**
     * The only boxed counter, so unlike the int fields it can be null. A new instance starts with
     * null, and MusicAdapter then shows the text null.
     */
    private Integer hit_num;
    private int put_on_status;
    private String put_on_time;
    /**
     * MusicAdapter gives 1 and 2 their own badge; 0, the default, and any other value share the
     * third.
     */
    private int examine_status;
    private int is_recommendation;
    private int like_num;
    private int comment_num;
    private String created_at;
    /**
     * When null, MusicAdapter skips the cover load for the row.
     */
    private String cover_path_url;
    private String music_file_url;
    private String bgm_file_url;
    private int is_like;

    /**
     * Getters and setters below only read or write the matching field; nothing is validated or
     * converted.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMusical_instrument() {
        return musical_instrument;
    }

    public String getMusic_type_id() {
        return music_type_id;
    }

    public String getMusic_collection_id() {
        return music_collection_id;
    }

    public String getAuthor() {
        return author;
    }

    public int getIs_free() {
        return is_free;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getMusic_file() {
        return music_file;
    }

    public String getBgm_file() {
        return bgm_file;
    }

    public Integer getHit_num() {
        return hit_num;
    }

    public int getPut_on_status() {
        return put_on_status;
    }

    public String getPut_on_time() {
        return put_on_time;
    }

    public int getExamine_status() {
        return examine_status;
    }

    public int getIs_recommendation() {
        return is_recommendation;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCover_path_url() {
        return cover_path_url;
    }

    public String getMusic_file_url() {
        return music_file_url;
    }

    public String getBgm_file_url() {
        return bgm_file_url;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMusical_instrument(String musical_instrument) {
        this.musical_instrument = musical_instrument;
    }

    public void setMusic_type_id(String music_type_id) {
        this.music_type_id = music_type_id;
    }

    public void setMusic_collection_id(String music_collection_id) {
        this.music_collection_id = music_collection_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setMusic_file(String music_file) {
        this.music_file = music_file;
    }

    public void setBgm_file(String bgm_file) {
        this.bgm_file = bgm_file;
    }

    public void setHit_num(Integer hit_num) {
        this.hit_num = hit_num;
    }

    public void setPut_on_status(int put_on_status) {
        this.put_on_status = put_on_status;
    }

    public void setPut_on_time(String put_on_time) {
        this.put_on_time = put_on_time;
    }

    public void setExamine_status(int examine_status) {
        this.examine_status = examine_status;
    }

    public void setIs_recommendation(int is_recommendation) {
        this.is_recommendation = is_recommendation;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCover_path_url(String cover_path_url) {
        this.cover_path_url = cover_path_url;
    }

    public void setMusic_file_url(String music_file_url) {
        this.music_file_url = music_file_url;
    }

    public void setBgm_file_url(String bgm_file_url) {
        this.bgm_file_url = bgm_file_url;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    /**
     * Int fields start at 0 and references at null, hit_num included, until the setters run.
     */
    public MusicItemEntity() {
    }

    /**
     * Fields take the detail's values at construction time, so later changes to the detail object
     * are not seen here.
     */
    @Ignore
    public MusicItemEntity(MusicDetailEntity detail) {
        this.id = detail.getId();
        this.name = detail.getName();
        // String.valueOf turns the detail's value into text, so for example 2 becomes "2", the
        // form MusicAdapter compares against.
        this.musical_instrument = String.valueOf(detail.getMusical_instrument());
        this.music_type_id = detail.getMusic_type_id();
        this.music_collection_id = detail.getMusic_collection_id();
        this.author = detail.getAuthor();
        this.is_free = detail.getIs_free();
        this.describe = detail.getDescribe();
        this.cover_path = detail.getCover_path();
        this.music_file = detail.getMusic_file();
        this.bgm_file = detail.getBgm_file();
        this.hit_num = detail.getHit_num();
        this.put_on_status = detail.getPut_on_status();
        this.put_on_time = detail.getPut_on_time();
        this.examine_status = detail.getExamine_status();
        this.is_recommendation = detail.getIs_recommendation();
        this.like_num = detail.getLike_num();
        this.comment_num = detail.getComment_num();
        this.created_at = detail.getCreated_at();
        this.cover_path_url = detail.getCover_path_url();
        this.music_file_url = detail.getMusic_file_url();
        this.bgm_file_url = detail.getBgm_file_url();
        this.is_like = detail.getIs_like();
    }
}
