/*
 * Mutable bean of nine string fields with a plain getter and setter each. Nothing is validated,
 * converted or defaulted.
 */
package com.example.jz.csky.info;

/** A service outlet row. */
public class ServiceInfo {

    private String id;
    private String nickname;
    private String logo;
    /**
     * lat and lng are strings, so placing the outlet on a map or measuring from it needs them
     * parsed to numbers first.
     */
    private String lat;
    private String lng;
    private String address;
    /**
     * distance is stored as given; this class does not compute it from lat and lng.
     */
    private String distance;
    /**
     * buy_number and price are text too, so parse them before sorting or arithmetic.
     */
    private String buy_number;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
