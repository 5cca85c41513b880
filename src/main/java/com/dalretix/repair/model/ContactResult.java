/*
 * Holds the contact list with its code and message. data starts as an empty list, so it is not
 * null when the answer omits it.
 */
package com.dalretix.repair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of queryQCPList: the service contacts. Serializable, as it travels in an Intent.
 */
public class ContactResult implements Serializable {
    public String code;
    public String msg;
    public List<ContactEntity> data = new ArrayList<ContactEntity>();

    public List<ContactEntity> getData() {
        return data;
    }

    /**
     * Each contact must also be Serializable for the whole result to go into an Intent.
     */
    public static class ContactEntity implements Serializable {
        public String name;
        public String tel;
    }
}
