/*
 * Shows one newspaper page image in a MapAreaView with tappable article regions. newInstance
 * stores the page data and a top height in the arguments, and initWidget reads them and loads the
 * page image with Glide. initMain then scales the page's own width and height to the screen in dp
 * and hands the view polygon regions parsed from each article's coordinate string. mHandler is
 * given to the view; a message whose obj is a string array opens the detail screen for the id
 * parsed from its first element.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.AreaPoint;
import com.quararen.yum.kd358e.model.entities.BaokanLayoutBean;
import com.quararen.yum.kd358e.model.entities.FocusModle;
import com.quararen.yum.kd358e.module.baokan.widget.MapAreaView;
import com.quararen.yum.kd358e.module.media.Util;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaperFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    MapAreaView areaView;
    private BaokanLayoutBean.DataBean layoutModle;
    private int mTopHeight;

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the activity is gone or finishing, so no detail screen
            // starts from a closing page; a message without obj does nothing.
            if (getActivity() == null) return;
            if (getActivity().isFinishing()) return;

            if (msg.obj != null) {
                String[] strArr = (String[]) msg.obj;
                UIHelper.showBaokanNewsDetail(PaperFragment.this.getContext(),StringUtils.toInt(strArr[0]));
            }
        }
    };

    public static PaperFragment newInstance(BaokanLayoutBean.DataBean dataBean, int topHeight) {
        PaperFragment fragment = new PaperFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, dataBean);
        args.putInt(ARG_PARAM2, topHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // A missing bundle only logs here; layoutModle then stays null and no image is loaded.
        try {
            layoutModle = (BaokanLayoutBean.DataBean) getArguments().getSerializable(ARG_PARAM1);
            mTopHeight = getArguments().getInt(ARG_PARAM2, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (layoutModle != null) {
            Glide.with(getContext())
                    .load(StringUtils.fullUrl(layoutModle.getImage()))
                    .into(areaView);
        }

        initMain();
    }

    void initMain() {
        // Both sizes start at 0, so a failed measurement leaves them 0 and both scales come out 0.
        float opScreenW = 0, opScreenH = 0;
        try {
            int screenWidth = TDevice.getScreenWidth();
            opScreenW = Util.pxTodip(getContext(), screenWidth);
            int screenHeight = Util.getScreenRealHeight(getContext());
            // mTopHeight is subtracted from a dp value, so callers must pass it in dp; the
            // remainder is the height the page is fitted into.
            opScreenH = Util.pxTodip(getContext(), screenHeight) - mTopHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int octoPusW = StringUtils.toInt(layoutModle.getWidth());
        int octoPusH = StringUtils.toInt(layoutModle.getHeight());
        // Float division gives screen dp per page unit: 360 dp over a page width of 1200 gives
        // 0.3. A size that parses to 0 yields an infinite or NaN scale, not an exception.
        float widthScale = opScreenW / octoPusW;
        float heightScale = opScreenH / octoPusH;

        areaView.setHandler(mHandler);
        // Regions are built only when the page lists at least one article.
        if (layoutModle.getNews().size() > 0) {
            List<FocusModle> focusLists = getFocusModles(layoutModle.getNews());
            areaView.initMapArea(focusLists, widthScale, heightScale);
        }
    }

    /**
     * Values pair up as x,y, so "10,20,30,20,30,40,10,40" gives four points. Lists with fewer than
     * 8 values or an odd count are dropped, so each kept region has at least four points. A value
     * that is not a number makes parseFloat throw NumberFormatException.
     */
    private List<FocusModle> getFocusModles(List<BaokanLayoutBean.DataBean.NewsBean> news) {
        List<FocusModle> focusModles = new ArrayList<>();

        for (BaokanLayoutBean.DataBean.NewsBean newInfo : news) {
            String coordinates = newInfo.getCoordinate();
            List<String> coordinateValues = Arrays.asList(coordinates.split(","));

            if (coordinateValues.size() > 7 && coordinateValues.size() % 2 == 0) {
                FocusModle focusModle = new FocusModle();
                focusModle.setId(newInfo.getId()+"");
                focusModle.setTitle(newInfo.getTitle());

                List<AreaPoint> points = new ArrayList<>();
                for (int t = 0; t < coordinateValues.size() / 2; t++) {
                    AreaPoint point = new AreaPoint();
                    point.setX(Float.parseFloat(coordinateValues.get(t * 2)));
                    point.setY(Float.parseFloat(coordinateValues.get(t * 2 + 1)));
                    points.add(point);
                }

                focusModle.setFocus(points);
                focusModles.add(focusModle);
            }
        }

        return focusModles;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper;
    }
}
