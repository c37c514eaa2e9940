/*
 * Queue response whose "holding" array is read into Queue entries from the shuttle model package.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.util.List;

import renrano.driverapplication.shuttle.model.Queue;

public class ResultQueue extends ResultObject {
    @SerializedName("holding")
    public List<Queue> queueList;
}
