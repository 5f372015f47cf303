/*
 * Shows the member centre: stored avatar and nickname, the current membership tier, the points
 * still needed for each higher tier, and an overlay for choosing an upgrade. On create it fires a
 * wallet request and a guide request, wires the click listeners and fills the view from the tier
 * held by the application object. Choosing a tier in the overlay stores a target level id, which
 * the OK button sends through GradeApi.upgradeLevel. Server replies return through onSuccess keyed
 * by request code: one shows a message and one supplies the path the currency entry opens.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.VersionBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.center_imgs)
    private ImageView center_imgs;

    @ViewInject(R.id.center_name)
    private TextView center_name;
    @ViewInject(R.id.center_level_image)
    private ImageView center_level_image;
    @ViewInject(R.id.center_level)
    private TextView center_level;
    @ViewInject(R.id.center_item_one)
    private RelativeLayout center_item_one;
    @ViewInject(R.id.stome_text)
    private TextView stome_text;
    @ViewInject(R.id.yun_text)
    private TextView yun_text;
    @ViewInject(R.id.gem_text)
    private TextView gem_text;
    @ViewInject(R.id.level_stone)
    private RelativeLayout level_stone;
    @ViewInject(R.id.level_yun)
    private RelativeLayout level_yun;
    @ViewInject(R.id.level_gem)
    private RelativeLayout level_gem;
    @ViewInject(R.id.check_one)
    private ImageView check_one;
    @ViewInject(R.id.check_two)
    private ImageView check_two;
    @ViewInject(R.id.check_thress)
    private ImageView check_thress;
    @ViewInject(R.id.sss_layout)
    private RelativeLayout sss_layout;
    @ViewInject(R.id.cheac_layout)
    private LinearLayout cheac_layout;
    @ViewInject(R.id.ok_btn)
    private TextView ok_btn;
    @ViewInject(R.id.cancel_btn)
    private TextView cancel_btn;

    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.currency_layout)
    private RelativeLayout currency_layout;

    @ViewInject(R.id.level_title)
    private TextView level_title;
    private String url;

    /**
     * Target tier chosen in the overlay: "2", "3" or "4", or empty while nothing is chosen. It
     * keeps the last choice even after the overlay is closed.
     */
    private String level_id = "";
    /**
     * Current tier, read in initView; onClick compares it with "4", so it must be non-null before
     * any OK tap.
     */
    private String level;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_membercenter);
        ViewUtils.inject(this);
        header_title.setText("会员中心");
        GradeApi.findMyWallet(this);
        GradeApi.showGuide(this, "member");
        center_item_one.setOnClickListener(this);
        center_level_image.setOnClickListener(this);
        check_one.setOnClickListener(this);
        check_two.setOnClickListener(this);
        check_thress.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        sss_layout.setOnClickListener(this);
        cheac_layout.setOnClickListener(this);
        currency_layout.setOnClickListener(this);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // The stored avatar value is appended to the media host to form the image URL.
        imageLoader.displayImage("http://media.example" + PreferencesUtils.getString(
                this, "avatarurl"), center_imgs, optionsRound);
        center_name.setText(PreferencesUtils.getString(this, "nickname"));

        // Tier codes 1 to 4 are member grades from ordinary to diamond, and 5 to 7 are county,
        // city and province agents. Any other value leaves the layout defaults in place, and a
        // null value fails at the first equals call.
        level = GradewineApplication.getInstance().getUser_level();
        if (level.equals("1")) {
            center_level.setText("普通会员");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.member));
            stome_text.setText("宝石会员:1000");
            yun_text.setText("翡翠会员:5000");
            gem_text.setText("钻石会员:10000");
        } else if (level.equals("2")) {
            center_level.setText("宝石会员");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.stone));
            stome_text.setText("宝石会员:0");
            yun_text.setText("翡翠会员:4000");
            gem_text.setText("钻石会员:9000");
            check_one.setVisibility(View.GONE);
        } else if (level.equals("3")) {
            center_level.setText("翡翠会员");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.yun));
            stome_text.setText("宝石会员:0");
            yun_text.setText("翡翠会员:0");
            gem_text.setText("钻石会员:5000");
            check_one.setVisibility(View.GONE);
            check_two.setVisibility(View.GONE);
        } else if (level.equals("4")) {
            center_level.setText("钻石会员");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.gem_1));
            stome_text.setText("宝石会员:0");
            yun_text.setText("翡翠会员:0");
            gem_text.setText("钻石会员:0");
            check_one.setVisibility(View.GONE);
            check_two.setVisibility(View.GONE);
            check_thress.setVisibility(View.GONE);
            level_title.setText("您已经是钻石会员");
        } else if (level.equals("5")) {
            // Agent grades keep the layout's option texts and hide the upgrade entry, so the
            // overlay cannot be opened from it.
            center_level.setText("县级代理");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.member));
            center_item_one.setVisibility(View.GONE);
        } else if (level.equals("6")) {
            center_level.setText("市级代理");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.member));
            center_item_one.setVisibility(View.GONE);
        } else if (level.equals("7")) {
            center_level.setText("省级代理");
            center_level_image.setBackground(getResources().getDrawable(R.drawable.member));
            center_item_one.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_item_one:
                // Opens the tier-choice overlay; a tap on the overlay itself or on cancel hides it
                // again.
                sss_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.currency_layout:
                // Does nothing until a 102229 response has set url.
                if (url != null) {
                    AppUtil.openInnerBrowser(this, "",
                            "http://media.example"+url, -2);
                }
                break;
            case R.id.sss_layout:
                sss_layout.setVisibility(View.GONE);
                break;
            // Option position n maps to tier id n+1: check_one gives "2" (gem), check_two gives
            // "3" (jade) and check_thress gives "4" (diamond).
            case R.id.check_one:
                setcheckis("1");
                level_id = "2";
                break;
            case R.id.check_two:
                setcheckis("2");
                level_id = "3";
                break;
            case R.id.check_thress:
                setcheckis("3");
                level_id = "4";
                break;
            case R.id.cancel_btn:
                sss_layout.setVisibility(View.GONE);
                break;
            case R.id.ok_btn:
                // Diamond members (tier "4") get no request and no message. For anyone else an
                // upgrade is sent only once a tier is chosen; otherwise a prompt asks them to pick
                // one.
                if (!level.equals("4")){
                    if (!level_id.equals("")){
                        GradeApi.upgradeLevel(this, level_id);
                    }else {
                        ToastUtils.show(this, "请选择会员等级");
                    }
                }
                break;
            // Taps on cheac_layout have no case, so they fall through here and do nothing.
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setcheckis(String ischeck) {
        if (ischeck.equals("1")) {
            check_one.setBackground(getResources().getDrawable(R.drawable.option_sel));
            check_two.setBackground(getResources().getDrawable(R.drawable.option_nor));
            check_thress.setBackground(getResources().getDrawable(R.drawable.option_nor));
        } else if (ischeck.equals("2")) {
            check_one.setBackground(getResources().getDrawable(R.drawable.option_nor));
            check_two.setBackground(getResources().getDrawable(R.drawable.option_sel));
            check_thress.setBackground(getResources().getDrawable(R.drawable.option_nor));
        } else if (ischeck.equals("3")) {
            check_one.setBackground(getResources().getDrawable(R.drawable.option_nor));
            check_two.setBackground(getResources().getDrawable(R.drawable.option_nor));
            check_thress.setBackground(getResources().getDrawable(R.drawable.option_sel));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int httpConfigCode, Object flagobject) {
        super.onSuccess(responseInfo, httpConfigCode, flagobject);
        // A reply with no body is ignored for every request code.
        if (responseInfo.result == null) return;
        switch (httpConfigCode) {
            case 102222:
                // Closes the progress dialog, then parses the reply as a LoginBean only to show
                // its message.
                dismissProgressDialog();
                LoginBean userBeans = AppUtil.fromJson(responseInfo.result,
                        LoginBean.class);
                ToastUtils.show(this, userBeans.getMsg());
                break;
            case 102229:
                VersionBean versionBeans = AppUtil.fromJson(
                        responseInfo.result, VersionBean.class);
                if (versionBeans != null) {
                    // Any exception while reading the nested url, for example a missing data
                    // object, is swallowed and leaves url at its previous value.
                    try {
                        url = versionBeans.getData().getUrl();
                    } catch (Exception e) {
                    }

                }
                break;
            default:
                break;
        }
    }


}
