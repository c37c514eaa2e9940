/*
 * Callback pair that receives a network reply as a string, on success or error.
 */
package renrano.driverapplication.common.managers.network_manager.network_interface;

public interface INetworkResponse {
    public void OnSuccess(String response);
    public void OnError(String response);
}
