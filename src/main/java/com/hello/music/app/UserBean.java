package com.hello.music.app;

/**
 * The signed-in user as user/info and the login answers give it, plus the token that the login
 * answer carries beside it. A new instance is the signed-out user: no id, no token, not VIP.
 */
public class UserBean {
    private Integer id;
    private String user_name;
    private String nick_name;
    private String head_portrait_url;
    /** 1 for a VIP member; 0 otherwise, and for the signed-out user. */
    private Integer is_vip = 0;
    private String effective_date;
    private Integer vip_config_id;
    private String vip_config_name;
    private String city_name;
    private String province_name;
    private String country_name;
    private String token;

    public Integer getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_portrait_url() {
        return head_portrait_url;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public Integer getVip_config_id() {
        return vip_config_id;
    }

    public String getVip_config_name() {
        return vip_config_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
