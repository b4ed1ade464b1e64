/*
 * Shows one Product taken from the launching Intent: a list of its pictures under a header with
 * logo, name, join count, cost and an optional info-flow ad, plus share, favourite and redeem
 * actions. Redeeming checks points first, then the active score, and only then opens the exchange
 * tip dialog that leads to the skin or entity exchange screen. Favouriting flips local state once
 * CollectCenterModel calls back, and tracks whether the net state changed. finish() returns that
 * flag with the position and pid, whether the screen is closed from the toolbar or by a
 * GetActiveEvent.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ProductDetailAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GetActiveEvent;
import com.pritania.model.CollectCenterModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Extra keys used both ways: KEY_PRODUCT and PRODUCT_POSITION are read in initLayout;
     * COLLECT_STATE_CHANGE, PRODUCT_POSITION and PRODUCT_PID are written in finish().
     */
    public static String KEY_PRODUCT = "KEY_PRODUCT";
    public static String PRODUCT_POSITION = "PRODUCT_POSITION";
    public static String COLLECT_STATE_CHANGE = "COLLECT_STATE_CHANGE";
    public static String PRODUCT_PID = "PRODUCT_PID";

    public static int REQUEST_CODE = 7788;
    /**
     * finish() always sets this code, even when nothing changed, so only COLLECT_STATE_CHANGE
     * tells the caller whether the favourite state moved.
     */
    public static int RESULT_CODE = 9922;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_product_collect)
    ImageView ivProductCollect;

    private ProductDetailAdapter mAdapter;

    /**
     * Current favourite state, seeded from the product and flipped on each successful toggle.
     */
    private boolean collect;
    private Product mProduct;
    /**
     * -1 when the launching Intent carried no position.
     */
    int productPosition;
    /**
     * Toggled with each flip, so favouriting and then unfavouriting brings it back to false.
     */
    boolean collectStateChange = false;
    int pid;
    private TextView tvCount;
    FrameLayout flAd;
    ImageView mIvLogo;
    TextView mTvTitle;
    TextView mTvNeedScore;

    @Override
    protected void initLayout() {
        // Without a product the method stops after the toast: nothing is registered, the header is
        // never built, and pid stays 0 for finish().
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        productPosition = getIntent().getIntExtra(PRODUCT_POSITION, -1);
        if (mProduct == null) {
            ToastUtil.show("没找到商品详情页，请重新尝试哦~");
            return;
        } else {
            EventBusHelper.register(this);
            StatisticsHelper.onEvent(this, StatisticsValue.PRODUCT_DETAIL, mProduct.getName());
        }

        // collect must be set before initCollectState so the icon matches the product; false
        // suppresses the toast at startup.
        collect = mProduct.isCollect();
        pid = mProduct.getPid();

        initToolbar();
        initCollectState(false);

        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // pictures.
        View view = getLayoutInflater().inflate(R.layout.head_product_detail, null, false);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvNeedScore = view.findViewById(R.id.tv_need_score);
        tvCount = view.findViewById(R.id.tv_join_in_count);
        flAd = view.findViewById(R.id.fl_ad);
        // A convert count of 12 shows "已有12人参与".
        tvCount.setText(String.format("已有%d人参与", mProduct.getConvertCount()));
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, flAd);
        }

        mAdapter = new ProductDetailAdapter();
        mRvPicture.setLayoutManager(new LinearLayoutManager(this));
        mRvPicture.setAdapter(mAdapter);
        mAdapter.addHeaderView(view);

        ImageUtils.loadImgByUrl(mIvLogo, mProduct.getImg());
        mTvTitle.setText(mProduct.getName());

        final double amount = mProduct.getAmount();
        // BigDecimal.valueOf takes the double's shortest decimal form (99.9 stays 99.9), then
        // stripTrailingZeros drops zeros: 100.0 shows as "100", not "1E+2", because toPlainString
        // follows.
        BigDecimal bigDecimal = BigDecimal.valueOf(amount).stripTrailingZeros();
        mTvNeedScore.setText(bigDecimal.toPlainString());
        // imgs is a comma-separated list; null or empty leaves only the header in the list.
        if (!TextUtils.isEmpty(mProduct.getImgs())) {
            mAdapter.setNewData(strToList(mProduct.getImgs()));
        }
    }

    /**
     * StringTokenizer skips empty pieces, so "a,,b," gives [a, b], and the fixed entry "silas" is
     * then appended, giving [a, b, silas]: the list always holds one more item than there are
     * URLs.
     */
    public List<String> strToList(String strs) {
        StringTokenizer st = new StringTokenizer(strs, ",");
        List<String> strList = new ArrayList<>();
        int i = 0;
        // Taken once before the loop, so the loop calls nextToken exactly that many times.
        int len = st.countTokens();
        while (i < len) {
            strList.add(st.nextToken());
            i++;
        }
        strList.add("silas");
        return strList;
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @OnClick({R.id.iv_share, R.id.iv_product_collect, R.id.tv_play})
    public void onViewClicked(View view) {
        // Taps that FastClickUtil reports as too fast for this view id are dropped.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_play:
                if (mProduct == null) break;
                // Points are checked before the active score: with a score of 80 and an amount of
                // 100 the points dialog opens; with a score of 120, an active score of 3 and a
                // requirement of 5 the text becomes "还差2活跃度免运费包邮到家".
                if (ScoreManager.getInstance().getScore() < mProduct.getAmount()) {
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showGetScoreDialog(this, "迷你点不足，赶紧看广告赚迷你点吧", String.valueOf(mProduct.getPid()), true);
                    } else {
                        DialogUtil.showFreeDialog(this, "迷你点不足，赶紧赚迷你点吧", "知道了", new CallBack() {
                            @Override
                            public void call(Object o) {

                            }
                        });
                    }
                } else if (SpActive.getActive() < SpConfig.getNeedActive()) {
                    showActiveDialog("还差" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度免运费包邮到家");
                } else {
                    showExchangeSkinDialog(mProduct);
                }
                break;
            case R.id.iv_share:
                // With sharing turned off the tap starts no share and only hides the button.
                if (Constant.OPEN_SHARE) {
                    shareApp();
                } else {
                    mIvShare.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_product_collect:
                collectProduct();
                break;
        }
    }

    /**
     * Passes the pid as a string, with the message built in onViewClicked.
     */
    private void showActiveDialog(String name) {
        DialogUtil.showGetActiveDialog(this, String.valueOf(pid), name, true);
    }

    private void showExchangeSkinDialog(Product product) {
        if (product == null) return;
        // The amount goes through String.valueOf(double), so 100 appears as "100.0" here, unlike
        // the header's "100".
        DialogUtil.showExchangeTipDialog(this, product.getImg(),
                product.getName(),
                String.valueOf(product.getAmount()),
                new CallBack() {
                    @Override
                    public void call(Object o) {
                        if (ConfigManager.getInstance().getIS_SKIN()) {
                            // Opened with source code 1 and an empty session, where the ranking
                            // flow passes 6 and its session number.
                            SkinExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false, "");
                        } else {
                            EntityExchangeInfoActivity.Companion.start(ProductDetailActivity.this, 1, product, "");
                        }
                    }
                });
    }

    private void shareApp() {
        // Each override only calls super, so results, errors and cancels behave as UmShareListener
        // defines.
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                super.onResult(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }

    /**
     * 收藏
     */
    private void collectProduct() {
        // The current state goes in; local state, icon and change flag update only when the
        // callback runs. Starting from collected, the icon turns gray and "已取消商品置顶" is shown.
        CollectCenterModel.getInstance().getCollectState(getBaseContext(), pid, collect, new Callable() {
            @Override
            public void call(Object o) {
                collect = !collect;
                initCollectState(true);
                collectStateChange = !collectStateChange;
            }
        });
    }

    private void initCollectState(boolean show) {
        if (collect) {
            ivProductCollect.setImageResource(R.mipmap.ic_collect_light);
            if (show) {
                ToastUtil.showAtCenter("收藏成功，首页刷新可置顶商品");
            }
        } else {
            ivProductCollect.setImageResource(R.mipmap.ic_collect_gray);
            if (show) {
                ToastUtil.showAtCenter("已取消商品置顶");
            }
        }
    }

    @Override
    public void finish() {
        // The result is built here, so it is sent on every close path, including the toolbar's
        // back arrow and onGetActiveEvent.
        Intent intent = new Intent();
        intent.putExtra(COLLECT_STATE_CHANGE, collectStateChange);
        intent.putExtra(PRODUCT_POSITION, productPosition);
        intent.putExtra(PRODUCT_PID, pid);
        setResult(RESULT_CODE, intent);
        super.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread; any GetActiveEvent closes this screen and sends the result
     * through finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent activeEvent) {
        finish();
    }
}
