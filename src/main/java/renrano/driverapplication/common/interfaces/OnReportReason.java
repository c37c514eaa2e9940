/*
 * Callback carrying a reason, a description and two forms of call id.
 */
package renrano.driverapplication.common.interfaces;

public interface OnReportReason {
    void onReport(String reason, String description, int callId, String staticCallId);
}
