/*
 * Describes one video entry as Gson reads it. The Java field names differ from the JSON keys, so a
 * rename must keep the @SerializedName values.
 */
package renrano.driverapplication.shuttle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {
    @SerializedName("name")
    public String title;

    @SerializedName("description")
    public String description;

    /**
     * The key is spelled "extenstion" and must match the JSON exactly.
     */
    @SerializedName("extenstion")
    public String ext;

    @SerializedName("duration_video")
    public float durationTime;

    @SerializedName("img_uri")
    public String imageSources;

    @SerializedName("uri")
    public String videoSources;
}
