/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/** Reports a finished transfer to the listener on the main looper, as the SDK reports progress. */
public class TransferObserver {

    private final int id;
    private final long bytes;
    private final Exception failure;
    private TransferState state;

    TransferObserver(int id, long bytes, Exception failure, TransferState state) {
        this.id = id;
        this.bytes = bytes;
        this.failure = failure;
        this.state = state;
    }

    void cancel() {
        state = TransferState.CANCELED;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStateChanged(id, TransferState.IN_PROGRESS);
            if (failure != null) {
                listener.onError(id, failure);
                listener.onStateChanged(id, TransferState.FAILED);
            } else {
                listener.onProgressChanged(id, bytes, Math.max(1, bytes));
                listener.onStateChanged(id, state);
            }
        });
    }
}
