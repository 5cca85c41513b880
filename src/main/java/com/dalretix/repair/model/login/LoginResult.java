/*
 * Mirrors the login answer: a user block with its station, brand and warehouse codes, and a nested
 * SelfInfo holding the name, phone, id card, station and acnList strings.
 */
package com.dalretix.repair.model.login;

import java.util.List;

/**
 * The saved login answer; its data is the logged-in user (BaseConstant.userDataEntity).
 */
public class LoginResult {
    public String code;
    public String msg;
    public UserDataEntity data;

    public static class UserDataEntity {
        public SelfInfo selfInfo;
        /**
         * needBindingTel is kept as a string, not a boolean.
         */
        public String needBindingTel;
        public String brand;
        public String customcode;
        public String mappointName;
        public String address;
        public String shareAuth;
        public String wareHouseCode;
    }

    public static class SelfInfo {
        public String phone;
        public String name;
        public String idCard;
        public String station;
        public List<String> acnList;

        public String getName() {
            return name;
        }
    }
}
