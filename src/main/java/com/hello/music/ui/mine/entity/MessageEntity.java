/*
 * Read-only holder filled from the list answer; created_at is shown exactly as the server sends
 * it.
 */
package com.hello.music.ui.mine.entity;

/** One message of a user/message/*_list answer. */
public class MessageEntity {
    private String title;
    private String content;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
