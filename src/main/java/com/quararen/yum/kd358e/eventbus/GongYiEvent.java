package com.quararen.yum.kd358e.eventbus;

/**
 * 切换到公益页
 */
public class GongYiEvent implements BaseEventI {
}
