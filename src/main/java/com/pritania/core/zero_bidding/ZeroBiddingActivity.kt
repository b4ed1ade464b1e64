/*
 * Shows zero-cost bidding products in a two-column grid, with a horizontally paging banner of won
 * lots and a tappable score counter. Each resume asks the view model for products, won lots and
 * outbid info. LiveData observers then fill the grid, switch the banner between a static image and
 * the won-lot list, and open outbid or win dialogs. Win dialogs are shown at most once per
 * activity instance. Pull-to-refresh, load-more and a posted ZeroBiddingSuccessEvent all reload
 * the product list, and the EventBus registration made in initLayout is released in onDestroy.
 */
package com.pritania.core.zero_bidding

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.common.ScoreManager
import com.pritania.core.zero_bidding.adpter.ZeroBiddingProductAdapter
import com.pritania.core.zero_bidding.adpter.ZeroProductSuccessTimeAdapter
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.core.zero_bidding.entity.ZeroProduct
import com.pritania.event.EventBusHelper
import com.pritania.event.ZeroBiddingSuccessEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ScoreModel
import com.pritania.util.DateUtil
import com.pritania.util.DialogUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 0元竞拍
 */
class ZeroBiddingActivity : BaseActivity(), OnLoadMoreListener {
    /**
     * Assigned in initLayout before the listeners are wired, which matters because the item click
     * handler dereferences it with !!.
     */
    private var viewModel: ZeroBiddingViewModel? = null
    private val mAdapter by lazy { ZeroBiddingProductAdapter() }
    private val mAdapterBanner by lazy { ZeroProductSuccessTimeAdapter(this) }
    private val mRvProduct by lazy { findViewById<RecyclerView>(R.id.rv_zero_kill_product) }
    private val smartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_zero_kill_layout) }
    private val mTvBiddingScore by lazy { findViewById<TextView>(R.id.tv_bidding_coin_num) }
    private val mToolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val mRvBanner by lazy { findViewById<RecyclerView>(R.id.rv_kill_banner) }
    private val ivBanner by lazy { findViewById<ImageView>(R.id.iv_kill_banner) }
    private val mViewSkeleton by lazy { findViewById<View>(R.id.v_skeleton) }
    private var mSkeleton: SkeletonScreen? = null

    /**
     * Stays true until the first non-empty won-lot result opens a dialog, and is never reset, so
     * later results only refresh the banner.
     */
    private var isSuccessDialog = true
    var mTimer: CountDownTimer? = null
    var successTimer: CountDownTimer? = null
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, added to a lot's createDate to get its endTime.
     */
    private val claimWindowMillis = 24 * 60 * 60 * 1000L

    /**
     * The view model must exist before initListener and initResponseListener run, since both read
     * it.
     */
    override fun initLayout() {
        EventBusHelper.register(this)
        viewModel = ViewModelProvider(this)[ZeroBiddingViewModel::class.java]
        initView()
        initListener()
        initResponseListener()
    }


    private fun showSkeletonScreen() {
        // Hides any skeleton already bound before binding a new one, so only the latest is kept in
        // mSkeleton.
        hideSkeletonScreen()
        mSkeleton = Skeleton.bind(mViewSkeleton)
            .load(R.layout.skeleton_zero_biding)
            .shimmer(false)
            .show()
    }

    private fun hideSkeletonScreen() {
        mSkeleton?.hide()
    }

    private fun timeCallBack() {
        // The result arrives asynchronously through outBiddingInfoResult, which opens the outbid
        // dialogs.
        viewModel?.toGetOutBiddingInfo()
    }

    override fun onStop() {
        super.onStop()
        // Both timers are cancelled whenever the screen stops being visible.
        mTimer?.cancel()
        successTimer?.cancel()
    }

    override fun getLayout() = R.layout.activity_zero_bidding

    private fun initView() {
        showSkeletonScreen()
        mTvBiddingScore.text = SpScore.getNoZeroScoreStr()
        MyApplication.setBidingScoreTv(mTvBiddingScore)
        mRvProduct.layoutManager = GridLayoutManager(this, 2)
        mRvProduct.adapter = mAdapter
        mRvBanner.adapter = mAdapterBanner
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mRvBanner.layoutManager = linearLayoutManager
        // Makes the banner settle on one item per fling, like a pager.
        val pagerSnapHelper: SnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(mRvBanner)
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!viewModel!!.toGetOutBiddingInfo()) {
                val item = adapter.data[position] as ZeroProduct.ZeroProductBean
                when (item.status) {
                    2 -> {
                        ToastUtil.showAtCenter("商品正在补货中,无法竞价")
                    }
                    3 -> {
                        ToastUtil.showAtCenter("商品下架,无法竞价")
                    }
                    else -> {
                        DialogUtil.showZeroBiddingDialog(this, item.pid)
                    }
                }
            }
        }
        mToolbar.setNavigationOnClickListener { finish() }
        mTvBiddingScore.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The reward dialog opens only when ads are enabled and the user is logged in.
                // Otherwise the tap does nothing.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) DialogUtil.showSimpleAlertDialog(
                    this@ZeroBiddingActivity,
                    "大量迷你点",
                    R.mipmap.ic_coin_big,
                    "立即获取",
                    true
                ) {
                    // The random score is added locally first, then sent as a string, and the
                    // sound and reward dialog run only in addScore's callback.
                    val addRandom: Double = ScoreManager.getInstance().addRandomScore(this@ZeroBiddingActivity).toDouble()
                    ScoreModel.getInstance().addScore(this@ZeroBiddingActivity, ScoreModel.ID_ADD_SCORE_4, addRandom.toString(), ScoreModel.TYPE_SCORE_1) {
                        // MediaPlayer.create can return null, hence the safe calls. The player
                        // releases itself once playback completes.
                        val player: MediaPlayer? = MediaPlayer.create(this@ZeroBiddingActivity, R.raw.base_coin_drop)
                        player?.setOnCompletionListener { it.release() }
                        player?.start()
                        DialogUtil.showLoopDialog(this@ZeroBiddingActivity, addRandom, false)
                    }
                }
            }
        })
        smartRefreshLayout.setOnRefreshListener {
            viewModel?.queryZeroProduct()
        }
    }

    private fun initResponseListener() {
        viewModel?.zeroProductListResult?.observe(this) {
            // The skeleton is hidden and any refresh is finished on every emission, but a null or
            // empty list leaves the grid's existing data in place.
            hideSkeletonScreen()
            if (smartRefreshLayout.isRefreshing) {
                smartRefreshLayout.finishRefresh()
            }
            if (!it.isNullOrEmpty()) {
                mAdapter.setList(it)
            }
        }
        viewModel?.outBiddingInfoResult?.observe(this) {
            it?.let {
                // Exactly one outbid lot opens the single dialog, and any other size opens the
                // list dialog. A null result shows nothing, and the list dialog's callbacks are
                // no-ops.
                if (it.size == 1) {
                    DialogUtil.showZeroBiddingFailureDialog(
                        this@ZeroBiddingActivity,
                        it[0]
                    )
                } else {
                    DialogUtil.showZeroBiddingFailureMoreDialog(
                        this, it,
                        object : ZeroBiddingFailureMoreDialog.Listener {
                            override fun onCancel() {}
                            override fun onConfirm() {}
                        })
                }
            }
        }
        viewModel?.successBiddingResult?.observe(this) {
            if (!it.isNullOrEmpty()) {
                ivBanner.visibility = View.GONE
                mRvBanner.visibility = View.VISIBLE
                val bannerList = arrayListOf<ZeroBiddingSuccess.ZeroBiddingSuccessBean>()
                for (item in it) {
                    // For example, a createDate parsing to 1,000,000 ms gives endTime 1,000,000 +
                    // 86,400,000 = 87,400,000.
                    val createDate = DateUtil.stringToTimeMillis(item.createDate)
                    item.endTime = createDate + claimWindowMillis
                    bannerList.add(item)
                }
                // The banner data is only replaced when the lots or their times change.
                if (mAdapterBanner.data.isNullOrEmpty()) {
                    mAdapterBanner.setDataList(bannerList)
                } else {
                    // Compares ordered pid/createDate pairs, so the same lots in a different order
                    // also count as a change and trigger a full reload.
                    if (mAdapterBanner.data.map { it.pid to it.createDate } != bannerList.map { it.pid to it.createDate }) {
                        // Old item views are removed and the adapter's list is cleared before the
                        // new list is set and the whole adapter is redrawn.
                        mRvBanner.removeAllViews()
                        mAdapterBanner.data.clear()
                        mAdapterBanner.setDataList(bannerList)
                        mAdapterBanner.notifyDataSetChanged()
                    }
                }
                if (isSuccessDialog) {
                    // The dialogs open on the lifecycle helper's current activity, which is not
                    // necessarily this one. One won lot gets the single dialog, and several get
                    // the list dialog.
                    if (it.size == 1) {
                        //获取成功开奖
                        it[0].endTime = DateUtil.stringToTimeMillis(it[0].createDate) + claimWindowMillis
                        DialogUtil.showZeroBiddingSuccessDialog(
                            MyApplication.activityLifecycleHelper.currentActivity,
                            it[0]
                        )
                    } else {
                        for (item in it) {
                            item.endTime = DateUtil.stringToTimeMillis(item.createDate) + claimWindowMillis
                        }
                        DialogUtil.showZeroBiddingSuccessMoreDialog(
                            MyApplication.activityLifecycleHelper.currentActivity,
                            it
                        )
                    }
                    // Cleared after the first win dialog so that later resumes do not show it
                    // again.
                    isSuccessDialog = false
                }
            } else {
                // A null or empty won-lot list falls back to the static banner image.
                mRvBanner.visibility = View.GONE
                ivBanner.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoadMore() {
        viewModel?.queryZeroProduct()
    }

    override fun onResume() {
        super.onResume()
        // Products, won lots and outbid info are all re-requested on every resume, so returning
        // from a dialog or another screen refreshes everything.
        viewModel?.queryZeroProduct()
        viewModel?.getBiddingSuccess()
        timeCallBack()
    }

    /**
     * Events are delivered on the main thread, so reloading here is safe for the LiveData-driven
     * UI updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshListBidding(event: ZeroBiddingSuccessEvent) {
        viewModel?.queryZeroProduct()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initLayout, so the destroyed activity no longer receives
        // events.
        EventBusHelper.unregister(this)
    }
}
