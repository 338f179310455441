// Stand-in for play-services-tasks: a task complete at creation; listeners are posted to the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        main.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        main.post(() -> listener.onSuccess(result));
        return this;
    }

    /**
     * Drops the listener, as this task never fails; Play services calls it when a task fails.
     */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
