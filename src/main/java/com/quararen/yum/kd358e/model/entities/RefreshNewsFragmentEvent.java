/*
 * Carries one int mark code, set by the constructor and unchangeable afterwards since there is no
 * setter.
 */
package com.quararen.yum.kd358e.model.entities;

public class RefreshNewsFragmentEvent {

    private int mark_code;

    public RefreshNewsFragmentEvent(int markCode) {
        this.mark_code = markCode;
    }

    public int getMark_code() {
        return mark_code;
    }
}
