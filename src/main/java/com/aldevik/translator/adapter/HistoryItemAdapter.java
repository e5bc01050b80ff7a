/*
 * Adapts a list of HistoryItem objects to RecyclerView rows. onCreateViewHolder inflates
 * item_history and keeps its two TextViews in a ViewHolder, and onBindViewHolder fills them from
 * the item at that position. The list is held by reference, so the caller changes it and must then
 * notify the adapter before the rows show the change.
 */
package com.aldevik.translator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.translator.R;
import com.aldevik.translator.model.HistoryItem;
import com.aldevik.translator.util.LanguageUtil;

import java.util.List;

/**
 * Shows each history item as "language: text" for both sides. The list is kept by reference.
 */
public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.ViewHolder> {
    /**
     * Shared with the caller, not copied. getItemCount and onBindViewHolder read it directly, so a
     * null list throws on the first use.
     */
    private List<HistoryItem> historyList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fromText;
        TextView toText;

        ViewHolder(View view) {
            super(view);
            fromText = view.findViewById(R.id.item_from_text);
            toText = view.findViewById(R.id.item_to_text);
        }
    }

    public HistoryItemAdapter(List<HistoryItem> historyList) {
        this.historyList = historyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryItem item = historyList.get(position);
        // LanguageUtil turns each side's code into a display name. The name is joined to the text
        // with a full-width colon, so a row reads name, then the colon, then the text.
        holder.fromText.setText(LanguageUtil.getLanguageName(item.getFromLng()) + "：" + item.getFromText());
        holder.toText.setText(LanguageUtil.getLanguageName(item.getToLng()) + "：" + item.getToText());
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }
}
