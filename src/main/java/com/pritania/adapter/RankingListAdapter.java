/*
 * Binds leaderboard rows to item_rank_user_detail, showing the rank number, name, count and a
 * round avatar. On each bind the SVGA file "adding_floor.svga" is parsed from assets and played in
 * a loop on the iv_online view. isOnline decides whether that view is shown. The row named "我"
 * gets white text, its own background, and a shown animation.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.ImageUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RankingListAdapter extends BaseQuickAdapter<NewRankingBean.Item, BaseViewHolder> {
    public RankingListAdapter() {
        super(R.layout.item_rank_user_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRankingBean.Item item) {
        TextView rankNum = helper.getView(R.id.tv_user_rank_num);
        TextView rankName = helper.getView(R.id.tv_user_rank_name);
        TextView rankCount = helper.getView(R.id.tv_user_rank_count);
        ConstraintLayout mainView = helper.getView(R.id.cl_main);
        SVGAImageView imageView = helper.getView(R.id.iv_online);
        //isOnline 呼吸效果
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("adding_floor.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                // The callback holds the view from this bind; if the holder has been reused by the
                // time decoding ends, the animation still starts on that same view.
                if (imageView != null) {
                    imageView.setVideoItem(svgaVideoEntity);
                    // A loop count of 0 makes SVGAImageView repeat the animation with no end.
                    imageView.setLoops(0);
                    imageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        }, new Function1<List<SVGAImageView>, Unit>() {
            @Override
            public Unit invoke(List<SVGAImageView> svgaImageViews) {
                return null;
            }
        });
        // The rank number is set visible on every bind, whatever the item is.
        rankNum.setVisibility(View.VISIBLE);
        rankNum.setText(String.valueOf(item.getPosition()));
        rankName.setText(item.getName());
        rankCount.setText(String.valueOf(item.getCount()));
        ImageUtils.loadRoundHead((ImageView) helper.getView(R.id.iv_user_rank_icon), item.getImg());

        // An empty or null name skips all visibility, color and background updates, so a recycled
        // row keeps the last values it had.
        if (!TextUtils.isEmpty(item.getName())) {
            if (item.isOnline()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Only an exact match on "我" counts as the user's own row. The animation view is shown
            // here even when isOnline is false, which overrides the line above.
            if (item.getName().equals("我")) {
                rankNum.setTextColor(getContext().getResources().getColor(R.color.white));
                rankName.setTextColor(getContext().getResources().getColor(R.color.white));
                rankCount.setTextColor(getContext().getResources().getColor(R.color.white));
                imageView.setVisibility(View.VISIBLE);
                mainView.setBackgroundResource(R.drawable.bg_rank_list_my);

            } else {
                // Other rows go back to dark text and the default background, which undoes any
                // highlight left from a recycled "我" row; the online view keeps the visibility set
                // from isOnline.
                rankNum.setTextColor(getContext().getResources().getColor(R.color.black_222222));
                rankName.setTextColor(getContext().getResources().getColor(R.color.black_222222));
                rankCount.setTextColor(getContext().getResources().getColor(R.color.black_222222));
                mainView.setBackgroundResource(R.drawable.bg_rank_list);
            }
        }

    }
}
