/*
 * Holds the detail of one piece for Gson to fill from music/detail's JSON, each field from the key
 * with its exact name. The Integer fields stay null when their key is missing, while the int
 * fields fall back to 0. The two nested classes hold the uploader and the signed-in user's
 * ranking.
 */
package com.hello.music.ui.main.entity;

/**
 * One piece as music/detail gives it: the fields of a list row, the uploader (user_info) and the
 * signed-in user's place in the rankings (rankingInfo, absent when there is none).
 */
public class MusicDetailEntity {
    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    private Integer id;
    private String name;
    /** 1 piano, 2 drum kit. */
    private Integer musical_instrument;
    /**
     * Parsed as a string here, although the list screens send type and collection ids as numbers.
     */
    private String music_type_id;
    private String music_collection_id;
    private String author;
    /** 2 marks a piece for VIP members only. */
    private int is_free;
    private String describe;
    /**
     * The plain path fields and the *_url fields further down are separate keys in the response.
     */
    private String cover_path;
    private String music_file;
    private String bgm_file;
    /**
     * Boxed, so a missing count reads as null.
     */
    private Integer hit_num;
    private int put_on_status;
    private String put_on_time;
    private int examine_status;
    private int is_recommendation;
    private int like_num;
    private int comment_num;
    private String created_at;
    /**
     * The image link used to show the cover, as CollectionAdapter does with a collection's
     * cover_path_url.
     */
    private String cover_path_url;
    private String music_file_url;
    private String bgm_file_url;
    /** 0 when the signed-in user has not liked the piece. */
    private int is_like;
    private UserInfo user_info;
    /**
     * Its key is the camel-case "rankingInfo", unlike the other keys. The field stays null when
     * the user has no ranking.
     */
    private RankingInfo rankingInfo;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getMusical_instrument() {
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

    public UserInfo getUser_info() {
        return user_info;
    }

    public RankingInfo getRankingInfo() {
        return rankingInfo;
    }

    /** The user who uploaded the piece. */
    public static class UserInfo {
        private String head_portrait_url;
        private String nick_name;

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        public String getNick_name() {
            return nick_name;
        }
    }

    /** The signed-in user's practice rank for the piece in their city and in the country. */
    public static class RankingInfo {
        /**
         * The signed-in user's own avatar and name, shown beside the ranks.
         */
        private String head_portrait_url;
        private String nick_name;
        /**
         * The user's rank in their city, next to country_num for the whole country.
         */
        private int city_num;
        private int country_num;

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getCity_num() {
            return city_num;
        }

        public int getCountry_num() {
            return country_num;
        }
    }
}
