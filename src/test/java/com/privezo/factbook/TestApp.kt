package com.privezo.factbook

import android.app.Application
import com.squareup.picasso.PicassoProvider
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part that Android does on a device and Robolectric doesn't: start Picasso's
 * provider, and give MediaPlayer the length of the placeholder sounds.
 */
class TestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // attachInfo runs the provider's onCreate, which gives Picasso the context it needs.
        PicassoProvider().attachInfo(this, null)
        // Every sound lasts 500 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }
}
