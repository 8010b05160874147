package com.getui.gysdk.crypto;

import com.getui.gysdk.net.http.TaskExecutor;

public abstract class BaseRequester {

    /**
     * Runs the task on the SDK's request threads.
     */
    public static void execute(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
