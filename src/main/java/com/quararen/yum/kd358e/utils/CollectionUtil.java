/*
 * Converts between a List and a typed array in both directions; toArrayList returns a new,
 * growable ArrayList.
 */
package com.quararen.yum.kd358e.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtil {

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> list, Class<T> clazz) {
        // Array.newInstance creates an array of the real element class, sized to the list.
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
