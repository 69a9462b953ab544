/*
 * Builds a reusable empty-state panel from an inflated layout that holds an image, a title, a
 * description and an action button. Each constructor ends in init, which inflates the layout into
 * this view, looks up the child views and sets initialized. It then pushes any values read from
 * XML attributes into the views through the same public setters that callers use later. Those
 * setters always store the value, but they only touch the child views once initialized is true.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;

public class QDEmptyView extends RelativeLayout{
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView actionButton;
    private String btnText;
    private String desc;
    private String title;
    private Drawable image;
    /**
     * Becomes true in findViews; before then, setters only store their value.
     */
    private boolean initialized = false;
    private LinearLayout rootLayout;

    public QDEmptyView(Context context) {
        super(context);
        init();
    }

    public QDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public QDEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        imageView = (ImageView) findViewById(R.id.empty_image);
        titleView = (TextView) findViewById(R.id.empty_text);
        descView = (TextView) findViewById(R.id.empty_desc);
        actionButton = (TextView) findViewById(R.id.empty_action_btn);
        initialized = true;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads a drawable at index 2 and strings at indices 3, 1 and 0 into image, title,
            // desc and btnText, and recycles the TypedArray right after.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.QDEmptyView);
            image = attributes.getDrawable(2);
            title = attributes.getString(3);
            desc = attributes.getString(1);
            btnText = attributes.getString(0);
            attributes.recycle();
        }
        init();
    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this view as root attaches the layout's views as children, so findViews
        // can look them up on this view.
        inflater.inflate(R.layout.common_empty_view, this);
        findViews();
        applyContent();

    }

    private void applyContent() {
        // When this view has no background of its own, the inner root layout gets a fixed colour
        // resource; otherwise it reuses this view's background drawable.
        if(getBackground() == null){
            rootLayout.setBackgroundResource(R.color.c9);
        } else {
            rootLayout.setBackgroundDrawable(getBackground());
        }
        setEvTitle(title);
        setEvImg(image);
        setEvDesc(desc);
        setEvBtnText(btnText);
    }

    public void setEvBg(Drawable backgroundRes){
        rootLayout.setBackgroundDrawable(backgroundRes);
    }
    public void setEvBtnClickListener(View.OnClickListener clickListener) {
        if (initialized) {
            actionButton.setOnClickListener(clickListener);
        }

    }

    public void setEvBtnText(String btnText) {
        this.btnText = btnText;
        if (initialized) {
            // Empty or null text hides the button entirely instead of showing a blank one.
            if (TextUtils.isEmpty(btnText)) {
                actionButton.setVisibility(GONE);
            } else {
                actionButton.setVisibility(VISIBLE);
                actionButton.setText(btnText);
            }

        }
    }

    public void setEvDesc(String desc) {
        this.desc = desc;
        if (initialized) {
            if (TextUtils.isEmpty(desc)) {
                descView.setVisibility(GONE);
            } else {
                descView.setVisibility(VISIBLE);
                descView.setText(desc);
            }

        }
    }


    public void setEvImg(Drawable image) {
        this.image = image;
        if (initialized) {
            // A null image falls back to a built-in drawable rather than leaving the image empty.
            if (image == null) {
                imageView.setImageResource(R.drawable.community_posts_empty);
            } else {
                imageView.setImageDrawable(image);
            }


        }
    }

    public void setEvTitle(String title) {
        this.title = title;
        if (initialized) {
            // Only null selects the default string resource; an empty string is shown as-is,
            // unlike the description and the button, which are hidden on empty text.
            if (title == null) {
                titleView.setText(R.string.community_empty_posts_other);
            } else {
                titleView.setText(title);
            }
        }


    }


}
