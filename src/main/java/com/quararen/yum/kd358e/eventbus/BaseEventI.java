package com.quararen.yum.kd358e.eventbus;

/**
 * 经BaseCustomActivity.onEvent分发的事件
 */
public interface BaseEventI {
}
