/*
 * Video list reply made of a success flag, an error text, and the Video entries found under the
 * "files" key.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import renrano.driverapplication.shuttle.model.Video;

public class VideoResponse implements IResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("files")
    public List<Video> files;
}
