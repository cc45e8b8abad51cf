package com.hello.music.ui.login;

/**
 * A country or region calling code, such as "86", as countryMobilePrefix lists them.
 */
public class PrefixEntity {
    private String mobile_prefix;

    public String getMobile_prefix() {
        return mobile_prefix;
    }
}
