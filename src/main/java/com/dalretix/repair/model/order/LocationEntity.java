/*
 * A mutable route point whose coordinates are stored as strings and parsed to doubles on demand,
 * with a result, a message, a location type and a local id alongside.
 */
package com.dalretix.repair.model.order;

// One stored route point of a work order.
public class LocationEntity {
    public String id;
    public String lat;
    public String lng;
    public String address;
    public String result;
    public String msg;
    public String locType;
    /**
     * radius is the only numeric field and stays 0.0 until it is set.
     */
    public double radius;
    public String localId;

    public String getId() {
        return id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Parses lat on every call; "31.2" gives 31.2. An unset lat throws NullPointerException, and
     * non-numeric text throws NumberFormatException.
     */
    public double getLatDouble() {
        return Double.parseDouble(lat);
    }

    public double getLngDouble() {
        return Double.parseDouble(lng);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
