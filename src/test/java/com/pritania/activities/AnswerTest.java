/*
 * Checks the answer screen against a fresh LiveBackend with a logged-in device. The screen puts
 * the question in tv_question and one view per option in ll_options. A right pick pays points and
 * shows a SimpleTipDialog, a wrong pick toasts the right answer, and after the last question the
 * screen says it is done.
 */
package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pritania.activity.AnswerActivity;
import com.pritania.R;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 答题: its questions come from Constant.GET_PK_QUES, on HOST_PROMISUS. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("answer-device");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRightAnswerPaysAndAWrongOneShowsTheAnswer() throws Exception {
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        ViewGroup options = answer.findViewById(R.id.ll_options);
        // Options appear only once the reply has arrived, so the test waits for the first one.
        await(() -> options.getChildCount() > 0 ? true : null);
        assertEquals("一年有几个季度？", ((TextView) answer.findViewById(R.id.tv_question)).getText().toString());
        options.getChildAt(1).performClick(); // 四个
        // The tip's tag is found once the right answer has been handled.
        await(() -> answer.getSupportFragmentManager().findFragmentByTag("SimpleTipDialog"));
        assertTrue(SpScore.getScore() > 0);
        options.getChildAt(0).performClick(); // 企鹅
        // The wrong answer on the second and last question toasts the right one and ends the set.
        assertEquals("答错了，正确答案是：燕子", ShadowToast.getTextOfLatestToast());
        assertEquals("题目已答完，明天再来哦~", ((TextView) answer.findViewById(R.id.tv_question)).getText().toString());
    }
}
