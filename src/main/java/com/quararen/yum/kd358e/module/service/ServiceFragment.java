/*
 * Renders the service catalogue as groups of icons, four per row, inside a vertical panel.
 * initWidget creates the presenter and, once the empty layout has been posted, shows the loading
 * state and asks for the cached list and then the live one. Each result comes back through
 * showGetServiceSuccess, which clears the panel and rebuilds it. Each group is inflated from a
 * block layout and given its title. add_first_inner seeds the group's first row, and
 * add_image_item appends each item to the last row or opens a new one. EmptyLayout switches
 * between the loading, shown, no-data and error states.
 */
package com.quararen.yum.kd358e.module.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.ServiceBean;
import com.quararen.yum.kd358e.model.entities.ServiceListBean;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.StringUtils;

public class ServiceFragment extends BaseFragment implements Contract.View {


    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.service_list_panel)
    protected LinearLayout mServiceListPanel; // 按顺序排列的服务列表


    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mPresenter = new Presenter(this);
        // Posting defers the loads until the empty layout is attached. The cache call comes first
        // so stored data can show while the live request runs, and the later result then replaces
        // it.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ((Presenter)mPresenter).getCache(); // 显示缓存
                ((Presenter)mPresenter).getService();
            }
        });
    }

    @Override
    public void showGetServiceSuccess(ServiceListBean bean) {
        // A code other than 1 counts as a failed request and shows the network error state,
        // leaving any groups already drawn in place.
        if(bean.getCode() == 1){
            // An empty data list shows the no-data state without clearing the panel.
            if(bean.getData().size() > 0){
                // 清除之前显示的分组（如缓存数据）
                mServiceListPanel.removeAllViews();
                // 循环添加分组
                for (int i = 0; i < bean.getData().size(); i++) {
                    // Each group becomes one block view appended to the panel, so the panel order
                    // follows the data order.
                    ServiceListBean.DataBean bigItem = bean.getData().get(i);
                    // 获取分组布局文件
                    View big_panel = LayoutInflater.from(getActivity()).inflate(R.layout.customview_service_big_block_layout,null);
                    // 分组内部项目容器
                    TextView big_title = (TextView)big_panel.findViewById(R.id.type_tag_name);
                    LinearLayout big_inner = (LinearLayout)big_panel.findViewById(R.id.service_item_panel);
                    RelativeLayout big_inner_expand = (RelativeLayout)big_panel.findViewById(R.id.expend_ctl);
                    TextView view_type = (TextView)big_panel.findViewById(R.id.btn_name_txt);
                    ImageView view_type_icon = (ImageView)big_panel.findViewById(R.id.btn_icon_arrow);
                    // 设置标题
                    big_title.setText(bigItem.getName());
                    mServiceListPanel.addView(big_panel);

                    // 有服务项时按行添加
                    if(bigItem.getList().size() > 0){

                        // 创建一行
                        add_first_inner(big_inner);

                        // Items are appended one at a time, and add_image_item opens a new row
                        // after every fourth; for example, 9 items give rows of 4, 4 and 1.
                        for (int j = 0; j < bigItem.getList().size(); j++) {
                            ServiceBean.DataBean refItem = bigItem.getList().get(j);
                            // 添加view
                            add_image_item(refItem, big_inner);
                        }

                        // 填充空位
                        int r = bigItem.getList().size() % 4;
                        // Pads the last row with blank cells so it holds four equally weighted
                        // cells like the full rows. For example, 6 items give r = 2 and empty = 2,
                        // making two rows of four. A multiple of 4 gives r = 0, and nothing is
                        // added.
                        if(r > 0 ){
                            int empty = 4 - r;
                            for (int k = 0; k < empty; k++) {
                                add_image_item(null, big_inner);
                            }
                        }
                    }
                }
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }else{
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        }else{
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Seeds an empty item container with its first horizontal row and does nothing if the
     * container already has children. It must run before the first add_image_item on a container,
     * because that method casts the last child without a null check.
     */
    public void add_first_inner(LinearLayout parentView){
        if(parentView.getChildCount() == 0){
            // 创建一行
            LinearLayout row = new LinearLayout(getActivity());
            LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            row.setLayoutParams(row_params);
            // 设置为行容器
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 添加到父容器
            parentView.addView(row,0);
        }
    }

    /**
     * Adds one icon cell to the last row of parentView, opening a new row when that row already
     * holds four cells. A null serviceItem yields a blank padding cell with no image, label or
     * click handler. parentView must already hold at least one LinearLayout row.
     */
    public void add_image_item(final ServiceBean.DataBean serviceItem, LinearLayout parentView){

        // Inflating with a null root discards the layout's own root parameters, which is why
        // explicit layout params are set below.
        View big_panel = LayoutInflater.from(getActivity()).inflate(R.layout.customview_service_icon_layout,null);
        ImageView icon = (ImageView)big_panel.findViewById(R.id.icon);
        TextView tag_name = (TextView)big_panel.findViewById(R.id.tag_name);

        if(serviceItem != null) {
            Glide.with(mContext).load(StringUtils.fullUrl(serviceItem.getImage())).error(R.drawable.errorview)
                    .placeholder(R.color.grey_50).fitCenter().into(icon);

            tag_name.setText(serviceItem.getName());

            big_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceBean.enterService(mContext, serviceItem);
                }
            });
        }

        // Every cell gets weight 1, so the cells in a row share its width equally; blank padding
        // keeps the last row's cells the same width as those in full rows.
        LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        );
        big_panel.setLayoutParams(icon_params);

        // 获取子容器列表
        int parent_childrens_count = parentView.getChildCount();
        // 获取最后一个子容器
        LinearLayout last_child = (LinearLayout)parentView.getChildAt(parent_childrens_count-1);

        // More than three children means the row is full at four. The new row goes at index
        // parent_childrens_count, the end of the container, and the cell goes straight into it.
        if(last_child.getChildCount() > 3){
            // 如果已经有4个了，则新加一行之后，再填充
            // 创建一行
            LinearLayout row = new LinearLayout(getActivity());
            LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            row.setLayoutParams(row_params);
            // 设置为行容器
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(big_panel);

            // 添加到父容器
            parentView.addView(row,parent_childrens_count);
        }else {
            last_child.addView(big_panel);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }
}
