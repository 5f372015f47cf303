/*
 * Hosts a bottom-bar tab screen whose four pages are activities embedded by a TabHost, plus a
 * fifth middle button that only checks connectivity. Taps on bar images go through onClick to
 * TabHost tags. The tab-change listener turns each tag into a bar position, and setSelectedState
 * repaints icons and text colours for that position. A receiver registered in onCreate and
 * unregistered in onDestroy lets other screens jump to tab "2". The back key is caught to ask for
 * confirmation, and confirming wipes four stored profile values before ending the process.
 */
package com.braberia.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.ixderia.util.AppUtil;
import com.braberia.gradewine.R;

/**
 * 底部主菜单
 */
public class MainTabhostActivity extends TabActivity implements View.OnClickListener, android.content.DialogInterface.OnClickListener {

    public final static String TAB_TAG = "tab_tag";
    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared in onDestroy.
     */
    public static MainTabhostActivity mainTabhostActivity;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so those two steps must
     * stay paired.
     */
    private Receiver receiver;

    private CellarCollectActivityReceiver cellarCollectActivityReceiver;

    private TabHost tabHost;
    public static final String CustomContent = "customContent";
    @ViewInject(R.id.list_line)
    private TextView list_line;

    @ViewInject(R.id.tab_content)
    private LinearLayout tab_content;

    @ViewInject(R.id.tab_content)
    private LinearLayout tabCon;
    @ViewInject(R.id.tab_recommend)
    private ImageView tab_recommend;
    @ViewInject(R.id.tab_cellar_collect)
    private ImageView tab_cellar_collect;
    @ViewInject(R.id.tab_camera)
    private ImageView tab_camera;
    @ViewInject(R.id.tab_my_history)
    private ImageView tab_my_history;
    @ViewInject(R.id.tab_setting)
    private ImageView tab_setting;
    /**
     * The tags double as page indexes: the change listener parses them back with Integer.valueOf,
     * so they must stay numeric strings.
     */
    private String[] tags = {"0", "1", "2", "3"};
    /**
     * Indexed by bar position 0 to 4, not by tab tag; slot 2 is the middle camera button, which
     * has the same drawable in both the normal and pressed arrays.
     */
    int[] imgIds = new int[]{R.drawable.tab_recommend_normal, R.drawable.tab_cellar_collect_normal, R.drawable.btn_camera_open, R.drawable.tab_my_kacha_normal, R.drawable.tab_setting_normal};
    int[] imgset = new int[]{R.drawable.white_bottom_icon1_nor, R.drawable.white_bottom_icon2_nor, R.drawable.white_bottom_icon3_nor, R.drawable.tab_my_kacha_norma, R.drawable.white_bottom_icon5_nor};

    int[] imgPressedIds = new int[]{R.drawable.tab_recommend_pressed, R.drawable.tab_cellar_collect_pressed, R.drawable.btn_camera_open, R.drawable.tab_my_kacha_pressed, R.drawable.tab_setting_pressed};
    /**
     * Filled by initView from the five children of the bar container. tabTexts slot 2 stays null
     * because no label is stored for the middle button, and setSelectedState skips that index.
     */
    private View[] tabImgs = new View[5];
    private TextView[] tabTexts = new TextView[5];

    @ViewInject(R.id.tab_camera_text)
    private TextView tab_camera_text;

    @ViewInject(R.id.tab_my_history_text)
    private TextView tab_my_history_text;

    @ViewInject(R.id.tab_setting_text)
    private TextView tab_setting_text;

    @ViewInject(R.id.tab_setting_unread)
    private TextView tab_setting_unread;

    @ViewInject(R.id.main_tab_text)
    private TextView cellar_tab_text;
    @ViewInject(R.id.main_tab_text)
    private TextView main_tab_text;

    private boolean isShowUnRead = true;

    /**
     * Bar position (0, 1, 3 or 4) last passed through setSelectedState.
     */
    private int number;

    private Boolean open = false;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before injection so ViewUtils can resolve the annotated ids, and
        // initView relies on those injected views.
        setContentView(R.layout.activity_main_tabhost);
        ViewUtils.inject(this);
        mainTabhostActivity = this;
        getApplicationContext();
        initView();

        // The filter accepts the full class name, the simple class name and the settings screen's
        // class name, but Receiver acts only on the first.
        receiver = new Receiver();
        IntentFilter filters = new IntentFilter();
        filters.addAction(MainTabhostActivity.class.getName());
        filters.addAction(MainTabhostActivity.class.getSimpleName());
        filters.addAction(SettingActivity.class.getName());
        registerReceiver(receiver, filters);

    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The order of addTab fixes the tag-to-page mapping: "0" recommend, "1" series, "2"
        // shopping cart, "3" settings.
        tabHost = getTabHost();
        // 0
        tabHost.addTab(tabHost.newTabSpec(tags[0]).setIndicator(tags[0]).setContent(new Intent(this, RecommendActivity.class)));
        // 1
        tabHost.addTab(tabHost.newTabSpec(tags[1]).setIndicator(tags[1]).setContent(new Intent(this, SeriesActivity.class)));
        // 2
        tabHost.addTab(tabHost.newTabSpec(tags[2]).setIndicator(tags[2]).setContent(new Intent(this, ShoppingCartActivity.class)));
        // 3
        tabHost.addTab(tabHost.newTabSpec(tags[3]).setIndicator(tags[3]).setContent(new Intent(this, SettingActivity.class)));


        // Fires on each tab switch, whether it comes from a bar tap or from
        // setCurrentTabByTagMyKacha, so the bar highlight follows the current page.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                setSelectedState(Integer.valueOf(tabId));
            }
        });

        // Assumes the bar container has at least five LinearLayout children, each with the icon
        // first and the label second; any other layout fails here with a cast or null error.
        for (int i = 0; i < 5; i++) {
            LinearLayout tabLayout = (LinearLayout) tabCon.getChildAt(i);
            tabImgs[i] = tabLayout.getChildAt(0);

            // 中间加号
            if (i != 2) {
                tabTexts[i] = (TextView) tabLayout.getChildAt(1);
            }
            tabImgs[i].setOnClickListener(this);
        }
    }

    /**
     * Maps a tab tag to a bar position by skipping the middle button: tags 0 and 1 stay 0 and 1,
     * tag 2 becomes 3 and tag 3 becomes 4. Example: tag 2 gives position 3, so tabImgs[3] gets
     * imgPressedIds[3] and the tab_tv_pass colour, while positions 0, 1 and 4 are reset to normal.
     */
    private void setSelectedState(int tag) {

        if (tag > 1) {
            tag = tag + 1;
        }

        number = tag;
        // Container background, camera icon, camera label colour and divider are reset on every
        // call, whichever tab is chosen.
        tab_content.setBackgroundResource(R.color.white);
        tab_camera.setImageResource(imgIds[2]);
        tab_camera_text.setTextColor(getResources().getColor(R.color.black));
        list_line.setBackgroundResource(R.color.grey);
        for (int i = 0; i < 5; i++) {
            // 中间加号
            if (i != 2) {
                if (tag == i) {
                    ((ImageView) tabImgs[i]).setImageResource(imgPressedIds[i]);
                    tabTexts[i].setTextColor(getResources().getColor(R.color.tab_tv_pass));
                } else {
                    ((ImageView) tabImgs[i]).setImageResource(imgIds[i]);
                    tabTexts[i].setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }


    /**
     * Bar taps only switch TabHost tags; the change event that follows updates the highlight. The
     * history and setting images map to tags 2 and 3, one lower than their bar positions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_recommend:
                tabHost.setCurrentTabByTag(tags[0]);
                break;
            case R.id.tab_cellar_collect:
                tabHost.setCurrentTabByTag(tags[1]);
                break;
            // A camera tap opens no tab; it only warns when there is no network connection.
            case R.id.tab_camera:
                boolean net = AppUtil.isConnected(this);
                if (!net) {
                    ToastUtils.show(this, R.string.net_err);
                }
                break;
            case R.id.tab_my_history:
                tabHost.setCurrentTabByTag(tags[2]);
                break;
            case R.id.tab_setting:
                tabHost.setCurrentTabByTag(tags[3]);
                break;
        }
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the full class name action switches tabs; the other two accepted actions change
            // nothing.
            if (intent.getAction().equals(MainTabhostActivity.class.getName())) {
                setCurrentTabByTagMyKacha();

            } else if (intent.getAction().equals(SettingActivity.class.getName())) {
            }
        }

    }


    class CellarCollectActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    /**
     * Catches back-key down and returns true, so the default back handling never runs; key-up and
     * all other keys go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            showExitDialog();
            dispatch = true;
        } else {

            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }


    /**
     * 退出确认对话框
     */
    private void showExitDialog() {
        CustomDialog.Builder customDialog = new CustomDialog.Builder(MainTabhostActivity.this);
        customDialog.setMessage(R.string.logoutjiuzhidao);
        customDialog.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming blanks the stored avatar, nickname, gender and age, then System.exit
                // ends the whole process, so the normal lifecycle teardown such as onDestroy is
                // skipped.
                PreferencesUtils.putString(MainTabhostActivity.this, "avatarurl", "");
                PreferencesUtils.putString(MainTabhostActivity.this, "nickname", "");
                PreferencesUtils.putString(MainTabhostActivity.this, "gender", "");
                PreferencesUtils.putString(MainTabhostActivity.this, "age", "");
                dialog.dismiss();
                System.exit(0);
            }
        });

        CustomDialog dialog = customDialog.create("left");
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Sets tab "2" and also repaints the bar directly, so the highlight does not depend on the
     * tab-change listener firing.
     */
    public void setCurrentTabByTagMyKacha() {
        tabHost.setCurrentTabByTag(String.valueOf(2));
        setSelectedState(2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // The static reference is cleared only while it still points here, so an older instance
        // being destroyed cannot wipe a newer one assigned in its own onCreate.
        if (mainTabhostActivity == this) {
            mainTabhostActivity = null;
        }
    }
}
