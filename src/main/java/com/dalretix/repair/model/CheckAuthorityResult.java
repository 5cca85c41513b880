/*
 * Holder filled from JSON; data stays null when the answer has no data object.
 */
package com.dalretix.repair.model;

/**
 * Answer of validateIsLogin: whether the account is still live.
 */
public class CheckAuthorityResult {
    public String code;
    public String msg;
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Gives false when the field is absent from the answer.
         */
        public boolean is_live;

        public boolean is_live() {
            return is_live;
        }
    }
}
