/*
 * Process-wide thread pool for tasks. The holder class creates it once, and its size comes from
 * the number of cpu directories under the sysfs CPU path. execute adds a task to the queue and at
 * once drains the queue into the pool.
 */
package com.getui.gysdk.net.http;

import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public final class TaskExecutor {
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public final boolean accept(File file) {
            String name = file.getName();
            if (!name.startsWith("cpu")) {
                return false;
            }
            // Every character after the "cpu" prefix must be a digit, so cpu0 and cpu12 pass while
            // cpufreq and cpuidle are rejected.
            for (int i = 3; i < name.length(); ++i) {
                if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                    return false;
                }
            }
            return true;
        }
    };
    private LinkedBlockingDeque<Runnable> taskQueue;
    private ExecutorService executor;

    private TaskExecutor() {
        this.taskQueue = new LinkedBlockingDeque<>();
        // 线程
        if (getCpuCount() != 0) {
            executor = Executors.newFixedThreadPool(getCpuCount());
        } else {
            // A count of 0 means the directory could not be listed or held no matching entries,
            // and in that case four threads are used.
            executor = Executors.newFixedThreadPool(4);
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     *
     * @return CPU 核心数
     */
    private static int getCpuCount() {
        int cpuCount;
        // API level 10 or below is treated as having one core, and sysfs is not read.
        if (Build.VERSION.SDK_INT <= 10) {
            cpuCount = 1;
        } else {
            cpuCount = 0;
            try {
                File[] cpuDirs = (new File("/sys/devices/system/cpu/")).listFiles(cpuDirFilter);
                if (cpuDirs != null) {
                    cpuCount = cpuDirs.length;
                }
            } catch (SecurityException ignored) {
            }
        }

        return cpuCount;
    }

    /**
     *
     * 将task放入队列并提交到线程池
     */
    public final void execute(Runnable runnable) {
        // push and poll both work at the head of the deque, and the loop drains every queued task.
        // When calls come one at a time, no task stays in the deque between calls.
        taskQueue.push(runnable);
        Runnable task;
        while ((task = taskQueue.poll()) != null) {
            executor.execute(task);
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * ensures it is created only once.
     */
    private static final class InstanceHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }
}
