/*
 * Both entry points fetch sign data through SignInModel before a SignInDialog is shown. Each
 * listener handler either runs callBack or passes the same callBack into a fresh querySignData
 * call, so a reopened dialog finishes the flow the same way. SignInManager's sup-sign video count
 * is cleared both when a sup sign succeeds and when giving it up succeeds.
 */
package com.pritania.util;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.common.SignInManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;

/**
 * 七日签到弹窗：取签到状态后打开 SignInDialog。签到成功弹奖励；补签成功弹补签奖励，关掉后再打开签到弹窗
 * 签今天的；放弃补签后连续签到从头算，也再打开签到弹窗。签到流程结束（关闭、签到成功、取状态失败）时回调 callBack。
 */
public class SignHelper {

    /**
     * 打开签到弹窗（我的、活跃度、集卡页的签到入口）
     */
    public static void querySignData(BaseActivity activity, Runnable callBack) {
        // Unlike openSignAtMain, this opens the dialog even when today is already signed.
        SignInModel.getInstance().getSigns(activity, new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean bean) {
                showSignInDialog(activity, bean, callBack);
            }

            @Override
            public void onError() {
                // A failed fetch still runs callBack, so the caller's sequence goes on.
                callBack.run();
            }
        });
    }

    /**
     * 首页启动时：今天还没签到才打开签到弹窗，否则直接回调
     */
    public static void openSignAtMain(MainActivity activity, Runnable callBack) {
        SignInModel.getInstance().getSigns(activity, new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean bean) {
                // When today is signed, nothing is shown and the caller continues at once.
                if (bean.getTodaySign()) {
                    callBack.run();
                } else {
                    showSignInDialog(activity, bean, callBack);
                }
            }

            @Override
            public void onError() {
                callBack.run();
            }
        });
    }

    /**
     * Each call builds a new dialog and listener; the handlers capture activity and callBack, so
     * every re-entry carries the same completion.
     */
    private static void showSignInDialog(BaseActivity activity, SignDataBean bean, Runnable callBack) {
        // 第 6 天的 60 福券领过（状态 2）后，第 6 天显示大礼包
        SignInDialog dialog = new SignInDialog(bean.getSign(), bean.getTodaySign(), bean.getSupSign(),
                SignInManager.getInstance().getStatusReceive6Days() == 2);
        dialog.setListener(new SignInDialog.OnSignInListener() {
            @Override
            public void onGiveUpSup() {
                SignInModel.getInstance().giveUpSup(activity, new NormalCallBack() {
                    @Override
                    public void onCall() {
                        // The count is cleared only after the server accepts the give-up, then the
                        // status is refetched to redraw the dialog.
                        SignInManager.getInstance().clearSupSignInVideosTimes();
                        querySignData(activity, callBack);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the flow ends here: the message is shown and the dialog is
                        // not reopened.
                        ToastUtil.show(errorMsg);
                        callBack.run();
                    }
                });
            }

            @Override
            public void onSign(int watchTimes, SignResultBean result) {
                new SignInResultDialog(result).show(activity.getSupportFragmentManager(), "SignInResultDialog");
                // callBack runs right after the result dialog is shown, without waiting for it to
                // close.
                callBack.run();
            }

            @Override
            public void onSupSign(int watchTimes, SignResultBean result) {
                SignInManager.getInstance().clearSupSignInVideosTimes();
                SupSignInResultDialog resultDialog = new SupSignInResultDialog(result);
                // callBack is not run here; it is handed to the refetch so the reopened dialog,
                // where today can be signed, ends the flow.
                resultDialog.setOnCloseListener(() -> querySignData(activity, callBack));
                resultDialog.show(activity.getSupportFragmentManager(), "SupSignInResultDialog");
            }

            @Override
            public void onClose() {
                callBack.run();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "SignInDialog");
    }
}
