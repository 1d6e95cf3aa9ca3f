/*
 * Scales banner pages vertically during a swipe so that their heights blend between the left
 * view's height and the right view's height. The factors are height ratios built from the height
 * difference and the scroll distance, using half the width as the breakpoint. onScroll handles the
 * drag: within half a width the left view shrinks, and beyond that the incoming neighbor grows.
 */
package com.quararen.yum.kd358e.module.banner;

import android.view.View;

public class ScaleTransform implements BannerView.BannerTransformer {
    @Override
    public void curPageTransform(View leftView, View rightView,View leftRightView, boolean isLeft,int width, int scrollWidth,int scroll, boolean right) {
        int imgwidth = width/2;

        int ivheight = leftView.getHeight();

        int ivheight2= rightView.getHeight();
        float page = 0.0f;
        int imgscroll2 = scroll-scrollWidth;
        // This is the distance into the current half-width segment; for example, with width 800
        // and an offset of -500, -500 % 400 is -100, giving 100.
        int imgscroll = Math.abs(imgscroll2 % imgwidth);

        float diff = ivheight - ivheight2;
        if(isLeft) {
            // The factor goes from 1 at offset 0 toward ivheight2/ivheight; for example, heights
            // 300 and 200 with offset 100 of 400 give (75+200)/300, about 0.92.
            page = (Math.abs((imgwidth - imgscroll) * diff / imgwidth) + (float)ivheight2)/(float)ivheight;

            leftView.setScaleY(page);

        } else {
            page = ((float)ivheight2 + Math.abs((width - Math.abs(imgscroll2)) * diff / width))/(float)ivheight;
            leftView.setScaleY(page);
            // Only one neighbor, chosen by the right flag, is reset to full height.
            if(right){
                leftRightView.setScaleY(1.0f);
            }else {
                rightView.setScaleY(1.0f);
            }

        }
    }

    @Override
    public void onScroll(View leftView, View rightView, View leftRightView, int width, int scroll) {
        int imgwidth = width/2;
        int ivheight = leftView.getHeight();
        int ivheight2= rightView.getHeight();
        float page  = (float)ivheight2/(float)ivheight;
        float diff = ivheight - ivheight2;
        // The factor is 1 minus |scroll|·diff/(imgwidth·ivheight); for example, heights 300 and
        // 200, imgwidth 400 and scroll 200 give 1-50/300, about 0.83.
        float pagevalue = ((float)ivheight - Math.abs(scroll * diff / imgwidth))/(float)ivheight;
        if(scroll<0) {
            if (Math.abs(scroll) <= imgwidth) {
                // The clamp stops the left view from scaling below ivheight2/ivheight, which is
                // about 0.67 in the example above.
                if(pagevalue<page){
                    leftView.setScaleY(page);
                }else {
                    leftView.setScaleY(pagevalue);
                }
            }else {
                // Past half a width, this factor is taken relative to the right view's own height;
                // for example, scroll -600 gives (50+200)/200, which is 1.25.
                pagevalue = (Math.abs((Math.abs(scroll) - imgwidth) * diff / imgwidth) + (float)ivheight2)/(float)ivheight2;
                rightView.setScaleY(pagevalue);
            }
        }
        // A positive scroll mirrors the negative case, but it grows leftRightView instead of
        // rightView.
        if(scroll>0) {
            if (Math.abs(scroll) <= (imgwidth)) {
                if(pagevalue<page){
                    leftView.setScaleY(page);
                }else {
                    leftView.setScaleY(pagevalue);
                }
            }else {
                pagevalue = (Math.abs((Math.abs(scroll) - imgwidth) * diff / imgwidth) + (float)ivheight2)/(float)ivheight2;
                leftRightView.setScaleY(pagevalue);
            }


        }
    }
}
