/*
 * Puts the ad list under data.adv. Each ad keeps its times and urls as strings, so any date check
 * or parsing is left to whoever reads them.
 */
package com.dalretix.repair.model;

import java.util.List;

/**
 * Answer of getAdvertisement: the banner ads.
 */
public class HomeResult {
    public String code;
    public String msg;
    public HomeDataEntity data;

    public static class HomeDataEntity {
        public List<AdvEntity> adv;

        public static class AdvEntity {
            public String id;
            public String title;
            public String htmlUrl;
            public String imgUrl;
            public String brand;
            public String startTime;
            public String endTime;
        }
    }
}
