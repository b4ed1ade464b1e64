/*
 * Base for the app's screens: onCreate sets the subclass layout, binds its ButterKnife fields,
 * then calls initLayout, so bound views and findViewById are usable there. It also offers plain
 * navigation and a shared toolbar setup, and it passes every activity result to UmSharePlug after
 * the framework has handled it.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pritania.plugs.share.UmSharePlug;

import butterknife.ButterKnife;

/**
 * Every screen: sets its layout, binds its views, then lets it build itself in initLayout.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayout();

    protected abstract void initLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks views up in it;
        // initLayout runs last so the bound fields are already set.
        setContentView(getLayout());
        ButterKnife.bind(this);
        initLayout();
    }

    public void toLinkPageNormal(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Fills the layout's title bar: title, an optional right-hand text and its click.
     */
    protected void initToolBar(String title, String right, View.OnClickListener rightListener) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) toolbar.findViewById(R.id.tv_title_name)).setText(title);
        TextView tvRight = findViewById(R.id.tv_title_right);
        // A null or empty right text hides the right-hand view; text and listener are still set,
        // and a null listener is accepted.
        tvRight.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
        tvRight.setText(right);
        tvRight.setOnClickListener(rightListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmSharePlug.onActivityResult(this, requestCode, resultCode, data);
    }
}
