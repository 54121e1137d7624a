package kmobile.exoplayerview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import kmobile.exoplayerview.eventbus.PlayerLastPositionEventBus;
import kmobile.exoplayerview.model.VideoItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain stand-in for the maker's player: it decodes nothing, shows what it was given to play, and
 * when it closes posts the time it was open as the last position (the length is unknown: 0).
 */
public class ExoPlayerActivity extends Activity {
    private long startedAt;

    public static Intent getIntent(Context context, VideoItem videoItem) {
        return new Intent(context, ExoPlayerActivity.class).putExtra("VideoItem", videoItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startedAt = SystemClock.elapsedRealtime();
        TextView view = new TextView(this);
        view.setText(String.valueOf(getIntent().getSerializableExtra("VideoItem")));
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            EventBus.getDefault().post(new PlayerLastPositionEventBus(SystemClock.elapsedRealtime() - startedAt, 0));
        }
    }
}
