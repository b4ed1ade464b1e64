/*
 * Searches welfare products by keyword and shows them in a two-column grid. The back arrow closes
 * the screen. The search button and the keyboard's search action both run search(), which encodes
 * the keyword into the request URL and, on a successful reply, replaces the adapter's list. Item
 * taps go to SearchWelfareListener, and the no-data text changes only after a successful reply.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.SearchWelfareListener;
import com.pritania.util.decoration.WelfareDecoration;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

/**
 * 搜索福利：按关键字查商品（HttpAPI.URL_SEARCH），结果同福利列表，点击走 SearchWelfareListener。
 */
public class SearchActivity extends BaseActivity {

    private EditText mEtSearch;
    private TextView mTvNoData;
    private WelfareAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayout() {
        mEtSearch = findViewById(R.id.et_search);
        mTvNoData = findViewById(R.id.tv_no_data);
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        mAdapter = new WelfareAdapter(true);
        rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearch.setAdapter(mAdapter);
        rvSearch.addItemDecoration(new WelfareDecoration());
        mAdapter.setOnItemClickListener(new SearchWelfareListener(this));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Returning true consumes the keyboard's search action after running search(); any other
        // action returns false, so the editor's default handling still applies.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String keyword = mEtSearch.getText().toString().trim();
        // The input is trimmed first, so a keyword of only spaces is rejected with a toast and no
        // request is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("请输入要搜索的福利");
            return;
        }
        String url;
        try {
            // The keyword is form-encoded and appended to the URL_SEARCH prefix: "red box" becomes
            // "red+box", and non-ASCII characters become %XX bytes. UTF-8 is always supported in
            // Java, so the catch below does not run in practice.
            url = HttpAPI.URL_SEARCH + URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        MyHttpUtil.get(url).execute(new ClassCallBack<Result<WelfareProductBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getString(R.string.error_network));
            }

            @Override
            public void onResponse(Result<WelfareProductBean> result, int id) {
                // Success needs result code 1 with a non-null body and list. Otherwise a null
                // result shows the network error and any other result shows the server's message,
                // and the grid and no-data text keep their previous state.
                if (result == null || result.getResultCode() != 1 || result.getResultBody() == null
                        || result.getResultBody().getList() == null) {
                    ToastUtil.show(result == null ? getString(R.string.error_network) : result.getResultMsg());
                    return;
                }
                // setList replaces earlier results rather than appending, and the no-data text
                // shows only when the new list is empty.
                mAdapter.setList(result.getResultBody().getList());
                mTvNoData.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
