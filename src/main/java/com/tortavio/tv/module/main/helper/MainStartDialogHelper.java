package com.tortavio.tv.module.main.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Runs the home screen's start-up prompts (update check, first-run guide, ...) one after
 * another: each task gets a TaskListener and calls onEnd when its prompt is done, which starts
 * the next task. A second onEnd from the same task is ignored.
 */
public class MainStartDialogHelper {

    public interface TaskListener {
        void onEnd();
    }

    public interface Task {
        void run(TaskListener listener);
    }

    private final LinkedList<Task> tasks = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public MainStartDialogHelper addTask(Task task) {
        tasks.add(task);
        return this;
    }

    /** Starts the queue unless it is already running. */
    public void start() {
        if (!running) {
            running = true;
            runNext();
        }
    }

    /** Drops the tasks not yet started. */
    public void cancel() {
        tasks.clear();
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    private void runNext() {
        final Task task = tasks.poll();
        if (task == null) {
            running = false;
            return;
        }
        task.run(new TaskListener() {
            private boolean ended;

            @Override
            public void onEnd() {
                if (ended) {
                    return;
                }
                ended = true;
                // Posted, so a task that ends inside run() does not nest the next one.
                handler.post(MainStartDialogHelper.this::runNext);
            }
        });
    }
}
