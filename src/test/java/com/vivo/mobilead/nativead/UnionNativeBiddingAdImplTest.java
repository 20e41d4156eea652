package com.vivo.mobilead.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UnionNativeBiddingAdImplTest {

    @Test
    public void positionWithoutUnitsFailsOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Thread> heard = new CopyOnWriteArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            @Override public void onADLoaded(List<NativeResponse> responses) { }
            @Override public void onAdShow(NativeResponse response) { }
            @Override public void onClick(NativeResponse response) { }
            @Override public void onNoAD(AdError adError) { heard.add(Thread.currentThread()); }
        };

        new UnionNativeBiddingAdImpl(activity, new NativeAdParams.Builder("pos").build(), listener).loadAd();
        for (int i = 0; i < 250 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of(Looper.getMainLooper().getThread()), heard);
    }
}
