/*
 * Adds fixed spacing around RecyclerView items: every item gets space below it and topSpace above
 * it, and when an interval is given, items alternate between two columns by position. The
 * constructors decide which of these fields get a value; a true isBool puts the value into the top
 * gap instead of the bottom one.
 */
package com.cymefen.sso.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @description：RecycleView网格布局分割线
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int topSpace;
    private int interval = -1;
    private int type = -1;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * The second argument becomes the column gap, not the type field.
     */
    public SpacesItemDecoration(int space, int type) {
        this.space = space;
        this.interval = type;
    }

    /**
     * @param space  距离
     * @param type   间隔
     * @param isBool 是否顶部
     */
    public SpacesItemDecoration(int space, int type, boolean isBool) {
        if (isBool) {
            this.topSpace = space;
        } else {
            this.space = space;
        }
        this.interval = type;
    }

    public SpacesItemDecoration(int space, boolean isBool) {
        if (isBool) {
            this.topSpace = space;
        } else {
            this.space = space;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Without an interval only the vertical offsets are set, and left and right are left
        // unchanged.
        outRect.bottom = space;
        outRect.top = topSpace;
        if (interval != -1) {
            // Even positions take half the gap on the right and odd positions on the left, so two
            // neighbours in a two-column grid share one gap: interval 20 gives 10 + 10, and
            // integer division makes 21 give 20 as well.
            if (parent.getChildPosition(view) % 2 == 0) {
                outRect.right = interval / 2;
            } else {
                outRect.left = interval / 2;
            }
        }


    }
}
