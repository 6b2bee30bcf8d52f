// Stand-in for OnCompleteListener (Google Play services tasks), written from the app's callers.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
