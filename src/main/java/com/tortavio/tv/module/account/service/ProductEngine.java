package com.tortavio.tv.module.account.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the works' tasks (uploads, cache clearing) one after another off the main thread.
 */
public class ProductEngine {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        mExecutor.submit(task);
    }
}
