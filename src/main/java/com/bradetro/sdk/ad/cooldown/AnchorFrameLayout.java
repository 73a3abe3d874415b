/*
 * Sizes a FrameLayout to match a container view and places it at the container's on-screen offset.
 * When a container is given, the constructor or anchorToGroup copies the container's width and
 * height into the layout params and records the container's global top-left in anchorPoint.
 * setPosition turns a point into margins on new FrameLayout params and remembers the point for
 * getPointX and getPointY. applyAnchorPoint passes the recorded offset to setPosition, and setZoom
 * scales both axes by the same factor.
 */
package com.bradetro.sdk.ad.cooldown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.internal.text.StringDecoder;

public final class AnchorFrameLayout extends FrameLayout {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Filled by getGlobalVisibleRect with the container's visible offset in screen-global
     * coordinates; it stays at (0,0) when no container is given.
     */
    public final Point anchorPoint = new Point();

    public AnchorFrameLayout(@NonNull Context context, ViewGroup container) {
        super(context);

        setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        if (container != null) {
            // Only the offset written into anchorPoint is kept; the Rect argument is discarded.
            container.getGlobalVisibleRect(new Rect(), anchorPoint);
            LogUtils.d(logTag,
                    String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            container, container.getHeight(), container.getWidth(), anchorPoint.x, anchorPoint.y));
            // Uses the container's current size, so a container that has not been laid out yet
            // gives 0x0.
            setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
        }
    }

    /**
     * Does the same work as the constructor but can be called later; on a null container it still
     * sets the background and leaves anchorPoint and the layout params unchanged.
     */
    private void anchorToGroup(ViewGroup container) {
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        if (container == null) return;
        container.getGlobalVisibleRect(new Rect(), anchorPoint);
        LogUtils.d(logTag,
                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        container, container.getHeight(), container.getWidth(), anchorPoint.x, anchorPoint.y));
        setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
    }

    public void setZoom(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    private void applyAnchorPoint() {
        setPosition(this.anchorPoint.x, this.anchorPoint.y);
    }

    public void setPosition(int x, int y) {
        this.pointX = x;
        this.pointY = y;
        // Copies width and height from the current layout params, so they must already be set, for
        // example by the constructor with a non-null container.
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(getLayoutParams());
        // With a 300x200 size and point (10,20), the margins become left 10, top 20, right 310 and
        // bottom 220.
        margins.setMargins(x, y, margins.width + x, margins.height + y);
        setLayoutParams(new FrameLayout.LayoutParams(margins));
    }

    private int pointX;
    public int getPointX() { return pointX; }

    private int pointY;
    public int getPointY() { return pointY; }

}
