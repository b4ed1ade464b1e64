/*
 * Quiz screen: initLayout requests type-1 questions with the user token, and a result code of 1
 * fills mQuestions and shows the first one. show(index) rebuilds the option rows for that
 * question; tapping one checks it and moves to index + 1 at once, without waiting for any reward
 * request. Past the last question, or with an empty list, it shows a finished message and no
 * options.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.QuestionBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 答题：一题一题作答，答对奖励迷你点，答错给出正确答案。
 */
public class AnswerActivity extends BaseActivity {

    /**
     * Fixed amount requested for each correct answer, sent as a string.
     */
    private static final String SCORE = "50";

    private final List<QuestionBean.Item> mQuestions = new ArrayList<>();
    private TextView mTvQuestion;
    private LinearLayout mLlOptions;

    @Override
    protected int getLayout() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initLayout() {
        initToolBar("答题赚迷你点", "", null);
        mTvQuestion = findViewById(R.id.tv_question);
        mLlOptions = findViewById(R.id.ll_options);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        MyHttpUtil.postWithToken(Constant.GET_PK_QUES, params).execute(new ClassCallBack<Result<QuestionBean>>() {
            @Override
            public void onResponse(Result<QuestionBean> response, int id) {
                // Only result code 1 counts as success; otherwise the server's message is toasted,
                // or the network error text when the response is null.
                if (response != null && response.getResultCode() == 1) {
                    mQuestions.addAll(response.getResultBody().getList());
                    show(0);
                } else {
                    ToastUtil.show(response == null ? getString(R.string.error_network) : response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getString(R.string.error_network));
            }
        });
    }

    private void show(int index) {
        // Cleared first so the finished message never sits beside the previous question's options.
        mLlOptions.removeAllViews();
        if (index >= mQuestions.size()) {
            mTvQuestion.setText("题目已答完，明天再来哦~");
            return;
        }
        QuestionBean.Item question = mQuestions.get(index);
        mTvQuestion.setText(question.getQuestion());
        for (int i = 0; i < question.getOptions().size(); i++) {
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.item_answer_option, mLlOptions, false);
            option.setText(question.getOptions().get(i));
            // Copy of i for the listener, since the anonymous class cannot capture the changing
            // loop variable.
            int chosen = i;
            option.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    answer(question, chosen);
                    show(index + 1);
                }
            });
            mLlOptions.addView(option);
        }
    }

    private void answer(QuestionBean.Item question, int chosen) {
        // getAnswer() is a zero-based option index: with three options and answer 1, only the
        // second row (chosen 1) earns points; any other tap toasts the second option's text.
        if (chosen != question.getAnswer()) {
            ToastUtil.show("答错了，正确答案是：" + question.getOptions().get(question.getAnswer()));
            return;
        }
        // The dialog opens from the callback with the reward the server reports, not with SCORE.
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, SCORE, ScoreModel.TYPE_SCORE_1,
                bean -> DialogUtil.showLoopDialog(this, bean.getRewardScore(), false));
    }
}
