/*
 * Shows a won prize and sends the user on to a claim-form screen. start packs the id, name, image
 * and type id into Intent extras under the KEY_ constants. initLayout rebuilds a Product from
 * those extras and shows its name and image. A tap on the receive button opens the skin or
 * physical-item claim screen, chosen by ConfigManager's IS_SKIN flag, and then closes this page.
 */
package com.pritania.core.zero_bidding;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * 领取奖品：显示命中（或拍到）的奖品，点击领取后进入填写领取信息的页面（皮肤或实物），免费领取。
 */
public class ZeroBiddingReceiveActivity extends BaseActivity {

    /**
     * start writes these extra names and initLayout reads them back, so both sides must use the
     * same keys or initLayout falls back to its defaults.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMG = "img";
    private static final String KEY_TYPE_ID = "type_id";

    /**
     * id/typeId are the prize's (GetHitBean); source tells where it was won ("critical" for the
     * critical-hit record) and changes nothing: every prize is claimed free.
     */
    public static void start(Context context, int id, String name, String img, int typeId, String source) {
        // source is accepted but never put into the Intent, so nothing after this call can read
        // it.
        context.startActivity(new Intent(context, ZeroBiddingReceiveActivity.class)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_NAME, name)
                .putExtra(KEY_IMG, img)
                .putExtra(KEY_TYPE_ID, typeId));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zero_bidding_receive;
    }

    @Override
    protected void initLayout() {
        initToolBar("领取奖品", "", null);
        Product product = new Product();
        // Missing extras give 0 for pid and typeId, and null for name and image.
        product.setPid(getIntent().getIntExtra(KEY_ID, 0));
        product.setName(getIntent().getStringExtra(KEY_NAME));
        product.setImg(getIntent().getStringExtra(KEY_IMG));
        product.setTypeId(getIntent().getIntExtra(KEY_TYPE_ID, 0));
        ((TextView) findViewById(R.id.tv_name)).setText(product.getName());
        ImageUtils.loadImg(findViewById(R.id.iv_product), product.getImg());
        findViewById(R.id.tv_receive).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Type 5 is the free claim of a won prize (as for the critical high-price prize).
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    SkinExchangeInfoActivity.start(ZeroBiddingReceiveActivity.this, 5, product, false, "");
                } else {
                    EntityExchangeInfoActivity.Companion.start(ZeroBiddingReceiveActivity.this, 5, product, "");
                }
                // finish runs right after the claim screen is started, so Back from that screen
                // skips this page.
                finish();
            }
        });
    }
}
