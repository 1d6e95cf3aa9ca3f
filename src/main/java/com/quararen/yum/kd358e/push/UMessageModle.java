/*
 * Plain holder for a message's title, text, after_open, activity and an extra string map. Title
 * and text have setters only, so they cannot be read back through this class.
 */
package com.quararen.yum.kd358e.push;

import java.util.Map;

public class UMessageModle {

    private String title;
    private String text;
    private String after_open;
    private String activity;
    private Map<String, String> extra;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAfter_open() {
        return after_open;
    }

    public void setAfter_open(String after_open) {
        this.after_open = after_open;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
