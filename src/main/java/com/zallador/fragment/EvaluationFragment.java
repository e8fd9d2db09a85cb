/*
 * Shows one evaluation question with a column of tappable answer rows and reports which answer was
 * chosen. initView and setModel both call initUI, and the rows are built by whichever of the two
 * runs once both the views and a model exist. A tap stores the row's index and colours that row as
 * selected. After 200 ms it calls the listener with the question index and the answer index.
 * getSelectPosition, getSelectLimit and clear read or reset that choice.
 */
package com.zallador.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.model.EvaluationModel;
import com.zallador.model.interfaces.EvaluationListener;

import java.util.ArrayList;
import java.util.List;

/*
 *   评估问题
 */
public class EvaluationFragment extends com.dorridex.baselib.activity.BaseFragment {
    TextView tvQuestion;
    LinearLayout llData;
    private EvaluationModel model;
    private int position = 0;
    private List<TextView> textViewList;
    /**
     * -1 means no answer is chosen. onClick sets it from a row's tag, and clear sets it back.
     */
    private int selectPosition = -1;
    private EvaluationListener listener;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragmeny_evaluation);
    }

    @Override
    protected void initView() {
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        initUI();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void setModel(EvaluationModel model, int position, EvaluationListener listener) {
        this.model = model;
        this.position = position;
        this.listener = listener;
        initUI();
    }

    private void initUI() {
        if (tvQuestion != null && model != null) {
            tvQuestion.setText(model.getTitle());

            // A model with no answers updates only the question text and leaves any earlier rows
            // in place.
            if (model.getAnswer() != null && model.getAnswer().size() != 0) {
                if (textViewList != null && textViewList.size() > 0) {
                    // Rows of an earlier model leave the layout before the new ones are added.
                    for (TextView old : textViewList) llData.removeView(old);
                    textViewList.clear();
                }
                textViewList = new ArrayList<>(model.getAnswer().size());
                // One LayoutParams instance is shared by every row. It gives each row full width,
                // content height and a 25 dp top gap, and each row also gets 10 dp padding on all
                // sides.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = CommonUtils.dip2px(getContext(), 25);
                int padding = CommonUtils.dip2px(getContext(), 10f);
                for (int i = 0; i < model.getAnswer().size(); i++) {
                    EvaluationModel.AnswerModel answerModel = model.getAnswer().get(i);
                    TextView textView = new TextView(getContext());
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextSize(17);
                    textView.setBackgroundResource(R.drawable.home_tab_onclick);
                    textView.setTextColor(getResources().getColor(R.color.tv_666));
                    llData.addView(textView);
                    textView.setText(answerModel.getTitle_key());
                    // The tag holds the answer's index in the model's list, and onClick reads it
                    // back as selectPosition. For example, tapping the third row gives 2.
                    textView.setTag(i);
                    textView.setOnClickListener(this);
                    textViewList.add(textView);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Answer rows carry an Integer tag, so clicks on views without one are ignored.
        if (view instanceof TextView && view.getTag() != null && view.getTag() instanceof Integer) {
            selectPosition = (int) view.getTag();
            for (TextView textView : textViewList) {
                if (textView == view) {
                    textView.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.main_text_color));
                }
            }
            if (listener != null) {
                // The runnable reads selectPosition when it runs, not when it is posted. So two
                // taps within 200 ms make both callbacks report the later choice.
                tvQuestion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClickItem(position, selectPosition);
                    }
                }, 200);
            }
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Looks up title_limit for the chosen index, so an answer must have been tapped since the
     * model was set or clear last ran.
     */
    public String getSelectLimit() {
        return model.getAnswer().get(getSelectPosition()).getTitle_limit();
    }

    /**
     * Resets only the choice and the row colours; the rows and the question text stay as they are.
     */
    public void clear() {
        this.selectPosition = -1;
        for (TextView textView : textViewList) {
            textView.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }
}
