/*
 * Lets a developer switch the app between an online and a test server environment. It also holds
 * LeakCanary on/off rows, which initEnvironment hides. onCreate wires the four option rows and
 * then marks the environment stored in AppPreferences. onClickReal opens a confirmation dialog
 * only when the tapped option is not already selected, and hands that dialog a listener that runs
 * once confirm is pressed. switchEnvironment updates the two environment icons and starts cache
 * clearing on a background thread, while restartApp relaunches from the splash screen and ends the
 * process.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.SplashActivity;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.CustomDialog;

import de.greenrobot.event.EventBus;

public class DeveloperModeActivity extends BaseActivity {
    private ImageView onlineIcon;
    private ImageView testIcon;
    ImageView leakOnIcon;
    ImageView leakOffIcon;
    String environment;

    /**
     * The context must be an Activity because it is cast to start this screen for a result; any
     * other Context throws ClassCastException.
     */
    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, DeveloperModeActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initEnvironment uses the icon fields it assigns and
        // looks up a view in the layout it sets.
        initViews();
        initEnvironment();
    }


    private void initViews() {
        setContentView(R.layout.activity_developer_mode);
        setModuleTitle("开发者选项");
        showTopLeftButton();
        findViewById(R.id.ll_developer_online).setOnClickListener(this);
        findViewById(R.id.ll_developer_test).setOnClickListener(this);
        findViewById(R.id.ll_developer_leak_on).setOnClickListener(this);
        findViewById(R.id.ll_developer_leak_off).setOnClickListener(this);
        onlineIcon = (ImageView) findViewById(R.id.iv_developer_online);
        testIcon = (ImageView) findViewById(R.id.iv_developer_test);
        leakOnIcon = (ImageView) findViewById(R.id.iv_developer_leak_on);
        leakOffIcon = (ImageView) findViewById(R.id.iv_developer_leak_off);
    }

    private void initEnvironment() {
        String env = AppPreferences.getUrlDeveloperMode();
        // Only "_ONLINE" and "_TEST" are recognised; for null or any other stored value neither
        // icon is touched, so the layout's default selection stays.
        if ("_ONLINE".equals(env)) {
            onlineIcon.setSelected(true);
            testIcon.setSelected(false);
        } else if ("_TEST".equals(env)) {
            onlineIcon.setSelected(false);
            testIcon.setSelected(true);
        }

        // 隐藏内存检测模块
        findViewById(R.id.ll_developer_leak).setVisibility(View.GONE);
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.ll_developer_online:
                // Each icon's selected state is the record of the current choice, so tapping the
                // option that is already active opens no dialog.
                if (!onlineIcon.isSelected()) {
                    showConfirmDialog("环境切换", "普通用户请勿使用该功能哦~\n注意:切换后需重启App,需要重新登录.\n确定切换到线上环境?", new DeveloperModeOnlineEnvListener(this));
                }
                break;
            case R.id.ll_developer_test:
                if (!testIcon.isSelected()) {
                    showConfirmDialog("环境切换", "普通用户请勿使用该功能哦~\n注意:切换后需重启App,需要重新登录.\n确定切换到测试环境?", new DeveloperModeTestEnvListener(this));
                }
                break;
            case R.id.ll_developer_leak_on:
                if (!leakOnIcon.isSelected()) {
                    showConfirmDialog("内存检测开关", "如需内存检测功能请选择\"开\", 否则选择\"关\".\n确认打开LeakCanary内存监测?", new DeveloperModeTestSelectListener(this));
                }
                break;
            case R.id.ll_developer_leak_off:
                if (!leakOffIcon.isSelected()) {
                    showConfirmDialog("内存检测开关", "如需内存检测功能请选择\"开\", 否则选择\"关\".\n确认关闭LeakCanary内存监测?", new DeveloperModeOnlineSelectListener(this));
                }
                break;
            default:
                break;
        }

    }

    final void switchEnvironment(String environment) {
        // The icons are set the same way as in initEnvironment, so a value other than "_ONLINE" or
        // "_TEST" leaves them unchanged while the toast and cache clearing still run.
        this.environment = environment;
        if ("_ONLINE".equals(environment)) {
            onlineIcon.setSelected(true);
            testIcon.setSelected(false);
        } else if ("_TEST".equals(environment)) {
            onlineIcon.setSelected(false);
            testIcon.setSelected(true);
        }
        makeToast("正在清除缓存,请骚等~");
        // Cache clearing runs on a plain background thread so the UI thread stays free while the
        // toast shows.
        new Thread(new DeveloperModeClearTask(this)).start();
    }

    final void restartApp() {
        // The splash screen is started and a finish event naming NavigationActivity is posted
        // before System.exit ends the process, which drops all in-memory state from the previous
        // environment.
        startActivity(new Intent(this, SplashActivity.class));
        EventBus.getDefault().post(new EventFinishActivity(NavigationActivity.class.getName()));
        setResult(RESULT_OK);
        finish();
        System.exit(0);
    }

    private void showConfirmDialog(String title, String msg, View.OnClickListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The confirm text sits on the negative button, which wraps the action listener, and the
        // cancel text sits on the positive button, which only dismisses.
        builder.setTitle("警告~" + title)
                .setMessage(msg)
                .setNegativeButton("确定", new DeveloperModeConfirmListener(this, listener))
                .setPositiveButton("取消", new DeveloperModeDismissListener(this));
        builder.create().show();
    }
}
