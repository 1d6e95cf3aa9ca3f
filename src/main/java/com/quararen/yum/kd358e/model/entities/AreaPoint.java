/*
 * Mutable pair of float x and y values; both start at 0 until set.
 */
package com.quararen.yum.kd358e.model.entities;

public class AreaPoint {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
