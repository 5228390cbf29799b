/*
 * Stacks two full-size, centre-cropped image views that Glide fills from URLs, and lets the user
 * compare them by dragging a vertical divider. The foreground image is clipped to the area left of
 * the divider, so the background shows on the right. A white line is drawn on top at the divider.
 * Every touch on the layout moves the divider to the finger's x position and triggers a redraw.
 */
package com.gun0912.tedpicker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;

/**
 * Two images over each other: the "after" one fills the view, the "before" one is drawn only left
 * of a divider that the user drags across.
 */
public class BeforeAfterCoordinatorLayout extends CoordinatorLayout {
    /**
     * Both views are added in the constructor, background first, so the foreground is drawn over
     * it.
     */
    private final ImageView background, foreground;
    private final Paint divider = new Paint();
    /**
     * -1 means the user has not touched the view yet, and divider() then falls back to the middle.
     */
    private float position = -1;

    /**
     * Creation order matters: background is added before foreground and so sits below it in the
     * drawing order.
     */
    public BeforeAfterCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = addImage(context);
        foreground = addImage(context);
        divider.setColor(Color.WHITE);
        divider.setStrokeWidth(4);
        setWillNotDraw(false);
    }

    private ImageView addImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    public void setForegroundImage(String url) {
        Glide.with(this).load(url).centerCrop().into(foreground);
    }

    public void setBackgroundImage(String url) {
        Glide.with(this).load(url).centerCrop().into(background);
    }

    /**
     * A width of 1080 with no touch yet gives 540; after a touch it gives the clamped x stored by
     * onTouchEvent.
     */
    private float divider() {
        return position < 0 ? getWidth() / 2f : position;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the foreground is clipped; the background and any other child draw normally.
        if (child != foreground) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // save/restore keeps the clip from reaching the children drawn later and the divider line.
        canvas.save();
        canvas.clipRect(0, 0, divider(), getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so that it lies on top of both images.
        super.dispatchDraw(canvas);
        canvas.drawLine(divider(), 0, divider(), getHeight(), divider);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every gesture away from the image children, so each event reaches
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up events all move the divider. x is clamped to the view: on a 1080-wide
        // view, -20 becomes 0 and 1200 becomes 1080.
        position = Math.max(0, Math.min(getWidth(), event.getX()));
        invalidate();
        return true;
    }
}
