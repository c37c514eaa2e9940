/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.services.s3;

import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.ObjectListing;

import java.io.File;

public interface AmazonS3 {
    void setRegion(Region region);

    ObjectListing listObjects(String bucketName, String prefix);

    void deleteObject(String bucketName, String key);

    /** Where the object of this key is kept. */
    File objectFile(String bucketName, String key);
}
