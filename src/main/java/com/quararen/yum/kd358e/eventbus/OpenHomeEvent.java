package com.quararen.yum.kd358e.eventbus;

/**
 * 切换到首页
 */
public class OpenHomeEvent implements BaseEventI {
}
