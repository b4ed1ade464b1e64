/*
 * Invite screen: the share button opens the share panel and only toasts the outcome. The
 * invited-friends list is requested once from MineModel when the layout is built. Its callback
 * fills the adapter and shows the empty text when the list is missing or empty, or shows the
 * network error text on failure.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.InviteListAdapter;
import com.pritania.entity.InviteListBean;
import com.pritania.model.MineModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 邀请好友：分享应用，下面是我邀请的好友及其激活状态。
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initLayout() {
        initToolBar("邀请好友", null, null);
        findViewById(R.id.tv_share).setOnClickListener(v -> UmSharePlug.getInstance().share(this, new UmShareListener(this) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.show("分享失败");
            }
        }));

        TextView tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        InviteListAdapter adapter = new InviteListAdapter();
        recyclerView.setAdapter(adapter);

        MineModel.getInstance().getInviteList(new CommonCallBack<InviteListBean>() {
            @Override
            public void onCallBack(InviteListBean bean) {
                // A null bean is treated like an empty list, so the empty hint appears.
                List<InviteListBean.Item> list = bean == null ? null : bean.getList();
                adapter.setList(list);
                tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                // The hint text is set on every successful reply, even when the view stays hidden
                // because the list has entries.
                tvEmpty.setText("还没有邀请好友，快去分享吧");
            }

            @Override
            public void onError() {
                // On error nothing is put into the adapter; the empty view is reused to show the
                // network error instead.
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.error_network);
            }
        });
    }
}
