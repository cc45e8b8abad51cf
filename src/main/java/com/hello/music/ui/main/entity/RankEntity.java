package com.hello.music.ui.main.entity;

/**
 * One player in a piece's ranking (music/ranking_list): the runs reported (num) and the place the
 * list gives it (rank, set by the app).
 */
public class RankEntity {
    private String head_portrait_url;
    private String nick_name;
    private int num;
    private int rank;

    public String getHead_portrait_url() {
        return head_portrait_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getNum() {
        return num;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
