/*
 * mPaths is the single source for a 4-column grid: one cell per path, plus a trailing add cell
 * while there are fewer than 9 paths. The add cell calls pick(), which uses a headless
 * PickFragment tagged with this view's id to open the gallery. The fragment finds this view again
 * by id, turns each returned Uri into a file and calls add(), which enforces the cap. Tapping an
 * image asks for confirmation and then removes it. The view needs an id and an Activity context.
 */
package com.quararen.yum.kd358e.module.baoliao.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布页的图片选择与预览：末格从相册添加，点图片可删除，getPaths() 为所选图片
 */
public class TweetPicturesPreviewer extends RecyclerView {
    /**
     * Cap on selected images; it decides when the add cell disappears and when add() drops paths.
     */
    private static final int MAX_COUNT = 9;

    private final List<String> mPaths = new ArrayList<>();

    public TweetPicturesPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // 80 dp in pixels; at density 2.0 each cell is 160 by 160 pixels.
                int size = (int) (80 * getResources().getDisplayMetrics().density);
                ImageView image = new ImageView(getContext());
                image.setLayoutParams(new LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // ViewHolder is abstract, so an empty anonymous subclass is created.
                return new ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                // A position equal to the path count is the trailing add cell. Both branches set
                // the image and the click listener again because holders are recycled.
                if (position == mPaths.size()) {
                    image.setImageResource(R.mipmap.ic_tweet_add);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pick();
                        }
                    });
                } else {
                    Glide.with(getContext()).load(mPaths.get(position))
                            .placeholder(R.color.grey_50).into(image);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position when tapped and not when bound, so it stays right
                            // after earlier removals.
                            remove(holder.getAdapterPosition());
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // For example, 3 paths give 4 cells and 9 paths give 9 cells with no add cell.
                return mPaths.size() < MAX_COUNT ? mPaths.size() + 1 : mPaths.size();
            }
        });
    }

    public void set(String[] paths) {
        mPaths.clear();
        // Replaces the whole selection; the cap is not applied here, so more than 9 paths can be
        // shown.
        Collections.addAll(mPaths, paths);
        getAdapter().notifyDataSetChanged();
    }

    public String[] getPaths() {
        return mPaths.toArray(new String[mPaths.size()]);
    }

    private void add(String path) {
        // Paths beyond the cap are dropped without notice; PickFragment calls this once per picked
        // file.
        if (mPaths.size() < MAX_COUNT) {
            mPaths.add(path);
            getAdapter().notifyDataSetChanged();
        }
    }

    private void remove(final int position) {
        DialogHelper.getConfirmDialog(getContext(), "是否要删除该图片？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the position captured when tapped, and only after the user confirms.
                mPaths.remove(position);
                getAdapter().notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * 由不可见的 Fragment 打开相册并接收所选图片（结果直接交给该 Fragment，不经过页面的 onActivityResult）
     */
    private void pick() {
        // Throws ClassCastException unless the context is an Activity.
        FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        // The tag includes the view id, so each previewer on a page gets its own fragment, and an
        // existing one is reused.
        String tag = "pick_images_" + getId();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new PickFragment();
            Bundle args = new Bundle();
            args.putInt("viewId", getId());
            fragment.setArguments(args);
            // commitNow attaches the fragment at once; an unattached fragment cannot call
            // startActivityForResult.
            fm.beginTransaction().add(fragment, tag).commitNow();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Lets the picker return several images at once in ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Must stay public and static with a no-arg constructor so the system can recreate it; it
     * keeps only the view id, so after a recreation it finds the new view.
     */
    public static class PickFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled pick or an empty result changes nothing; the request code is not
            // checked.
            if (resultCode != Activity.RESULT_OK || data == null) return;
            TweetPicturesPreviewer previewer = (TweetPicturesPreviewer) getActivity()
                    .findViewById(getArguments().getInt("viewId"));
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // A multi-select result comes as ClipData and a single pick comes as getData(); both
            // end up in one Uri list.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                File file = FileUtils.getVideoFileByUri(getActivity(), uri);
                // Uris that give no file are skipped, and add() drops any file once 9 paths are
                // held.
                if (file != null) previewer.add(file.getPath());
            }
        }
    }
}
