/*
 * Handles the reply to a help request. On success it reads imgUrl, name and content from the JSON
 * object and shows them in a result dialog built with the numeric form of id. On failure it toasts
 * the given message.
 */
package com.pritania.util;

import com.google.gson.JsonObject;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.plugs.CommonCallBackErrorMsg;

/**
 * 助力码（剪贴板里 *id* 之间的场次 id）的助力结果：成功弹出好友的头像、昵称和结果，失败提示原因。
 */
class GetHelpInfoCallBack implements CommonCallBackErrorMsg<JsonObject> {
    private final BaseActivity activity;
    private final String id;

    GetHelpInfoCallBack(BaseActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onCallBack(JsonObject bean) {
        // Integer.parseInt throws unless id is a decimal integer, and Gson's get returns null for
        // an absent key, so the reply must carry all three fields as strings.
        new RankingHelpResultDialog(Integer.parseInt(id), bean.get("imgUrl").getAsString(), bean.get("name").getAsString(),
                bean.get("content").getAsString(), "去赚更多福利")
                .show(activity.getSupportFragmentManager(), "RankingHelpResultDialog");
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(errorMsg);
    }
}
