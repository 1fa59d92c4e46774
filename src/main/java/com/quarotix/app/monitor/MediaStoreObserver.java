/*
 * Filters media-store change callbacks down to audio item changes and the bare external volume
 * URI. It drops URIs with a query string and repeats of the last forwarded audio URI, then passes
 * the rest to the single listener.
 */
package com.quarotix.app.monitor;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

public class MediaStoreObserver extends ContentObserver {

    private final Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private final String externalUriPrefix = "content://media/external";
    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private Uri lastUri;

    public MediaStoreObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String logMessage = "onChange: " + uri;
        // equalsIgnoreCase(null) is false, so nothing counts as a repeat before the first audio
        // change is forwarded.
        if (uri.toString().equalsIgnoreCase(lastUri == null ? null : lastUri.toString())) {
            return;
        }

        // URIs carrying query parameters are ignored
        if (uri.toString().contains("?")) {
            return;
        }

        boolean isMediaChange = false;

        if (uri.toString().contains(mediaUri.toString())) {
            isMediaChange = true;
            if (!uri.toString().contains(mediaUri.toString() + "/")) {
                return;
            }
        }
        if (!isMediaChange && !uri.toString().equalsIgnoreCase(externalUriPrefix)) {
            return;
        }

        if (onChangeListener != null) {
            if (isMediaChange) {
                // Only forwarded audio changes update the repeat check, and only when a listener
                // is set.
                lastUri = uri;
            }
            onChangeListener.onChanged(isMediaChange, uri);
        }
    }

    public interface OnChangeListener {
        void onChanged(boolean isMediaChange, Uri uri);
    }
}
