/*
 * Requests the app's video file list from the API with an API key header, shows it in a list, and
 * plays the tapped entry's videoSources URI in the player view through the shared
 * PlayerVideoHandler instance. The request runs on an IO thread and its result is handled on the
 * main thread. The subscription sits in a CompositeDisposable that onDestroy clears. The player is
 * sent to the background on pause and released on destroy.
 */
package renrano.driverapplication.shuttle.view.activity.video;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import renrano.driverapplication.R;
import renrano.driverapplication.common.managers.network_manager.network_interface.ApiManager;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.FilesService;
import renrano.driverapplication.shuttle.utils.PlayerVideoHandler;
import renrano.driverapplication.shuttle.view.adapter.TutorialVideoAdapter;

/**
 * The training videos: the list from the gateway's files, and the player for the one picked.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Holds the video request so it can be disposed when the activity is destroyed, which drops a
     * late response before it reaches the adapter or the toast.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = findViewById(R.id.activity_video_player_view);
        RecyclerView list = findViewById(R.id.activity_video_player_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and fills when the response arrives.
        TutorialVideoAdapter adapter = new TutorialVideoAdapter(this, new java.util.ArrayList<>());
        adapter.setOnclicklistener(video ->
                PlayerVideoHandler.getInstance().preparePlayerForUri(this, Uri.parse(video.videoSources), playerView));
        list.setAdapter(adapter);

        java.util.HashMap<String, String> headers = new java.util.HashMap<>();
        headers.put(ApiManager.apiKeyHeader, getString(R.string.RESTFULL_API_KEY));
        disposables.add(ApiFactory.create(ApiManager.API_URL, FilesService.class)
                .getVideosContent(getString(R.string.app_id), headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without a body leaves the list empty with no toast. Only a failed
                    // request shows the error toast.
                    if (response.body() != null) {
                        adapter.setList(response.body().files);
                    }
                }, error -> Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onPause() {
        PlayerVideoHandler.getInstance().goToBackground();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request first means its callbacks no longer run after destroy. The
        // player is then released.
        disposables.clear();
        PlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }
}
