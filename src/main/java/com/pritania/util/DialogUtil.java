/*
 * Builds and shows the app's dialogs and lists. Most methods construct a DialogFragment, attach a
 * listener, and hand it to show, which adds it to the support FragmentManager under its class's
 * simple name. fm gets that manager by casting the Context, so callers must pass a
 * FragmentActivity. The reward flows chain steps through callbacks: a confirm opens a reward video
 * through AdManage, the reward triggers a model call, and the result opens the next dialog. The
 * exchange confirmation, the welfare picker, the friend-help list and the draw lists are plain
 * AlertDialogs built in place.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.FriendHelpAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.core.main.MainActivity;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog;
import com.pritania.core.zero_bidding.entity.OutBiddingInfo;
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.ExitRankingInTenDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUpDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.Product;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * 所有弹窗的入口。没有匿名类和内部类：
 * 回调用 lambda，两个按钮的监听用 DialogButtons，激励视频回调用 OnRewardCallBack。
 * 到账弹窗的 boolean：isActive 为 true 表示奖励是活跃度，否则是迷你点；doubled 为 true 表示这份已是翻倍后的奖励。
 */
public class DialogUtil {

    /**
     * 首次启动的免责声明
     */
    private static final String DISCLAIMER = "欢迎使用！<br/>本应用会在手机上保存你的登录信息、迷你点、活跃度和签到、任务记录，"
            + "并把登录、任务和兑换请求发送到应用的服务器。<br/>本版本中的广告和统计都是占位实现，不展示真实广告，也不上传统计数据。"
            + "<br/>点击“同意并继续”表示你已阅读并接受以上说明。";

    /**
     * call has a default that forwards its argument to confirm, so implementers write only confirm
     * and the object still works wherever a CallBack is expected.
     */
    public interface OnDialogClickListener extends CallBack {
        void confirm(Object o);

        @Override
        default void call(Object o) {
            confirm(o);
        }
    }

    // ---------------------------------------------------------------- 通用

    /**
     * 文字加一个按钮，点按钮回调 callBack（可为 null）
     */
    public static void showFreeDialog(Context context, String text, String btn, CallBack callBack) {
        // The sub-content is empty, and the click hands null to callBack.
        SimpleTipDialog dialog = new SimpleTipDialog(text, "", btn);
        // The second argument is null, so the cancel action does nothing.
        dialog.setListener(new DialogButtons(() -> {
            if (callBack != null) {
                callBack.call(null);
            }
        }, null));
        show(dialog, fm(context));
    }

    public static void showSimpleTipDialog(Activity activity, String content, String subContent, String btn, SimpleTipDialog.Listener listener) {
        SimpleTipDialog dialog = new SimpleTipDialog(content, subContent, btn);
        dialog.setListener(listener);
        show(dialog, fm(activity));
    }

    /**
     * 图片加文字的弹窗，确认后先看激励视频，拿到奖励才回调 callBack
     */
    public static void showSimpleAlertDialog(FragmentActivity activity, String content, int img, String btn, boolean showStr, CallBack callBack) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(content, img, btn, showStr);
        // Confirm opens a reward video, and cancel does nothing. callBack is invoked without a
        // null check, so callers must pass one.
        dialog.setListener(new DialogButtons(() -> AdManage.getInstance().showRewardVideoAd(activity,
                new OnRewardCallBack(() -> callBack.call(null))), null));
        show(dialog, activity.getSupportFragmentManager());
    }

    public static void showRuleDialog(FragmentManager fragmentManager, String rule) {
        show(new TipDialog(rule), fragmentManager);
    }

    /**
     * 兑换码换迷你点：空码只提示；兑换成功关闭弹窗并提示到账，无效或已用过的码提示服务器的说明
     */
    public static void showScoreExchangeDialog(FragmentManager fragmentManager) {
        // An empty code leaves the dialog open with a hint and sends no request.
        ScoreExchangeDialog dialog = new ScoreExchangeDialog();
        dialog.setListener(code -> {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入兑换码");
                return;
            }
            ScoreModel.getInstance().exchangeCode(code, bean -> {
                // dismissAllowingStateLoss closes the input dialog even if the host has already
                // saved its state by the time the reply arrives. The success tip is shown on the
                // same fragmentManager, with a reward of 20.0 shown as "20".
                dialog.dismissAllowingStateLoss();
                show(new SimpleTipDialog(String.format("恭喜获得<font color=\"#FF8000\">%s</font>迷你点", num(bean.getRewardScore())), "", "知道了"), fragmentManager);
            });
        });
        show(dialog, fragmentManager);
    }

    /**
     * 首次启动的免责声明：同意后记下，再回调；不同意则关闭页面
     */
    public static void showDisclaimerDialog(FragmentManager fragmentManager, Runnable callBack) {
        SimpleTipDialog dialog = new SimpleTipDialog(DISCLAIMER, "", "同意并继续");
        // The dialog cannot be closed by back or by an outside touch, so the user must choose one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.setListener(new DialogButtons(() -> {
            // The consent is recorded before callBack runs, so it is kept whatever the callback
            // does next. Cancel finishes the hosting activity, which requireActivity gets from the
            // still-attached dialog.
            SpFirst.saveKnow();
            callBack.run();
        }, () -> dialog.requireActivity().finish()));
        show(dialog, fragmentManager);
    }

    /**
     * 兑换确认：商品图、名称，按钮上是价格，确认回调 callBack
     */
    public static void showExchangeTipDialog(Context context, String img, String name, String price, CallBack callBack) {
        // The image view is built in code, and setAdjustViewBounds keeps its aspect ratio inside
        // the dialog. The cancel button has a null listener, so it only closes the dialog.
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        ImageUtils.loadImg(imageView, img);
        new AlertDialog.Builder(context)
                .setTitle(name)
                .setView(imageView)
                .setPositiveButton(price, (d, which) -> callBack.call(null))
                .setNegativeButton("取消", null)
                .show();
    }

    // ---------------------------------------------------------------- 看视频赚迷你点、活跃度

    /**
     * 迷你点不足：看视频领迷你点（GetScoreDialogListener 起的暴击流程）
     */
    public static void showGetScoreDialog(BaseActivity activity, String tip, String integralActivityId, boolean isWall) {
        SimpleTipDialog dialog = new SimpleTipDialog(tip, "", "看视频领迷你点");
        // The whole watch-and-reward sequence lives in GetScoreDialogListener, which takes the
        // activity id and the wall flag.
        dialog.setListener(new GetScoreDialogListener(activity, integralActivityId, isWall));
        show(dialog, activity.getSupportFragmentManager());
    }

    /**
     * 活跃度不足：看视频领 1 活跃度，再接着领（活跃度不按商品记，pid、isWall 用不上）
     */
    public static void showGetActiveDialog(BaseActivity activity, String pid, String tip, boolean isWall) {
        SimpleTipDialog dialog = new SimpleTipDialog(tip, "", "看视频领活跃度");
        // Confirm goes straight to watchVideoForActive, which grants 1 activity point per video.
        dialog.setListener(new DialogButtons(() -> watchVideoForActive(activity), null));
        show(dialog, activity.getSupportFragmentManager());
    }

    /**
     * 到账弹窗；继续看视频再领（LoopDialogListener 起的流程，每 10 次翻 3 倍）
     */
    public static void showLoopDialog(Context context, double score, boolean isActive) {
        // With score 150.0 and isActive false, the text reads 150 followed by the unit 迷你点. The
        // context is cast to BaseActivity, so other contexts throw ClassCastException.
        SimpleTipDialog dialog = new SimpleTipDialog(String.format("恭喜获得<font color=\"#FF8000\">%s</font>%s", num(score), unit(isActive)),
                "看视频还能继续领", "继续领取");
        dialog.setListener(new LoopDialogListener((BaseActivity) context));
        show(dialog, fm(context));
    }

    /**
     * 活跃度到账；继续看视频再领 1 活跃度
     */
    public static void showActiveLoopDialog(Context context, int active, boolean isActive) {
        SimpleTipDialog dialog = new SimpleTipDialog(String.format("恭喜获得<font color=\"#FF8000\">%d</font>%s", active, unit(isActive)),
                "看视频还能继续领", "继续领取");
        // Confirm starts another video, and its reward shows this same dialog again, so the loop
        // runs until the user closes it.
        dialog.setListener(new DialogButtons(() -> watchVideoForActive((Activity) context), null));
        show(dialog, fm(context));
    }

    private static void watchVideoForActive(Activity activity) {
        // The active points are added only inside the reward callback, with TYPE_ACTIVE_MINE_VIDEO
        // and an amount of 1. The follow-up dialog always shows 1 with the activity unit.
        AdManage.getInstance().showRewardVideoAd(activity, new OnRewardCallBack(() ->
                ActiveModel.getInstance().addActiveCheckLogin(activity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true,
                        o -> showActiveLoopDialog(activity, 1, true))));
    }

    /**
     * 到账后的翻倍提示
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score, boolean doubled, ScoreChangeTipDialog.Listener listener) {
        show(new ScoreChangeTipDialog(score, doubled, listener), fragmentManager);
    }

    /**
     * 暴击到账，确认看视频翻倍（已翻倍的只是继续看）
     */
    public static void showDoubleKillCriticalDialog(FragmentManager fragmentManager, ScoreBean scoreBean, boolean doubled, LoopCriticalDialog.Listener listener) {
        // The button text depends on doubled, and the listener decides what the click does.
        LoopCriticalDialog dialog = new LoopCriticalDialog(scoreBean, doubled ? "继续看视频领迷你点" : "看视频翻倍领迷你点");
        dialog.setListener(listener);
        show(dialog, fragmentManager);
    }

    /**
     * 暴击到账，确认继续看视频（CriticalLoopListener：每 10 次翻 3 倍）
     */
    public static void showCriticalLoopDialog(Activity activity, ScoreBean scoreBean, String integralActivityId, boolean isWall) {
        LoopCriticalDialog dialog = new LoopCriticalDialog(scoreBean, "继续看视频领迷你点");
        // CriticalLoopListener receives the wall flag and the activity id in that order.
        dialog.setListener(new CriticalLoopListener(activity, isWall, integralActivityId));
        show(dialog, fm(activity));
    }

    /**
     * 暴击得到的奖品（打榜记录）：可领取（status 2）时选 3 去领取，否则选 0 去分享
     */
    public static void showCriticalPrizeDialog(Activity activity, GetHitBean bean, IntConsumer callBack) {
        // The countdown is in milliseconds and is clamped at zero. For example, 3725000 ms becomes
        // 3725 s, shown as 01:02:05. Hours are not wrapped, so 90000 s shows as 25:00:00.
        boolean canReceive = bean.getStatus() == 2;
        long seconds = Math.max(0, bean.getCountDown() / 1000);
        SimpleTipDialog dialog = new SimpleTipDialog(String.format("恭喜获得<font color=\"#FF0000\">%s</font>兑换资格", bean.getName()),
                String.format("剩余 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                canReceive ? "立即领取" : "分享好友领取");
        // The callback gets 3 when the prize can be received and 0 when it must be shared first.
        dialog.setListener(new DialogButtons(() -> callBack.accept(canReceive ? 3 : 0), null));
        show(dialog, fm(activity));
    }

    public static void showCritical30PrizeDialog(Activity activity, Product product, Critical30PrizeDialog.Listener listener) {
        show(new Critical30PrizeDialog(product, listener), fm(activity));
    }

    /**
     * 首页退出挽留
     */
    public static void showQuitDialog(MainActivity activity) {
        // QuitDialogListener gets the MainActivity so it can act on the home screen.
        show(new QuitDialog(new QuitDialogListener(activity)), activity.getSupportFragmentManager());
    }

    // ---------------------------------------------------------------- 签到、打卡、新人

    /**
     * 7 日签到大奖：从福利分类 type 里任选一件，以兑换类型 type 去填单（签到传 3：EntityExchangeInfoActivity
     * 兑换成功后把第 7 天奖励记为已领取）
     */
    public static void showChoiceWelfare(FragmentManager fragmentManager, int type) {
        SimpleTipDialog dialog = new SimpleTipDialog("恭喜完成7日签到", "可任选一件福利免费兑换", "去挑选");
        // The activity is read at click time from the attached dialog, not when the dialog is
        // built.
        dialog.setListener(new DialogButtons(() -> chooseWelfare(dialog.requireActivity(), type), null));
        show(dialog, fragmentManager);
    }

    private static void chooseWelfare(FragmentActivity activity, int type) {
        // A fresh view model is made on each call. The observer is registered before the query is
        // sent, and it is bound to the activity's lifecycle.
        WelfareViewModel viewModel = new WelfareViewModel();
        viewModel.getWelfareList().observe(activity, list -> {
            // A null or empty list shows a hint and no picker.
            if (list == null || list.isEmpty()) {
                ToastUtil.show("暂无可选的福利");
                return;
            }
            // The picker rows follow the list order, so which indexes straight back into list.
            String[] names = new String[list.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = list.get(i).getName();
            }
            new AlertDialog.Builder(activity)
                    .setTitle("选择福利")
                    .setItems(names, (d, which) -> {
                        // The IS_SKIN config flag decides whether the chosen item goes to the skin
                        // exchange page or the entity exchange page, and both receive the same
                        // exchange type.
                        if (ConfigManager.getInstance().getIS_SKIN()) {
                            SkinExchangeInfoActivity.start(activity, type, list.get(which), false, "");
                        } else {
                            EntityExchangeInfoActivity.Companion.start(activity, type, list.get(which), "");
                        }
                    })
                    .show();
        });
        // The query asks for the category id given by type, page 1, with a page size of 20.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", type);
        map.put("page", 1);
        map.put("pageSize", "20");
        viewModel.queryWelfareList(map);
    }

    public static void showClockInChangeSkinDialog(FragmentManager fragmentManager, ClockInChangeSkinDialog.LeaveCallBack callBack) {
        show(new ClockInChangeSkinDialog(callBack), fragmentManager);
    }

    /**
     * 新人福利开宝箱动画，点领取后回调
     */
    public static void showSvgaNewUserWelfareDialog(Activity activity, Runnable callBack) {
        NewUserWelfareDialog dialog = new NewUserWelfareDialog();
        // The method reference adapts the Runnable to the dialog's listener, so callBack must not
        // be null.
        dialog.setListener(callBack::run);
        show(dialog, fm(activity));
    }

    // ---------------------------------------------------------------- 首页

    public static void showRafflePoolOpenDialog(Activity activity, List<RafflePoolLastDrawRecordBean.Item> list, RafflePoolOpenPrizeDialog.Listener listener) {
        RafflePoolOpenPrizeDialog dialog = new RafflePoolOpenPrizeDialog(list);
        dialog.setListener(listener);
        show(dialog, fm(activity));
    }

    public static void showWarnRankingStrongDialog(Activity activity, TowerPopEntity bean, WarnRankingStrongDialog.Listener listener) {
        show(new WarnRankingStrongDialog(bean, listener), fm(activity));
    }

    // ---------------------------------------------------------------- 垒楼

    public static void showRanking20PrizeDialog(Activity activity, String sessionNum, int pid, int type, Ranking20PrizeDialog.Listener listener) {
        // These ranking methods only build the named dialog with the given values and show it on
        // the activity's fragment manager.
        show(new Ranking20PrizeDialog(sessionNum, pid, type, listener), fm(activity));
    }

    public static void showRankingUpDialog(Activity activity, String myUrl, String otherUrl, String myRanking, String otherRanking,
                                           String myName, String otherName, String myCount, String otherCount, RankingUpDialog.Listener listener) {
        // This dialog takes its listener through a setter instead of the constructor.
        RankingUpDialog dialog = new RankingUpDialog(myUrl, otherUrl, myRanking, otherRanking, myName, otherName, myCount, otherCount);
        dialog.setListener(listener);
        show(dialog, fm(activity));
    }

    public static void showRankingRushDialog(Activity activity, String content, String confirm, String sessionNum) {
        show(new RankingRushDialog(content, confirm, sessionNum), fm(activity));
    }

    public static void showRankingResultDialog(Activity activity, String ranking, double goldCount, boolean getRushCard) {
        show(new RankingResultDialog(ranking, goldCount, getRushCard), fm(activity));
    }

    public static void showExitRankingDialog(Activity activity, String html, ExitRankingDialog.Listener listener) {
        show(new ExitRankingDialog(html, listener), fm(activity));
    }

    public static void showExitRankingInTenDialog(Activity activity, String btn, String html, boolean showCancel, ExitRankingInTenDialog.Listener listener) {
        show(new ExitRankingInTenDialog(btn, html, showCancel, listener), fm(activity));
    }

    public static void showRankingUnder20Dialog(Activity activity, String html, RankingUnder20Dialog.Listener listener) {
        RankingUnder20Dialog dialog = new RankingUnder20Dialog(html);
        dialog.setListener(listener);
        show(dialog, fm(activity));
    }

    public static void showRankingUseRushCardDialog(Activity activity, RankingUseRushCardDialog.Listener listener) {
        show(new RankingUseRushCardDialog(listener), fm(activity));
    }

    /**
     * 本时段垒楼次数用完
     */
    public static void showRankingTimeOutDialog(Activity activity, String html, String btn) {
        // Only one button, with no listener, so clicking it just closes the dialog.
        show(new SimpleTipDialog(html, "", btn), fm(activity));
    }

    /**
     * 求助口令：点按钮复制到剪贴板
     */
    public static void showRankingCopyDialog(Activity activity, String copy) {
        // The dialog renders HTML, so line breaks become <br/> for display. The clipboard still
        // gets the original text with its newlines.
        SimpleTipDialog dialog = new SimpleTipDialog(copy.replace("\n", "<br/>"), "", "复制口令");
        dialog.setListener(new DialogButtons(() -> {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("help", copy));
            ToastUtil.show("口令已复制，快去发给好友吧");
        }, null));
        show(dialog, fm(activity));
    }

    /**
     * 没有冲刺卡：去抽冲刺卡
     */
    public static void showRankingUseRushCardRemindDialog(Activity activity, String text, Runnable callBack) {
        SimpleTipDialog dialog = new SimpleTipDialog(text, "", "去抽冲刺卡");
        // A null callBack makes the button do nothing beyond closing the dialog.
        dialog.setListener(new DialogButtons(callBack, null));
        show(dialog, fm(activity));
    }

    /**
     * 助力好友列表；本场进行中（status 1）时可再邀请好友
     */
    public static void showFriendHelpListDialog(Activity activity, FriendHelpBean bean, int status, Runnable callBack) {
        // The list is shown in a RecyclerView built in code with a vertical linear layout.
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FriendHelpAdapter adapter = new FriendHelpAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(bean.getList());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(String.format("好友助力（%d）", bean.getList() == null ? 0 : bean.getList().size()))
                .setView(recyclerView)
                .setNegativeButton("关闭", null);
        // Only status 1 adds the invite button. Otherwise only "关闭" is offered, and callBack is
        // never run.
        if (status == 1) {
            builder.setPositiveButton("邀请好友助力", (d, which) -> callBack.run());
        }
        builder.show();
    }

    /**
     * 本场结束动画，放完回调（去抽碎片）
     */
    public static void showSvgaRankingEndDialog(Activity activity, String svga, String drawNum, String ranking, Runnable callBack) {
        // The overlay text puts the ranking on the first line and the draw count on the second.
        SvgaDialog.show(activity, svga, ranking + "\n" + drawNum, callBack);
    }

    /**
     * 冲刺卡结果动画，放完回调
     */
    public static void showSvgaUseRushCardDialog(Activity activity, String svga, int floors, int position, Runnable callBack) {
        // With floors 5 and position 12, the text reads 冲刺成功，上升5层 on one line and 当前第12名 on the
        // next.
        SvgaDialog.show(activity, svga, String.format("冲刺成功，上升%d层\n当前第%d名", floors, position), callBack);
    }

    // ---------------------------------------------------------------- 抽碎片

    /**
     * 抽奖结果动画，放完回调
     */
    public static void showSvgaDrawResultDialog(Activity activity, String svga, CallBack callBack) {
        // No overlay text is shown, and the end of playback hands null to callBack.
        SvgaDialog.show(activity, svga, null, () -> callBack.call(null));
    }

    public static void showDrawResultDialog(Activity activity, List<DrawResultItemBean> list) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            // Each row reads the name, then " ×", then the count, so 2 of an item shows as "×2".
            // The rows have no click action.
            items[i] = list.get(i).getName() + " ×" + list.get(i).getCount();
        }
        new AlertDialog.Builder(activity)
                .setTitle("恭喜获得")
                .setItems(items, null)
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void showDrawRecordDialog(Activity activity, DrawRecordBean bean) {
        List<DrawRecordBean.Item> list = bean.getList();
        // A null or empty record list only shows a hint.
        if (list == null || list.isEmpty()) {
            ToastUtil.show("还没有抽取记录");
            return;
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            DrawRecordBean.Item item = list.get(i);
            // Each row starts with the date, then the fragments joined by "、", then the extra
            // marks. For fragments 1 and 3 plus a sprint card, it reads "  拼图碎片1、3、冲刺卡". With no
            // fragments, the extra marks follow 拼图碎片 directly.
            StringBuilder text = new StringBuilder(item.getCreateDate()).append("  拼图碎片");
            for (int j = 0; j < item.getFragments().length; j++) {
                text.append(j == 0 ? "" : "、").append(item.getFragments()[j]);
            }
            if (item.isHasSpringCard()) {
                text.append("、冲刺卡");
            }
            if (item.isExchange()) {
                text.append("、兑换资格");
            }
            items[i] = text.toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle("抽取记录")
                .setItems(items, null)
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void showCompoundFailDialog(Activity activity, CompoundFailDialog.Listener listener) {
        show(new CompoundFailDialog(listener), fm(activity));
    }

    // ---------------------------------------------------------------- 零元竞拍

    public static void showZeroBiddingDialog(FragmentActivity activity, String pid) {
        // The dialog receives the activity as well as the product id.
        show(new ZeroBiddingDialog(pid, activity), activity.getSupportFragmentManager());
    }

    /**
     * 迷你点不足：看视频领迷你点（同 showLoopDialog 的流程）
     */
    public static void showZeroBiddingTipsDialog(Context context) {
        SimpleTipDialog dialog = new SimpleTipDialog("迷你点不足，竞价失败", "看视频领迷你点再来出价吧", "看视频领迷你点");
        // Same looping listener as showLoopDialog, so the context must also be a BaseActivity.
        dialog.setListener(new LoopDialogListener((BaseActivity) context));
        show(dialog, fm(context));
    }

    public static void showZeroBiddingFailureDialog(Activity activity, OutBiddingInfo.OutBiddingInfoBean bean) {
        // The bean is not read, and the text is fixed.
        show(new SimpleTipDialog("很遗憾，你的出价已被超越", "出价的迷你点已退还", "知道了"), fm(activity));
    }

    public static void showZeroBiddingFailureMoreDialog(Activity activity, List<OutBiddingInfo.OutBiddingInfoBean> list, ZeroBiddingFailureMoreDialog.Listener listener) {
        show(new ZeroBiddingFailureMoreDialog(list, listener), fm(activity));
    }

    public static void showZeroBiddingSuccessDialog(Activity activity, ZeroBiddingSuccess.ZeroBiddingSuccessBean bean) {
        // The end time is in milliseconds since the epoch and is shown as month-day hour:minute.
        show(new SimpleTipDialog("恭喜你竞价成功！", "请在" + DateUtil.format("MM-dd HH:mm", new Date(bean.getEndTime())) + "前领取", "知道了"), fm(activity));
    }

    public static void showZeroBiddingSuccessMoreDialog(Activity activity, List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> list) {
        // The deadline shown is the earliest of all end times, found by starting from
        // Long.MAX_VALUE and taking the minimum. For end times of 5000 and 3000, 3000 is shown.
        long endTime = Long.MAX_VALUE;
        for (ZeroBiddingSuccess.ZeroBiddingSuccessBean bean : list) {
            endTime = Math.min(endTime, bean.getEndTime());
        }
        show(new SimpleTipDialog(String.format("恭喜你竞价成功%d件商品！", list.size()),
                "请在" + DateUtil.format("MM-dd HH:mm", new Date(endTime)) + "前领取", "知道了"), fm(activity));
    }

    // ----------------------------------------------------------------

    private static FragmentManager fm(Context context) {
        // The cast throws ClassCastException for a Context that is not a FragmentActivity.
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    private static void show(DialogFragment dialog, FragmentManager fragmentManager) {
        // The fragment tag is the class's simple name, for example "SimpleTipDialog".
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
    }

    private static String unit(boolean isActive) {
        return isActive ? "活跃度" : "迷你点";
    }

    /**
     * 150.0 显示为 150，12.5 不变
     */
    private static String num(double score) {
        // Casting to long drops the fraction, so the comparison is true only for whole values,
        // which are printed without ".0".
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }
}
