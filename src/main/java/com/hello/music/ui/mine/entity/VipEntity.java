package com.hello.music.ui.mine.entity;

/** A VIP tier as vip/config_list gives it: its price and the crossed-out price shown beside it. */
public class VipEntity {
    private Integer id;
    private String name;
    private String price;
    private String show_price;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShow_price() {
        return show_price;
    }
}
