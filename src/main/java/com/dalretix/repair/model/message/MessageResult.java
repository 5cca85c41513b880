/*
 * Holds a list of notices, each with id, title, content, start and end time, and read and repeat
 * flags, all kept as strings from the JSON.
 */
package com.dalretix.repair.model.message;

import java.util.List;

/**
 * Answer of getMessageList: notices with their time window and read state.
 */
public class MessageResult {
    public String code;
    public String msg;
    public List<MessageData> data;

    /**
     * Null, not empty, when the answer has no data.
     */
    public List<MessageData> getData() {
        return data;
    }

    public static class MessageData {
        public String id;
        public String title;
        public String content;
        public String startTime;
        public String endTime;
        /**
         * isReaded and isRepeat are strings, so a reader compares their text instead of testing a
         * boolean.
         */
        public String isReaded;
        public String isRepeat;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsReaded() {
            return isReaded;
        }

        public String getIsRepeat() {
            return isRepeat;
        }
    }
}
