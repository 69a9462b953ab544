/*
 * Renders a mixed search-result list in which each `SearchResultBean`'s `type` picks one of four
 * row kinds: 0 is a title header, 1 is a goods result, 2 is a "more" row, and any other value is
 * an image-and-name row. `getItemViewType` returns that type, `onCreateViewHolder` inflates the
 * matching layout, and `onBindViewHolder` chooses what to fill by checking the holder's class.
 * `replaceItems` swaps the whole list and redraws it, while `appendItems` adds to the end and
 * announces only the new range. Row clicks go to per-row listener objects built with this adapter
 * and the item.
 */
package com.taldabex.community.business.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.search.bean.SearchResultBean;
import com.taldabex.community.business.search.enums.SearchCategory;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：搜索结果
 */
public class SearchResultAdapter extends RecyclerView.Adapter {

    Context context;
    OnItemClickListener itemClickListener;
    List<SearchResultBean> items = new ArrayList();
    private LayoutInflater inflater;


    public SearchResultAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultBean item = items.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).title.setText(item.title);
        } else if (holder instanceof ResultViewHolder) {
            // The tag is shown only for Shop results that have a marking name. Every other result
            // hides it, so a recycled row does not keep a tag from an earlier item.
            if (item.category == SearchCategory.Shop.getCategory() && !TextUtils.isEmpty(item.goods.markingName)) {
                ((ResultViewHolder) holder).tag.setVisibility(View.VISIBLE);
                ((ResultViewHolder) holder).tag.setText(item.goods.markingName);
                StringBuilder title = new StringBuilder();
                // The title is padded with spaces so its text begins after the tag drawn over it.
                // The pad is 4 + 3 spaces per tag character, so a two-character tag gives 10
                // spaces.
                for (int i = 0, len = 4 + 3 * item.goods.markingName.length(); i < len; i++) {
                    title.append(" ");
                }
                title.append(item.goods.itemName);

                ((ResultViewHolder) holder).title.setText(title.toString());
            } else {
                ((ResultViewHolder) holder).tag.setVisibility(View.GONE);
                ((ResultViewHolder) holder).title.setText(item.goods.itemName);
            }
            ImageLoader.load(context, item.goods.itemImg, ((ResultViewHolder) holder).icon);

            if (!TextUtils.isEmpty(item.goods.itemPrice)) {
                // The span covers only index 0, the currency sign, and sets it to an absolute size
                // of 40. The flag value 18 is `Spanned.SPAN_INCLUSIVE_INCLUSIVE`.
                SpannableString string=new SpannableString("¥ "+item.goods.itemPrice);
                string.setSpan(new AbsoluteSizeSpan(40),0,1,18);
                ((ResultViewHolder) holder).price.setText(string);
            } else {
                ((ResultViewHolder) holder).price.setText("");
            }
            ((ResultViewHolder) holder).up.setVisibility(item.category == SearchCategory.Travel.getCategory() ? View.VISIBLE : View.GONE);
            ((ResultViewHolder) holder).sales.setText(item.category == SearchCategory.Shop.getCategory() ? "已售" + item.goods.itemShellCount : "");
            ((ResultViewHolder) holder).bottomLine.setVisibility(item.hasBottomLine ? View.VISIBLE : View.GONE);

            ((ResultViewHolder) holder).itemView.setOnClickListener(new ResultClickListener(this, item));
        } else if (holder instanceof MoreViewHolder) {
            //更多
            ((MoreViewHolder) holder).itemView.setOnClickListener(new MoreClickListener(this, item));
        } else {
            // This branch catches every holder that is not title, result or "more". It matches
            // `onCreateViewHolder`, which builds an `OtherViewHolder` for any type except 0, 1 and
            // 2.
            ImageLoader.load(context, item.goods.itemImg, ((OtherViewHolder) holder).icon);

            ((OtherViewHolder) holder).title.setText(item.goods.itemName);
            ((OtherViewHolder) holder).itemView.setOnClickListener(new OtherClickListener(this, item));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's `type` is used directly as the view type, so it must follow the 0/1/2/other
        // mapping in `onCreateViewHolder`.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TitleViewHolder(View itemView) {
            super(itemView);
            // The title layout's root must itself be a `TextView`, or this cast throws.
            title = (TextView) itemView;
        }
    }


    /**
     * This holder has no child views, and binding only attaches a click listener to the whole row.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView tag;
        TextView price;
        TextView sales;
        View up, bottomLine;

        ResultViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            tag = itemView.findViewById(R.id.tv_tag);
            price = itemView.findViewById(R.id.tv_price);
            sales = itemView.findViewById(R.id.tv_record);
            up = itemView.findViewById(R.id.tv_up);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        OtherViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void replaceItems(List<SearchResultBean> searchResultBeans) {
        // Clearing before adding makes this a full replacement. Because any row may have changed,
        // the whole list is redrawn.
        items.clear();
        items.addAll(searchResultBeans);
        notifyDataSetChanged();
    }

    public void appendItems(List<SearchResultBean> searchResultBeans) {
        // The old size is read before adding so the insert notice starts at the first new row. For
        // example, 5 existing items plus 3 new ones gives `notifyItemRangeInserted(5, 3)`.
        int start = items.size();
        items.addAll(searchResultBeans);
        notifyItemRangeInserted(start, searchResultBeans.size());
    }
}
