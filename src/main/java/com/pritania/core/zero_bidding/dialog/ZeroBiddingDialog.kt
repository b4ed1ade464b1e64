/*
 * Shows an auction dialog for one lot. It loads the lot's current top bid from
 * ZeroBiddingDialogViewModel, shows it with a per-second countdown, and lets the user raise the
 * top bid by a fixed step. Each biddingInfo emission refreshes the price labels and restarts the
 * Handler countdown. Bid chances live in watchNum and are mirrored into the ViewModel's
 * biddingTime: a rewarded ad, or a plain tap when ads are off, adds one, and each successful bid
 * spends one. A successful bid updates the labels, dismisses the dialog and posts
 * ZeroBiddingSuccessEvent.
 */
package com.pritania.core.zero_bidding.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.statistics.StatisticsHelper
import com.lanrotro.umeng.statistics.StatisticsValue
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.advertisement.AdManage
import com.pritania.advertisement.InfoFlowAdHelper
import com.pritania.core.zero_bidding.adpter.ZeroBiddingDialogRecordAdapter
import com.pritania.event.EventBusHelper
import com.pritania.event.ZeroBiddingSuccessEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ScoreModel
import com.pritania.util.DateUtil
import com.pritania.util.DialogUtil
import com.pritania.util.ImageUtils
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser

/**
 * 零元购竞拍对话框
 */
class ZeroBiddingDialog() : DialogFragment() {

    /**
     * Lot id, set by the secondary constructor or, after recreation, read back from the arguments
     * in onCreate.
     */
    lateinit var pid: String
        private set
    /**
     * Context used for dialogs, ads, statistics and intents; it falls back to the host activity
     * when the framework built the dialog through the no-argument constructor.
     */
    lateinit var mContext: Context
        private set

    /**
     * pid is kept in the arguments too, so a dialog the framework recreates loads the same lot on
     * its new activity.
     */
    constructor(pid: String, mContext: Context) : this() {
        this.pid = pid
        this.mContext = mContext
        arguments = Bundle().apply { putString("pid", pid) }
    }

    private var productName: TextView? = null
    private var timeDown: TextView? = null
    private var mClose: ImageView? = null
    private var mProductPhoto: ImageView? = null
    private var mUserName: TextView? = null
    private var mUserPrice: TextView? = null
    private var mMyPrice: TextView? = null
    private var mMyCoin: TextView? = null
    private var mTvSecond: TextView? = null
    private var mWatch: TextView? = null
    private var mNowPriceSend: TextView? = null

    //竞拍价格加价
    private val markUpPrice = 100

    //当前出价
    private var nowPrice: Int = 0

    //当前出价的用户ID
    private var nowBiddingUserId: Int = 0

    //我的全部价格
    private var myCoin: Double = 0.0

    /**
     * Created in initData, so initResponseListener must run after initData or it would touch an
     * uninitialized property.
     */
    private lateinit var viewModel: ZeroBiddingDialogViewModel

    //观看广告的次数
    private var watchNum: Int = 0
    private var mLlSend: LinearLayout? = null
    private var rvRecord: RecyclerView? = null
    /**
     * Bid history records, filled once from the first biddingInfo that carries them.
     */
    private val mAdapter by lazy {
        ZeroBiddingDialogRecordAdapter()
    }
    private var tvRule: TextView? = null
    /**
     * Next countdown tick, rebuilt each second by mHandler.
     */
    private var mMessage: Message? = null
    private var flAd: FrameLayout? = null
    private var mUserIcon: ImageView? = null
    /**
     * Copied from each biddingInfo emission; nBatch is sent with every bid request.
     */
    private var nPid: String = ""
    private var nBatch: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the framework recreates has no constructor arguments, so pid comes back from
        // the arguments bundle, or is empty if missing.
        pid = requireArguments().getString("pid", "")
        if (!::mContext.isInitialized) mContext = requireActivity()
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = inflater.inflate(
            R.layout.dialog_zero_bidding,
            container,
            false
        )
        // Order matters: initData writes into views found by initView and creates the ViewModel
        // that initResponseListener observes.
        initView(view)
        initData()
        initListener()
        initResponseListener()
        return view
    }

    @SuppressLint("SetTextI18n")
    private fun initResponseListener() {
        viewModel.biddingInfo.observe(this) {
            it?.run {
                ImageUtils.loadCornersImage(mProductPhoto, this.productImg, 4)
                this@ZeroBiddingDialog.productName?.text = this.productName
                var userName = this.userName
                // The bidder's name is shown only for a logged-in user, and is replaced by 自己 when
                // it equals the user's own name; otherwise the label keeps its previous text.
                if (!TextUtils.isEmpty(userName) && SpUser.checkLogin()) {
                    if (TextUtils.equals(userName, SpUser.getUserInfo().name)) {
                        userName = "自己"
                    }
                    mUserName?.text = userName
                }

                if (this.userName.isNullOrEmpty()) ImageUtils.loadImg(
                    mUserIcon,
                    this.userImg
                ) else if (this.userImg.isNullOrEmpty()) {
                    mUserIcon?.setImageResource(R.mipmap.ic_default_icon)
                } else {
                    ImageUtils.loadImg(mUserIcon, this.userImg)
                }

                // The asking price is always the current top plus markUpPrice: integral 500 shows
                // 500 as top and 600 on both bid labels.
                nowPrice = this.integral.toInt()
                nPid = pid
                nBatch = this.batch
                mUserPrice?.text = nowPrice.toString()
                mMyPrice?.text = (nowPrice + markUpPrice).toString()
                mNowPriceSend?.text = (nowPrice + markUpPrice).toString()
                // type acts as the top-bidder flag: 1 means the user already holds the top bid,
                // and the send button then refuses to bid.
                nowBiddingUserId = this.type
                // History is loaded only while the list is empty, so later emissions leave the
                // shown records unchanged.
                if (mAdapter.data.isEmpty()) mAdapter.setList(this.history)

                val message = mHandler.obtainMessage()
                // Remaining seconds until the batch ends, computed by getTimeInterval.
                message.arg1 = getTimeInterval(this.batch)
                // Clearing the queue first keeps a single countdown chain running when info is
                // emitted again.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendMessageDelayed(message, 1000)
            }
        }

        viewModel.biddingTimeUpdates.observe(this) {
            // The count label is refreshed only when biddingTimeUpdates emits; changing watchNum
            // alone does not redraw it.
            mTvSecond?.text = watchNum.toString()
        }

        viewModel.biddingSuccess.observe(this) {
            if (it) {
                // Spends one bid chance and stores the new count in the ViewModel so it is kept
                // there.
                watchNum--
                viewModel.biddingTime = watchNum
                ScoreModel.getInstance().getUserScoreInfo {}
                // Marks the user as top bidder and shifts prices one step: with nowPrice 500 the
                // top becomes 600 and the next ask 700.
                nowBiddingUserId = 1
                mUserName?.text = SpUser.getUserInfo().name
                mUserPrice?.text = "${nowPrice + markUpPrice}"
                nowPrice += markUpPrice
                mMyPrice?.text = (nowPrice + markUpPrice).toString()
                dismissAllowingStateLoss()
                EventBusHelper.post(ZeroBiddingSuccessEvent())
                ToastUtil.showAtCenter("恭喜您出价成功!")
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun initData() {
        viewModel = ViewModelProvider(this).get(ZeroBiddingDialogViewModel::class.java)
        //获取竞拍活动信息
        viewModel.getBiddingInfo(pid)
        // watchNum starts from the ViewModel's stored count, so chances earned earlier in the same
        // ViewModel scope carry over.
        watchNum = viewModel.biddingTime
        ScoreModel.getInstance().getUserScoreInfo {}
        // The score is read from the local cache right after the refresh request, so the label
        // shows whatever is cached at that moment.
        myCoin = SpScore.getScore()
        mMyCoin?.text = "$myCoin"
        MyApplication.setBidingDialogScoreTv(mMyCoin)
        // Until biddingInfo arrives nowPrice is 0, so these labels first show 0 and 100.
        mUserPrice?.text = "$nowPrice"
        mMyPrice?.text = "${nowPrice + markUpPrice}"
        rvRecord?.adapter = mAdapter
        // A one-column grid lays the records out as a vertical list.
        rvRecord?.layoutManager = GridLayoutManager(mContext, 1)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        mClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })

        mLlSend?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // No bid is sent while the user already holds the top price.
                if (nowBiddingUserId == 1) {
                    ToastUtil.showAtCenter("您当前是最高价格了!")
                    return
                }
                // A bid needs at least one chance; the chance is only spent once biddingSuccess
                // reports true.
                if (watchNum >= 1) {
                    val score = SpScore.getScore()
                    // The score must strictly exceed the ask: with an ask of 600, a score of
                    // exactly 600 goes to the shortfall branch.
                    if (score > nowPrice + markUpPrice) {
                        viewModel.getBidding(pid, nowPrice + markUpPrice, nBatch)
                    } else {
                        // With ads on, a shortfall shows the tips dialog; with ads off, it shows a
                        // plain notice.
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showZeroBiddingTipsDialog(mContext)
                        } else {
                            DialogUtil.showFreeDialog(
                                mContext,
                                "竞价失败，迷你点不足",
                                "知道了"
                            ) { }
                        }
                    }
                } else {
                    ToastUtil.showAtCenter("出价次数不足")
                }
            }
        })

        mWatch?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // With ads on, a chance is added only in onReward after the video completes; with
                // ads off, each tap adds one directly and logs the same statistics event.
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance()
                        ?.showRewardVideoAd(
                            mContext as Activity?,
                            object : RewardVideoAdCallBackImpls() {
                                override fun onReward() {
                                    // 看完激励视频后增加一次出价机会
                                    StatisticsHelper.onEventObject(mContext, StatisticsValue.REWARD_AD_ZERO_BIDDING)
                                    watchNum++
                                    viewModel.biddingTime = watchNum
                                }
                            }
                        )
                } else {
                    StatisticsHelper.onEventObject(mContext, StatisticsValue.REWARD_AD_ZERO_BIDDING)
                    watchNum++
                    viewModel.biddingTime = watchNum
                }
            }
        })

        tvRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Opens the rules page in H5Activity and then closes this dialog.
                startActivity(
                    Intent(mContext, H5Activity::class.java)
                        .putExtra(
                            H5Activity.KEY_URL,
                            "http://www.rules.example/static/html/zero_bidding_rule_mnd.html"
                        )
                )
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Returns the seconds from now until the batch ends. batch starts with yyyyMMdd: an
     * 8-character batch ends at 23:59:59 that day, and a longer one uses characters 8 and 9 as the
     * hour at :00:00. A batch shorter than 8 characters, or exactly 9, makes a substring call
     * throw, which yields 0. An end time already past gives a negative number.
     */
    private fun getTimeInterval(batch: String): Int {
        return try {
            val year: String = batch.substring(0, 4)
            val month: String = batch.substring(4, 6)
            val day: String = batch.substring(6, 8)
            val hour = if (batch.length < 9) "23" else batch.substring(8, 10)
            val minute = if (batch.length < 9) ":59:59" else ":00:00"
            val time = DateUtil.stringToTimeMillis("$year-$month-$day $hour$minute")
            ((time - System.currentTimeMillis()) / 1000).toInt()
        } catch (e: Exception) {
            0
        }
    }

    private fun initView(view: View?) {
        view?.run {
            timeDown = findViewById(R.id.tv_zero_bidding_dialog_time)
            productName = findViewById(R.id.tv_zero_bidding_dialog_name)
            mClose = findViewById(R.id.iv_zero_bidding_dialog_close)
            mProductPhoto = findViewById(R.id.iv_zero_bidding_dialog_photo)
            mUserName = findViewById(R.id.tv_bidding_user_name)
            mUserPrice = findViewById(R.id.tv_bidding_coin_num)
            mMyPrice = findViewById(R.id.tv_bidding_now_price)
            mMyCoin = findViewById(R.id.tv_bidding_my_gold)
            mTvSecond = findViewById(R.id.tv_bidding_now_second)
            mWatch = findViewById(R.id.tv_bidding_my_second)
            mNowPriceSend = findViewById(R.id.tv_bidding_now_price_my)
            mLlSend = findViewById(R.id.ll_bidding_my_price)
            rvRecord = findViewById(R.id.rv_zero_bidding_record)
            tvRule = findViewById(R.id.tv_rule)
            flAd = findViewById(R.id.view_ad)
            mUserIcon = findViewById(R.id.iv_bidding_user_icon)
        }
        // The info-flow ad is attached to the view_ad container once the views exist.
        InfoFlowAdHelper.initAd(requireActivity(), flAd)
    }

    /**
     * Counts down one second per message, with arg1 holding the remaining seconds shown as
     * HH:MM:SS; 3725 shows 01:02:05. Each tick posts a fresh message carrying arg1 minus one. When
     * that reaches 0 or below, it writes the zero text and clears the queue.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (timeDown != null) {
                timeDown?.run {
                    text =
                        "${
                            String.format(
                                "%02d:%02d:%02d",
                                msg.arg1 / 3600,
                                msg.arg1 % 3600 / 60,
                                msg.arg1 % 3600 % 60
                            )
                        }后停止竞价"
                }
                mMessage = obtainMessage()
                // Decrements the received message's arg1 in place and copies the result into the
                // next message.
                mMessage?.arg1 = --msg.arg1
                if (mMessage!!.arg1 <= 0) {
                    timeDown!!.text = "00：00：00"
                    removeCallbacksAndMessages(null)
                    return
                }
                sendMessageDelayed(mMessage, 1000)
            }
        }
    }

    override fun onDestroyView() {
        // the countdown stops with the view it shows in
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because the dialog's window exists by onStart. It spans the
        // full screen width at wrap-content height, centred, with a 0.8 dim behind it.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        activity?.run {
            windowManager?.run {
                defaultDisplay?.run {
                    getMetrics(dm)
                }
            }
        }
        val window = dialog!!.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.dimAmount = 0.8f
        params?.width = dm.widthPixels
        params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }
}
