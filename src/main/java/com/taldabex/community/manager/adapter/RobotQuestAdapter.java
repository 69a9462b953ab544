/*
 * Lists question strings using Android's own BaseAdapter, with its own list and inflater. A tap on
 * a row's text passes that row's question string to the OnQuestSelectedListener when one was
 * given; with no listener the tap does nothing.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

/**
 * Description：机器人问题列表Adapter
 */

public class RobotQuestAdapter extends BaseAdapter{

    private Context context;
    /**
     * The caller's list reference is kept, so getCount and getItem read it directly.
     */
    private List<String> items;
    private LayoutInflater inflater;
    private OnQuestSelectedListener listener;

    public RobotQuestAdapter(Context context, List<String> items, OnQuestSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public static class ViewHolder {
        public TextView questText;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null==convertView){
            convertView = inflater.inflate(R.layout.manager_adapter_robot_quest_item,null);
            holder = new ViewHolder();
            holder.questText = (TextView)convertView.findViewById(R.id.nameTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final String quest = (String) getItem(position);
        holder.questText.setText(quest);
        // The listener is set again on each bind so a reused row sends its current question.
        holder.questText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onSelected(quest);
                }
            }
        });
        return convertView;
    }

    public interface OnQuestSelectedListener {
        void onSelected(String content);
    }

}
