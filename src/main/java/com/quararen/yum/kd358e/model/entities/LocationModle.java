/*
 * Mutable holder of lat, lng and position, all kept as strings, so no numeric parsing or range
 * check happens here.
 */
package com.quararen.yum.kd358e.model.entities;

public class LocationModle {

    private String lat;
    private String lng;
    private String position;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
