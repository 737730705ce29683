// Stand-in for Play services' Task: ends once, in success or failure; listeners run on the main Looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private boolean done;
    private boolean successful;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The activity is ignored here, whereas Play services drops the listener when the activity
     * stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        whenDone(() -> {
            if (successful) listener.onSuccess(result);
        });
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        whenDone(() -> {
            if (!successful) listener.onFailure(exception);
        });
        return this;
    }

    /** Ends the task in success; called by the producer (auth, storage). */
    public void succeed(T result) {
        this.result = result;
        this.successful = true;
        finish();
    }

    /** Ends the task in failure; called by the producer (auth, storage). */
    public void fail(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        done = true;
        for (Runnable r : waiting) post(r);
        waiting.clear();
    }

    private void whenDone(Runnable r) {
        if (done) post(r);
        else waiting.add(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
