/*
 * Full-screen image viewer. It splits the comma-separated imgList extra into image addresses,
 * pages through them with ViewPager2, keeps an "n/total" label in step with the page, and closes
 * with a fade on tap.
 */
package com.pritania.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.util.ImageUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 看大图：extra imgList 为逗号分隔的图片地址，从第 position 张开始，左右滑动翻看，点图片返回。
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initLayout() {
        // String.split drops trailing empty pieces, so "a,b," gives two images. Arrays.asList
        // returns a fixed-size list.
        List<String> imgList = Arrays.asList(getIntent().getStringExtra("imgList").split(","));
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        TextView tvIndex = findViewById(R.id.tv_index);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_view, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageUtils.loadImg((ImageView) helper.getView(R.id.iv_photo), item);
            }
        };
        // Tapping any image closes the viewer.
        adapter.setOnItemClickListener((a, view, position) -> finish());
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from 0 but the label counts from 1. For example, position 0 of 3
                // images shows "1/3".
                tvIndex.setText((position + 1) + "/" + imgList.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Jumps to the start position without animation, and the label is set right after so it
        // matches that position.
        viewPager.setCurrentItem(position, false);
        tvIndex.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close that goes through finish, including the image
        // tap, uses the fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
