/*
 * Stand-in for ShareSDK (MobSDK), the sign-in and sharing service, which no registry here serves and
 * which can't be had: it hands out platforms by name; each platform signs in as one fixed account of
 * its own, and every share succeeds (see Platform).
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
