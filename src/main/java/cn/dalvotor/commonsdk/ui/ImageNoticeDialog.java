package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.httpdns.ImageLoader;
import cn.dalvotor.commonsdk.util.ResourceUtils;

/**
 * Image notice from the init response: the image (loaded through httpdns.ImageLoader), an
 * optional title, and a close button. Tapping the image opens the notice url (see NoticeLink).
 */
public class ImageNoticeDialog {

    public static Dialog create(final Activity activity, String imageUrl, final String url, String title,
                                final String urlType) {
        final Dialog dialog = new Dialog(activity);
        // Must run before setContentView, which is why the content is set last.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent background, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(activity, ResourceUtils.getLayoutId("dalvotor_notice_image"), null);
        TextView tvTitle = (TextView) view.findViewById(ResourceUtils.getViewId("dalvotor_notice_title"));
        ImageView image = (ImageView) view.findViewById(ResourceUtils.getViewId("dalvotor_notice_img"));
        View close = view.findViewById(ResourceUtils.getViewId("dalvotor_notice_close"));

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // The title also labels the image for accessibility, even when it is empty.
        image.setContentDescription(title);
        ImageLoader.loadImage(activity, imageUrl, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before opening, so the dialog does not stay behind the page or the
                // browser.
                dialog.dismiss();
                NoticeLink.open(activity, url, urlType);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside taps do nothing; the back key still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }
}
