// Stand-in for Play services' OnSuccessListener: called with the result of a Task that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
