/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.services.s3.model;

public class S3ObjectSummary {

    private final String key;

    public S3ObjectSummary(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
