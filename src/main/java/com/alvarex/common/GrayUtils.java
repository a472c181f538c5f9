/*
 * Turns whole activity windows grayscale when a remote switch says so. checkGray fetches the
 * switch over the network in the background and posts it to the shared openLiveData. Each activity
 * passed to addGray observes that value for as long as it lives. The order of the two calls
 * doesn't matter, because LiveData hands its latest value to observers that arrive later.
 */
package com.alvarex.common;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GrayUtils {
   /**
    * Shared between checkGray, which writes it, and every observing activity. It holds no value
    * until the first successful response.
    */
   public static MutableLiveData<Boolean> openLiveData = new MutableLiveData<>();

    public static synchronized void addGray(FragmentActivity activity) {
        // The observer is tied to the activity's lifecycle, so it is dropped when the activity is
        // destroyed. A false value leaves the window as it is and never undoes an earlier gray.
        openLiveData.observe(activity, isGray -> {
                if (isGray) {
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 maps every color to its gray level.
                    colorMatrix.setSaturation(0);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    // A hardware layer with this paint draws the whole decor view, and so all of
                    // its children, through the desaturating filter.
                    activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
        });
    }

    public static synchronized void checkGray() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        // FORCE_NETWORK skips the HTTP cache, so a stale cached switch is never used.
        Request request = new Request.Builder().url("https://config.example/configs/grey_config").cacheControl(CacheControl.FORCE_NETWORK).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // A network failure leaves openLiveData unchanged.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String str = response.body().string();

                    JSONObject jsonObject = new JSONObject(str);
                    // optBoolean gives false when the "all" key is missing or isn't a boolean.
                    boolean gray = jsonObject.optBoolean("all");
                    // postValue is used because this callback runs off the main thread.
                    openLiveData.postValue(gray);
                } catch (Exception ignore) {
                }
            }
        });
    }

}
