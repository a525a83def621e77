// Stand-in for Play services' Tasks: c gives a task completed with result.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static Task c(Object result) {
        return new Task(result);
    }
}
