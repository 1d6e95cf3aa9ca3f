/*
 * Holds a Result together with an integer id, both kept in public fields that the constructor
 * fills in.
 */
package com.quararen.yum.kd358e.service;

import com.quararen.yum.kd358e.model.entities.Result;

public class ReturnTask {
    public int id;
    public Result res;

    public ReturnTask(Result res, int id) {
        this.id = id;
        this.res = res;
    }
}
