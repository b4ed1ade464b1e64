/*
 * Equal-spacing grid offsets with a 5 dp space. Left and right insets, taken from the column, add
 * up to one space between cells and at both edges. The first row gets a top gap and each cell a
 * bottom gap.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 福利页两列商品网格：格子之间和四周留同样宽的间距（5dp）
 */
public class WelfareDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 5;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = (int) (SPACE_DP * parent.getResources().getDisplayMetrics().density);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 2 columns and space 15 px, integer division gives column 0 left 15, right 7 and
        // column 1 left 8, right 15, so the middle gap is 15.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
