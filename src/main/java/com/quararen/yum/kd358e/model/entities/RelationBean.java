/*
 * Declares no members, so instances hold no data of their own.
 */
package com.quararen.yum.kd358e.model.entities;

public class RelationBean {
}
