/*
 * Binds each raffle pool product row: its image, name, participation counts, a ticket button and a
 * pile of up to three participant avatars. The page value fixed at construction chooses between
 * two kinds of row. An active row's button reports its adapter position to the registered
 * OnItemButtonClickListener. An inert row shows zero counts. Every row shares the avatar list and
 * samples it at random each time the row is bound, so the avatars shown can change while
 * scrolling.
 */
package com.pritania.core.raffle_pool.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.PileLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RafflePoolProductDetailAdapter extends BaseQuickAdapter<RafflePoolProductDetailsBean.Item, BaseViewHolder> {

    // 0 shows the active ticket button, anything else the disabled one
    private int page;
    private OnItemButtonClickListener onItemButtonClickListener;
    private List<String> avatarUrls = new ArrayList<>();

    /**
     * avatarUrls is kept as given, not copied, and may be null; the avatar pile is only filled
     * when it is non-null and non-empty.
     */
    public RafflePoolProductDetailAdapter(int page, List<String> avatarUrls) {
        super(R.layout.item_raffle_pool_product_detail);
        this.page = page;
        this.avatarUrls = avatarUrls;
    }

    @Override
    protected void convert(BaseViewHolder helper, RafflePoolProductDetailsBean.Item item) {
        ImageView iv_img = helper.getView(R.id.img);
        TextView tv_goods_title = helper.getView(R.id.tv_goods_title);
        TextView tv_num_part_in = helper.getView(R.id.tv_num_part_in);
        TextView tv_num_part_in1 = helper.getView(R.id.tv_num_part_in1);
        ImageView iv_btn = helper.getView(R.id.iv_btn);
        PileLayout pileLayout = helper.getView(R.id.pl_photo);

        if (page == 0) {
            // Once this user's own draw count is above zero the button switches to the "put more"
            // image, so a count of 0 shows the first-ticket image and a count of 3 shows the other
            // one.
            if (item.getDrawCount() > 0) {
                iv_btn.setImageResource(R.mipmap.ic_raffle_pool_put_more_ticket);
            } else {
                iv_btn.setImageResource(R.mipmap.ic_raffle_pool_put_ticket);
            }
            // The listener is set again on each bind and reads the position through
            // getAdapterPosition when clicked, so a recycled holder reports the row it shows now,
            // not the row it was bound to first.
            iv_btn.setOnClickListener(view -> {
                // When FastClickUtil reports a fast click on this id the tap is dropped, so a
                // quick double tap sends only one click.
                if (FastClickUtil.isFastClick(R.id.iv_btn)) {
                    return;
                }
                onItemButtonClickListener.click(helper.getAdapterPosition());
            });
                // The pile is only filled when someone has taken part; with a zero count it is
                // emptied, so a recycled row drops its old avatars.
                if (item.getAllDrawCount() > 0) {
                    if (avatarUrls != null && avatarUrls.size() > 0) {
                        initPraises(pileLayout);
                    }
                } else {
                    pileLayout.removeAllViews();
                }
            tv_num_part_in1.setText("共" + item.getAllDrawCount() + "人次参与");
            tv_num_part_in.setText(Html.fromHtml("参与次数:" + item.getDrawCount() + "次"));
        } else {
            // Inactive pages set no click listener and leave the avatar pile untouched. Since page
            // is fixed for each adapter, every row of such an adapter takes this branch.
            iv_btn.setImageResource(R.mipmap.ic_raffle_pool_put_ticket_unenable);
            tv_num_part_in1.setText("共0人次参与");
            tv_num_part_in.setText(Html.fromHtml("参与次数:0次"));
        }
        ImageUtils.loadCornersImage(iv_img, item.getImg_url(), 6);
        tv_goods_title.setText(item.getName());
    }


    /**
     * Clears the pile, then inflates three avatar views, each showing a URL drawn at random from
     * avatarUrls, so repeats are possible. With 2 URLs, nextInt(2) gives 0 or 1 for each of the
     * three views, so at least one URL appears twice. The caller checks that the list is
     * non-empty, which nextInt needs.
     */
    private void initPraises(PileLayout layout) {
        layout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(getContext());
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            CircleImageView view = (CircleImageView) from.inflate(R.layout.item_raffle_pool_praise, layout, false);
            int index = random.nextInt(avatarUrls.size());
            String imgUrl = avatarUrls.get(index);
            // These two fixed head image addresses are not loaded from the network; the bundled
            // default icon is shown in their place.
            if (TextUtils.equals(imgUrl, "http://www.rewardapp.example/static/head/head_mini.png") || TextUtils.equals(imgUrl, "http://www.rewardapp.example/static/head/head.png")) {
                Glide.with(getContext()).load(R.mipmap.ic_default_icon).into(view);
            } else {
                Glide.with(getContext()).load(imgUrl).into(view);
            }
            layout.addView(view);
            if (i >= 2) {
                break;
            }
        }
    }

    public interface OnItemButtonClickListener {
        void click(int position);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }
}
