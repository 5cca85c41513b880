package com.dalretix.repair.util.database;

import android.content.Context;

import com.dalretix.repair.util.tool.JacksonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the province and city list shipped in assets/city.json. One instance per application.
 */
public class CityUtil {
    public static final String CITY_FILE = "city.json";
    private static CityUtil cityUtil;
    private final Context context;
    public List<ProvinceEntity> provinceList;

    private CityUtil(Context context) {
        this.context = context;
    }

    public static synchronized CityUtil getCityUtil(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (cityUtil == null || cityUtil.context != app) {
            cityUtil = new CityUtil(app);
        }
        return cityUtil;
    }

    /**
     * Parses the city file into provinceList and returns it; an empty list when it can't be read.
     */
    public List<ProvinceEntity> loadCityJson() {
        InputStream in = null;
        try {
            in = context.getAssets().open(CITY_FILE);
            provinceList = JacksonUtil.getInstance().readValue(in, new TypeReference<List<ProvinceEntity>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            provinceList = new ArrayList<ProvinceEntity>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return provinceList;
    }

    public static class ProvinceEntity {
        public String name;
        public List<String> cities;
    }
}
