/*
 * Holds duty entries in data.list together with a start and end time, all read through getters.
 * data and list stay null when the answer omits them.
 */
package com.dalretix.repair.model.message;

import java.util.List;

/**
 * Answer of getDutyList: the duty entries and the window in which they are shown.
 */
public class DutyResult {
    public String code;
    public String msg;
    public DutyData data;

    public DutyData getData() {
        return data;
    }

    public static class DutyData {
        /**
         * Both times stay strings; nothing here parses or compares them.
         */
        public String startTime;
        public String endTime;
        public List<DutyEntity> list;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<DutyEntity> getList() {
            return list;
        }
    }

    /**
     * Each entry keeps its name, phone and text as strings.
     */
    public static class DutyEntity {
        public String name;
        public String tel;
        public String content;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getContent() {
            return content;
        }
    }
}
