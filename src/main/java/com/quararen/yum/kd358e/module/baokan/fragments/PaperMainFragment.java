/*
 * Shows one issue's newspaper pages in a ViewPager, with a slide-up panel of page thumbnails in a
 * four-column grid for jumping between pages. newInstance puts the ids and the top height into the
 * arguments, and initWidget reads them back. initWidget then wires both adapters and asks
 * PaperPresenter for the issue's layout when the issue id is positive. showGetPaperSuccess fills
 * the grid and builds one PaperFragment per layout entry for the pager. setLayoutSelect keeps the
 * grid's selection flags in step with the pager's current page; it is called on grid clicks, on
 * page changes and after each successful load.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.BaokanLayoutBean;
import com.quararen.yum.kd358e.module.baokan.adapter.PaperFragmentPagerAdapter;
import com.quararen.yum.kd358e.module.baokan.adapter.PaperLayoutAdapter;
import com.quararen.yum.kd358e.module.baokan.contract.PaperContract;
import com.quararen.yum.kd358e.module.baokan.presenter.PaperPresenter;

import java.util.ArrayList;

/**
 * 报刊主页面
 * * 使用viewpager 加载 报刊 布局
 */
public class PaperMainFragment extends BaseFragment implements PaperContract.View, ViewPager.OnPageChangeListener {

    /**
     * Argument keys shared by newInstance and initWidget, so both sides must change together.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private int baikanId;
    private int qikanId;

    private PaperFragmentPagerAdapter paperFragmentAdapetr;
    //动画
    private Animation alphaAnimation = null; //alpha调节动画
    private Animation scaleAnimation = null; //报版进出动画
    /**
     * Height passed to every PaperFragment created in showGetPaperSuccess.
     */
    private int mTopHeight;

    /**
     * Values go into the arguments Bundle, which Android restores when it recreates the fragment,
     * rather than into fields set directly.
     */
    public static PaperMainFragment newInstance(int baiKanId,int qiKanId ,int mTopHeight) {
        PaperMainFragment fragment = new PaperMainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, baiKanId);
        args.putInt(ARG_PARAM2, qiKanId);
        args.putInt(ARG_PARAM3, mTopHeight);
        fragment.setArguments(args);
        return fragment;
    }

    ViewPager mlyViewPager;//报刊页面显示视图

    TextView mOtherBtn;//展开报版

    RecyclerView mPopGridLayout;

    LinearLayout mPaperLayout;

    RelativeLayout mScreenLayout;

    ImageView mBackOff;

    protected PaperLayoutAdapter paperLayoutAdapter;
    //初始化
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        //获得百刊 id
        baikanId = getArguments().getInt(ARG_PARAM1);
        qikanId = getArguments().getInt(ARG_PARAM2);
        mTopHeight=getArguments().getInt(ARG_PARAM3);
        //重置 adapter
        paperLayoutAdapter = new PaperLayoutAdapter(getContext() ,0);
        // Four thumbnails per row in the slide-up panel.
        mPopGridLayout.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mPopGridLayout.setAdapter(paperLayoutAdapter);
        paperLayoutAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // A thumbnail click closes the panel and its backdrop, then moves the pager. The
                // grid position can be used as a pager index because both lists are built from the
                // same data list in showGetPaperSuccess.
                animOut(mPaperLayout);
                mScreenLayout.setVisibility(View.GONE);
                mlyViewPager.setCurrentItem(position);
                setLayoutSelect(position);
            }
        });
        //重置适配器
        paperFragmentAdapetr=new PaperFragmentPagerAdapter(getChildFragmentManager());
        mlyViewPager.setAdapter(paperFragmentAdapetr);
        mlyViewPager.setOnPageChangeListener(this);
        //presenter
        mPresenter=new PaperPresenter(this);
        // A zero or negative issue id skips the request, so both adapters stay empty until
        // reLoadLayout supplies an id.
        if(qikanId>0) ((PaperPresenter)mPresenter).getPaper(qikanId);
    }

    /**
     * Clears every flag and then sets only the one at position, so at most one thumbnail is
     * highlighted. position must be a valid index into the adapter's items.
     */
    private void setLayoutSelect(int position) {
        int count = paperLayoutAdapter.getCount();
        for (int i = 0; i < count; i++) {
            paperLayoutAdapter.getItem(i).setSelect(false);
        }
        paperLayoutAdapter.getItem(position).setSelect(true);
        paperLayoutAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_main;
    }
    /**
     * If the presenter does not exist yet, this only stores the id and sends no request.
     */
    public void reLoadLayout(int Id){
        //加载
        this.qikanId=Id;
        if(mPresenter!=null) ((PaperPresenter)mPresenter).getPaper(qikanId);
    }
    //网络层
    @Override
    public void showGetPaperSuccess(BaokanLayoutBean baokanLayoutBean) {
        // An empty list leaves the current pages and thumbnails unchanged.
        if(baokanLayoutBean.getData().size()>0) {
            paperLayoutAdapter.resetItem(baokanLayoutBean.getData());
            //重新设置适配器
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < baokanLayoutBean.getData().size(); i++) {
                // For example, three layout entries give three PaperFragments, so pager pages 0 to
                // 2 match thumbnails 0 to 2.
                fragments.add(PaperFragment.newInstance(baokanLayoutBean.getData().get(i),mTopHeight));
            }
            paperFragmentAdapetr.setFragments(fragments);
            // After the pages are replaced, the pager and the highlight both return to the first
            // page.
            mlyViewPager.setCurrentItem(0);//开始锁定在 第一页
            setLayoutSelect(0);
        }
    }

    @Override
    public void showGetPaperError() {
        BaseApplication.showToast("加载期刊失败！");
    }

    /**
     * 进入动画
     */
     void animIn(LinearLayout v) {
        mOtherBtn.setSelected(true);
        v.setVisibility(View.VISIBLE);
        scaleAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        v.startAnimation(scaleAnimation);
        //设置背景变暗
        alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        mBackOff.startAnimation(alphaAnimation);
    }

    /**
     * 隐藏动画
     */
     void animOut(LinearLayout v) {
        mOtherBtn.setSelected(false);
        scaleAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        v.startAnimation(scaleAnimation);
        v.setVisibility(View.GONE);
        //处理背景
        alphaAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.alpha_out);
        mBackOff.startAnimation(alphaAnimation);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_50off:
                animOut(mPaperLayout);
                mScreenLayout.setVisibility(View.GONE);
                break;
            case R.id.other_layout:
                // The panel's current visibility decides whether this click opens or closes it.
                if (mPaperLayout.getVisibility() == View.GONE) {
                    mScreenLayout.setVisibility(View.VISIBLE);
                    // The backdrop is resized to the pager's height each time the panel opens, so
                    // it covers exactly the page area.
                    mBackOff.setLayoutParams(
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    mlyViewPager.getHeight()));//背景高度与报刊页面一致

                    animIn(mPaperLayout);
                } else {
                    animOut(mPaperLayout);
                    mScreenLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    //重载接口的方法
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Page changes can arrive before any layout has loaded, when the grid has no item to
        // select.
        if (paperLayoutAdapter.getCount() > 0) {
            setLayoutSelect(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
