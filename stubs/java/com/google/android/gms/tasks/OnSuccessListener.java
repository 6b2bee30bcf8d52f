// Stand-in for OnSuccessListener (Google Play services tasks), written from the app's callers.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
