/*
 * One class serves two answers. An int field missing from the JSON stays 0, so an absent count
 * reads as zero.
 */
package com.dalretix.repair.model;

/**
 * Answer of getHomepageStatistics and getIncompleteOrderCount: the tile badge counts.
 */
public class HomeNumberResult {
    public String code;
    public String msg;
    public NumDataEntity data;

    public static class NumDataEntity {
        public int waitReceiveCount;
        public int repairAllOrderCount;
        public int rcWaitCount;
        public int inoutNum;
        public int repairNum;
    }
}
