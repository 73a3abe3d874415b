package com.bradetro.sdk.ad.utils;

import android.content.Context;
import android.view.View;

/**
 * An empty view put on a splash: it tells its listener when it is attached, when the view it watches is on the
 * screen, when the window gains or loses focus, and when it is removed. The DSP adapter's listener names each
 * event differently.
 */
public class ExposureCheckView extends View {
    public interface ViewShowListener {
        void onWindowFocusChanged(boolean hasFocus);

        void onViewAttached();

        void onViewShown(View view);

        void onViewRemoved();
    }

    public interface ViewShowStateChangeListener extends ViewShowListener {
        void onDetached();

        void onAttached();

        void onShow(View view);

        void onVisibilityChanged(boolean visible);

        default void onWindowFocusChanged(boolean hasFocus) { onVisibilityChanged(hasFocus); }

        default void onViewAttached() { onAttached(); }

        default void onViewShown(View view) { onShow(view); }

        default void onViewRemoved() { onDetached(); }
    }

    private final View watched;
    private ViewShowListener listener;
    private boolean checkExposure;

    public ExposureCheckView(Context context, View watched, String tag) {
        super(context);
        this.watched = watched;
        setTag(tag);
    }

    public void setViewShowStateChangeListener(ViewShowListener listener) {
        this.listener = listener;
    }

    public void setShouldCheckExposureState(boolean check) {
        checkExposure = check;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onViewAttached();
        if (checkExposure) post(() -> {
            if (watched.isShown()) listener.onViewShown(watched);
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        listener.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener.onViewRemoved();
    }
}
