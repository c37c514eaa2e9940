/* Stand-in for Google Play services tasks (see Task.java in this folder). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
