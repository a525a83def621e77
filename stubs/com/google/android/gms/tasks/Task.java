// Stand-in for Play services' Task: an already completed task holding its result.
package com.google.android.gms.tasks;

public class Task {
    public final Object result;

    public Task(Object result) {
        this.result = result;
    }

    /**
     * Adds a completion listener; the stand-in's tasks finish with nothing for it to act on, so it
     * is not kept.
     */
    public Task i(Object listener) {
        return this;
    }
}
