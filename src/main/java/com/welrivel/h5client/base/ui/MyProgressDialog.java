/*
 * Loading dialog whose message and frame animation are driven by GameDialog; the constructor wires
 * up the views, and the start and stop methods act only when the animation state differs from the
 * one requested.
 */
package com.welrivel.h5client.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvotor.utils.FindResHelper;

/**
 * Borderless loading dialog whose layout and ids are looked up by name through FindResHelper, so
 * dalvotor_loading, dalvotor_loading_message and dalvotor_loading_img must exist.
 */
class MyProgressDialog extends Dialog {

    private TextView mMessage;
    private AnimationDrawable animationDrawable;

    public MyProgressDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the screen behind the transparent-backed content by 0.8.
        getWindow().setDimAmount(0.8f);
        // The title feature has to be requested before setContentView, because Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(FindResHelper.RLayout("dalvotor_loading"), null);
        mMessage = (TextView) view.findViewById(FindResHelper.RId("dalvotor_loading_message"));
        ImageView imageView = (ImageView) view.findViewById(FindResHelper.RId("dalvotor_loading_img"));
        // The image view's drawable must be an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        setContentView(view);
    }

    void setMessage(String msg) {
        mMessage.setText(msg);
    }

    void startAnimation() {
        // A call does nothing when there is no animation or it is already in the requested state.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

}
