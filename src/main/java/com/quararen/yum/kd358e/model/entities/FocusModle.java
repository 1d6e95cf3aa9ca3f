/*
 * Holds an id, a title, a list of AreaPoint values and a URL, filled through setters.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class FocusModle {

    private String id;
    private String title;
    /**
     * setFocus stores the caller's list reference as given, not a copy, so later changes to that
     * list show through getFocus.
     */
    private List<AreaPoint> focus;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AreaPoint> getFocus() {
        return focus;
    }

    public void setFocus(List<AreaPoint> focus) {
        this.focus = focus;
    }

    public String getUrl() {
        return url;
    }
}
