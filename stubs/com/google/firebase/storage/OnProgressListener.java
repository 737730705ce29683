// Stand-in for Firebase Storage's OnProgressListener: accepted by UploadTask but never called.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
