/*
 * Lets the user write a comment on a wine, passed in as a SimilarBean, and posts it to the server.
 * myOnCreate reads the bean from the intent under EXTRA_MATCH and closes the screen if it is
 * absent. The send button checks the text, shows a progress dialog and calls GradeApi, whose reply
 * comes back through onSuccess or onFailure. When the server accepts the comment, the screen
 * returns RESULT_OK to its caller and closes.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.BaseKachaBean;
import com.ixderia.http.GradeApi;
import com.ixderia.search.bean.SimilarBean;
import com.ixderia.util.AppUtil;
import com.ixderia.util.StringUtils;
import com.ixderia.util.SysConfig;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

public class AddCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key under which callers put the SimilarBean; its wine id and sign identify the wine
     * the comment is sent for.
     */
    public static String        EXTRA_MATCH = "match";

    @ViewInject(R.id.header_title)
    private TextView            title;
    @ViewInject(R.id.addcomment_edittext)
    private EditText            addcomment_edittext;
    @ViewInject(R.id.addcomment_send)
    private Button              addcomment_send;

    private SimilarBean         match;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_addcomment);
        ViewUtils.inject(this);

        title.setText(R.string.addcomment);
        addcomment_send.setOnClickListener(this);

        match = (SimilarBean) getIntent().getSerializableExtra(EXTRA_MATCH);
        if (match == null) {
            // Without a wine there is nothing to send the comment for, so the screen closes at
            // once.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.addcomment_send:

            String comment = addcomment_edittext.getText().toString();

            // Text that StringUtils.isBlank rejects sends nothing and shows no message; the
            // progress dialog opens only when a request actually goes out.
            if (!StringUtils.isBlank(comment)) {
                showProgressDialog();
                GradeApi.addWineDetailComment(this, match.getWine_id(), match.getSign(), comment);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int tag, Object extraParam) {
        super.onSuccess(responseInfo, tag, extraParam);
        switch (tag) {
        // The comment reply is handled under tag 1020. The dialog is dismissed first so it closes
        // on every outcome, including a reply that cannot be parsed, where base is null and no
        // toast appears.
        case 1020:
            dismissProgressDialog();
            BaseKachaBean base = AppUtil.fromJson(responseInfo.result, BaseKachaBean.class);
            if (base != null) {
                // An accept value of "1" means the comment was taken: the server code's text is
                // shown, RESULT_OK tells the caller, and the screen closes. Any other value shows
                // the code's text and keeps the screen open with the typed comment.
                if (base.getResult().getAccept().equals("1")) {
                    ToastUtils.show(this, SysConfig.getCodeDescription(base.getResult().getCode()));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(this, SysConfig.getCodeDescription(base.getResult().getCode()));
                }
            }

            break;

        default:
            break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int tag, Object extraParam) {
        super.onFailure(error, msg, tag, extraParam);
        // Every failed request, whatever its tag, shows the network error and closes the progress
        // dialog.
        ToastUtils.show(this, R.string.net_err);
        dismissProgressDialog();
    }
}
