/*
 * Shows stored request data in a popup: the URL on one line and, below it, either the upload JSON
 * or the result JSON, chosen by a radio group. Each JSON string from DataStore is rebuilt with
 * colored font tags around every key and leaf value. It is then serialized with a line break after
 * each comma and rendered through Html.fromHtml. Tapping the URL or the data copies that text
 * through the copy listeners, and toggle shows or hides the popup below an anchor view.
 */
package cn.dalvotor.commonsdk.module.demo.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dalvotor.commonsdk.module.demo.data.DataStore;
import cn.dalvotor.commonsdk.util.ResourceUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    public View contentView;
    RadioButton uploadRadio;
    RadioButton resultRadio;
    TextView urlView;
    TextView dataView;
    private Activity activity;
    private int screenHeight;
    private int screenWidth;


    public DataPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Layout and view IDs are looked up by resource name through ResourceUtils.
        contentView = inflater.inflate(ResourceUtils.getLayoutId("dalvotor_common_data_show_popwindow"), null);


        urlView = contentView.findViewById(ResourceUtils.getViewId("tv_dalvotor_common_show_url"));
        dataView = contentView.findViewById(ResourceUtils.getViewId("tv_dalvotor_common_show_data"));
        // The URL is read from DataStore once, here; only the data text is refreshed later, on
        // radio changes.
        urlView.setText(DataStore.getInstance().getUrl());
        urlView.setSingleLine();
        urlView.setOnClickListener(new UrlCopyListener(this,activity));
        dataView.setOnClickListener(new DataCopyListener(this,activity));

        RadioGroup rg = contentView.findViewById(ResourceUtils.getViewId("rg_dalvotor_common"));
        uploadRadio = contentView.findViewById(ResourceUtils.getViewId("rb_dalvotor_common_uploaddata_show"));
        resultRadio = contentView.findViewById(ResourceUtils.getViewId("rb_dalvotor_common_resultdata_show"));

        // The radio listener fires only on changes, so the text for the layout's default selection
        // has to be set here.
        if (uploadRadio.isChecked()) {
            dataView.setText(Html.fromHtml(formatJson(buildHighlightedJson(DataStore.getInstance().getUploadData()))));
        } else {
            dataView.setText(Html.fromHtml(formatJson(buildHighlightedJson(DataStore.getInstance().getResultData()))));
        }

        rg.setOnCheckedChangeListener(this);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        this.setWidth(screenWidth);
        // The popup spans the full screen width and half the screen height.
        this.setHeight(screenHeight / 2);


        //允许点击外部区域
        this.setOutsideTouchable(true);

        // 更新popupWindow的状态
        this.update();

        this.setContentView(contentView);


    }

    // 格式化JSON字符串
    private String formatJson(JSONObject jsonObject) {
        // Splits at every comma, including commas inside string values, so the display may break
        // mid-value. toString puts a backslash before each "/", which would break the closing
        // font tags.
        return jsonObject.toString().replace("\\/", "/").replace(",", "," + System.lineSeparator());
    }

    // 构造带格式的JSONObject
    private JSONObject buildHighlightedJson(String dataObject) {
        JSONObject highlightedObject = new JSONObject();

        try {
            // Input that isn't a JSON object, such as DataStore's empty default, throws here, and
            // the method returns an empty object.
            JSONObject jsonObject = new JSONObject(dataObject);


            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // Nested objects keep a plain key and are colored recursively. Arrays and other
                // values take the else branch as a single string.
                if (jsonObject.get(key) instanceof JSONObject) {
                    highlightedObject.put(key, buildHighlightedJson(jsonObject.get(key).toString()));
                } else {
                    // For example, {"a":1} becomes the key "<font color='#51f9d3'>a</font>" mapped
                    // to "<font color='#f9c451'>1</font>".
                    highlightedObject.put("<font color='#51f9d3'>" + key + "</font>", "<font color='#f9c451'>" + jsonObject.get(key) + "</font>");
                }
            }
        } catch (JSONException e) {
            // A failure partway through keeps the pairs already added.
            e.printStackTrace();
        }


        return highlightedObject;
    }


    /**
     * 显示或隐藏popupWindow
     */
    public void toggle(View parent) {
        // Shows the popup below parent when it is hidden; otherwise dismisses it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * 隐藏菜单
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Compared against resource IDs looked up by name; any other checked ID leaves the text
        // unchanged.
        if (checkedId == ResourceUtils.getViewId("rb_dalvotor_common_uploaddata_show")) {
            dataView.setText(Html.fromHtml(formatJson(buildHighlightedJson(DataStore.getInstance().getUploadData()))));

        }
        if (checkedId == ResourceUtils.getViewId("rb_dalvotor_common_resultdata_show")) {
            dataView.setText(Html.fromHtml(formatJson(buildHighlightedJson(DataStore.getInstance().getResultData()))));
        }

    }


}
