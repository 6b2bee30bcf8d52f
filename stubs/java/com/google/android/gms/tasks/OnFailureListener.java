// Stand-in for OnFailureListener (Google Play services tasks), written from the app's callers.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
