/*
 * Base for the app's pages: onCreateView inflates the subclass layout and binds fields against
 * that view, and initLayout runs only later, in onViewCreated, once the view has been returned to
 * the fragment.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Every page: inflates its layout, binds its views, then lets it build itself in initLayout.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayout();

    protected abstract void initLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    public void toLinkPageNormal(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
