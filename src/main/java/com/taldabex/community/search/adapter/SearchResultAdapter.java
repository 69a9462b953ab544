/*
 * Lists search results of mixed kinds in one RecyclerView. Each SearchViewItem carries a viewType
 * that picks the layout and holder, and a position field that holds its search category. Result
 * rows vary by category: shop items get a marking tag and a sold count and open their skip target
 * directly, while other categories open it only after a login check. "More" rows pass their
 * category to the OnCategoryClickListener. setData replaces the whole list, and appendItems adds
 * items to the end.
 */
package com.taldabex.community.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.search.bean.SearchViewItem;
import com.taldabex.community.business.search.enums.SearchCategory;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Package-private and read for the count, the view type and binding, so any outside edit must
     * be followed by a notify call.
     */
    List<SearchViewItem> items = new ArrayList<>();

    private OnCategoryClickListener listener;

    public SearchResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is a title, 1 a result and 2 a "more" row; any other value falls through to
        // OtherViewHolder, so unknown types still get an icon-and-title row.
        if (viewType == 0) {
            return new TitleViewHolder(inflater.inflate(R.layout.search_item_title, parent, false));
        } else if (viewType == 1) {
            return new ResultViewHolder(inflater.inflate(R.layout.search_item_result, parent, false));
        } else if (viewType == 2) {
            return new MoreViewHolder(inflater.inflate(R.layout.search_item_more, parent, false));
        } else {
            return new OtherViewHolder(inflater.inflate(R.layout.search_item_other, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchViewItem viewItem = items.get(position);
        // The holder class is checked rather than viewType. The two agree because
        // onCreateViewHolder built the holder from this same item's viewType.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).title.setText(viewItem.title);
        } else if (holder instanceof ResultViewHolder) {
            ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            // The tag is shown only for shop-category items with a non-empty markingName.
            if (viewItem.position == SearchCategory.Shop.getCategory() && !TextUtils.isEmpty(viewItem.item.markingName)) {
                resultViewHolder.tag.setVisibility(View.VISIBLE);
                resultViewHolder.tag.setText(viewItem.item.markingName);
                // Pads the start of the title by 4 spaces plus 3 per tag character, so a
                // 2-character markingName puts 10 spaces before itemName.
                StringBuilder space = new StringBuilder();
                for (int i = 0; i < 4 + viewItem.item.markingName.length() * 3; i++) {
                    space.append(" ");
                }
                space.append(viewItem.item.itemName);
                resultViewHolder.title.setText(space.toString());
            } else {
                // The tag is hidden explicitly because a recycled holder may still show one from a
                // shop row.
                resultViewHolder.tag.setVisibility(View.GONE);
                resultViewHolder.title.setText(viewItem.item.itemName);
            }
            ImageLoader.loadDefaultImage(context, viewItem.item.itemImg, resultViewHolder.icon);
            if (!TextUtils.isEmpty(viewItem.item.itemPrice)) {
                // Shown as "¥ " plus the price; the span sets only the first character, the
                // currency sign, to 40 px.
                SpannableString spannableString = new SpannableString("¥ " + viewItem.item.itemPrice);
                spannableString.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resultViewHolder.price.setText(spannableString);
            } else {
                // Clears a price left over from a recycled row.
                resultViewHolder.price.setText("");
            }
            // Only travel-category rows show the up view.
            resultViewHolder.upView.setVisibility(viewItem.position == SearchCategory.Travel.getCategory() ? View.VISIBLE : View.GONE);
            // Shop rows show "已售" followed by itemShellCount; every other category gets empty
            // text.
            resultViewHolder.record.setText(viewItem.position == SearchCategory.Shop.getCategory() ? "已售" + viewItem.item.itemShellCount : "");
            // The bottom line is visible only for items marked selected.
            resultViewHolder.bottomLine.setVisibility(viewItem.selected ? View.VISIBLE : View.GONE);
            resultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shop items dispatch their skipModel at once; other categories pass through
                    // UserCache.checkLoginThen, and the dispatch runs in its onForward callback.
                    if (viewItem.position == SearchCategory.Shop.getCategory()) {
                        SkipDispatcher.getInstance().handleQrCode(context, viewItem.item.skipModel);
                    } else {
                        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
                            @Override
                            public void onForward() {
                                SkipDispatcher.getInstance().handleQrCode(context, viewItem.item.skipModel);
                            }
                        });
                    }
                }
            });
        } else if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no listener set is ignored. The listener gets viewItem.position,
                    // which here carries the category.
                    if (listener != null) {
                        listener.onCategoryClick(viewItem.position);
                    }
                }
            });
        } else {
            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            // "Other" rows go through the login check no matter what their category is.
            ImageLoader.loadDefaultImage(context, viewItem.item.itemImg, otherViewHolder.icon);
            otherViewHolder.title.setText(viewItem.item.itemName);
            otherViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
                        @Override
                        public void onForward() {
                            SkipDispatcher.getInstance().handleQrCode(context, viewItem.item.skipModel);
                        }
                    });
                }
            });
        }
    }

    public void appendItems(List<SearchViewItem> items) {
        // newPos is taken before addAll, so the inserted range starts at the old end. With 10
        // existing items and 5 new ones, positions 10 to 14 are notified; an empty list notifies a
        // zero-length range.
        int newPos = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(newPos, items.size());
    }

    public void setCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies into the existing list and redraws every row, unlike appendItems, which notifies only
     * the added range.
     */
    public void setData(List<SearchViewItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView tag;
        TextView price;
        TextView record;
        View upView;
        View bottomLine;

        ResultViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tag = (TextView) itemView.findViewById(R.id.tv_tag);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            record = (TextView) itemView.findViewById(R.id.tv_record);
            upView = itemView.findViewById(R.id.tv_up);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        OtherViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives the category value stored in a "more" row's position field.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
