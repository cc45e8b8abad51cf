/*
 * Holds a second copy of the API base, independent of Apis.serverHead.
 */
package com.hello.music.net;

public interface WebApis {
    String serverHead = "https://server.app.example/";
}
