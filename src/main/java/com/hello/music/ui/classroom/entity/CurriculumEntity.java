/*
 * Holds data only: Gson fills the private fields by name, so each field name must match its JSON
 * key exactly, and there are no setters.
 */
package com.hello.music.ui.classroom.entity;

import java.util.List;

/**
 * A course as the curriculum list gives it; the detail adds its chapters in chapter_list.
 */
public class CurriculumEntity {
    /**
     * A missing id reads as 0, which CurriculumAdapter sends on as "0".
     */
    private int id;
    private String name;
    private String teacher;
    private String describe;
    private String cover_url;
    /**
     * Taken as given by the server and shown on the rows; it is not worked out from chapter_list.
     */
    private int chapter_num;
    private List<ChapterBean> chapter_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public List<ChapterBean> getChapter_list() {
        return chapter_list;
    }

    public static class ChapterBean {
        private String name;
        /**
         * Plain text, shown on the chapter row as received.
         */
        private String duration;

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }
    }
}
