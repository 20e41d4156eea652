package com.vivo.httpdns.dispatch;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A unit of work run on an executor; while it runs, its thread carries the task's name.
 */
public abstract class Task implements Runnable {

    protected final String name;
    private final Object[] args;

    public Task(String name, Object... args) {
        this.name = name;
        this.args = args;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        if (!TextUtils.isEmpty(name)) {
            thread.setName(args == null || args.length == 0 ? name : String.format(Locale.US, name, args));
        }
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void execute();
}
