/*
 * Renders the home page's list of board rows, choosing each row's layout from the row bean's
 * uiTempType as returned by getItemViewType. getView inflates a new row view on every call and
 * hands it to a helper that fills it: the child/travel/fresh/LG binder, the feature binder, the
 * sale binder, or, for the activity type, the group-buy binder followed by the auction/seckill
 * binder. Taps open pages through SkipModelManager or PageCtrl and log an analytics event through
 * UmengEvent or UmengBoard. Auction countdowns share two timer fields and the isFirstCreated flag,
 * which stays true until setBoardList is first called.
 */
package com.taldabex.community.business.home.adpter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeAuctionBean;
import com.taldabex.community.business.home.bean.HomeBoardListBean;
import com.taldabex.community.business.home.bean.HomeGrouponShopBean;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.community.business.home.bean.HomeMiaoShaBean;
import com.taldabex.community.business.home.bean.HomePoliciesBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.skip.bean.SkipBean;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class HomeBossBoardAdapter extends BaseAdapter {
    /**
     * Must be an Activity: every tap handler casts it to Activity before navigating, so any other
     * Context type throws ClassCastException on the first tap.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy. It may be null, which getCount treats as empty, but
     * getItem, getView and getItemViewType index it directly and need a non-null list.
     */
    private List<HomeBoardListBean> boardList;
    /**
     * Milliseconds from an auction's current time to its start time. It is overwritten each time
     * an auction row is bound and is read right after to choose the status text and the countdown
     * length.
     */
    private long distanceTime;
    /**
     * Holds the first auction entry of the most recently bound activity row. The click listeners
     * below use a local copy taken when bound, so each opens its own row's entry.
     */
    private HomeAuctionBean auctionBean;
    /**
     * First seckill entry of the most recently bound activity row, set by setAuctionAndMiaoSha.
     */
    private HomeMiaoShaBean miaoshaBean;
    /**
     * True until setBoardList runs. While it is true, an auction that has not started shows fixed
     * text instead of a live countdown, so countdowns only start for rows bound after the list has
     * been replaced at least once.
     */
    private boolean isFirstCreated = true;

    /**
     * Shared navigator used by every tap that opens a skip model, and to parse skip models for the
     * 5004 check.
     */
    private SkipModelManager skipModelManager;
    /**
     * Countdown for the paired auction/seckill layout. startCountDown keeps at most one running by
     * cancelling the old timer before it creates a new one.
     */
    private CountDownTimer start;//夺宝
    /**
     * Countdown for the auction-only layout. startSingleCountDown manages it, and it is also
     * cancelled when an auction-only row is bound as finished.
     */
    private CountDownTimer startSingle;//夺宝

    /**
     * Status of the auction last bound in the auction-only layout; the value 3 is treated as
     * finished.
     */
    private Integer auctionStatus;

    /**
     * Stores the given list by reference and fetches the singleton SkipModelManager once for all
     * later taps.
     */
    public HomeBossBoardAdapter(Context context, List<HomeBoardListBean> boardList) {
        this.boardList = boardList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        skipModelManager = SkipModelManager.getInstance();

    }

    /**
     * Replaces the rows and redraws them. Clearing isFirstCreated here is what lets later binds
     * start auction countdowns.
     */
    public void setBoardList(List<HomeBoardListBean> boardList) {
        this.boardList = boardList;
        isFirstCreated = false;
        notifyDataSetChanged();
    }


    /**
     * default ui type
     */
    public static final int UI_TYPE_DEFAULT = 0;
    /**
     * 子栏目
     */
    public static final int UI_TYPE_CHILD = 10;
    /**
     * 更多子栏目样式_旅游
     */
    public static final int UI_TYPE_TRAVEL = 11;
    /**
     * 更多子栏目样式_新鲜
     */
    public static final int UI_TYPE_FRESH = 12;

    /**
     * 商品logo栏目样式
     */
    public static final int UI_TYPE_FEATURE = 13;

    /**
     * 活动栏目样式
     */
    public static final int UI_TYPE_ACTIVITY = 14;
    /**
     * 营销样式一
     */
    public static final int UI_TYPE_SALE_ONE = 15;
    /**
     * 营销样式二
     */
    public static final int UI_TYPE_SALE_TWO = 16;
    /**
     * 营销样式三
     */
    public static final int UI_TYPE_SALE_THREE = 17;

    /**
     * 子栏目+（方案A）
     */
    public static final int UI_TYPE_LG = 18;


    /**
     * Click kinds passed to UmengEvent. MORE is for the board itself or its more button. ONLY is
     * for a board holding exactly one item, or a feature item that leads to a product page. OTHER
     * is for one item picked out of several.
     */
    private static final int UMENG_TYPE_MORE = 0;
    private static final int UMENG_TYPE_ONLY = 1;
    private static final int UMENG_TYPE_OTHER = 2;

    @Override
    public int getCount() {
        // A null list counts as an empty list.
        return boardList == null ? 0 : boardList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // There is no bounds or null check, so the position must be valid for the current list.
        return boardList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final HomeBoardListBean homeBoardBean = boardList.get(position);
        // May be null. Each binder checks it for null before filling items.
        final List<HomeImgListBean> imgList = homeBoardBean.getImgList();
        // The type is the bean's raw uiTempType. Any value not matched below gets the plain
        // default layout, with no data bound.
        int uiTempType = getItemViewType(position);

        // A fresh holder is built on every call and is never stored on the view. Each case fills
        // only the fields its layout has and leaves the rest null.
        ViewHolder holder = new ViewHolder();
        switch (uiTempType) {
            // Default, child, travel, fresh and LG rows all share one layout and one binder.
            // UmengEvent then tells them apart by type, and default rows log nothing there.
            case UI_TYPE_DEFAULT:
                convertView = mInflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(convertView, homeBoardBean, imgList, holder);
                break;
            case UI_TYPE_CHILD:
                convertView = mInflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(convertView, homeBoardBean, imgList, holder);
                break;
            case UI_TYPE_TRAVEL:
                convertView = mInflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(convertView, homeBoardBean, imgList, holder);
                break;
            case UI_TYPE_FRESH:
                convertView = mInflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(convertView, homeBoardBean, imgList, holder);
                break;
            case UI_TYPE_FEATURE:
                convertView = mInflater.inflate(R.layout.home_adapter_board_feature_goods_list_view_item, null);
                // Feature rows have their own layout and grid adapter, but the same title,
                // description and more-button rules.
                initFeatureDate(convertView, homeBoardBean, imgList, holder);
                break;
            case UI_TYPE_ACTIVITY://活动
                // The activity layout holds a group-buy block and an auction/seckill area, which
                // shows either as a pair or as one wide single item. Every view these binders
                // touch is looked up before the binder that uses it runs.
                convertView = mInflater.inflate(R.layout.home_adapter_board_activity_list_view_item, null);

                holder.groupGoodsRl = (RelativeLayout) convertView.findViewById(R.id.group_goods_rl);
                holder.goodsImgRl = (RelativeLayout) convertView.findViewById(R.id.goods_img_rl);
                holder.groupGoodsImg = (ImageView) convertView.findViewById(R.id.group_goods_img);
                holder.goodsDescTv = (TextView) convertView.findViewById(R.id.goods_desc_tv);
                holder.shopContentGridView = (MyGridView) convertView.findViewById(R.id.shop_content_grid_view);
                holder.saleNumTv = (TextView) convertView.findViewById(R.id.sale_num_tv);
                // setGroupShop only needs the six views above, so it can run before the auction
                // and seckill views are found.
                setGroupShop(homeBoardBean, holder);
                holder.seckillAndAuctionLl = (LinearLayout) convertView.findViewById(R.id.seckill_and_auction_ll);

                // Auction half of the paired layout, used when the row has both an auction and a
                // seckill.
                holder.robTreasureRl = (RelativeLayout) convertView.findViewById(R.id.rob_treasure_rl);
                holder.robTreasureTextRl = (RelativeLayout) convertView.findViewById(R.id.rob_treasure_text_rl);
                holder.robTreasureTitleTv = (TextView) convertView.findViewById(R.id.rob_treasure_title_tv);
                holder.robTreasureTimeTv = (TextView) convertView.findViewById(R.id.rob_treasure_time_tv);
                holder.robTreasureImg = (ImageView) convertView.findViewById(R.id.rob_treasure_img);
                holder.robTreasureTypeImg = (ImageView) convertView.findViewById(R.id.rob_treasure_type_img);

                holder.seckillDivisionRl = (RelativeLayout) convertView.findViewById(R.id.seckill_division_rl);
                holder.seckillDivisionTitleTv = (TextView) convertView.findViewById(R.id.seckill_division_title_tv);
                holder.seckillDivisionDescTv = (TextView) convertView.findViewById(R.id.seckill_division_desc_tv);
                holder.seckillDivisionImg = (ImageView) convertView.findViewById(R.id.seckill_division_img);


                // The single_ views are the wide versions, shown when the row has only an auction
                // or only a seckill.
                holder.singleRobTreasureRl = (RelativeLayout) convertView.findViewById(R.id.single_rob_treasure_rl);
                holder.singleRobTreasureTitleTv = (TextView) convertView.findViewById(R.id.single_rob_treasure_title_tv);
                holder.singleRobTreasureTimeTv = (TextView) convertView.findViewById(R.id.single_rob_treasure_time_tv);
                holder.singleRobTreasureImg = (ImageView) convertView.findViewById(R.id.single_rob_treasure_img);
                holder.singleRobTreasureTypeImg = (ImageView) convertView.findViewById(R.id.single_rob_treasure_type_img);

                holder.singleSeckillDivisionRl = (RelativeLayout) convertView.findViewById(R.id.single_seckill_division_rl);
                holder.singleSeckillDivisionTitleTv = (TextView) convertView.findViewById(R.id.single_seckill_division_title_tv);
                holder.singleSeckillDivisionDescTv = (TextView) convertView.findViewById(R.id.single_seckill_division_desc_tv);
                holder.singleSeckillDivisionImg = (ImageView) convertView.findViewById(R.id.single_seckill_division_img);


                // Chooses which of the paired or single blocks are visible from how many auction
                // and seckill entries the row carries.
                setAuctionAndMiaoSha(homeBoardBean, holder);
                break;

            case UI_TYPE_SALE_ONE:
                convertView = mInflater.inflate(R.layout.home_adapter_board_sale_one_list_view_item, null);
                // For types 15 and 17, initSaleDate fills the first two items itself.
                initSaleDate(convertView, holder, homeBoardBean, imgList, true);
                break;
            case UI_TYPE_SALE_TWO:
                convertView = mInflater.inflate(R.layout.home_adapter_board_sale_two_list_view_item, null);
                // The third block exists only in this layout. Its views must be on the holder
                // before initSaleDate runs, because with a false last argument that method sets
                // the third block's click listener.
                holder.secondThirdContainer = (LinearLayout) convertView.findViewById(R.id.second_third_container);
                holder.thirdContainer = (RelativeLayout) convertView.findViewById(R.id.third_container);
                holder.thirdContentTitle = (TextView) convertView.findViewById(R.id.third_content_title);
                holder.thirdContentDesc = (TextView) convertView.findViewById(R.id.third_content_desc);
                holder.thirdContentImage = (ImageView) convertView.findViewById(R.id.third_content_image);
                // Passing false skips the item fill inside initSaleDate. The code below then fills
                // up to three items, using the first and second views that initSaleDate has just
                // looked up.
                initSaleDate(convertView, holder, homeBoardBean, imgList, false);

                // With a null or empty list nothing is filled, and all blocks keep their layout
                // defaults.
                if (null != imgList && imgList.size() > 0) {
                    ImageLoader.getInstance().displayImage(imgList.get(0).getImageUrl(), holder.fristContentImage);
                    holder.fristContentTitle.setText(imgList.get(0).getImgTitle());
                    holder.fristContentDesc.setText(imgList.get(0).getImgDesc());
                    // One item hides the second/third area, and two items show the second block
                    // and hide the third. Three or more show all three, and items past index 2 are
                    // not shown; for example, 5 items fill the slots from indexes 0, 1 and 2.
                    if (1 == imgList.size()) {
                        holder.secondThirdContainer.setVisibility(View.GONE);
                    } else if (2 == imgList.size()) {
                        holder.secondThirdContainer.setVisibility(View.VISIBLE);
                        holder.thirdContainer.setVisibility(View.GONE);

                        ImageLoader.getInstance().displayImage(imgList.get(1).getImageUrl(), holder.secondContentImage);
                        holder.secondContentTitle.setText(imgList.get(1).getImgTitle());
                        holder.secondContentDesc.setText(imgList.get(1).getImgDesc());
                    } else {
                        holder.secondThirdContainer.setVisibility(View.VISIBLE);
                        holder.thirdContainer.setVisibility(View.VISIBLE);

                        ImageLoader.getInstance().displayImage(imgList.get(1).getImageUrl(), holder.secondContentImage);
                        holder.secondContentTitle.setText(imgList.get(1).getImgTitle());
                        holder.secondContentDesc.setText(imgList.get(1).getImgDesc());

                        ImageLoader.getInstance().displayImage(imgList.get(2).getImageUrl(), holder.thirdContentImage);
                        holder.thirdContentTitle.setText(imgList.get(2).getImgTitle());
                        holder.thirdContentDesc.setText(imgList.get(2).getImgDesc());
                    }
                }


                break;
            case UI_TYPE_SALE_THREE:
                convertView = mInflater.inflate(R.layout.home_adapter_board_sale_three_list_view_item, null);
                initSaleDate(convertView, holder, homeBoardBean, imgList, true);
                break;
            case UI_TYPE_LG:
                convertView = mInflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(convertView, homeBoardBean, imgList, holder);
                break;
            default:
                // Unknown types get a static layout with no data and no listeners.
                convertView = mInflater.inflate(R.layout.home_adapter_board_default_view_item, null);
                break;

        }
        return convertView;
    }

    /**
     * Plain set of view references for whichever layout getView inflated. The groups of fields
     * belong to the feature/child layouts, the sale layouts and the activity layout.
     */
    private class ViewHolder {
        public TextView titleTv;
        public RelativeLayout itemContainRl;
        public TextView descTv;
        public TextView moreBtn;
        public MyGridView childTravelFreshContentGd;
        public MyGridView fratureGoodsContentGd;

        public TextView saleTitleTv;
        public RelativeLayout fristContainer;
        public TextView fristContentTitle;
        public TextView fristContentDesc;
        public ImageView fristContentImage;
        public RelativeLayout secondContainer;
        public TextView secondContentTitle;
        public TextView secondContentDesc;
        public ImageView secondContentImage;
        public RelativeLayout thirdContainer;
        public TextView thirdContentTitle;
        public TextView thirdContentDesc;
        public ImageView thirdContentImage;
        public LinearLayout secondThirdContainer;

        public RelativeLayout groupGoodsRl;
        public RelativeLayout goodsImgRl;
        public ImageView groupGoodsImg;
        public TextView goodsDescTv;
        public MyGridView shopContentGridView;
        public TextView saleNumTv;
        public LinearLayout seckillAndAuctionLl;

        public RelativeLayout robTreasureRl;
        public RelativeLayout robTreasureTextRl;
        public TextView robTreasureTitleTv;
        public TextView robTreasureTimeTv;
        public ImageView robTreasureImg;
        public ImageView robTreasureTypeImg;

        public RelativeLayout seckillDivisionRl;
        public TextView seckillDivisionTitleTv;
        public TextView seckillDivisionDescTv;
        public ImageView seckillDivisionImg;


        public RelativeLayout singleRobTreasureRl;
        public TextView singleRobTreasureTitleTv;
        public TextView singleRobTreasureTimeTv;
        public ImageView singleRobTreasureImg;
        public ImageView singleRobTreasureTypeImg;

        public RelativeLayout singleSeckillDivisionRl;
        public TextView singleSeckillDivisionTitleTv;
        public TextView singleSeckillDivisionDescTv;
        public ImageView singleSeckillDivisionImg;


    }

    /**
     * Looks up the title and the first two item blocks, sets the board title, and wires each
     * block's tap to log through UmengBoard and open that item's skip model. When
     * isOneSaleOrThreeSale is true it also fills the first two items. When it is false it adds the
     * third block's tap instead, which needs holder.thirdContainer to be set already by the
     * caller.
     */
    private void initSaleDate(View convertView, ViewHolder holder, final HomeBoardListBean homeBoardBean, final List<HomeImgListBean> imgList, boolean isOneSaleOrThreeSale) {

        // Every sale layout has these ids. The third-block views are looked up only by getView,
        // for type 16.
        holder.saleTitleTv = (TextView) convertView.findViewById(R.id.sale_title_tv);
        holder.fristContainer = (RelativeLayout) convertView.findViewById(R.id.frist_container);
        holder.fristContentTitle = (TextView) convertView.findViewById(R.id.frist_content_title);
        holder.fristContentDesc = (TextView) convertView.findViewById(R.id.frist_content_desc);
        holder.fristContentImage = (ImageView) convertView.findViewById(R.id.frist_content_image);
        holder.secondContainer = (RelativeLayout) convertView.findViewById(R.id.second_container);
        holder.secondContentTitle = (TextView) convertView.findViewById(R.id.second_content_title);
        holder.secondContentDesc = (TextView) convertView.findViewById(R.id.second_content_desc);
        holder.secondContentImage = (ImageView) convertView.findViewById(R.id.second_content_image);


        holder.saleTitleTv.setText(homeBoardBean.getTitle());
        if (isOneSaleOrThreeSale) {
            // A null or empty list leaves both blocks as the layout defines them. One item hides
            // the second block, two or more fill it, and any further items are not shown here.
            if (null != imgList && imgList.size() > 0) {
                ImageLoader.getInstance().displayImage(imgList.get(0).getImageUrl(), holder.fristContentImage);
                holder.fristContentTitle.setText(imgList.get(0).getImgTitle());
                holder.fristContentDesc.setText(imgList.get(0).getImgDesc());
                if (1 == imgList.size()) {
                    holder.secondContainer.setVisibility(View.GONE);
                } else {
                    holder.secondContainer.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imgList.get(1).getImageUrl(), holder.secondContentImage);
                    holder.secondContentTitle.setText(imgList.get(1).getImgTitle());
                    holder.secondContentDesc.setText(imgList.get(1).getImgDesc());

                }
            }
        } else {
            holder.thirdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap handler checks that the list is long enough for its index, so a
                    // visible block with no matching item does nothing. For example, with two
                    // items a tap on the third block returns here.
                    if (null == imgList || imgList.size() < 3) {
                        return;
                    }
                    // UmengBoard unboxes the board's uiTempType, so that value must not be null.
                    UmengBoard(homeBoardBean.getUiTempType(), imgList.get(2).getImgTitle());
                    skipModelManager.toSkipPage((Activity) mContext, imgList.get(2).getSkipModel());
                }
            });
        }

        // The first and second block taps are wired for all three sale types.
        holder.fristContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == imgList || imgList.size() < 1) {
                    return;
                }
                UmengBoard(homeBoardBean.getUiTempType(), imgList.get(0).getImgTitle());
                skipModelManager.toSkipPage((Activity) mContext, imgList.get(0).getSkipModel());
            }
        });
        holder.secondContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == imgList || imgList.size() < 2) {
                    return;
                }
                UmengBoard(homeBoardBean.getUiTempType(), imgList.get(1).getImgTitle());
                skipModelManager.toSkipPage((Activity) mContext, imgList.get(1).getSkipModel());
            }
        });


    }

    /**
     * Fills a feature row. The title, description and button text each show only when non-empty,
     * and the item grid shows only when there are items. Taps on the row, the button or a grid
     * item open a skip model through SkipModelManager and log through UmengEvent.
     */
    private void initFeatureDate(View convertView, final HomeBoardListBean homeBoardBean, final List<HomeImgListBean> imgList, ViewHolder holder) {
        holder.itemContainRl = (RelativeLayout) convertView.findViewById(R.id.item_contain_rl);
        holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
        holder.moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
        holder.fratureGoodsContentGd = (MyGridView) convertView.findViewById(R.id.frature_goods_content_gd);
        final String title = homeBoardBean.getTitle();
        final String desc = homeBoardBean.getDesc();
        final String skipModel = homeBoardBean.getSkipModel();
        final String btnName = homeBoardBean.getBtnName();
        if (!TextUtils.isEmpty(title)) {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(title);
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            holder.descTv.setVisibility(View.VISIBLE);
            holder.descTv.setText(desc);
        } else {
            holder.descTv.setVisibility(View.GONE);
        }
        if (null != imgList && imgList.size() > 0) {
            holder.fratureGoodsContentGd.setVisibility(View.VISIBLE);
            // One column per item, so all items sit in a single row; for example, 4 items give 4
            // columns.
            holder.fratureGoodsContentGd.setNumColumns(imgList.size());
            holder.fratureGoodsContentGd.setAdapter(new HomeBoardFeatureGoodsAdapter(mContext, imgList));
        } else {
            holder.fratureGoodsContentGd.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(btnName)) {
            holder.moreBtn.setVisibility(View.VISIBLE);
            holder.moreBtn.setText(btnName);
        } else {
            holder.moreBtn.setVisibility(View.GONE);
        }


        holder.itemContainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with exactly one item opens that item's own target. Any other count,
                // including null or none, opens the board's skipModel and logs MORE.
                if (null != imgList && imgList.size() == 1) {
                    String skipModelStr = imgList.get(0).getSkipModel();
                    // The item's skip model string is parsed only to decide whether to log a
                    // product event. Navigation still uses the raw string either way.
                    SkipBean skipBean = skipModelManager.parserSkipJson(skipModelStr);
                    // 5004: 跳转商品详情
                    if (null != skipBean && skipBean.getSkno() == 5004) {
                        String id = skipBean.getId();
                        // A null id from the parsed bean would be joined into the event label as
                        // the text null.
                        UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY, id, imgList.get(0).getImgTitle());
                    }
                    skipModelManager.toSkipPage((Activity) mContext, imgList.get(0).getSkipModel());
                } else {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE, null, null);
                    skipModelManager.toSkipPage((Activity) mContext, skipModel);
                }
            }
        });
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the board's target first and logs MORE afterwards.
                skipModelManager.toSkipPage((Activity) mContext, skipModel);
                UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE, null, null);
            }
        });

        holder.fratureGoodsContentGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used straight as an index into imgList. The grid is shown and
                // filled only when that list is non-empty.
                String skipModelStr = imgList.get(position).getSkipModel();

                SkipBean skipBean = skipModelManager.parserSkipJson(skipModelStr);
                // 5004: 跳转商品详情
                if (null != skipBean && skipBean.getSkno() == 5004) {
                    String id2 = skipBean.getId();
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY, id2, imgList.get(position).getImgTitle());
                }
                skipModelManager.toSkipPage((Activity) mContext, skipModelStr);
            }
        });

    }

    /**
     * Fills the shared child/travel/fresh/LG row with the same visibility rules as the feature
     * row, but with a different grid and adapter. It also logs its clicks with the row's own board
     * id and title, rather than with product ids.
     */
    private void initChildTravelFreshDate(View convertView, final HomeBoardListBean homeBoardBean, final List<HomeImgListBean> imgList, ViewHolder holder) {
        holder.itemContainRl = (RelativeLayout) convertView.findViewById(R.id.item_contain_rl);
        holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
        holder.moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
        holder.childTravelFreshContentGd = (MyGridView) convertView.findViewById(R.id.child_travel_fresh_content_gd);
        final String title = homeBoardBean.getTitle();
        final String desc = homeBoardBean.getDesc();
        homeBoardBean.getUiTempType();
        final String skipModel = homeBoardBean.getSkipModel();
        final String btnName = homeBoardBean.getBtnName();
        if (!TextUtils.isEmpty(title)) {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(title);
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            holder.descTv.setVisibility(View.VISIBLE);
            holder.descTv.setText(desc);
        } else {
            holder.descTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(btnName)) {
            holder.moreBtn.setVisibility(View.VISIBLE);
            holder.moreBtn.setText(btnName);
        } else {
            holder.moreBtn.setVisibility(View.GONE);
        }
        // A null or empty list hides the grid, and the row then acts only as a link to the board's
        // skipModel.
        if (null != imgList && imgList.size() > 0) {
            holder.childTravelFreshContentGd.setVisibility(View.VISIBLE);
            holder.childTravelFreshContentGd.setNumColumns(imgList.size());
            // One column per item; for example, 3 items give a single row of 3 columns.
            holder.childTravelFreshContentGd.setAdapter(new HomeBoardChildTravelAdapter(mContext, imgList));
        } else {
            holder.childTravelFreshContentGd.setVisibility(View.GONE);
        }


        holder.itemContainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one item opens that item and logs ONLY. Otherwise the board's own target
                // opens and MORE is logged, also when the list is null or empty.
                if (null != imgList && imgList.size() == 1) {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY, null, null);
                    skipModelManager.toSkipPage((Activity) mContext, imgList.get(0).getSkipModel());
                } else {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE, null, null);
                    skipModelManager.toSkipPage((Activity) mContext, skipModel);
                }
            }
        });
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and event as a row tap on a board with zero or several items.
                UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE, null, null);
                skipModelManager.toSkipPage((Activity) mContext, skipModel);
            }
        });

        holder.childTravelFreshContentGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeImgListBean homeImgListBean = imgList.get(position);
                // Navigation happens before the event is logged. With one item the event is ONLY;
                // otherwise it is OTHER and carries the tapped item's btnName.
                skipModelManager.toSkipPage((Activity) mContext, homeImgListBean.getSkipModel());
                if (null != imgList && imgList.size() == 1) {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY, null, null);
                } else {
                    UmengEvent(homeBoardBean, homeImgListBean.getBtnName(), UMENG_TYPE_OTHER, null, null);
                }
            }
        });
    }

    /**
     * Shows the first group-buy entry of the row when it exists and has a non-empty id, and hides
     * the group block otherwise. The entry's image list and policies list are read without null or
     * size checks, so a shown entry must carry both.
     */
    private void setGroupShop(final HomeBoardListBean homeBoardBean, ViewHolder holder) {
        List<HomeGrouponShopBean> grouponActivity = homeBoardBean.getGrouponActivity();
        if (null != grouponActivity && grouponActivity.size() > 0) {
            final HomeGrouponShopBean grouponBean = grouponActivity.get(0);
            if (null != grouponBean && !TextUtils.isEmpty(grouponBean.getId())) {
                // 有可用数据的阶梯团活动
                holder.groupGoodsRl.setVisibility(View.VISIBLE);
                List<HomePoliciesBean> policiesList = grouponBean.getPolicies();
                // get(0) and the String cast assume the first image entry exists and is a string.
                ImageLoader.getInstance().displayImage((String) grouponBean.getImagez().get(0), holder.groupGoodsImg, ImageLoaderUtils.getDefaultImageOptions());
                holder.goodsDescTv.setText(grouponBean.getName());

                // Index of the policy whose status is 1, where later matches win and -1 means
                // none. For example, statuses [2, 1, 1] give 2.
                int selectPosition = -1;
                for (int i = 0; i < policiesList.size(); i++) {
                    HomePoliciesBean homePoliciesBean = policiesList.get(i);
                    if (1 == homePoliciesBean.getStatus()) {
                        // 当前活动
                        selectPosition = i;
                    }
                }

                holder.saleNumTv.setText("已售" + grouponBean.getNum() + "件");
                // The step adapter receives the whole policies list and the chosen index to mark.
                HomeStepGroupAdapter homeStepGroupAdapter = new HomeStepGroupAdapter(mContext, policiesList);
                homeStepGroupAdapter.setSelectPosition(selectPosition);
                holder.shopContentGridView.setAdapter(homeStepGroupAdapter);

                // 点击跳转
                holder.groupGoodsRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAnalysis.getInstance().onEvent("event_home_activityClick", "活动信息", "阶梯团购-" + grouponBean.getId() + "-" + grouponBean.getName());

                        // Group-buy taps go straight to a web page by URL instead of through
                        // SkipModelManager.
                        PageCtrl.start2WebActivity(mContext, grouponBean.getUrl());
                    }
                });
            } else {
                holder.groupGoodsRl.setVisibility(View.GONE);
            }
        } else {
            holder.groupGoodsRl.setVisibility(View.GONE);
        }

    }

    /**
     * Both lists are read with size() directly, so a row must supply non-null auction and seckill
     * lists. The first entry of each list is stored in the shared fields. Then no block shows when
     * both lists are empty, the paired block shows when both have entries, and the single seckill
     * or single auction block shows when only one does.
     */
    private void setAuctionAndMiaoSha(final HomeBoardListBean homeBoardBean, final ViewHolder holder) {
        List<HomeAuctionBean> auctionActivityList = homeBoardBean.getAuctionActivity();
        List<HomeMiaoShaBean> miaoshaActivityList = homeBoardBean.getMiaoshaActivity();
        int auctionSize = auctionActivityList.size();
        int miaoshaSize = miaoshaActivityList.size();
        // The fields are only overwritten when this row has entries. An empty list leaves an
        // earlier row's value in place, but every branch below that reads a field requires that
        // field's list to be non-empty.
        if (auctionSize > 0) {
            auctionBean = auctionActivityList.get(0);
        }
        if (miaoshaSize > 0) {
            miaoshaBean = miaoshaActivityList.get(0);
        }
        final HomeAuctionBean rowAuctionBean = auctionBean;
        final HomeMiaoShaBean rowMiaoshaBean = miaoshaBean;


        if (auctionSize <= 0 && miaoshaSize <= 0) {
            // 没有数据
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
        } else if (auctionSize <= 0 && miaoshaSize <= 0) {
            // 两个都没有

            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);

        } else if (auctionSize > 0 && miaoshaSize > 0) {
            // 两个都有
            holder.seckillAndAuctionLl.setVisibility(View.VISIBLE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            // 秒杀
            ImageLoader.getInstance().displayImage(miaoshaBean.getImageUrl(), holder.seckillDivisionImg, ImageLoaderUtils.getDefaultImageOptions());
            holder.seckillDivisionTitleTv.setText(miaoshaBean.getTitle());
            holder.seckillDivisionDescTv.setText(miaoshaBean.getDesc());
            holder.seckillDivisionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalysis.getInstance().onEvent("event_home_activityClick", "活动信息", "秒杀-" + rowMiaoshaBean.getId() + "-" + rowMiaoshaBean.getTitle());
                    PageCtrl.start2WebActivity(mContext, rowMiaoshaBean.getUrl());
                }
            });

            // 拍卖
            ImageLoader.getInstance().displayImage(auctionBean.getImageUrl(), holder.robTreasureImg, ImageLoaderUtils.getDefaultImageOptions());
            holder.robTreasureTitleTv.setText(auctionBean.getAuctionName());
            // Both times are boxed Longs, so a null value throws when subtracted. The difference
            // is used as milliseconds by the countdown; for example, start 1,060,000 and current
            // 1,000,000 give 60,000, which is a one-minute countdown.
            Long currentTime = auctionBean.getCurrentTime();
            Long startTime = auctionBean.getStartTime();
            distanceTime = startTime - currentTime;

            // Status 3 is checked before the time, so a finished auction shows its final price
            // even if its start time is still ahead. The price is divided by 100.0; for example,
            // 12345 shows ¥123.45.
            if (auctionBean.getAuctionStatus() == 3) {
                // 已结束
                holder.robTreasureTypeImg.setImageResource(R.drawable.home_icon_sup_finish);
                Long lastPriceFen = auctionBean.getLastPriceFen();
                holder.robTreasureTimeTv.setText("已成交: ¥" + lastPriceFen / 100.0);
            } else if (distanceTime <= 0) {
                // 火热进行中
                holder.robTreasureTypeImg.setImageResource(R.drawable.home_icon_sup_ing);
                holder.robTreasureTimeTv.setText("火热进行中!");
            } else {
                // 即将开始
                holder.robTreasureTypeImg.setImageResource(R.drawable.home_icon_sup_warm);

                // The countdown starts only once setBoardList has run. On the first bind the time
                // text shows a fixed prompt instead.
                if (!isFirstCreated) {
                    startCountDown(distanceTime, holder);
                } else {
                    holder.robTreasureTimeTv.setText("查看详情!");
                }
            }
            holder.robTreasureRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs first and then opens the auction's URL, using the copy taken for this
                    // row.
                    UmengAnalysis.getInstance().onEvent("event_home_activityClick", "活动信息", "夺宝-" + rowAuctionBean.getId() + "-" + rowAuctionBean.getAuctionName());

                    PageCtrl.start2WebActivity(mContext, rowAuctionBean.getUrl());
                }
            });


        } else if (auctionSize <= 0 && miaoshaSize > 0) {
            // 只有秒杀
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.VISIBLE);
            // Only the wide seckill block is filled; its content and tap match the seckill half of
            // the paired layout.
            ImageLoader.getInstance().displayImage(miaoshaBean.getImageUrl(), holder.singleSeckillDivisionImg, ImageLoaderUtils.getDefaultImageOptions());
            holder.singleSeckillDivisionTitleTv.setText(miaoshaBean.getTitle());
            holder.singleSeckillDivisionDescTv.setText(miaoshaBean.getDesc());
            holder.singleSeckillDivisionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalysis.getInstance().onEvent("event_home_activityClick", "活动信息", "秒杀-" + rowMiaoshaBean.getId() + "-" + rowMiaoshaBean.getTitle());
                    PageCtrl.start2WebActivity(mContext, rowMiaoshaBean.getUrl());
                }
            });


        } else {
            // 只有夺宝
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(auctionBean.getImageUrl(), holder.singleRobTreasureImg, ImageLoaderUtils.getDefaultImageOptions());
            holder.singleRobTreasureTitleTv.setText(auctionBean.getAuctionName());
            Long currentTime = auctionBean.getCurrentTime();
            Long startTime = auctionBean.getStartTime();
            distanceTime = startTime - currentTime;
            auctionStatus = auctionBean.getAuctionStatus();

            // Unboxed with intValue, so the bean must carry a status.
            if (auctionStatus.intValue() == 3) {
                // 已结束
                holder.singleRobTreasureTypeImg.setImageResource(R.drawable.home_icon_sup_finish);
                // A finished auction cancels both countdown fields, so no earlier countdown goes
                // on rewriting a time text after the final price is shown.
                if (null != start) {
                    start.cancel();
                    start = null;
                }
                if (null != startSingle) {
                    startSingle.cancel();
                    startSingle = null;
                }
                Long lastPriceFen = auctionBean.getLastPriceFen();
                holder.singleRobTreasureTimeTv.setText("已成交:  ¥" + lastPriceFen / 100.0);
            } else if (distanceTime <= 0) {
                // 火热进行中
                holder.singleRobTreasureTypeImg.setImageResource(R.drawable.home_icon_sup_ing);
                holder.singleRobTreasureTimeTv.setText("火热进行中!");
            } else {
                // 即将开始
                holder.singleRobTreasureTypeImg.setImageResource(R.drawable.home_icon_sup_warm);

                // Same first-bind rule as the paired layout, but driving the single-layout timer.
                if (!isFirstCreated) {
                    startSingleCountDown(distanceTime, holder);
                } else {
                    holder.singleRobTreasureTimeTv.setText("查看详情!");
                }
            }
            holder.singleRobTreasureRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the page opens before the event is logged, which is the reverse of the
                    // order in the paired layout.
                    PageCtrl.start2WebActivity(mContext, rowAuctionBean.getUrl());
                    UmengAnalysis.getInstance().onEvent("event_home_activityClick", "活动信息", "夺宝-" + rowAuctionBean.getId() + "-" + rowAuctionBean.getAuctionName());
                }
            });

        }

    }

    /**
     * Runs one countdown of distanceTime milliseconds that writes the remaining time, formatted by
     * DateUtils.getHMSWith00, into the paired layout's time text once a second. If a timer already
     * exists, it is cancelled and cleared and the method calls itself once to create the new one,
     * so the field never holds two running timers. The timer keeps the holder it was built with,
     * and onFinish does nothing, so the text keeps its last tick value when time runs out.
     */
    private void startCountDown(Long distanceTime, final ViewHolder holder) {
        if (null == start) {

            start = new CountDownTimer(distanceTime, 1000) {
                @Override
                public void onTick(long l) {
                    holder.robTreasureTimeTv.setText(DateUtils.getHMSWith00(l));
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            // Cancelling before replacing stops the old timer from writing into the view it
            // captured.
            start.cancel();
            start = null;
            startCountDown(distanceTime, holder);
        }


    }

    /**
     * Works like startCountDown, but uses startSingle and writes into the single auction layout's
     * time text.
     */
    private void startSingleCountDown(Long distanceTime, final ViewHolder holder) {
        if (null == startSingle) {

            startSingle = new CountDownTimer(distanceTime, 1000) {
                @Override
                public void onTick(long l) {
                    holder.singleRobTreasureTimeTv.setText(DateUtils.getHMSWith00(l));
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            startSingle.cancel();
            startSingle = null;
            startSingleCountDown(distanceTime, holder);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's uiTempType unchanged, for example 14 for an activity row. A null
        // uiTempType throws on unboxing.
        Integer uiTempType = boardList.get(position).getUiTempType();
        return uiTempType.intValue();
    }

    /**
     * Logs a tap event whose name depends on the row's type and the click kind. Child, travel,
     * fresh and LG rows log their board id and title, with the tapped item's btnName appended for
     * OTHER. Feature rows log the skuid and name passed in and ignore OTHER. Any other row type,
     * including UI_TYPE_DEFAULT, logs nothing.
     */
    private void UmengEvent(HomeBoardListBean homeBoardListBean, String btnName, int type, String skuid, String name) {
        Integer uiTempType = homeBoardListBean.getUiTempType();
        switch (uiTempType) {
            case HomeBossBoardAdapter.UI_TYPE_CHILD://10
                switch (type) {
                    case UMENG_TYPE_MORE:
                        UmengAnalysis.getInstance().onEvent("event_home_childClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        // For example, board id 7 titled Fruit logs 7-Fruit, and an OTHER tap on
                        // an item whose btnName is Apple logs 7-Fruit-Apple.
                        UmengAnalysis.getInstance().onEvent("event_home_childClick", "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        UmengAnalysis.getInstance().onEvent("event_home_childClick", "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;
                    default:
                        break;
                }
                break;
            case HomeBossBoardAdapter.UI_TYPE_TRAVEL://11
                switch (type) {
                    case UMENG_TYPE_MORE:
                        UmengAnalysis.getInstance().onEvent("event_home_travelClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        UmengAnalysis.getInstance().onEvent("event_home_travelClick", "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        UmengAnalysis.getInstance().onEvent("event_home_travelClick", "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;
                    default:
                        break;
                }
                break;
            case HomeBossBoardAdapter.UI_TYPE_FRESH://12
                switch (type) {
                    case UMENG_TYPE_MORE:
                        UmengAnalysis.getInstance().onEvent("event_home_freshClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        UmengAnalysis.getInstance().onEvent("event_home_freshClick", "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        UmengAnalysis.getInstance().onEvent("event_home_freshClick", "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;
                    default:
                        break;
                }

                break;
            case HomeBossBoardAdapter.UI_TYPE_FEATURE:
                switch (type) {
                    case UMENG_TYPE_MORE:
                        UmengAnalysis.getInstance().onEvent("event_home_featureClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        // skuid comes from a parsed 5004 skip model and name from the item title;
                        // the MORE case above uses neither.
                        UmengAnalysis.getInstance().onEvent("event_home_featureClick", "商品信息", skuid + "-" + name);
                        break;
                    default:
                        break;
                }

                break;
            case HomeBossBoardAdapter.UI_TYPE_LG://18
                switch (type) {
                    case UMENG_TYPE_MORE:
                        // The label falls back to 更多 when the board has no button name.
                        UmengAnalysis.getInstance().onEvent("event_home_planA_shopClick_more",
                                "乐购品类",
                                TextUtils.isEmpty(homeBoardListBean.getBtnName()) ? "更多" : homeBoardListBean.getBtnName()
                        );
                        break;
                    case UMENG_TYPE_ONLY:
                        UmengAnalysis.getInstance().onEvent("event_home_planA_shopClick", "推荐信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        UmengAnalysis.getInstance().onEvent("event_home_planA_shopClick", "推荐信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Logs a sale-row tap under event names that differ by sale type 15, 16 or 17, with the tapped
     * item's title as the value. Any other type logs nothing.
     */
    private void UmengBoard(int uiType, String name) {
        switch (uiType) {
            case HomeBossBoardAdapter.UI_TYPE_SALE_ONE://15
                UmengAnalysis.getInstance().onEvent("event_home_salefloor1Click", "活动标题", name);
                break;
            case HomeBossBoardAdapter.UI_TYPE_SALE_TWO://16
                UmengAnalysis.getInstance().onEvent("event_home_salefloor2Click", "活动信息", name);
                break;
            case HomeBossBoardAdapter.UI_TYPE_SALE_THREE://17
                UmengAnalysis.getInstance().onEvent("event_home_salefloor3Click", "活动信息", name);
                break;
            default:
                break;
        }

    }
}
