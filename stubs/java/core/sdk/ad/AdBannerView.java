package core.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Plain stand-in for the ad service's banner view: no ad network is reached. A loaded banner shows
 * its placement as text, and the view keeps the lifecycle state that its screen last handed on.
 */
public class AdBannerView extends AppCompatTextView {
    private String state = "created";

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setVisibility(GONE);
    }

    public void load(String placement) {
        setText("Ad: " + placement);
        setVisibility(VISIBLE);
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onDestroy() {
        state = "destroyed";
    }

    public String getState() {
        return state;
    }
}
