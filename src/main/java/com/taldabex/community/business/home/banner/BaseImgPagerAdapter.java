/*
 * Feeds a ViewPager with image pages, inflating each page from item_pager_img and filling it by
 * passing an item string to ImageLoader. With looping on and two or more items, the page count is
 * Integer.MAX_VALUE, and page indexes are folded back onto the list by taking the remainder, both
 * in instantiateItem and in toRealPosition. A tap on a page reports the folded index to an
 * ItemClickListener, taken from the Context when it implements the interface or set later. Each
 * list change calls notifyDataSetChanged so the pager rebuilds its pages.
 */
package com.taldabex.community.business.home.banner;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BaseImgPagerAdapter extends PagerAdapter {
    private Context context;
    protected ArrayList<String> items = new ArrayList<>();
    private int mode;
    private boolean loop;
    private float ratio;
    public BaseImgPagerAdapter(Context context, int mode, float ratio) {
        this.mode = mode;
        this.loop = false;
        this.ratio = ratio;
        this.context = context;
        // A Context that implements ItemClickListener becomes the click listener without a
        // setItemClickListener call, and a later setter call replaces it.
        if(context instanceof ItemClickListener){
            this.itemClickListener = (ItemClickListener)context;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * pager的数量，循环时为无限大，用于实现无限轮播
     */
    @Override
    public int getCount() {
        if (items == null || items.size() < 1) {
            return 0;
        } else if (items.size() == 1) {
            /**
             * 只有一张图片的时候不轮播
             */
            return 1;
        }
        // Example: three items with loop on give Integer.MAX_VALUE pages, so swiping never reaches
        // an end; with loop off they give 3.
        return loop ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated root view itself, because instantiateItem returns the
        // view it adds, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 根据索引返回items的数据
     */
    public String getItem(int position) {
        return items.get(toRealPosition(position));
    }

    /**
     * 这里开始显示viewpager的内容
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.item_pager_img, null);
        container.addView(view);
        /**
         * 利用image指向item_pager_img的图片标签
         */
        ImageView image = (ImageView) view.findViewById(R.id.pager_img);
        if(items.size() !=0){
        	// Folds a looping position back into the list, so position 7 with 3 items becomes 1;
        	// the click listener below receives this folded index.
        	position %= items.size();
        }
        String data = items.get(position);
        ImageLoader.loadImage(context, data, image);
        image.setOnClickListener(new PositionClickListener(position));
        return view;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        if (items == null) {
            return;
        }
        // Copying first keeps the contents when the argument is the adapter's own list from
        // getItems, which clear would otherwise empty before addAll.
        ArrayList<String> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    public void addItem(String tx) {
        items.add(tx);
        notifyDataSetChanged();
    }

    public void insertItem(int position, String tx) {
        items.add(position, tx);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 将position变为在items其中的位置
     */
    public int toRealPosition(int position) {
        int realPosition = position;
        if (items == null || items.size() < 1) {
            realPosition = 0;
        } else if (items.size() == 1) {
            /**
             * 只有一张图片时不轮播
             */
            realPosition = 0;
        } else {
            /**
             * 无限轮播时对items的数量取余
             */
            realPosition = loop ? position%items.size() : position;
        }
        return realPosition;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    class PositionClickListener implements View.OnClickListener{
        int position;
        public PositionClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        }
    }

    /**
     * 点击事件,接口回调
     */
    public interface ItemClickListener{
        public void onItemClick(int pos);
    }
}
