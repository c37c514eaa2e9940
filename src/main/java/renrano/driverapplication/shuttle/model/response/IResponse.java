package renrano.driverapplication.shuttle.model.response;

/**
 * Marker interface implemented by response models
 */
public interface IResponse {


}
