/*
 * Binds each wish entry to one row of the item_my_wish layout: the creation date and content are
 * copied as text, and the status picks the label text, its colour and a matching arrow icon. The
 * base adapter calls convert with the holder of each row it binds.
 */
package com.pritania.core.wish_list.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.wish_list.entity.WishListBean

class WishListAdapter: BaseQuickAdapter<WishListBean.Item, BaseViewHolder>(R.layout.item_my_wish) {
	override fun convert(holder: BaseViewHolder, item: WishListBean.Item) {
		val tvTime = holder.getView<TextView>(R.id.tv_item_wish_date)
		val statusTextView = holder.getView<TextView>(R.id.tv_wish_status)
		val editImageView = holder.getView<ImageView>(R.id.iv_wish_edit)
		val textView = holder.getView<TextView>(R.id.tv_wish_main)

		tvTime.text = item.createDate
		// Only status 1 gets the green label and arrow; every other value, including unknown
		// codes, falls to the purple branch.
		if (item.status == 1) {
			statusTextView.text = "心愿送达"
			statusTextView.setTextColor(context.resources.getColor(R.color.green_00E600))
			editImageView.setImageResource(R.mipmap.ic_right_arrow_green)
		} else {
			statusTextView.text = "心愿完成"
			statusTextView.setTextColor(context.resources.getColor(R.color.purple_582DCF))
			editImageView.setImageResource(R.mipmap.ic_right_arrow_purple)
		}
		textView.text = item.content
	}
}
