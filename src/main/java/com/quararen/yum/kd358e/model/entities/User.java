/*
 * Mutable holder of a uid, a name, a cookie string and an is_volunteer int. Every field has a
 * getter and a setter; unset values stay 0 or null, and the setters accept null without checks.
 */
package com.quararen.yum.kd358e.model.entities;

public class User {

    private int uid;
    private String name;
    private String cookie;
    private int is_volunteer;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getIs_volunteer() {
        return is_volunteer;
    }

    public void setIs_volunteer(int is_volunteer) {
        this.is_volunteer = is_volunteer;
    }
}
