/*
 * JSON holder for a list of lines, each made of a title and four generic field values read through
 * getters.
 */
package com.dalretix.repair.model;

import java.util.List;

/**
 * Answer of getRedBlackSort: the red or black list lines.
 */
public class SortResult {
    public String code;
    public String msg;
    /**
     * getData returns null, not an empty list, when the answer has no data.
     */
    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        public String title;
        /**
         * The underscored names match the JSON keys, since Jackson maps public fields by name.
         */
        public String field_value1;
        public String field_value2;
        public String field_value3;
        public String field_value4;

        public String getTitle() {
            return title;
        }

        public String getField_value1() {
            return field_value1;
        }

        public String getField_value2() {
            return field_value2;
        }

        public String getField_value3() {
            return field_value3;
        }

        public String getField_value4() {
            return field_value4;
        }
    }
}
