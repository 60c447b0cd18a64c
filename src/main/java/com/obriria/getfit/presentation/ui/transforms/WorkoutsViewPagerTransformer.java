/*
 * Shifts ViewPager pages vertically by how close they are to the current scroll position. A
 * centred page moves up by a thirtieth of the pager height, and pages a full width away or more
 * are set to 0. Reverse alignment moves pages down instead.
 */
package com.obriria.getfit.presentation.ui.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WorkoutsViewPagerTransformer implements ViewPager.PageTransformer {

    private ViewPager mViewPager;

    public static void transformPage(ViewPager pager, View page, float alignment) {
        int pageWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        int pageHeight = pager.getHeight();
        int paddingLeft = pager.getPaddingLeft();
        // Offset in page widths from the current scroll. With a 600 px high pager, a page halfway
        // off gets 1 × -20 × 0.5 = -10 px.
        float transformPos = (float) (page.getLeft() - (pager.getScrollX() + paddingLeft)) / pageWidth;
        int movement = -pageHeight / 30;
        if (transformPos < -1) {
            page.setTranslationY(0);
        } else if (transformPos <= 1) {

            page.setTranslationY(alignment * movement * (1 - Math.abs(transformPos)));
        } else {
            page.setTranslationY(0);
        }
    }

    public static void transformPage(ViewPager pager, View page) {
        transformPage(pager, page, 1);
    }

    public static void transformPageReverse(ViewPager pager, View page) {
        transformPage(pager, page, -1);
    }

    public WorkoutsViewPagerTransformer(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        transformPage(mViewPager, page);
    }
}
