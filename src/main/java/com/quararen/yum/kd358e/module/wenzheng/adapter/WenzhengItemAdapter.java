/*
 * Lists items in a RecyclerView. The base adapter supplies the data and calls
 * onBindDefaultViewHolder, which passes each item to WenzhengViewHolder.setData to fill user name,
 * time, title, department, comment and like counts, and a status flag. The title is drawn through
 * an ISetHighLightWord when one is set, and as plain text otherwise. Tapping the like count checks
 * login and network, sends a like request through the news API, and on success raises the shown
 * count by one on the main thread. The latest like subscription sits in a static field that
 * unsubscribe() disposes, and a header view is wrapped by HeaderHolder.
 */
package com.quararen.yum.kd358e.module.wenzheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.WenzhengBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.edittextutils.ISetHighLightWord;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

public class WenzhengItemAdapter extends BaseRecyclerAdapter<WenzhengBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    /**
     * Shared by all adapters and rows. Each like tap overwrites it, so unsubscribe() stops only
     * the newest request.
     */
    private static Disposable mDisposable;
    private ISetHighLightWord iSetHighLightWord;
    private BaseApplication.ReadState mReadState = BaseApplication.getReadState("sub_list");

    /**
     * Read at each bind, so setting it affects only rows bound after the call.
     */
    public void setiSetHighLightWord(ISetHighLightWord iSetHighLightWord) {
        this.iSetHighLightWord = iSetHighLightWord;
    }


    /**
     * Registers itself so the base adapter creates headers through onCreateHeaderHolder.
     */
    public WenzhengItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new HeaderHolder(mHeaderView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Uses the base adapter's mInflater with attachToRoot false. Every data row gets the
        // item_wenzheng layout whatever the viewType.
        View view = mInflater.inflate(R.layout.item_wenzheng, parent, false);
        WenzhengViewHolder wenzhengViewHolder = new WenzhengViewHolder(view);
        return wenzhengViewHolder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, WenzhengBean.DataBean item, int position) {
        if (holder instanceof WenzhengViewHolder) {
            WenzhengViewHolder wenzhengViewHolder = (WenzhengViewHolder) holder;
            wenzhengViewHolder.setData(item);

        }
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A null or already disposed subscription is skipped, so repeated calls do nothing.
     */
    public static void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner rather than static, so setData can read the adapter's iSetHighLightWord field.
     */
    class WenzhengViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvAvatar;
        TextView mTvName;
        TextView mTvTime;
        TextView mItemTitle;
        TextView mTvDepartment;
        TextView mTvComment;
        TextView mTvLikes;
        TextView mTvFlag;
        private String[] mFlags;
        private Context context;

        private WenzhengViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Indexed by item status: slot 0 is empty, and slots 1 and 2 hold the labels for
            // statuses 1 and 2.
            mFlags = new String[]{"", "待回复", "已回复"};
            context = itemView.getContext();
        }

        /**
         * Runs on each bind and sets every view and the like listener again, so recycled rows
         * never keep values from an earlier item.
         */
        public void setData(final WenzhengBean.DataBean item) {
            mTvName.setText(item.getUsername());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The cast applies before the multiply, so seconds become milliseconds in long
            // arithmetic. For example, 1500000000 gives 1500000000000, which would not fit in an
            // int.
            mTvTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format((long) item.getAddtime() * 1000)));

            if (iSetHighLightWord != null) {
                iSetHighLightWord.setHighLight(mItemTitle, item.getTitle());
            } else {
                mItemTitle.setText(item.getTitle());
            }

            mTvDepartment.setText(item.getName());
            mTvComment.setText(item.getCommentcount() + "");
            mTvLikes.setText(item.getLikes() + "");
            // The listener captures this item, so the request goes out for the row's current item
            // id.
            mTvLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!AccountHelper.isLogin()) {
                        LoginActivity.show(v.getContext());
                        return;
                    }
                    if (!TDevice.hasInternet()) {
                        BaseApplication.showToast(v.getResources()
                                .getString(R.string.state_network_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    // The work runs on the io scheduler and the result arrives on the main thread,
                    // where the TextView may be changed.
                    mDisposable = Network.getNewsApi()
                            .onZan(item.getId(), 5,"358")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseBean>() {
                                @Override
                                public void accept(BaseBean responseModel) throws Exception {

                                    // Only a non-null response with code 1 counts. The label text
                                    // is parsed and raised by one, so "7" becomes 8, and the
                                    // item's likes field is left as it was.
                                    if (responseModel != null && responseModel.getCode() == 1) {
                                        mTvLikes.setText(StringUtils.toInt(mTvLikes.getText().toString()) + 1 + "");

                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Any failure only shows a fixed toast.
                                    BaseApplication.showToast("请求数据发生异常");
                                }
                            });


                }
            });


            // Status must be 0 to 2 here. Status 1 shows the slot-1 label on a green background,
            // status 2 the slot-2 label on blue, and a value above 2 would index past mFlags. Zero
            // or a negative value hides the flag.
            if (item.getStatus() > 0) {
                mTvFlag.setVisibility(View.VISIBLE);
                mTvFlag.setText(mFlags[item.getStatus()]);
                if (item.getStatus() == 2) {
                    mTvFlag.setBackground(context.getResources().getDrawable(R.drawable.bg_corners_blue));
                } else {
                    mTvFlag.setBackground(context.getResources().getDrawable(R.drawable.bg_corners_green));
                }
            } else {
                // GONE is set explicitly because a recycled row may still show the previous item's
                // flag.
                mTvFlag.setVisibility(View.GONE);
            }

        }

    }
}
