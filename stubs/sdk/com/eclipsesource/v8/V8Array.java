// Stand-in for J2V8 (its native V8 engine loads on no JVM here): the argument list of a V8 function call.
package com.eclipsesource.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array {

    private final List<Object> mValues = new ArrayList<>();

    public V8Array(V8 v8) {
    }

    public V8Array push(String value) {
        mValues.add(value);
        return this;
    }

    Object[] toArgs() {
        return mValues.toArray();
    }

    public void release() {
        mValues.clear();
    }
}
