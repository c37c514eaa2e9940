/* Stand-in for Google Play services tasks (see Task.java in this folder). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
