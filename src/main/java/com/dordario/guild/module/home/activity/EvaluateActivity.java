/*
 * Lets a user write a review for a game or read an existing one, chosen by the MyReviews intent
 * extra. A TextWatcher keeps length current, and both the character counter and the submit icon
 * follow it. A submit tap goes through two checks. The text must exceed 6 characters, and the user
 * must have a non-empty login name. Only then does initData POST the review and branch on the
 * response code. Code 200 finishes with RESULT_OK, 530 and 510 send the user towards
 * LoginActivity, and any other code shows the server message.
 */
package com.dordario.guild.module.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.NormalDialog;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.bean.GameReviewsBean;
import com.dordario.guild.module.main.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class EvaluateActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.img_sumbit)
    ImageView img_sumbit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.relat_content)
    RelativeLayout relat_content;
    @BindView(R.id.linear_evaluate)
    LinearLayout linear_evaluate;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * 0 shows the editor and submit button, 1 shows the read-only review text; other values change
     * no visibility.
     */
    private int MyReviews;
    private String commentsState;
    private String gameContent;
    private Context context = this;
    /**
     * Written only by afterTextChanged and starting at 0, so submitting before any typing fails
     * the length check.
     */
    private int length;
    private String GameID;
    private ProgressDialog progressDialog;
    /**
     * Captured at tap time in onclickEvaluate and read later by initData when building the
     * request.
     */
    private String content;

    @Override
    public int initLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, which selects editing mode.
        MyReviews = getIntent().getIntExtra("MyReviews", 0);
        GameID = getIntent().getStringExtra("GameID");
        gameContent = getIntent().getStringExtra("gameContent");
        commentsState = getIntent().getStringExtra("commentsState");
        et_content.addTextChangedListener(this);

        if (MyReviews == 0){
            relat_content.setVisibility(View.VISIBLE);
            img_sumbit.setVisibility(View.VISIBLE);
            linear_evaluate.setVisibility(View.GONE);
        }else  if (MyReviews == 1){
            relat_content.setVisibility(View.GONE);
            img_sumbit.setVisibility(View.GONE);
            linear_evaluate.setVisibility(View.VISIBLE);
            tv_content.setText(gameContent);
        }

    }

    @OnClick({R.id.image_back, R.id.img_sumbit})
    void onclickEvaluate(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_sumbit:
                content = et_content.getText().toString();
                // Uses the watcher's count rather than measuring content. Example: 6 characters
                // gives the toast, 7 goes on to the login check.
                if (length <= 6) {
                    ToastUtils.getInstance().displayToastShort("评论数不少于7位");
                } else {
                    // An empty login name is treated as logged out, and the user gets a login
                    // prompt instead of the request.
                    if ("".equals(UserInfoManager.getLoginName(context))){
                        final NormalDialog.Builder builder = new NormalDialog.Builder(context);
                        builder.setTitle("请您先去登录",true);
                        builder.setConfirmButton("去登录", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The activity finishes before LoginActivity starts, so returning
                                // from login does not land back on this screen.
                                finishAty();
                                startAty(LoginActivity.class);
                            }
                        });
                        builder.setCancelButton(getString(R.string.cancel),  R.color.black_686868,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancle(true);
                        builder.create().show();
                    }else{
                        initData();
                    }
                }
                break;
        }
    }

    /**
     * The request is built from fields set earlier: GameID from the intent and content from the
     * submit tap. Account, token and device id are read at call time.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gameReviews");
        map.put("GameID", GameID);
        map.put("Account", UserInfoManager.getLoginName(context));
        map.put("Token", UserInfoManager.getUserToken(context));
        map.put("Reviews", content);
        map.put("DeviceID", Utils.getPhoneCode(context));
        // The onLoading callback creates progressDialog. The success and error callbacks dismiss
        // it when it exists, while the network-failure callback is left empty.
        OkGoUtils.getInstance().POST("https://apps.guild.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(context, "评论中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // The response body is parsed as a GameReviewsBean, and its code selects the
                // branch below.
                GameReviewsBean gameReviewsBean = new Gson().fromJson(result, GameReviewsBean.class);
                if (gameReviewsBean.getCode() == 200) {
                    ToastUtils.getInstance().displayToastShort("您已评论成功，待审核中");
                    // RESULT_OK tells the caller a review was submitted.
                    setResult(RESULT_OK);
                    finishAty();
                } else if (gameReviewsBean.getCode() == 530) {
                    // logged in on another device
                    SureDialog.Builder builder = new SureDialog.Builder(mContext);
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);

                        }
                    });
                    // Unlike the 510 prompt, this dialog has only a confirm button and passes
                    // false to setCancle.
                    builder.setCancle(false);
                    builder.create().show();
                }else  if(gameReviewsBean.getCode() == 510){
                    final NormalDialog.Builder builder = new NormalDialog.Builder(context);
                    builder.setTitle("请您先去登录",true);
                    builder.setConfirmButton("去登录", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAty();
                            startAty(LoginActivity.class);
                        }
                    });
                    builder.setCancelButton(getString(R.string.cancel),  R.color.black_686868,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancle(true);
                    builder.create().show();
                }else {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null.
                    ToastUtils.getInstance().toast(""+gameReviewsBean.getMsg());
                }
                // Runs after every code branch, so the progress dialog closes whether or not the
                // review was accepted.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts UTF-16 chars in the editor after each edit, and onclickEvaluate later reads the
        // stored value.
        length = editable.length();
        // Example: 150 characters shows "150/200" in grey, while 201 switches to the over-limit
        // text in red.
        if (length <= 200) {
            text_num.setText(length + "/200");
            text_num.setTextColor(getResources().getColor(R.color.black_686868));
        } else {
            text_num.setText("字数超出限制");
            text_num.setTextColor(getResources().getColor(R.color.red_e60000));
        }

        // Uses the same boundary as the submit check: the yellow icon appears exactly when a tap
        // would pass the length test.
        if (length > 6) {
            img_sumbit.setImageDrawable(getResources().getDrawable(R.drawable.submit_comment_yellow));
        } else {
            img_sumbit.setImageDrawable(getResources().getDrawable(R.drawable.submit_comment_gray));
        }
    }
}
