/*
 * Turns an image path from the server into a URL that can be loaded.
 */
package com.dalretix.repair.util;

public class ResultUtil {

    /**
     * http(s) URLs are kept; a relative path gets the server address in front; null gives "".
     */
    public static String judgeImagePath(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Leading slashes are stripped, so "//a.png" becomes host + "a.png" with a single slash.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return BaseConstant.getHostIp() + path;
    }
}
