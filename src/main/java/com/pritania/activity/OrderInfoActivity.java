/*
 * Shows one order, read by its exchange id. The skin flag from ConfigManager chooses the data
 * source. Skin orders show login, server, role, contact and remark as text. Entity orders show the
 * goods name, image, order number and remarks. For an entity order that has an address id,
 * showAddress fetches that address through MyAddressViewModel and rewrites the text with receiver
 * lines added. A failed load only shows a toast and leaves the page open.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.address.MyAddressViewModel;
import com.pritania.entity.EntityOrderBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;

/**
 * 订单详情（碎片集齐直接中奖后打开）：按兑换 id 读出订单，皮肤版显示游戏信息，实物版显示收货地址。
 */
public class OrderInfoActivity extends BaseActivity {

    /**
     * Private, so start is the only writer of this extra.
     */
    private static final String KEY_ID = "key_id";

    private TextView tvOrderInfo;

    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra(KEY_ID, id));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("订单详情");
        tvOrderInfo = findViewById(R.id.tv_order_info);
        // 0 when the extra is missing, and it is sent to the load call as it is.
        int id = getIntent().getIntExtra(KEY_ID, 0);
        if (ConfigManager.getInstance().getIS_SKIN()) {
            ExchangeModel.getInstance().getSkinOrderData(this, id, new CommonCallBack<SkinOrderBean>() {
                @Override
                public void onCallBack(SkinOrderBean data) {
                    // Missing fields are shown as empty strings through text(), so each label
                    // still gets its own line.
                    tvOrderInfo.setText("订单号：" + data.getNum()
                            + "\n登录方式：" + text(data.getLoginType()) + "  " + text(data.getPlatform())
                            + "\n区服：" + text(data.getServiceArea())
                            + "\n角色名：" + text(data.getGameId())
                            + "\n联系方式：" + text(data.getContact())
                            + "\n备注：" + text(data.getRemark()));
                }

                @Override
                public void onError() {
                    ToastUtil.show("订单获取失败，请稍后再试");
                }
            });
        } else {
            ExchangeModel.getInstance().getEntityOrderData(this, id, new CommonCallBack<EntityOrderBean>() {
                @Override
                public void onCallBack(EntityOrderBean data) {
                    ((TextView) findViewById(R.id.tv_info_goods_name)).setText(data.getName());
                    ImageUtils.loadImg((ImageView) findViewById(R.id.iv_good), data.getImg());
                    // info is kept so that showAddress can add the address to it instead of
                    // rebuilding the order lines.
                    String info = "订单号：" + data.getNum() + "\n备注：" + text(data.getRemarks());
                    tvOrderInfo.setText(info);
                    // An address id of 0 means there is no address, so the order is shown without
                    // receiver lines.
                    if (data.getAddressId() != 0) {
                        showAddress(data.getAddressId(), info);
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.show("订单获取失败，请稍后再试");
                }
            });
        }
    }

    /** 订单里没填的项显示为空 */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The view model belongs to this activity, and the observer follows the activity's lifecycle.
     * It replaces the text with info plus the receiver's name, phone and address.
     */
    private void showAddress(int addressId, String info) {
        MyAddressViewModel viewModel = new ViewModelProvider(this).get(MyAddressViewModel.class);
        viewModel.getEditAddressResult().observe(this, bean -> {
            if (bean != null && bean.getUserAddress() != null) {
                tvOrderInfo.setText(info + "\n收货人：" + bean.getUserAddress().getName() + " " + bean.getUserAddress().getTelephone()
                        + "\n收货地址：" + bean.getUserAddress().getAddress());
            }
        });
        // The fetch starts after the observer is registered. Only a result that carries a user
        // address changes the text; otherwise the order lines stay as they were.
        viewModel.editAddress(String.valueOf(addressId));
    }
}
