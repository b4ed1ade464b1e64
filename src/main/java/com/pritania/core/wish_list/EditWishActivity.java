/*
 * Lets the user write a daily wish and submit it through MineModel. On success it records today's
 * wish in SpWishList, posts a DailyTaskStatusEvent so listeners can refresh the daily task, and
 * closes. On failure it shows the server's message and stays open so the user can try again.
 */
package com.pritania.core.wish_list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.model.MineModel;
import com.pritania.plugs.NormalCallBack;

/**
 * 每日许愿：提交一条心愿，当天的许愿任务变为可领取；右上角进入我的心愿单。
 */
public class EditWishActivity extends BaseActivity {

    private static final String KEY_CONTENT = "content";

    /**
     * @param content 预先填入的心愿
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, EditWishActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        context.startActivity(intent);
    }

    private EditText etContent;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_edit;
    }

    @Override
    protected void initLayout() {
        initToolBar("每日许愿", "我的心愿", v -> toLinkPageNormal(WishListActivity.class));
        etContent = findViewById(R.id.et_content);
        etContent.setHint("写下你想兑换的奖品，我们会尽量满足哦~");
        // Without the extra, getStringExtra returns null and the field starts empty.
        etContent.setText(getIntent().getStringExtra(KEY_CONTENT));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is never
        // sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请填写心愿");
            return;
        }
        MineModel.getInstance().addWish(content, new NormalCallBack() {
            @Override
            public void onCall() {
                // The flag is written before the event is posted, so listeners that read
                // SpWishList when the event arrives already see today's wish.
                SpWishList.addTodayWish(true);
                EventBusHelper.post(new DailyTaskStatusEvent());
                ToastUtil.show("许愿成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
