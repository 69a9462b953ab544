/*
 * Shows up to a given number of member avatars in one grid row, with a trailing image that opens
 * the full list. The constructor that takes attributes picks round or square avatars from a styled
 * attribute. showHeadList then discards any earlier content, inflates the row, trims the list and
 * hands it to a HeadAdapter along with the shape flag. Taps go to the HeadListener from
 * setOnHeadListener, which is read at tap time. The shape flag is copied into the adapter when
 * showHeadList runs, so setCircleImage must come before that call.
 */
package com.taldabex.community.business.newsocial.home.widget.headlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;

import java.util.List;

/**
 * 人员头像
 */
public class QDHeadHorizontaListView extends FrameLayout{
    private Context context;
    /**
     * Created on the first showHeadList call and reused by later calls.
     */
    private LayoutInflater inflater;
    private HeadListener listener;
    private final String zeroFlag = "0";
    private final String oneFlag = "1";
    boolean circleImage = true;//true带有圆圈  false 直角

    public boolean isCircleImage() {
        return circleImage;
    }

    public void setCircleImage(boolean circleImage) {
        this.circleImage = circleImage;
    }

    public QDHeadHorizontaListView(Context context) {
        super(context);
        this.context = context;
    }

    public QDHeadHorizontaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.qdHeadListLayout);
        // A "0" at styleable index 2 means round and a "1" means square; any other value, or no
        // attribute at all, keeps the round default.
        String type = a.getString(2);
        if(type != null) {
            if (type.equals(zeroFlag)) {
                circleImage = true;
            } else if (type.equals(oneFlag)) {
                circleImage = false;
            }
        }
        a.recycle();
    }

    public QDHeadHorizontaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void showHeadList(final List<NewSocialMemberInfoBean> list, int max){
        removeAllViews();
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
        View headView = inflater.inflate(R.layout.newsocial_detail_head_horizontallist,null);
        GridView headGv = (GridView)headView.findViewById(R.id.headGv);
        // One column per allowed avatar, so the row is laid out for max cells even when fewer
        // members are shown.
        headGv.setNumColumns(max);
        headGv.setSelector(new ColorDrawable(0));
        ImageView rightTv = (ImageView)headView.findViewById(R.id.rightTv);
        HeadAdapter adapter = new HeadAdapter(context);
        // With max 5, three members show all three and hide the trailing image, five show all five
        // with it visible, and eight show the first five with it visible; INVISIBLE keeps the
        // image's space so the row width stays the same.
        if(list.size() <= max){
            adapter.setList(list);
            if(list.size() < max){
                rightTv.setVisibility(View.INVISIBLE);
            } else {
                rightTv.setVisibility(View.VISIBLE);
            }
        } else {
            rightTv.setVisibility(View.VISIBLE);
            adapter.setList(list.subList(0,max));
        }
        adapter.setCircleImage(circleImage);
        headGv.setAdapter(adapter);
        headGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions count from the front of the list, so position indexes the full
                // list directly; list must not be null, since its size is read here and above.
                if(listener != null && position < list.size()){
                    listener.onItemClick3(position,list.get(position));
                }
            }
        });
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击全部
                if(listener != null){
                    listener.onAllClick();
                }
            }
        });
        addView(headView);

    }

    public void setOnHeadListener(HeadListener listener){
        this.listener = listener;
    }

    public interface HeadListener{
        void onItemClick3(int position,NewSocialMemberInfoBean bean);
        void onAllClick();
    }
}
