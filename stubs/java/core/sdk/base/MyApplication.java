package core.sdk.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;

/**
 * Stand-in for the Application of the maker's SDK (not served by any registry). It keeps the
 * application context and the app's settings, and starts Fresco without its native libraries,
 * which cannot load on the JVM that hosts the app here. Its decoder gives each image a bitmap of its
 * own: the host's BitmapFactory cannot decode into the pooled ones of Fresco.
 */
public class MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        NativeLoader.initIfUninitialized(new SystemDelegate());
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true)
                .setImageDecoder((encodedImage, length, qualityInfo, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encodedImage.getInputStream()), SimpleBitmapReleaser.getInstance(),
                        qualityInfo, encodedImage.getRotationAngle()));
        config.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, config.build(), null, false);
    }

    public static SettingApp getSettingApp() {
        return new SettingApp(mContext.getSharedPreferences("SettingApp", Context.MODE_PRIVATE));
    }

    public static class SettingApp {
        private final SharedPreferences preferences;

        SettingApp(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isClickedWatchFirstTime() {
            return preferences.getBoolean("ClickedWatchFirstTime", false);
        }

        public void setClickedWatchFirstTime(boolean clicked) {
            preferences.edit().putBoolean("ClickedWatchFirstTime", clicked).apply();
        }
    }
}
