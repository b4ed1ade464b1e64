/*
 * Lets the user confirm delivery details and redeem one physical product passed in through start.
 * initLayout reads the launch extras, creates an order code once and wires the views. Each
 * onResume loads either the user's default address or an address chosen on the address page, which
 * reports its id through ChangeAddressEvent. The two address observers fill the address block and
 * keep addressId and backAddressId in step. Confirm needs both the agreement box and an address;
 * on success the score is stored, events are posted, type-specific records are updated and the
 * ranking screen replaces this one.
 */
package com.pritania.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.statistics.StatisticsHelper
import com.lanrotro.umeng.statistics.StatisticsValue
import com.pritania.BaseActivity
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.cache.clockin.SpClockIn
import com.pritania.cache.ranking.SpRanking
import com.pritania.common.SignInManager
import com.pritania.config.ConfigManager
import com.pritania.core.address.MyAddressActivity
import com.pritania.core.address.MyAddressViewModel
import com.pritania.core.address.entity.UserAddressBean
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.ExchangeBean
import com.pritania.entity.Product
import com.pritania.event.ChangeAddressEvent
import com.pritania.event.EventBusHelper
import com.pritania.event.ExchangeEvent
import com.pritania.event.WelfareStatusEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBackErrorMsg
import com.pritania.util.ImageUtils
import com.pritania.util.OrderUtils
import com.sw.basiclib.cache.score.SpScore

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 实物领取信息补充页
 */
class EntityExchangeInfoActivity : BaseActivity() {

    /**
     * initLayout reads the product back with getSerializableExtra and a safe cast, so a product
     * that does not arrive as Serializable ends up null, and initLayout then stops after a toast.
     */
    companion object {
        const val KEY_TYPE = "key_type"
        const val KEY_PRODUCT = "key_product"
        const val KEY_SESSION = "key_session"
        fun start(context: Context, type: Int, product: Product?, sessionNum: String?) {
            val intent = Intent(context, EntityExchangeInfoActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_PRODUCT, product)
            intent.putExtra(KEY_SESSION, sessionNum)
            context.startActivity(intent)
        }
    }

    /**
     * Each view is looked up on first use, so none of them may be touched before the layout from
     * getLayout has been inflated.
     */
    private val mToolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val mTvTitleName by lazy { mToolbar.findViewById<TextView>(R.id.tv_title_name) }
    private val tvGoodsName by lazy { findViewById<TextView>(R.id.tv_info_goods_name) }
    private val tvOrderNum by lazy { findViewById<TextView>(R.id.tv_info_order_num) }
    private val tvAddress by lazy { findViewById<TextView>(R.id.tv_info_location_str) }
    private val tvTel by lazy { findViewById<TextView>(R.id.tv_info_location_tel) }
    private val tvNoData by lazy { findViewById<TextView>(R.id.tv_info_location_no_data) }
    private val cbAgree by lazy { findViewById<CheckBox>(R.id.cb_info_agree) }
    private val tvConfirm by lazy { findViewById<TextView>(R.id.tv_exchange_info_confirm) }
    private val mEtRemarks: EditText by lazy { findViewById(R.id.et_exchange_info_user_account) }
    private val mIvGood: ImageView by lazy { findViewById(R.id.iv_good) }
    private val rlInfoLocation: RelativeLayout by lazy { findViewById(R.id.rl_info_location) }
    private val tvExchangeRule: TextView by lazy { findViewById(R.id.tv_exchange_rule) }

    /**
     * order is generated once in initLayout, so repeated confirm taps and retries after an error
     * all send the same order code.
     */
    private var mProduct: Product? = null
    private var order: String? = null
    /**
     * mType defaults to 1 when the extra is missing; after a successful exchange, values 3, 4 and
     * 6 trigger extra bookkeeping.
     */
    var mType = 0
    var sessionNum = ""
    private var mLoading: LoadingDialog? = null

    /**
     * addressId 为当前显示的地址 id，backAddressId 为地址页选择后回传的地址 id
     */
    private var addressId = 0
    /**
     * Set only by onChangeAddressEvent and the default-address observer; onResume compares it with
     * addressId to tell whether another address was picked.
     */
    private var backAddressId = 0

    private val viewModel: MyAddressViewModel by lazy { ViewModelProvider(this).get(MyAddressViewModel::class.java) }

    /**
     * A non-null bean with a non-null userAddress is what allows confirm and turns the button
     * colored.
     */
    private var mUserAddressBean: UserAddressBean? = null


    override fun initLayout() {
        // Registering comes before the product check, so ChangeAddressEvent is delivered even when
        // initLayout returns early, and onDestroy always has a registration to remove.
        EventBusHelper.register(this)
        mProduct = intent.getSerializableExtra(KEY_PRODUCT) as? Product
        mType = intent.getIntExtra(KEY_TYPE, 1)
        sessionNum = intent.getStringExtra(KEY_SESSION) ?: ""
        if (mProduct == null) {
            ToastUtil.show("发送未知异常，请重新尝试哦~")
            return
        }
        mToolbar.setNavigationOnClickListener { finish() }
        tvGoodsName.text = mProduct?.name
        order = OrderUtils.getCode(10)
        ImageUtils.loadImg(mIvGood, mProduct?.img)
        tvOrderNum.text = "兑换订单号：$order"
        mTvTitleName.text = "信息确认"
        mLoading = LoadingDialog(this)

        // The button is colored only when both conditions hold, that is, agreed and an address
        // present; the address observers apply the same rule when an address arrives.
        cbAgree.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && mUserAddressBean?.userAddress != null) {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_360px)
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_gray_360px)
            }
        }
        // The change listener does not fire for the box's current state, so the starting
        // background is set here by hand.
        if (cbAgree.isChecked) {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_360px)
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_gray_360px)
        }

        initListener()

        initResponseListener()
    }

    private fun initListener() {
        rlInfoLocation.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                MyAddressActivity.start(this@EntityExchangeInfoActivity, true)
            }
        })
        tvConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // When confirm is refused, the toast names the first missing condition, checking
                // the agreement before the address.
                if (cbAgree.isChecked && mUserAddressBean != null && mUserAddressBean?.userAddress != null) {
                    exchangeGoods(
                        product = mProduct,
                        order = order,
                        remarks = mEtRemarks.text.toString(),
                        addressId = addressId
                    )
                } else {
                    if (!cbAgree.isChecked) {
                        ToastUtil.show("请先阅读并同意《兑换规则》")
                    } else {
                        ToastUtil.show("请先设置默认地址")
                    }
                }
            }
        })


        tvExchangeRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The IS_SKIN flag from ConfigManager selects which rules page H5Activity opens
                // through KEY_URL.
                val url = if (ConfigManager.getInstance().getIS_SKIN()) {
                    "http://www.welfare-site.example/static/html/ranking_rule_mnd_game.html"
                } else {
                    "http://www.welfare-site.example/static/html/ranking_rule_mnd_phone.html"
                }
                startActivity(Intent(this@EntityExchangeInfoActivity, H5Activity::class.java).putExtra(H5Activity.KEY_URL, url))
            }
        })
    }


    private fun initResponseListener() {
        // The same mLoading dialog is shown and cancelled directly by exchangeGoods.
        viewModel.showLoading.observe(this) {
            if (it) {
                mLoading?.show()
            } else {
                mLoading?.cancel()
            }
        }

        // A default address sets both ids to the same value, so later resumes reload that id
        // through editAddress until the user picks another.
        viewModel.userDefaultAddressResult.observe(this) {
            if (it?.userAddress != null) {
                mUserAddressBean = it
                tvAddress.visibility = View.VISIBLE
                tvTel.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE

                addressId = it.userAddress?.id!!
                backAddressId = it.userAddress?.id!!
                tvAddress.text = it.userAddress?.address
                tvTel.text = it.userAddress?.name + " " + it?.userAddress?.telephone

                if (cbAgree.isChecked && mUserAddressBean?.userAddress != null) {
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_360px)
                } else {
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_gray_360px)
                }
            } else {
                tvNoData.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                tvTel.visibility = View.GONE
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_gray_360px)
            }
        }

        // Only addressId is updated here. Example: addressId is 5, the user picks 8, and the event
        // sets backAddressId to 8. On resume 8 differs from 5, so editAddress("8") runs, and this
        // observer sets addressId to 8. Both ids now match, and later resumes reload 8.
        viewModel.editAddressResult.observe(this) {
            if (it?.userAddress != null) {
                mUserAddressBean = it
                tvAddress.visibility = View.VISIBLE
                tvTel.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE
                addressId = it.userAddress?.id!!
                tvAddress.text = it.userAddress?.address
                tvTel.text = it.userAddress?.name + " " + it?.userAddress?.telephone

                if (cbAgree.isChecked && mUserAddressBean?.userAddress != null) {
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_360px)
                } else {
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_gray_360px)
                }

            } else {
                // The shown address is gone (e.g. deleted on the address page): confirm is blocked
                // and the next onResume asks for the default address again.
                mUserAddressBean = null
                addressId = 0
                tvNoData.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                tvTel.visibility = View.GONE
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_gray_360px)
            }
        }
    }


    /**
     * Runs on first display and on each return from the address page. Zero means no address is
     * known yet, a differing backAddressId means a new pick, and otherwise the current address is
     * refreshed in case it was edited.
     */
    override fun onResume() {
        if (addressId == 0) {
            viewModel.getUserDefaultAddress()
        } else if (backAddressId != addressId) {
            viewModel.editAddress(backAddressId.toString())
        } else {
            viewModel.editAddress(addressId.toString())
        }
        super.onResume()
    }


    private fun exchangeGoods(product: Product?, order: String?, remarks: String, addressId: Int) {
        mLoading?.show()
        // product.pid is dereferenced with !!, and exchangeEntity receives the fixed order code,
        // type, address id, remarks and session number.
        ExchangeModel.getInstance().exchangeEntity(
            this, product?.pid!!, order, mType, addressId, remarks, sessionNum,
            object : CommonCallBackErrorMsg<ExchangeBean> {
                // showRankingDialog calls finish(), but finish does not stop this method, so the
                // type-specific bookkeeping below still runs.
                override fun onCallBack(t: ExchangeBean) {
                    mLoading?.cancel()
                    SpScore.saveScore(t.integral)
                    MyApplication.updateScore()
                    EventBusHelper.post(WelfareStatusEvent())

                    if (product != null && !TextUtils.isEmpty(product.name)) {
                        StatisticsHelper.onEvent(this@EntityExchangeInfoActivity, StatisticsValue.EXCHANGE_GOODS, product.name)
                    }
                    showRankingDialog(t)
                    // For type 3 the seven-day sign-in status is set to 2, type 4 clears the
                    // clock-in cache, and type 6 records a prize for sessionNum; any other type
                    // does nothing extra.
                    when (mType) {
                        3 -> {
                            //7日签到
                            SignInManager.getInstance().setStatusReceive7Days(2)
                        }
                        4 -> SpClockIn.clear()
                        6 -> SpRanking.setPrize(sessionNum)
                    }
                }

                // The inputs and order code are kept, so the user can tap confirm again and send
                // the same order.
                override fun onError(msg: String) {
                    mLoading?.cancel()
                    ToastUtil.show(msg)
                }
            }
        )
    }

    /**
     * 领取成功
     */
    fun showRankingDialog(t: ExchangeBean) {
        // No dialog is shown here: it shows a toast, posts ExchangeEvent, opens RankingActivity
        // with the returned exchange id and the product pid, then closes this screen.
        ToastUtil.show("兑换成功")
        EventBusHelper.post(ExchangeEvent())
        RankingActivity.start(this, t.id, mProduct!!.pid)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }


    /**
     * Runs on the main thread and only records the id; the address itself is fetched by onResume
     * when this screen comes back to the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAddressEvent(event: ChangeAddressEvent) {
        backAddressId = event.id
    }


    /**
     * On ACTION_DOWN the keyboard is hidden if the tap lands outside the focused EditText, and the
     * event then goes through normal dispatch. For any other action, the window dispatch followed
     * by onTouchEvent matches what Activity dispatch does for those actions, since only
     * ACTION_DOWN gets extra handling there.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        return window.superDispatchTouchEvent(ev) || onTouchEvent(
            ev
        )
    }

    /**
     * 判断触摸点是否在当前获得焦点的输入框之外，是则需要隐藏输入法键盘
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // The bounds are strict and use window coordinates. Example: a field at left 40, top 300,
        // 600 wide and 100 high keeps the keyboard only when 40 < x < 640 and 300 < y < 400, so a
        // tap exactly at x = 40 counts as outside.
        if (v != null && v is EditText) {
            val leftTop: IntArray = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left: Int = leftTop[0]
            val top: Int = leftTop[1]
            val bottom: Int = top + v.height
            val right: Int = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        //焦点不在输入框上时返回false
        return false
    }


    override fun getLayout(): Int {
        return R.layout.activity_entity_exchange_info
    }
}
