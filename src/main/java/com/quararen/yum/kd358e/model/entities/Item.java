/*
 * Holds a description and an image URL in public fields, and toString prints both in quotes,
 * writing null as the text null.
 */
package com.quararen.yum.kd358e.model.entities;

public class Item {
    public String description;
    public String imageUrl;

    @Override
    public String toString() {
        return "Item{" +
                "description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
