/*
 * Builds a full-width seven-day check-in card in the constructor. It sizes the content area from
 * the screen width and reads the cached list JSON. It then writes each day's reward into the seven
 * labels, highlights the days already done and picks the next reward. The sign-in button dismisses
 * the card and hands that reward to the listener given to the constructor; the close button only
 * dismisses.
 */
package com.zallador.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.model.SignListModel;
import com.zallador.utils.SharedPreferencesUtils;

/**
 * Seven-day check-in card built from the SignList JSON cached in SharedPreferences. signNum holds
 * the reward for the next check-in.
 */
public class SignInDialog extends Dialog {
    private Context mContext;
    private SignInDialogListener listener;
    private String signNum;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    RelativeLayout rlContent;

    public interface SignInDialogListener {
        void signIn(String signNum);
    }

    public SignInDialog(@NonNull Context context, SignInDialogListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // 得到加载view
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        // 加载布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Screen width in pixels is used both as the card's minimum width and as the base for the
        // content height below.
        int maxW = CommonUtils.getScreenSize(mContext)[0];
        layout.setMinimumWidth(maxW);
        setContentView(layout, params);

        rlContent = findViewById(R.id.rl_content);
        // The cast requires rl_content's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        // Height keeps a 350:320 ratio to the width minus 54dp. For example, a width of 1080 with
        // dip2px(54) returning 162 gives (1080 - 162) * 1.09375 = 1004.06, truncated to 1004.
        layoutParams.height = (int) ((maxW - CommonUtils.dip2px(mContext, 54)) * (350f / 320));
        SignListModel model = null;
        // A missing or empty cache leaves the layout's default labels and signNum null. The
        // sign-in button then passes that null on.
        String signList = (String) SharedPreferencesUtils.get(mContext, SharedPreferencesUtils.SpEnum.SignList, "");
        if (!TextUtils.isEmpty(signList)) {
            // Malformed JSON makes Gson throw here, and the exception propagates out of the
            // constructor.
            model = App.getGson().fromJson(signList, SignListModel.class);
        }

        if (model != null) {
            // The labels are looked up and filled only when a model exists. Each shows its day's
            // reward prefixed with "+".
            tv1 = findViewById(R.id.tv_1);
            tv1.setText("+" + model.getOne_day());
            tv2 = findViewById(R.id.tv_2);
            tv2.setText("+" + model.getTwo_day());
            tv3 = findViewById(R.id.tv_3);
            tv3.setText("+" + model.getThree_day());
            tv4 = findViewById(R.id.tv_4);
            tv4.setText("+" + model.getFour_day());
            tv5 = findViewById(R.id.tv_5);
            tv5.setText("+" + model.getFive_day());
            tv6 = findViewById(R.id.tv_6);
            tv6.setText("+" + model.getSix_day());
            tv7 = findViewById(R.id.tv_7);
            tv7.setText("+" + model.getSeven_day());

            // sign_day counts the days already checked in. Each passed day is highlighted and the
            // reward moves to the following day. Example: sign_day 3 highlights tv1 to tv3 and
            // signNum becomes day four's value.
            signNum = model.getOne_day();

            // The checks are cumulative, not exclusive. Every check that passes overwrites
            // signNum, so the highest one wins. A sign_day of 0 or less highlights nothing and
            // leaves day one's reward.
            if (model.getSign_day() > 0) {
                setTextBg(tv1);
                signNum = model.getTwo_day();
            }
            if (model.getSign_day() > 1) {
                setTextBg(tv2);
                signNum = model.getThree_day();
            }
            if (model.getSign_day() > 2) {
                setTextBg(tv3);
                signNum = model.getFour_day();
            }
            if (model.getSign_day() > 3) {
                setTextBg(tv4);
                signNum = model.getFive_day();
            }
            if (model.getSign_day() > 4) {
                setTextBg(tv5);
                signNum = model.getSix_day();
            }
            if (model.getSign_day() > 5) {
                setTextBg(tv6);
                signNum = model.getSeven_day();
            }
            // At 7 or more, all seven days are highlighted and signNum wraps back to day one's
            // value.
            if (model.getSign_day() > 6) {
                setTextBg(tv7);
                signNum = model.getOne_day();
            }
        }

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing never calls the listener.
                dismiss();
            }
        });

        findViewById(R.id.tv_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives signNum as computed in init. It is not recomputed if the
                // cache changes later.
                dismiss();
                if (listener != null) {
                    listener.signIn(signNum);
                }
            }
        });
    }

    /**
     * Marks a day as done with white text on the sign_in_t background. Nothing in this dialog
     * reverts it.
     */
    private void setTextBg(TextView textView) {
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.sign_in_t);
    }

}
