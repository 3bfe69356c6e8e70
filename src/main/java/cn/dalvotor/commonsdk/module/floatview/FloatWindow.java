/*
 * Draggable floating icon view that a WindowManager places over an activity. A touch-down records
 * where the finger grabbed the view, and each move repositions the window so that grab point
 * follows the finger. On release the view snaps to the nearer side edge and, when the finger
 * barely moved, reports a tap to FloatWindowManager after a 500 ms debounce. setParams must supply
 * the layout params before any drag, because every reposition writes into them.
 */
package cn.dalvotor.commonsdk.module.floatview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatWindow extends LinearLayout {
    ImageView iconView;
    /**
     * Latest raw screen coordinates of the finger; snapToEdge may overwrite X with 0 or the screen
     * width.
     */
    private float X;
    private float Y;
    /**
     * Raw screen position at touch-down, compared on release to decide snapping and taps.
     */
    private float startX;
    private float startY;
    /**
     * Finger offset inside the view at touch-down, subtracted so the view keeps the same distance
     * from the finger.
     */
    private float touchX;
    private float touchY;
    private Activity activity;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager wm;
    private long lastClickTime;
    private int width;

    private void handleTap() {
        try {
            int[] location = new int[2];
            getLocationOnScreen(location);
            long currentTimeMillis = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first tap always passes. Example: an accepted tap
            // at 1000 ms followed by one at 1400 ms gives 400, which is not over 500, so the
            // second is ignored.
            if (currentTimeMillis - this.lastClickTime > 500) {
                FloatWindowManager.handleClick(this.activity);
                this.lastClickTime = currentTimeMillis;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the window to the left or right screen edge, whichever is nearer
    private void snapToEdge(int screenWidth) {
        try {
            // Only horizontal movement triggers a snap; equal startX and X return without touching
            // the layout. Example: screenWidth 1080 halves to 540 by integer division, so X 700
            // becomes 1080 and X 300 becomes 0.
            if (this.startX > this.X) {
                if (this.X <= screenWidth / 2) {
                    this.X = 0.0f;
                } else {
                    this.X = (float) screenWidth;
                }
            } else if (this.startX >= this.X) {
                return;
            } else {
                if (this.X <= screenWidth / 2) {
                    this.X = 0.0f;
                } else {
                    this.X = (float) screenWidth;
                }
            }

            updateLayoutPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLayoutPosition() {
        try {
            // Example: a finger at raw x 500 that grabbed the view 20 px in from its left gives a
            // window x of 480.
            this.layoutParams.x = (int) (this.X - this.touchX);
            this.layoutParams.y = (int) (this.Y - this.touchY);
            this.wm.updateViewLayout(this, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = event.getX();
                this.touchY = event.getY();
                this.startX = event.getRawX();
                this.startY = event.getRawY();
                this.X = event.getRawX();
                this.Y = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.X = event.getRawX();
                this.Y = event.getRawY();
                iconView.setBackgroundResource(activity.getResources()
                        .getIdentifier("dalvotor_suspend_n", "drawable", activity.getPackageName()));
                if (X != startX || Y != startY) {
                    updateLayoutPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                width = wm.getDefaultDisplay().getWidth();
                // snapToEdge runs first and may overwrite X, so the offsets below are measured
                // against the snapped X.
                snapToEdge(width);
                float offsetX = Math.abs(startX - X);
                float offsetY = Math.abs(startY - Y);
                // Only a small movement counts as a tap
                if (offsetX < 35.0 && offsetY < 35.0) {
                    handleTap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        try {
            layoutParams = params;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected FloatWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.wm = activity.getWindowManager();
        this.iconView = new ImageView(activity);
        addView(this.iconView);
    }
}
