package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.ResourceUtils;

/**
 * Text notice from the init response (init_notice without an image): title, content aligned by
 * "align" (left / center / right), a confirm button that opens the notice url (see NoticeLink)
 * and a close button.
 */
public class TextNoticeDialog {

    public static Dialog create(final Activity activity, final String url, String title, String content,
                                String align, DialogInterface.OnDismissListener dismissListener,
                                final String urlType) {
        final Dialog dialog = new Dialog(activity);
        // Must run before setContentView, which is why the content is set last.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(activity, ResourceUtils.getLayoutId("dalvotor_notice_text"), null);
        TextView tvTitle = (TextView) view.findViewById(ResourceUtils.getViewId("dalvotor_notice_title"));
        TextView tvContent = (TextView) view.findViewById(ResourceUtils.getViewId("dalvotor_notice_content"));
        TextView confirm = (TextView) view.findViewById(ResourceUtils.getViewId("dalvotor_notice_confirm"));
        View close = view.findViewById(ResourceUtils.getViewId("dalvotor_notice_close"));

        tvTitle.setText(title);
        tvContent.setText(content);
        // Any other align value, null included, gives left.
        tvContent.setGravity(gravityOf(align));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires dismissListener, before the link opens.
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
        // The listener fires on every way of closing: confirm, close button and back key.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Outside taps do nothing; the back key still cancels, which also dismisses.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    private static int gravityOf(String align) {
        if ("center".equalsIgnoreCase(align)) {
            // Only the horizontal part is set, so the text stays at the top vertically.
            return Gravity.CENTER_HORIZONTAL;
        }
        if ("right".equalsIgnoreCase(align)) {
            return Gravity.RIGHT;
        }
        return Gravity.LEFT;
    }
}
