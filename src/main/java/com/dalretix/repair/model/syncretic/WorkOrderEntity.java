/*
 * A Serializable work order, so it can travel as an Intent extra, holding an emergency part whose
 * id, bill_id and bill_no are strings.
 */
package com.dalretix.repair.model.syncretic;

import java.io.Serializable;

/**
 * A work order; its emergency order part carries the ids the route tracking uses.
 */
public class WorkOrderEntity implements Serializable {
    public EmergencyOrderEntity emergencyOrderEntity;

    public EmergencyOrderEntity getEmergencyOrderEntity() {
        return emergencyOrderEntity;
    }

    /**
     * The nested class must also be Serializable, or serializing the outer order fails with
     * NotSerializableException.
     */
    public static class EmergencyOrderEntity implements Serializable {
        public String id;
        public String bill_id;
        public String bill_no;

        public String getId() {
            return id;
        }

        public String getBill_id() {
            return bill_id;
        }

        public String getBill_no() {
            return bill_no;
        }
    }
}
