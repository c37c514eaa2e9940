/*
 * Stand-in for the AWS Android SDK S3 client and transfer utility (a cloud service): buckets are
 * folders under one local root (system property s3.root, by default s3-stand-in in the temp folder).
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED
}
