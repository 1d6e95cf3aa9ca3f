/*
 * Side panel that lists a publication's issues for a chosen year and month in a two-column grid.
 * The year and month pickers change subYear and subMonth. Each change asks a RightPresenter, built
 * here with this view and the publication id, to load issues for the matching year-month string,
 * and the presenter calls back showGetQikanSuccess or showGetQikanError. The year list opens as an
 * animated popup over a dimming shadow. Tapping an issue hands its id to the BaozhiContract.View
 * passed in. init runs once from the constructor and starts the first load for the current month.
 */
package com.quararen.yum.kd358e.module.baokan.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.QikanBean;
import com.quararen.yum.kd358e.model.entities.SimpleItem;
import com.quararen.yum.kd358e.module.baokan.adapter.PopListAdapter;
import com.quararen.yum.kd358e.module.baokan.adapter.QikanAdapter;
import com.quararen.yum.kd358e.module.baokan.contract.BaozhiContract;
import com.quararen.yum.kd358e.module.baokan.contract.RightContract;
import com.quararen.yum.kd358e.module.baokan.presenter.RightPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RightView extends RelativeLayout implements RightContract.View{

    public Context context;

    /**
     * Receives the id of a tapped issue through changeQikan.
     */
    private BaozhiContract.View mView;
    protected RecyclerView mRvQikan;
    private TextView mSelectYear;
    protected RelativeLayout mScreenLayout;
    private EmptyLayout mErrorLayout;
    private ImageView shadow;

    private RecyclerView yearListView;
    private RecyclerView monthListView;
    private List<SimpleItem> yearList;
    private List<SimpleItem> monthList;
    private PopListAdapter yearAdapter;
    private PopListAdapter monthAdapter;
    private RightPresenter mRightPresenter;
    private QikanAdapter mQikanAdapter;
    private Animation alphaAnimation = null;
    private Animation scaleAnimation = null;

    private Calendar calendar;
    /**
     * Selected year and month, the month numbered 1 to 12; getSearchTime joins them into the
     * request date.
     */
    private int subYear;
    private int subMonth;
    private String searchTime;

    public RightView(Context context, BaozhiContract.View view,int id) {
        super(context);
        this.context = context;
        mView = view;
        // Created before init because init ends by starting the first request through it.
        mRightPresenter = new RightPresenter(this,id);
        init(context);
    }

    private void init(Context context){
        // Inflates with this as parent and attaches, so the findViewById calls below search the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_baokan_right,this,true);
        mErrorLayout = (EmptyLayout)findViewById(R.id.error_layout);
        mRvQikan = (RecyclerView)findViewById(R.id.rv_qikan);
        mSelectYear = (TextView)findViewById(R.id.select_year);
        mScreenLayout = (RelativeLayout)findViewById(R.id.screen_layout);
        shadow = (ImageView)findViewById(R.id.back_50off);
        yearListView = (RecyclerView)findViewById(R.id.pop_list_year);
        monthListView = (RecyclerView)findViewById(R.id.month_listview);
        yearList = new ArrayList<SimpleItem>();
        monthList = new ArrayList<SimpleItem>();

        calendar = Calendar.getInstance();
        subYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 numbering used by the month
        // ids and the request.
        subMonth = calendar.get(Calendar.MONTH)+1;

        mSelectYear.setText(subYear+"");
        int year = calendar.get(Calendar.YEAR);
        // Eight years, newest first: the current year and the seven before it, with the current
        // one marked selected. Each item's id is the year itself, which the click handler copies
        // into subYear.
        for(int i=0;i<8;i++){
            SimpleItem item = new SimpleItem();
            item.setId(year-i);
            item.setName(year-i +"");
            if(year-i==subYear){
                item.setSelect(true);
            }else{
                item.setSelect(false);
            }

            yearList.add(item);
        }

        // Ids 1 to 12 match subMonth directly; the names add the month character.
        for(int i=1;i<=12;i++){
            SimpleItem item = new SimpleItem();
            item.setId(i);
            item.setName(i +"月");
            if(i==subMonth){
                item.setSelect(true);
            }else{
                item.setSelect(false);
            }
            monthList.add(item);
        }
        yearListView.setLayoutManager(new LinearLayoutManager(context));
        yearAdapter = new PopListAdapter(context,0);
        yearAdapter.addAll(yearList);
        yearAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                SimpleItem it = yearAdapter.getItem(position);
                // The item id is the year, so it becomes the new filter without conversion.
                subYear = it.getId();
                mSelectYear.setText(String.valueOf(subYear));
                // Clears every select flag in yearList before marking the tapped position, so only
                // one year shows as selected.
                for(int i=0;i<yearList.size();i++){
                    yearList.get(i).setSelect(false);
                }
                yearList.get(position).setSelect(true);
                yearAdapter.notifyDataSetChanged();
                // Picking a year closes the popup and reloads at once, keeping the month chosen
                // earlier.
                animOut(yearListView);
                mScreenLayout.setVisibility(View.GONE);
                if(mRightPresenter!= null){
                    mRightPresenter.getQikan(getSearchTime());
                }
            }
        });
        yearListView.setAdapter(yearAdapter);


        monthListView.setLayoutManager(new LinearLayoutManager(context));
        monthAdapter = new PopListAdapter(context,0);
        monthAdapter.addAll(monthList);
        monthAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                SimpleItem it = monthAdapter.getItem(position);
                subMonth = it.getId();
                for(int i=0;i<monthList.size();i++){
                    monthList.get(i).setSelect(false);
                }
                monthList.get(position).setSelect(true);
                monthAdapter.notifyDataSetChanged();
                // A month tap reloads immediately; there is no popup to close here.
                if(mRightPresenter!= null){
                    mRightPresenter.getQikan(getSearchTime());
                }
            }
        });
        monthListView.setAdapter(monthAdapter);

        mSelectYear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the container first, then animates the year list and shadow in.
                mScreenLayout.setVisibility(View.VISIBLE);
                animIn(yearListView);

            }
        });

        shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the shadow dismisses the popup without changing the year.
                animOut(yearListView);
                mScreenLayout.setVisibility(View.GONE);
            }
        });



        // Two issues per row.
        mRvQikan.setLayoutManager(new GridLayoutManager(context,2));
        mQikanAdapter = new QikanAdapter(context,0);
        mQikanAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                QikanBean.DataBean item = mQikanAdapter.getItem(position);
                // Null items are skipped, so mView only gets ids of real entries.
                if(item!=null){
                    mView.changeQikan(item.getId());
                }
            }
        });
        mRvQikan.setAdapter(mQikanAdapter);
        // The first load uses the current year and month set above.
        if(mRightPresenter!= null){
            mRightPresenter.getQikan(getSearchTime());
        }
    }

    private void animIn(RecyclerView recyclerView) {
        recyclerView.setVisibility(View.VISIBLE);
        // The animation resources are loaded again on every call, and the fields keep the latest
        // ones.
        scaleAnimation  = AnimationUtils.loadAnimation(context, R.anim.scale_anim_in);
        recyclerView.startAnimation(scaleAnimation);
        shadow.setVisibility(View.VISIBLE);
        alphaAnimation  = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        shadow.startAnimation(alphaAnimation);
    }

    private void animOut(RecyclerView recyclerView) {
        scaleAnimation  = AnimationUtils.loadAnimation(context, R.anim.scale_anim_out);
        recyclerView.startAnimation(scaleAnimation);
        recyclerView.setVisibility(View.GONE);
        alphaAnimation  = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        shadow.startAnimation(alphaAnimation);
    }

    private String getSearchTime(){
        // Pattern 00 pads single-digit months, so subMonth 3 yields "03" and the result is the
        // year, a hyphen and "03".
        DecimalFormat df = new DecimalFormat("00");
        String monthStr = df.format(subMonth);
        String searchTime = subYear+"-"+monthStr;
        return  searchTime;
    }


    /**
     * A null bean leaves the grid unchanged; otherwise its data replaces all current items.
     */
    public void setLayout(QikanBean qikanBean){
        if(qikanBean!=null){
            mQikanAdapter.resetItem(qikanBean.getData());
        }
    }

    @Override
    public void showGetQikanSuccess(QikanBean qikanBean){
        // Hides the error or empty overlay before the grid is refilled.
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        setLayout(qikanBean);
    }

    @Override
    public void showGetQikanError(){
        // Called both for failed requests and for replies whose code is not 1, so either case
        // shows the no-data state.
        mErrorLayout.setErrorType(EmptyLayout.NODATA);
    }
}
