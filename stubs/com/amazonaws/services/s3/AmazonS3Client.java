/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AmazonS3Client implements AmazonS3 {

    private final File root = new File(System.getProperty("s3.root",
            new File(System.getProperty("java.io.tmpdir"), "s3-stand-in").getPath()));

    public AmazonS3Client(CognitoCachingCredentialsProvider credentials) {
    }

    @Override
    public void setRegion(Region region) {
    }

    @Override
    public File objectFile(String bucketName, String key) {
        return new File(new File(root, bucketName), key);
    }

    /**
     * Unlike S3, which returns keys in sorted order and at most 1000 per page, this returns every
     * matching key at once, in file-system order.
     */
    @Override
    public ObjectListing listObjects(String bucketName, String prefix) {
        File bucket = new File(root, bucketName);
        List<S3ObjectSummary> found = new ArrayList<>();
        collect(bucket, bucket, prefix, found);
        return new ObjectListing(found);
    }

    private void collect(File bucket, File dir, String prefix, List<S3ObjectSummary> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(bucket, child, prefix, found);
            } else {
                String key = bucket.toURI().relativize(child.toURI()).getPath();
                if (key.startsWith(prefix)) {
                    found.add(new S3ObjectSummary(key));
                }
            }
        }
    }

    @Override
    public void deleteObject(String bucketName, String key) {
        objectFile(bucketName, key).delete();
    }
}
