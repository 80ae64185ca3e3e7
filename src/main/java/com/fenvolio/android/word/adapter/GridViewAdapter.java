/*
 * Shows one grid cell per unit, labelled with its position plus one, with a star image chosen by
 * the star value in that cell's map.
 */
package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.model.GridViewBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HashMap<String, String>> mGridViewList;
    GridViewBean mGridViewBean;
    public GridViewAdapter(Context context, ArrayList<HashMap<String, String>> list){
        mContext = context;
        mGridViewList =list;
    }

    @Override
    public int getCount()
    {
        return mGridViewList.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the raw map for the cell; its star entry decides the image.
        return mGridViewList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        mGridViewBean = new GridViewBean();
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
            holder.img = (ImageView) view.findViewById(R.id.img_item);
            holder.tv = (TextView) view.findViewById(R.id.tv_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position 0 reads as unit 1, and position 4 as unit 5.
        holder.tv.setText("第" + (i + 1) + "单元");
        // The star value must parse as an integer, or Integer.parseInt throws
        // NumberFormatException; this includes a missing key. Values outside 0 to 3 set no image,
        // so a recycled cell keeps its previous stars.
        switch (Integer.parseInt(mGridViewList.get(i).get("star"))){
            case 0:
                holder.img.setImageResource(R.drawable.start_0);
                break;
            case 1:
                holder.img.setImageResource(R.drawable.start_1);
                break;
            case 2:
                holder.img.setImageResource(R.drawable.start_2);
                break;
            case 3:
                holder.img.setImageResource(R.drawable.start_3);
                break;
        }
        return view;
    }

    static class ViewHolder {
        ImageView img;
        TextView tv;
    }
}
