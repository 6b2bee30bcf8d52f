// Stand-in for Task (Google Play services tasks), written from the app's callers.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Task<TResult> {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final java.util.List<Runnable> pending = new java.util.ArrayList<>();

    /**
     * Play services offers this as Tasks.call, not as a static method on Task.
     */
    public static <T> Task<T> call(final Callable<T> callable) {
        final Task<T> task = new Task<>();
        BACKGROUND.execute(() -> {
            try {
                task.finish(callable.call(), null);
            } catch (Exception e) {
                task.finish(null, e);
            }
        });
        return task;
    }

    private void finish(TResult result, Exception exception) {
        java.util.List<Runnable> run;
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            complete = true;
            run = new java.util.ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) main.post(r);
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        main.post(r);
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Before completion this returns null, whereas Play services throws IllegalStateException, and
     * a failure is wrapped in a plain RuntimeException, not RuntimeExecutionException.
     */
    public synchronized TResult getResult() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenDone(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenDone(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }
}
