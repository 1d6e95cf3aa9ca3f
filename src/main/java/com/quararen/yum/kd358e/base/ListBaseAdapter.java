/*
 * Base ListView adapter over an untyped list that appends data and hands row creation to
 * subclasses through getRealView.
 */
package com.quararen.yum.kd358e.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器基类，子类在getRealView中创建条目
 */
public abstract class ListBaseAdapter extends BaseAdapter {

    /**
     * Raw list, so element types are not checked; subclasses cast items themselves.
     */
    protected List _data = new ArrayList();

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @SuppressWarnings("unchecked")
    public void addData(List data) {
        _data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the data.
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    public abstract View getRealView(int position, View convertView, ViewGroup parent);
}
