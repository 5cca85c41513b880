/*
 * Keeps each questionnaire's fields under capitalised names that match the JSON keys; even
 * Available and STATE are strings.
 */
package com.dalretix.repair.model.version;

import java.util.List;

/**
 * Answer of getQuestionInfo: questionnaires.
 */
public class QuestionResult {
    public String code;
    public String msg;
    public List<DataEntity> data;

    public static class DataEntity {
        public String Available;
        public String STATE;
        public String PaperName;
        public String PaperUrl;
        public String GrpName;
        public String CreateTime;
        public String AvailableDate;
        public String PaperId;
    }
}
