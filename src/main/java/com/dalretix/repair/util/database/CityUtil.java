/*
 * Loads the province and city list bundled as assets/city.json through Jackson into ProvinceEntity
 * objects. The single instance is tied to the application context. It is replaced when a different
 * application context shows up, and its provinceList is lost with it.
 */
package com.dalretix.repair.util.database;

import android.content.Context;

import com.dalretix.repair.util.tool.JacksonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the provinces and cities in assets/city.json; one instance per application. */
public class CityUtil {
    private static CityUtil cityUtil;
    private final Context context;
    public List<ProvinceEntity> provinceList;

    private CityUtil(Context context) {
        this.context = context;
    }

    public static synchronized CityUtil getCityUtil(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts keeps one instance per application and never holds on to
        // an Activity.
        if (cityUtil == null || cityUtil.context != app) {
            cityUtil = new CityUtil(app);
        }
        return cityUtil;
    }

    /** Fills provinceList from the file (empty when unreadable) and returns it. */
    public List<ProvinceEntity> loadCityJson() {
        // The file is read and parsed again on every call, and try-with-resources closes the
        // stream on failure too.
        try (InputStream in = context.getAssets().open("city.json")) {
            provinceList = JacksonUtil.getInstance().readValue(in, new TypeReference<List<ProvinceEntity>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            provinceList = new ArrayList<ProvinceEntity>();
        }
        return provinceList;
    }

    public static class ProvinceEntity {
        public String name;
        public List<String> cities;
    }
}
