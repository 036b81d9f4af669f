/*
 * Shows a list of strings in a RecyclerView, with one TextView row per string. setNewData replaces
 * the whole list and redraws every row.
 */
package com.example.shuashuajing.adpters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shuashuajing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页的客服QQ列表
 */
public class QQAdapter extends RecyclerView.Adapter<QQAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<String> data = new ArrayList<>();

    public void setNewData(List<String> data) {
        // The given list is kept as is, not copied, and must not be null, because getItemCount
        // calls size on it.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of item_qq to be a TextView, so the row is the text view
        // itself.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvQq.setText("QQ：" + data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQq;

        ViewHolder(TextView itemView) {
            super(itemView);
            tvQq = itemView;
        }
    }
}
