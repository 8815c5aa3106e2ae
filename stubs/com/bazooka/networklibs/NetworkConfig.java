// Stand-in for the maker's networklibs NetworkConfig: holds the API host that every relative path
// (API calls, image paths in the JSON) is resolved against.
package com.bazooka.networklibs;

public final class NetworkConfig {
    private static String sEndpoint;
    private static boolean sIsDebug;

    private NetworkConfig() {
    }

    /**
     * @param endpoint host URL ending with "/", e.g. "http://127.0.0.1:8080/"
     * @param isDebug  logs every request URL and failure when true
     */
    public static void init(String endpoint, boolean isDebug) {
        sEndpoint = endpoint;
        sIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    /**
     * A relative path ("App/MoreApp/Icon/app1.png") is put after the endpoint; an absolute URL is
     * returned as it is.
     */
    public static String getUrl(String path) {
        return path == null || path.contains("://") ? path : sEndpoint + path;
    }
}
