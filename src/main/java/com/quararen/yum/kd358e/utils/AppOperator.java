/*
 * Runs Runnables on a shared cached thread pool, which reuses idle threads and creates new ones
 * when none are free.
 */
package com.quararen.yum.kd358e.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程执行
 */
public class AppOperator {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runOnThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
