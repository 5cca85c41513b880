/*
 * The newest version's number, name, download url and notes; versionCode stays 0 when the answer
 * lacks it.
 */
package com.dalretix.repair.model.version;

/**
 * Answer of getVersion: the newest app version.
 */
public class VersionResult {
    public String code;
    public String msg;
    public DataEntity data;

    public static class DataEntity {
        public int versionCode;
        public String versionName;
        public String downloadUrl;
        public String content;
    }
}
