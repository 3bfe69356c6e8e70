/*
 * Dialog for changing the SDK config at runtime: app ID, game ID, channel ID and whether to use
 * the test environment. setActivity must be called before the fragment is created, because
 * onCreate reads the shared CommonSdkClientConfigInfo for that activity. onCreateView then
 * inflates the views and fills them from that config. The input fields and the test radio stay
 * package-visible so ConfirmClickListener can read them, while the two button listeners handle
 * saving and closing.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.ResourceUtils;

public class MySwitchEnvironmentDialog extends DialogFragment {
    Activity activity;
    CommonSdkClientConfigInfo configInfo;
    /**
     * 游戏id
     */
    EditText gameIdInput;
    /**
     * 渠道参数
     */
    EditText channelIdInput;
    /**
     * 应用id
     */
    EditText appIdInput;
    /**
     * 环境
     */
    RadioButton testRadio;
    private RadioButton officialRadio;
    /**
     * 确定
     */
    private Button confirmButton;
    /**
     * 取消
     */
    private Button cancelButton;

    public MySwitchEnvironmentDialog() {
    }
    /**
     * Must be called before onCreate, which uses this activity, as does onCreateView.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configInfo = CommonSdkClientConfigInfo.getInstance(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar; this has to happen before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is found by name through getIdentifier, and the views inside it through
        // ResourceUtils.
        View view = View.inflate(activity, activity.getResources().getIdentifier("dalvotor_dialog_switch_environment", "layout", activity.getPackageName()), null);
        appIdInput = view.findViewById(ResourceUtils.getViewId("dalvotor_editview_input_appId"));
        channelIdInput = view.findViewById(ResourceUtils.getViewId("dalvotor_editview_input_channelId"));
        gameIdInput = view.findViewById(ResourceUtils.getViewId("dalvotor_editview_input_gameId"));
        testRadio = view.findViewById(ResourceUtils.getViewId("dalvotor_rb_environment_test"));
        officialRadio = view.findViewById(ResourceUtils.getViewId("dalvotor_rb_environment_official"));
        confirmButton = view.findViewById(ResourceUtils.getViewId("dalvotor_btn_confirm"));
        cancelButton = view.findViewById(ResourceUtils.getViewId("dalvotor_btn_cancel"));

        appIdInput.setText(configInfo.getAppId());
        // The channel field is filled from PhoneInfoUtil.getDemoShowFromId, not from the config's
        // channel ID.
        channelIdInput.setText(PhoneInfoUtil.getDemoShowFromId(activity));
        gameIdInput.setText(configInfo.getGameId());
        // Exactly one radio starts checked, matching the stored environment.
        RadioButton radioButton = configInfo.isTestEnvironment() ? testRadio : officialRadio;
        radioButton.setChecked(true);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        return view;
    }
}
