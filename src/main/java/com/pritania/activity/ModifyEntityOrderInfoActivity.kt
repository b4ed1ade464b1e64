/*
 * Lets the user change the delivery address and remarks of one exchange order and submit them.
 * initLayout reads the order id from the intent, wires click handlers and LiveData observers, then
 * asks ExchangeModel for the order. The order's addressId, or else the user's default address, is
 * loaded through MyAddressViewModel, and its results fill the address card and set addressId. A
 * ChangeAddressEvent from the address list stores the picked id in backAddressId, and onResume
 * loads that address so it becomes addressId. Confirm sends the order id, trimmed remarks and
 * addressId, behind a reward video ad when ads are on.
 */
package com.pritania.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.advertisement.AdManage
import com.pritania.core.address.MyAddressActivity
import com.pritania.core.address.MyAddressViewModel
import com.pritania.core.address.entity.UserAddressBean
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.EntityOrderBean
import com.pritania.event.ChangeAddressEvent
import com.pritania.event.EventBusHelper
import com.pritania.listener.OnFastClickListener
import com.pritania.model.ExchangeModel
import com.pritania.plugs.CommonCallBack
import com.pritania.plugs.NormalCallBack
import com.pritania.util.ImageUtils
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subscribes to ChangeAddressEvent, so it is registered with EventBus from initLayout until
 * onDestroy; start passes the order id under KEY_ID.
 */
class ModifyEntityOrderInfoActivity : BaseActivity(){

    /**
     * Order id from the intent; it is 0 when KEY_ID is missing, and it is still sent to
     * getEntityOrderData.
     */
    private var mId = 0
    /**
     * Set only by a non-null order answer; confirm refuses to submit while it is null.
     */
    var entityOrderBean: EntityOrderBean? = null
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    private val mTvTitleName by lazy { toolbar.findViewById<TextView>(R.id.tv_title_name)}
    private val tvGoodsName by lazy { findViewById<TextView>(R.id.tv_info_goods_name) }
    private val tvOrderNum by lazy { findViewById<TextView>(R.id.tv_info_order_num) }
    private val tvAddress by lazy { findViewById<TextView>(R.id.tv_info_location_str) }
    private val tvTel by lazy { findViewById<TextView>(R.id.tv_info_location_tel) }
    private val tvNoData by lazy { findViewById<TextView>(R.id.tv_info_location_no_data) }
    val mEtRemarks by lazy { findViewById<EditText>(R.id.et_exchange_info_user_account) }
    private val mIvGood by lazy { findViewById <ImageView>(R.id.iv_good)}

    private val rlInfoLocation by lazy { findViewById<RelativeLayout>(R.id.rl_info_location) }
    private val rlConfirm by lazy { findViewById<RelativeLayout>(R.id.rl_confirm) }

    /**
     * Address id that confirm submits; 0 means no address is known yet and blocks submission.
     */
    private var addressId = 0
    /**
     * Address id picked in the address list that is waiting to load. onResume loads it when it is
     * non-zero and differs from addressId: with addressId 5 and a pick of 9, onResume loads 9, and
     * that result sets both ids to 9.
     */
    private var backAddressId = 0
    private val viewModel by lazy { ViewModelProvider(this)[MyAddressViewModel::class.java] }
    private var mUserAddressBean: UserAddressBean? = null
    private var mLoading: LoadingDialog? = null

    override fun getLayout(): Int {
        return R.layout.activity_modify_entity_order_info
    }

    override fun initLayout() {
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this)
        mId = intent.getIntExtra(KEY_ID, 0)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        mTvTitleName.text = "订单修改"
        mLoading = LoadingDialog(this)
        // Asked for again after an order without an address loads; this early call fills the
        // address card before the order request returns.
        viewModel.getUserDefaultAddress()
        initListener()
        initResponseListener()
        getEntityOrderInfo()
    }

    private fun getEntityOrderInfo() {
        // A null order and an error both show a toast and finish the activity, so the rest of the
        // screen never runs without an order.
        ExchangeModel.getInstance().getEntityOrderData(this,mId,object : CommonCallBack<EntityOrderBean>{
            override fun onCallBack(bean: EntityOrderBean?) {
                if (bean == null) {
                    finish()
                    ToastUtil.show("订单信息获取失败，请稍后重试")
                    return
                }
                entityOrderBean = bean

                tvGoodsName.text = bean.name
                addressId = bean.addressId
                ImageUtils.loadImg(mIvGood, bean.img)
                // A non-zero order address is loaded by id and answered on editAddressResult.
                // Otherwise the default address is requested again, and its observer, which skips
                // orders that carry an address, fills the card.
                if (addressId != 0) {
                    viewModel.editAddress(addressId.toString())
                } else {
                    viewModel.getUserDefaultAddress()
                }
                // A null or empty number shows just the label prefix.
                tvOrderNum.text = "兑换订单号：${if (TextUtils.isEmpty(bean.num)) "" else bean.num}"
                mEtRemarks.setText(if (!TextUtils.isEmpty(bean.remarks)) bean.remarks else "")
            }

            override fun onError() {
                finish()
                ToastUtil.show("订单信息获取失败，请稍后重试")
            }
        })
    }

    private fun initListener() {
        rlInfoLocation.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                MyAddressActivity.start(this@ModifyEntityOrderInfoActivity, true)
            }
        })
        rlConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The order and the address both arrive asynchronously, so a tap before they have
                // loaded only shows a toast.
                if (entityOrderBean == null || addressId == 0) {
                    ToastUtil.show("信息获取失败，请稍后重试")
                    return
                }
                // With ads on, the order is updated only from onReward, so closing the ad without
                // earning the reward submits nothing.
                if (AdConfig.OPEN_AD) {
                    AdManage.instance?.showRewardVideoAd(this@ModifyEntityOrderInfoActivity, object : RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            // Remarks and address are read when the reward arrives, not when
                            // confirm was tapped.
                            updateGoodsOrder(entityOrderBean,mEtRemarks.text.toString().trim(), addressId.toString())
                        }
                    })
                } else {
                    updateGoodsOrder(entityOrderBean,mEtRemarks.text.toString().trim(), addressId.toString())
                }
            }
        })
    }

    private fun initResponseListener() {
        // The ViewModel's loading flag shows or cancels the single dialog created in initLayout.
        viewModel.showLoading.observe(this) {
            if (it) mLoading?.show() else mLoading?.cancel()
        }
        viewModel.userDefaultAddressResult.observe(this) {
            // The early answer can come after an order with its own address: the order's wins.
            if ((entityOrderBean?.addressId ?: 0) != 0) return@observe
            if (it?.userAddress != null) {
                mUserAddressBean = it
                tvAddress.visibility = View.VISIBLE
                tvTel.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE

                // Both ids take the default address, so onResume keeps reloading it until a pick
                // from the address list changes backAddressId.
                addressId = mUserAddressBean!!.userAddress!!.id!!
                backAddressId = mUserAddressBean!!.userAddress!!.id!!
                tvAddress.text = it.userAddress.address

                tvTel.text = it.userAddress.name + " " + it.userAddress.telephone
            } else {
                // An answer with no address leaves addressId as it was.
                tvNoData.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                tvTel.visibility = View.GONE
            }
        }
        viewModel.editAddressResult.observe(this) {
            if (it?.userAddress != null) {
                mUserAddressBean = it
                tvAddress.visibility = View.VISIBLE
                tvTel.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE

                // Both ids take the loaded address, so onResume reloads it until a new pick from
                // the address list sets backAddressId apart.
                addressId = mUserAddressBean!!.userAddress!!.id!!
                backAddressId = addressId
                tvAddress.text = it.userAddress.address

                tvTel.text = it.userAddress.name + " " + it.userAddress.telephone
            } else {
                tvNoData.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                tvTel.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        // Runs each time the screen returns to the front, including after the address list closes.
        // The editAddressResult observer then copies the loaded id into both addressId and
        // backAddressId.
        if (backAddressId != 0 && backAddressId != addressId) {
            viewModel.editAddress(backAddressId.toString())
        } else {
            viewModel.editAddress(addressId.toString())
        }
        super.onResume()
    }

    fun updateGoodsOrder(bean: EntityOrderBean?, remarks: String?, addressId: String?) {
        // On success a toast is shown and the screen closes. On error the error message is shown
        // and the screen stays open so the user can submit again.
        ExchangeModel.getInstance().updateEntityOrder(this, bean?.id.toString(),addressId, remarks, object : NormalCallBack() {
            override fun onCall() {
                ToastUtil.show("修改成功")
                finish()
            }

            override fun onError(errorMsg: String?) {
                ToastUtil.show(errorMsg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAddressEvent(event: ChangeAddressEvent) {
        // Only records the pick; the address itself is loaded in onResume when this activity
        // resumes.
        backAddressId = event.id
    }

    // Hides the soft keyboard when a touch starts outside the focused EditText
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN can hide the keyboard, and that down event still goes through the
        // normal dispatch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (isShouldHideInput(currentFocus, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing there
        // consumes them.
        return if (window.superDispatchTouchEvent(ev)) true else onTouchEvent(ev)
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its bounds in
     * window coordinates; any other focus, or no focus, keeps the keyboard open.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict, so a touch exactly on an edge counts as outside: with left
            // 100 and width 200, x = 300 hides the keyboard.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    companion object{
        const val KEY_ID = "key_id"
        fun start(context: Context, id: Int) {
            Intent(context, ModifyEntityOrderInfoActivity::class.java).apply {
                putExtra(KEY_ID, id)
                // This flag lets a context that is not an activity start the screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }
}
