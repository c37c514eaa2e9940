/*
 * Callback fired when an upload finishes, passing the order number.
 */
package renrano.driverapplication.common.interfaces;

public interface OnUploadMediaFinished {
    void UploadFinished(String orderNumber);
}
