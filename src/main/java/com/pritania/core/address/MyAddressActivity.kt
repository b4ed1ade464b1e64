/*
 * Lists the user's addresses through MyAddressViewModel and sends every change back through it.
 * The screen starts by calling showAddress; the list observer fills the adapter, and a successful
 * save or any delete result calls showAddress again, so the list is re-requested rather than
 * edited locally. Setting a default and the add/edit dialog both go through addAddress, told apart
 * by the id and isDefault fields of the UserAddress they build.
 */
package com.pritania.core.address

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.core.address.entity.AddressListBean
import com.pritania.core.address.entity.UserAddressBean
import com.pritania.event.ChangeAddressEvent
import com.pritania.event.EventBusHelper

/**
 * 我的收货地址：列表、新增、编辑、删除、设为默认。从领取页打开（start(ctx, true)）时，点一条地址即选中它：
 * 发出 ChangeAddressEvent(id) 并返回。
 */
class MyAddressActivity : BaseActivity() {

    companion object {
        /**
         * Read in the item click handler; when the extra is absent the screen is for browsing
         * only.
         */
        private const val KEY_CHOOSE = "key_choose"

        @JvmStatic
        fun start(context: Context, isChoose: Boolean) {
            context.startActivity(Intent(context, MyAddressActivity::class.java).putExtra(KEY_CHOOSE, isChoose))
        }
    }

    /**
     * Created lazily on first use, which is inside initLayout, after the activity exists.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MyAddressViewModel::class.java] }
    private val mAdapter = AddressAdapter()

    override fun getLayout(): Int = R.layout.activity_my_address

    override fun initLayout() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_name).text = "收货地址"
        val rvAddress = findViewById<RecyclerView>(R.id.rv_address)
        val tvNoData = findViewById<TextView>(R.id.tv_address_no_data)
        rvAddress.layoutManager = LinearLayoutManager(this)
        rvAddress.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (intent.getBooleanExtra(KEY_CHOOSE, false)) {
                EventBusHelper.post(ChangeAddressEvent(mAdapter.data[position].id))
                finish()
            }
        }
        mAdapter.addChildClickViewIds(R.id.tv_address_default, R.id.tv_address_edit, R.id.tv_address_delete)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position]
            when (view.id) {
                // Rebuilds the row's fields with isDefault true and saves them through the same
                // call as an edit; the label changes once the reloaded list arrives.
                R.id.tv_address_default -> viewModel.addAddress(
                    UserAddressBean.UserAddress(item.id, item.name, item.telephone, item.address, true)
                )
                R.id.tv_address_edit -> showEditDialog(item)
                // The view model takes the id as a string.
                R.id.tv_address_delete -> viewModel.deleteAddress(item.id.toString())
            }
        }
        findViewById<View>(R.id.tv_add_address).setOnClickListener { showEditDialog(null) }

        // null（请求失败）与空列表一样显示“暂无地址”
        viewModel.showAddressResult.observe(this) {
            // The no-data view is decided from the adapter's data after setList, not from the raw
            // result.
            mAdapter.setList(it)
            tvNoData.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.addAddressResult.observe(this) {
            // Only a failed save shows a message; a success just reloads the list so the new or
            // changed row appears.
            if (it) viewModel.showAddress() else ToastUtil.show("保存失败，请稍后再试")
        }
        // Reloads whatever the delete result was.
        viewModel.deleteAddressResult.observe(this) { viewModel.showAddress() }
        viewModel.showAddress()
    }

    /**
     * 新增（item 为 null）或编辑一条地址。
     */
    private fun showEditDialog(item: AddressListBean.AddressBean?) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_address, null)
        val etName = view.findViewById<EditText>(R.id.et_address_name)
        val etTel = view.findViewById<EditText>(R.id.et_address_tel)
        val etAddress = view.findViewById<EditText>(R.id.et_address_detail)
        if (item != null) {
            etName.setText(item.name)
            etTel.setText(item.telephone)
            etAddress.setText(item.address)
        }
        AlertDialog.Builder(this)
            .setTitle(if (item == null) "新增地址" else "编辑地址")
            .setView(view)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                val name = etName.text.toString().trim()
                val tel = etTel.text.toString().trim()
                val address = etAddress.text.toString().trim()
                // Fields are trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)) {
                    ToastUtil.show("请填写完整的地址信息")
                } else {
                    // item?.id keeps the edited row's id, or null for a new address; isDefault
                    // stays null so editing does not change which address is the default.
                    viewModel.addAddress(UserAddressBean.UserAddress(item?.id, name, tel, address, null))
                }
            }
            .show()
    }

    private class AddressAdapter :
        BaseQuickAdapter<AddressListBean.AddressBean, BaseViewHolder>(R.layout.item_address) {
        override fun convert(holder: BaseViewHolder, item: AddressListBean.AddressBean) {
            holder.setText(R.id.tv_address_name, item.name + "  " + item.telephone)
            holder.setText(R.id.tv_address_detail, item.address)
            // The same view serves as both the label and the set-default button registered above.
            holder.setText(R.id.tv_address_default, if (item.isDefault) "默认地址" else "设为默认")
        }
    }
}
