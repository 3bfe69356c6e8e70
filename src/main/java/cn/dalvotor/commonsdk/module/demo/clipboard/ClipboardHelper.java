/*
 * Copies the current text of a TextView to the system clipboard as plain text, then shows a short
 * confirmation toast.
 */
package cn.dalvotor.commonsdk.module.demo.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class ClipboardHelper {
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    private Context context;
    private TextView textView;

    public ClipboardHelper(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void copyToClipboard() {

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at copy time, not at construction, so later changes to the view are
        // copied. toString drops spans such as HTML colors.
        String text = textView.getText().toString();
        clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, " 已复制", Toast.LENGTH_SHORT).show();
    }
}
