/*
 * Gives every grid cell an equal inset on all four sides, converted from dp to pixels once when
 * the decoration is built.
 */
package com.pelbeno.partical.particalCustom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Puts the given spacing, in dp, between grid cells: half of it on each side of every cell.
public class VideoThemeItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public VideoThemeItemDecoration(Context context, int spacingDp) {
        // For example, 8 dp at density 2 gives 16 px, halved to 8 px per side. Two neighbouring
        // cells are then 16 px apart, while the outer edges get only 8 px.
        halfSpace = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
