/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.services.s3.model;

import java.util.List;

public class ObjectListing {

    private final List<S3ObjectSummary> summaries;

    public ObjectListing(List<S3ObjectSummary> summaries) {
        this.summaries = summaries;
    }

    public List<S3ObjectSummary> getObjectSummaries() {
        return summaries;
    }
}
