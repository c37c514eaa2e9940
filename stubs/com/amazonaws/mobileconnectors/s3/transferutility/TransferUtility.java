/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class TransferUtility {

    private static int nextId = 1;

    private final AmazonS3 s3;
    private final Map<Integer, TransferObserver> transfers = new HashMap<>();

    public TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucketName, String key, File file) {
        return copy(file, s3.objectFile(bucketName, key));
    }

    public TransferObserver download(String bucketName, String key, File file) {
        return copy(s3.objectFile(bucketName, key), file);
    }

    /**
     * Unlike the SDK, which transfers in the background, the file is copied before upload or
     * download returns, so the state is already COMPLETED or FAILED.
     */
    private synchronized TransferObserver copy(File from, File to) {
        int id = nextId++;
        TransferObserver observer;
        try {
            to.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            observer = new TransferObserver(id, to.length(), null, TransferState.COMPLETED);
        } catch (IOException e) {
            observer = new TransferObserver(id, 0, e, TransferState.FAILED);
        }
        transfers.put(id, observer);
        return observer;
    }

    public boolean cancel(int id) {
        TransferObserver observer = transfers.get(id);
        if (observer != null) {
            observer.cancel();
        }
        return observer != null;
    }
}
