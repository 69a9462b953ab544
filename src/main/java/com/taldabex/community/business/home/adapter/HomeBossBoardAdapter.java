/*
 * Binds a list of home-page board records to list rows, inflating one layout per row chosen by
 * that record's uiTempType through getItemViewType. getView picks the layout and hands the row to
 * a binding helper: the grid boards (default, child, travel, fresh, LG), the feature board, three
 * sale layouts, or the activity board, which pairs a group-buy block with an auction and
 * flash-sale block. The helpers attach click listeners that record an analytics event through
 * ThirdAnalysisManager and open a page through SkipModelManager or a web page through PageHelper.
 * The activity board shares state across binds: the last auction and flash-sale entries, the
 * auction's time to start, and two CountDownTimer fields. Countdowns start only after setBoardList
 * has cleared isFirstCreated, so the first pass shows fixed text in their place.
 */
package com.taldabex.community.business.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeAuctionBean;
import com.taldabex.community.business.home.bean.HomeBoardListBean;
import com.taldabex.community.business.home.bean.HomeGrouponShopBean;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.community.business.home.bean.HomeMiaoShaBean;
import com.taldabex.community.business.home.bean.HomePoliciesBean;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.h5source.H5SourceHelper;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

/**
 * 首页版块适配器
 */
public class HomeBossBoardAdapter extends BaseAdapter {
    /**
     * 默认item
     */
    public static final int UI_TYPE_DEFAULT = 0;
    /**
     * 孩子
     */
    public static final int UI_TYPE_CHILD = 10;
    /**
     * 出行
     */
    public static final int UI_TYPE_TRAVEL = 11;
    /**
     * 生鲜
     */
    public static final int UI_TYPE_FRESH = 12;
    /**
     * 特色商品
     */
    public static final int UI_TYPE_FEATURE = 13;
    /**
     * 活动
     */
    public static final int UI_TYPE_ACTIVITY = 14;
    /**
     * 红包左一
     */
    public static final int UI_TYPE_SALE_ONE = 15;
    /**
     * 红包左二
     */
    public static final int UI_TYPE_SALE_TWO = 16;
    /**
     * 红包左三
     */
    public static final int UI_TYPE_SALE_THREE = 17;
    /**
     * 乐购UI
     */
    public static final int UI_TYPE_LG = 18;

    /**
     * Set only in the auction-only branch of setAuctionAndMiaoSha, just before its status check;
     * the combined branch reads the status straight from the bean.
     */
    private Integer auctionStatus;
    /**
     * Milliseconds from the auction's current time to its start time, recomputed on each
     * activity-board bind. For example, a start of 1,060,000 and a current time of 1,000,000 give
     * 60,000, a one-minute countdown. The restart path of both countdown methods reads this field
     * instead of its own argument.
     */
    private long distanceTime;
    /**
     * Timer behind the countdown text of the combined auction-and-flash-sale layout.
     * startCountDown cancels any existing timer before it makes a new one, so through that method
     * only one runs at a time.
     */
    private CountDownTimer start;
    /**
     * Timer behind the auction-only layout's countdown. It is also cancelled and cleared, along
     * with start, when an auction-only board is bound in the finished state.
     */
    private CountDownTimer startSingle;

    /**
     * Singleton that parses skip-model strings and opens their target pages. Every in-app
     * navigation from a row passes through it with the fixed arguments "1" and "4".
     */
    private SkipModelManager skipModelManager;

    /**
     * May be null, and getCount then reports zero rows. getView, getItem and getItemViewType index
     * into it without a null check, relying on the list asking only for positions below getCount.
     */
    private List<HomeBoardListBean> boardList;
    /**
     * These hold the first miaosha and auction entries of the most recently bound activity board.
     * Each bind copies them into locals, which its click handlers capture.
     */
    private HomeMiaoShaBean miaoshaBean;
    private HomeAuctionBean auctionBean;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Click kinds passed to UmengEvent. MORE is used for the row container or more button leading
     * to the board's own page, ONLY for a board with exactly one item, and OTHER for one grid cell
     * among several.
     */
    private final int UMENG_TYPE_MORE = 0;
    private final int UMENG_TYPE_ONLY = 1;
    private final int UMENG_TYPE_OTHER = 2;

    /**
     * Stays true until the first setBoardList call. While it is true, an auction that has not
     * started yet shows fixed text instead of a live countdown.
     */
    private boolean isFirstCreated = true;

    /**
     * The context must be an Activity, because each toSkipPage call in the click handlers casts
     * mContext to Activity and would otherwise throw ClassCastException at click time.
     */
    public HomeBossBoardAdapter(Context mContext,
            List<HomeBoardListBean> boardList) {
        super();
        this.boardList = boardList;
        this.mContext = mContext;
        // Every row view is inflated through this inflater, with a null parent.
        this.mInflater = LayoutInflater.from(mContext);
        skipModelManager = SkipModelManager.getInstance();
    }

    /**
     * 刷新首页数据
     * 
     * @param boardList
     */
    public void setBoardList(List<HomeBoardListBean> boardList) {
        this.boardList = boardList;
        // Cleared before notifyDataSetChanged so that the rebind it triggers starts live
        // countdowns for auctions that have not begun yet.
        isFirstCreated = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView or getItemViewType for
        // a position.
        return boardList == null ? 0 : boardList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the board record itself, without a null check; a null list already makes
        // getCount zero.
        return this.boardList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Rows carry no stable ids; every position reports 0.
        return 0;
    }

    /**
     * Inflates a new row view on every call, leaving convertView unused, then binds it according
     * to the row's uiTempType. The holder is local to the call and lives on only through the
     * listeners and timers that capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomeBoardListBean homeBoardBean = boardList.get(position);
        final List<HomeImgListBean> imgList = homeBoardBean.getImgList();
        // Goes through getItemViewType, which unboxes the board's uiTempType, so a board with a
        // null type throws NullPointerException here.
        int uiTempType = getItemViewType(position);
        // Each binder fills only the holder fields its layout has, so any other field read on a
        // row stays null.
        final ViewHolder holder = new ViewHolder();
        View view;
        // Types 0, 10, 11, 12 and 18 all share the grid layout and initChildTravelFreshDate. Only
        // UmengEvent tells them apart later, and it logs nothing for type 0.
        switch (uiTempType) {
            case UI_TYPE_DEFAULT:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(view, homeBoardBean, imgList, holder);
                break;

            case UI_TYPE_CHILD:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(view, homeBoardBean, imgList, holder);
                break;

            case UI_TYPE_TRAVEL:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(view, homeBoardBean, imgList, holder);
                break;
            case UI_TYPE_FRESH:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(view, homeBoardBean, imgList, holder);

                break;
            // Feature board: the same header views as the grid boards, but a goods grid driven by
            // HomeBoardFeatureGoodsAdapter and a click path that inspects the skip model.
            case UI_TYPE_FEATURE:
                view = mInflater
                        .inflate(
                                R.layout.home_adapter_board_feature_goods_list_view_item,
                                null);
                initFeatureDate(view, homeBoardBean, imgList, holder);

                break;
            // Activity board: the group-buy block and the auction/flash-sale block share one
            // layout and are bound independently of each other.
            case UI_TYPE_ACTIVITY:
                view = mInflater
                        .inflate(
                                R.layout.home_adapter_board_activity_list_view_item,
                                null);

                holder.groupGoodsRl = (RelativeLayout) view.findViewById(R.id.group_goods_rl);
                holder.goodsImgRl = (RelativeLayout) view.findViewById(R.id.goods_img_rl);
                holder.groupGoodsImg = (ImageView) view.findViewById(R.id.group_goods_img);
                holder.goodsDescTv = (TextView) view.findViewById(R.id.goods_desc_tv);
                holder.shopContentGridView = (MyGridView) view.findViewById(R.id.shop_content_grid_view);
                holder.saleNumTv = (TextView) view.findViewById(R.id.sale_num_tv);

                // Binds the group-buy block using only the views looked up just above, so it can
                // run before the auction views are found.
                setGroupShop(homeBoardBean, holder);

                holder.seckillAndAuctionLl = (LinearLayout) view.findViewById(R.id.seckill_and_auction_ll);
                holder.robTreasureRl = (RelativeLayout) view.findViewById(R.id.rob_treasure_rl);
                holder.robTreasureTextRl = (RelativeLayout) view.findViewById(R.id.rob_treasure_text_rl);
                holder.robTreasureTitleTv = (TextView) view.findViewById(R.id.rob_treasure_title_tv); //标题
                holder.robTreasureTimeTv = (TextView) view.findViewById(R.id.rob_treasure_time_tv);
                holder.robTreasureImg = (ImageView) view.findViewById(R.id.rob_treasure_img);
                holder.robTreasureTypeImg = (ImageView) view.findViewById(R.id.rob_treasure_type_img);
                holder.seckillDivisionRl = (RelativeLayout) view.findViewById(R.id.seckill_division_rl);
                holder.seckillDivisionTitleTv = (TextView) view
                    .findViewById(R.id.seckill_division_title_tv);
                holder.seckillDivisionDescTv = (TextView) view
                    .findViewById(R.id.seckill_division_desc_tv);
                holder.seckillDivisionImg = (ImageView) view
                    .findViewById(R.id.seckill_division_img);

                holder.singleRobTreasureRl = (RelativeLayout) view.findViewById(R.id.single_rob_treasure_rl);
                holder.singleRobTreasureTitleTv = (TextView) view
                    .findViewById(R.id.single_rob_treasure_title_tv);
                holder.singleRobTreasureTimeTv = (TextView) view
                    .findViewById(R.id.single_rob_treasure_time_tv);
                holder.singleRobTreasureImg = (ImageView) view
                    .findViewById(R.id.single_rob_treasure_img);
                holder.singleRobTreasureTypeImg = (ImageView) view
                    .findViewById(R.id.single_rob_treasure_type_img);
                holder.singleSeckillDivisionRl = (RelativeLayout) view
                    .findViewById(R.id.single_seckill_division_rl);
                holder.singleSeckillDivisionTitleTv = (TextView) view
                    .findViewById(R.id.single_seckill_division_title_tv);
                holder.singleSeckillDivisionDescTv = (TextView) view
                    .findViewById(R.id.single_seckill_division_desc_tv);
                holder.singleSeckillDivisionImg = (ImageView) view
                    .findViewById(R.id.single_seckill_division_img);

                // Needs every auction and flash-sale view found above, because its branches toggle
                // and fill both the combined and the single-item variants.
                setAuctionAndMiaoSha(homeBoardBean, holder);

                break;

            // The true flag makes initSaleDate fill the first and second slots itself.
            case UI_TYPE_SALE_ONE:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_sale_one_list_view_item,
                        null);
                initSaleDate(view, holder, homeBoardBean, imgList, true);
                break;

            case UI_TYPE_SALE_TWO:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_sale_two_list_view_item,
                        null);
                // These third-slot views must be found before initSaleDate, because with the false
                // flag it attaches a click listener to thirdContainer.
                holder.secondThirdContainer = (LinearLayout) view
                        .findViewById(R.id.second_third_container);
                holder.thirdContainer = (RelativeLayout) view
                        .findViewById(R.id.third_container);
                holder.thirdContentTitle = (TextView) view
                        .findViewById(R.id.third_content_title);
                holder.thirdContentDesc = (TextView) view
                        .findViewById(R.id.third_content_desc);
                holder.thirdContentImage = (ImageView) view
                        .findViewById(R.id.third_content_image);

                // Called first so that the first and second slot views are looked up before the
                // fill below uses them.
                initSaleDate(view, holder, homeBoardBean, imgList, false);
                // With a null or empty list, every slot keeps the layout's default content, and
                // the slot click handlers return without doing anything.
                if (imgList != null && imgList.size() > 0) {
                    ImageManager.displayImage(mContext, imgList.get(0).getImageUrl(),
                            holder.fristContentImage,R.drawable.common_img_imageloder_default);
                    holder.fristContentTitle.setText(imgList.get(0).getImgTitle());
                    holder.fristContentDesc.setText(imgList.get(0).getImgDesc());
                    // One image hides both lower slots. Two images show the second slot and hide
                    // the third. Three or more show all three; for example, five images fill the
                    // slots from indices 0, 1 and 2 and ignore the rest.
                    if (imgList.size() == 1) {
                        holder.secondThirdContainer.setVisibility(View.GONE);
                    } else {
                        if (imgList.size() == 2) {
                            holder.secondThirdContainer
                                    .setVisibility(View.VISIBLE);
                            holder.thirdContainer.setVisibility(View.GONE);

                            ImageManager.displayImage(mContext, imgList.get(1).getImageUrl(),
                                    holder.secondContentImage,R.drawable.common_img_imageloder_default);
                            holder.secondContentTitle.setText(imgList.get(1).getImgTitle());
                            holder.secondContentDesc.setText(imgList.get(1).getImgDesc());
                        } else {
                            holder.secondThirdContainer
                                    .setVisibility(View.VISIBLE);
                            holder.thirdContainer.setVisibility(View.VISIBLE);
                            ImageManager.displayImage(mContext, imgList.get(1).getImageUrl(),
                                    holder.secondContentImage,R.drawable.common_img_imageloder_default);
                            holder.secondContentTitle.setText(imgList.get(1).getImgTitle());
                            holder.secondContentDesc.setText(imgList.get(1).getImgDesc());

                            ImageManager.displayImage(mContext, imgList.get(2).getImageUrl(),
                                    holder.thirdContentImage,R.drawable.common_img_imageloder_default);
                            holder.thirdContentTitle.setText(imgList.get(2).getImgTitle());
                            holder.thirdContentDesc.setText(imgList.get(2).getImgDesc());

                        }
                    }
                }
                break;

            case UI_TYPE_SALE_THREE:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_sale_three_list_view_item,
                        null);
                initSaleDate(view, holder, homeBoardBean, imgList, true);
                break;
            // The LG board reuses the grid layout and binder; only its analytics events in
            // UmengEvent differ.
            case UI_TYPE_LG:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_child_list_view_item, null);
                initChildTravelFreshDate(view, homeBoardBean, imgList, holder);
                break;

            // Any other type gets a static layout with no data and no listeners.
            default:
                view = mInflater.inflate(
                        R.layout.home_adapter_board_default_view_item, null);
                break;
        }

        return view;
    }

    /**
     * 
     * 版块左一左二左三表头及内容
     * @param convertView
     * @param holder
     * @param homeBoardBean
     * @param imgList void
     */
    private void initSaleDate(View convertView, final ViewHolder holder,
            final HomeBoardListBean homeBoardBean,
            final List<HomeImgListBean> imgList, boolean isOneSaleOrThreeSale) {
        // Finds the header and the first two slots, sets the title, and attaches click listeners.
        // With isOneSaleOrThreeSale true, it also fills the first two slots. With false, it leaves
        // filling to getView and adds the third slot's listener, which needs holder.thirdContainer
        // to be set beforehand.
        holder.saleTitleTv = (TextView) convertView
                .findViewById(R.id.sale_title_tv);
        holder.fristContainer = (RelativeLayout) convertView
                .findViewById(R.id.frist_container);
        holder.fristContentTitle = (TextView) convertView
                .findViewById(R.id.frist_content_title);
        holder.fristContentDesc = (TextView) convertView
                .findViewById(R.id.frist_content_desc);
        holder.fristContentImage = (ImageView) convertView
                .findViewById(R.id.frist_content_image);

        holder.secondContainer = (RelativeLayout) convertView
                .findViewById(R.id.second_container);
        holder.secondContentTitle = (TextView) convertView
                .findViewById(R.id.second_content_title);
        holder.secondContentDesc = (TextView) convertView
                .findViewById(R.id.second_content_desc);
        holder.secondContentImage = (ImageView) convertView
                .findViewById(R.id.second_content_image);

        holder.saleTitleTv.setText(homeBoardBean.getTitle());
        if (isOneSaleOrThreeSale) {
            // One image hides the second slot. Two or more fill it from index 1, and any images
            // past index 1 are ignored in these layouts.
            if (imgList != null && imgList.size() > 0) {
                ImageManager.displayImage(mContext, imgList.get(0).getImageUrl(),
                        holder.fristContentImage,R.drawable.common_img_imageloder_default);
                holder.fristContentTitle.setText(imgList.get(0).getImgTitle());
                holder.fristContentDesc.setText(imgList.get(0).getImgDesc());

                if (imgList.size() == 1) {
                    holder.secondContainer.setVisibility(View.GONE);
                } else {
                    holder.secondContainer.setVisibility(View.VISIBLE);
                    ImageManager.displayImage(mContext, imgList.get(1).getImageUrl(),
                            holder.secondContentImage,R.drawable.common_img_imageloder_default);
                    holder.secondContentTitle.setText(imgList.get(1).getImgTitle());
                    holder.secondContentDesc.setText(imgList.get(1).getImgDesc());
                }
            }

        } else {
            // 第三部分点击监听
            holder.thirdContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again at click time, so a short list turns this tap into
                    // a no-op; for example, two images leave index 2 unreachable.
                    if (imgList == null || imgList.size() < 3) {
                        return;
                    }
                    // Logs before navigating. UmengBoard logs only for the three sale types, and
                    // this method is reached only from those types.
                    UmengBoard(homeBoardBean.getUiTempType(), imgList.get(2).getImgTitle());
                    skipModelManager.toSkipPage((Activity) mContext,
                            imgList.get(2).getSkipModel(), "1", "4");
                }
            });
        }
        // Slot listeners are attached even when a slot is hidden or empty. The size guards keep
        // them from indexing past the list.
        holder.fristContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList == null || imgList.size() < 1) {
                    return;
                }
                UmengBoard(homeBoardBean.getUiTempType(), imgList.get(0).getImgTitle());
                skipModelManager.toSkipPage((Activity) mContext,
                        imgList.get(0).getSkipModel(), "1", "4");
            }
        });
        holder.secondContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList == null || imgList.size() < 2) {
                    return;
                }
                UmengBoard(homeBoardBean.getUiTempType(), imgList.get(1).getImgTitle());
                skipModelManager.toSkipPage((Activity) mContext,
                        imgList.get(1).getSkipModel(), "1", "4");
            }
        });
    }

    /**
     * 
     * 特色商品
     * @param convertView
     * @param homeBoardBean
     * @param imgList
     * @param holder void
     */
    private void initFeatureDate(View convertView,
            final HomeBoardListBean homeBoardBean,
            final List<HomeImgListBean> imgList, ViewHolder holder) {

        // Binds the feature board's header (title, description, more button), its goods grid, and
        // three click paths: the container, the more button and a grid cell. An empty title,
        // description or button name hides that view.
        holder.itemContainRl = (RelativeLayout) convertView.findViewById(R.id.item_contain_rl);
        holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
        holder.moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
        holder.fratureGoodsContentGd = (MyGridView) convertView
                .findViewById(R.id.frature_goods_content_gd);
        final String title = homeBoardBean.getTitle();
        final String desc = homeBoardBean.getDesc();
        final String skipModel = homeBoardBean.getSkipModel();
        String btnName = homeBoardBean.getBtnName();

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
        if (imgList != null && imgList.size() > 0) {
            holder.fratureGoodsContentGd.setVisibility(View.VISIBLE);
            // One column per image keeps the goods in a single row; for example, four images give
            // four columns.
            holder.fratureGoodsContentGd.setNumColumns(imgList.size());
            holder.fratureGoodsContentGd.setAdapter(new HomeBoardFeatureGoodsAdapter(
                    mContext, imgList));
        } else {
            holder.fratureGoodsContentGd.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(btnName)) {
            holder.moreBtn.setVisibility(View.VISIBLE);
            holder.moreBtn.setText(btnName);
        } else {
            holder.moreBtn.setVisibility(View.GONE);
        }
        // A board with exactly one image sends the user to that image's target. Any other count,
        // including a null or empty list, goes to the board's own skip model with a MORE event.
        holder.itemContainRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList != null && imgList.size() == 1) {
                    String skipModelStr = imgList.get(0).getSkipModel();
                    // The image's skip model is parsed only to decide whether to log. The ONLY
                    // event, with the parsed id and the image title, is sent only when skno equals
                    // 5004, while navigation happens either way.
                    SkipBean skipBean = skipModelManager.parserSkipJson(skipModelStr);
                    if (skipBean != null && skipBean.getSkno() == 5004) {
                        UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY,
                                skipBean.getId(), imgList.get(0).getImgTitle());
                    }
                    skipModelManager.toSkipPage((Activity) mContext, imgList.get(0)
                            .getSkipModel(), "1", "4");

                } else {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE,
                            null, null);
                    skipModelManager.toSkipPage((Activity) mContext, skipModel, "1", "4");
                }
            }
        });
        // Navigates before logging, unlike the container path. Both paths end at the board's own
        // skip model.
        holder.moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skipModelManager.toSkipPage((Activity) mContext, skipModel, "1", "4");
                UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE,
                        null, null);
            }
        });
        holder.fratureGoodsContentGd
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // position comes from the grid whose adapter was built from this same
                        // imgList, so the index is within the list.
                        String skipModelStr = imgList.get(position).getSkipModel();
                        SkipBean skipBean = skipModelManager.parserSkipJson(skipModelStr);
                        if (skipBean != null && skipBean.getSkno() == 5004) {
                            UmengEvent(homeBoardBean, null,
                                    UMENG_TYPE_ONLY, skipBean.getId(), imgList
                                            .get(position).getImgTitle());
                        }
                        skipModelManager.toSkipPage((Activity) mContext,
                                skipModelStr, "1", "4");
                    }
                });
    }

    /**
     * 
     * 儿童,出行,生鲜,乐购
     * @param convertView
     * @param homeBoardBean
     * @param imgList
     * @param holder void
     */
    private void initChildTravelFreshDate(View convertView,
            final HomeBoardListBean homeBoardBean,
            final List<HomeImgListBean> imgList, ViewHolder holder) {
        // Binds the grid boards (default, child, travel, fresh, LG) with the same header rules as
        // the feature board: an empty title, description or button name hides that view. The grid
        // uses HomeBoardChildTravelAdapter, and its container click logs without parsing the skip
        // model.
        holder.itemContainRl = (RelativeLayout) convertView.findViewById(R.id.item_contain_rl);
        holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.descTv = (TextView) convertView.findViewById(R.id.desc_tv);
        holder.moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
        holder.childTravelFreshContentGd = (MyGridView) convertView.findViewById(R.id.child_travel_fresh_content_gd);
        final String title = homeBoardBean.getTitle();
        final String desc = homeBoardBean.getDesc();
        final Integer uiTempType = homeBoardBean.getUiTempType();
        final String skipModel = homeBoardBean.getSkipModel();
        String btnName = homeBoardBean.getBtnName();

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

        if (imgList != null && imgList.size() > 0) {
            holder.childTravelFreshContentGd.setVisibility(View.VISIBLE);
            // One column per image, so all items sit in one row; for example, three images give
            // three columns.
            holder.childTravelFreshContentGd.setNumColumns(imgList.size());
            holder.childTravelFreshContentGd
                    .setAdapter(new HomeBoardChildTravelAdapter(mContext,
                            imgList));
        } else {
            holder.childTravelFreshContentGd.setVisibility(View.GONE);
        }

        // Exactly one image sends the user to that image's target with an ONLY event. Anything
        // else sends them to the board's skip model with a MORE event.
        holder.itemContainRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgList != null && imgList.size() == 1) {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY, null, null);
                    skipModelManager
                            .toSkipPage((Activity) mContext, imgList.get(0)
                                    .getSkipModel(), "1", "4");
                } else {
                    UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE, null, null);
                    skipModelManager.toSkipPage((Activity) mContext, skipModel, "1", "4");
                }
            }
        });
        holder.moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEvent(homeBoardBean, null, UMENG_TYPE_MORE, null, null);
                skipModelManager.toSkipPage((Activity) mContext, skipModel, "1", "4");
            }
        });
        holder.childTravelFreshContentGd
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                        // Here navigation runs before the analytics call.
                        HomeImgListBean homeImgListBean = imgList.get(position);
                        skipModelManager.toSkipPage((Activity) mContext,
                                homeImgListBean.getSkipModel(), "1", "4");
                        // Single-image boards log ONLY. Otherwise OTHER carries the clicked
                        // image's btnName, so a travel board with three images logs its id, title
                        // and that button name.
                        if (imgList != null && imgList.size() == 1) {
                            UmengEvent(homeBoardBean, null, UMENG_TYPE_ONLY,
                                    null, null);
                        } else {
                            UmengEvent(homeBoardBean,homeImgListBean.getBtnName(), UMENG_TYPE_OTHER,
                                    null, null);
                        }
                    }
                });
    }

    /**
     * 
     * 团购
     * @param homeBoardBean
     * @param holder void
     */
    private void setGroupShop(HomeBoardListBean homeBoardBean,
            ViewHolder holder) {
        // Shows the group-buy block only when the board has at least one group-buy entry and the
        // first entry has a non-empty id; otherwise the block is hidden. Only that first entry is
        // ever used.
        List<HomeGrouponShopBean> grouponActivity = homeBoardBean
                .getGrouponActivity();
        if (grouponActivity != null && grouponActivity.size() > 0) {
            final HomeGrouponShopBean grouponBean = grouponActivity.get(0);
            if (grouponBean != null
                    && !TextUtils.isEmpty(grouponBean.getId())) {
                holder.groupGoodsRl.setVisibility(View.VISIBLE);
                List<HomePoliciesBean> policiesList = grouponBean.getPolicies();
                // Requires the entry to have a non-empty image list, whose first image becomes the
                // cover, and a non-null policies list for the loop below.
                ImageManager.displayImage(mContext, grouponBean.getImagez().get(0),
                        holder.groupGoodsImg,R.drawable.common_img_imageloder_default);
                holder.goodsDescTv.setText(grouponBean.getName());
                // Ends as the index of the last policy with status 1, or -1 when none matches; for
                // example, statuses [1, 1, 0] select index 1. The step adapter receives this
                // index.
                int selectPosition = -1;
                for (int i = 0; i < policiesList.size(); i++) {
                    HomePoliciesBean homePoliciesBean = policiesList.get(i);
                    if (1 == homePoliciesBean.getStatus()) {
                        selectPosition = i;
                    }
                }
                holder.saleNumTv.setText("已售" + grouponBean.getNum() + "件");
                HomeStepGroupAdapter homeStepGroupAdapter = new HomeStepGroupAdapter(
                        mContext, policiesList);
                homeStepGroupAdapter.setSelectPosition(selectPosition);
                holder.shopContentGridView.setAdapter(homeStepGroupAdapter);

                // Logs the activity click with the entry's id and name, then opens the entry's URL
                // with an spm parameter built from that id.
                holder.groupGoodsRl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThirdAnalysisManager.getInstance().onEvent("event_home_activityClick",
                                "活动信息", "阶梯团购-" + grouponBean.getId() + "-" + grouponBean.getName());
                        String spm = H5SourceHelper.getSpm("1", "4", grouponBean.getId());
                        String urlWithSpm = H5SourceHelper.formatUrlWithSpm(grouponBean.getUrl(), spm);
                        PageHelper.start2WebActivity(mContext, urlWithSpm);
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
     * 
     * 竞拍&秒杀
     * @param homeBoardBean
     * @param holder void
     */
    private void setAuctionAndMiaoSha(HomeBoardListBean homeBoardBean,
            ViewHolder holder) {
        // Chooses among three displays from the sizes of the auction and flash-sale lists: both
        // present shows the combined block, one present shows that item's single block, none hides
        // all three. Both lists must be non-null, since size() is called on them directly.
        List<HomeAuctionBean> auctionActivityList = homeBoardBean
                .getAuctionActivity();
        List<HomeMiaoShaBean> miaoshaActivityList = homeBoardBean
                .getMiaoshaActivity();
        int auctionSize = auctionActivityList.size();
        int miaoshaSize = miaoshaActivityList.size();
        // The fields change only when a list is non-empty, so a board with no auctions leaves the
        // previous board's auction in the field. The branches below read a bean only when its own
        // list is non-empty.
        if (auctionSize > 0) {
            auctionBean = auctionActivityList.get(0);
        }
        if (miaoshaSize > 0) {
            miaoshaBean = miaoshaActivityList.get(0);
        }
        // Final locals shadow the fields, so each click handler keeps the entries of the row it
        // was bound with even after a later bind replaces the fields.
        final HomeAuctionBean auctionBean = this.auctionBean;
        final HomeMiaoShaBean miaoshaBean = this.miaoshaBean;
        if (auctionSize <= 0 && miaoshaSize <= 0) {
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
        } else if (auctionSize <= 0 && miaoshaSize <= 0) {
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
        } else if (auctionSize > 0 && miaoshaSize > 0) {
            holder.seckillAndAuctionLl.setVisibility(View.VISIBLE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            // The combined branch fills the flash-sale half from the first flash-sale entry and
            // the auction half from the first auction entry.
            ImageManager.displayImage(mContext, miaoshaBean.getImageUrl(),
                    holder.seckillDivisionImg,R.drawable.common_img_imageloder_default);
            holder.seckillDivisionTitleTv.setText(miaoshaBean.getTitle());
            holder.seckillDivisionDescTv.setText(miaoshaBean.getDesc());
            holder.seckillDivisionRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThirdAnalysisManager.getInstance().onEvent("event_home_activityClick",
                            "活动信息", "秒杀-" + miaoshaBean.getId() + "-" + miaoshaBean.getTitle());
                    String spm = H5SourceHelper.getSpm("1", "4", miaoshaBean.getId());
                    String urlWithSpm = H5SourceHelper.formatUrlWithSpm(miaoshaBean.getUrl(), spm);
                    PageHelper.start2WebActivity(mContext, urlWithSpm);
                }
            });

            ImageManager.displayImage(mContext, auctionBean.getImageUrl(),
                    holder.robTreasureImg,R.drawable.common_img_imageloder_default);
            holder.robTreasureTitleTv.setText(auctionBean.getAuctionName());
            Long currentTime = auctionBean.getCurrentTime();
            Long startTime = auctionBean.getStartTime();
            // Both values are unboxed, so a null time throws. A positive result means the auction
            // has not started yet; zero or negative takes the running path below.
            distanceTime = startTime - currentTime;
            // Status 3 takes the finished path: the finished icon and the last price divided by
            // 100.0, so 12345 shows as 123.45.
            if (auctionBean.getAuctionStatus() == 3) {
                holder.robTreasureTypeImg
                        .setImageResource(R.drawable.home_icon_sup_finish);
                Long lastPriceFen = auctionBean.getLastPriceFen();
                holder.robTreasureTimeTv.setText("已成交: ¥" + lastPriceFen / 100.0d);
            } else {
                if (distanceTime <= 0) {
                    //竞拍进行中
                    holder.robTreasureTypeImg
                            .setImageResource(R.drawable.home_icon_sup_ing);
                    holder.robTreasureTimeTv.setText("火热进行中!");
                } else {
                    holder.robTreasureTypeImg
                            .setImageResource(R.drawable.home_icon_sup_warm);
                    // On the first pass the text is fixed. After setBoardList, a countdown from
                    // distanceTime rewrites it every second.
                    if (!isFirstCreated) {
                        startCountDown(distanceTime, holder);
                    } else {
                        holder.robTreasureTimeTv.setText("查看详情!");
                    }
                }
            }
            // Logs with the auction id and name, then opens the auction URL carrying an spm
            // parameter built from that id.
            holder.robTreasureRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThirdAnalysisManager.getInstance().onEvent("event_home_activityClick",
                            "活动信息", "夺宝-" + auctionBean.getId() + "-" + auctionBean.getAuctionName());
                    String spm = H5SourceHelper.getSpm("1", "4", auctionBean.getId());
                    String urlWithSpm = H5SourceHelper.formatUrlWithSpm(auctionBean.getUrl(), spm);
                    PageHelper.start2WebActivity(mContext, urlWithSpm);
                }
            });
        } else if (auctionSize <= 0 && miaoshaSize > 0) {
            // Flash sale only: just the single flash-sale block is shown, filled from the first
            // flash-sale entry.
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.VISIBLE);
            ImageManager.displayImage(mContext, miaoshaBean.getImageUrl(),
                    holder.singleSeckillDivisionImg,R.drawable.common_img_imageloder_default);
            holder.singleSeckillDivisionTitleTv.setText(miaoshaBean.getTitle());
            holder.singleSeckillDivisionDescTv.setText(miaoshaBean.getDesc());

            holder.singleSeckillDivisionRl
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ThirdAnalysisManager.getInstance().onEvent("event_home_activityClick",
                                    "活动信息", "秒杀-" + miaoshaBean.getId() + "-" + miaoshaBean.getTitle());
                            String spm = H5SourceHelper.getSpm("1", "4",
                                    miaoshaBean.getId());
                            String urlWithSpm = H5SourceHelper.formatUrlWithSpm(
                                    miaoshaBean.getUrl(), spm);
                            PageHelper.start2WebActivity(mContext, urlWithSpm);
                        }
                    });
        } else if (auctionSize > 0 && miaoshaSize <= 0) {
            // Auction only: follows the combined auction logic on the single-item views, keeping
            // the status in auctionStatus.
            holder.seckillAndAuctionLl.setVisibility(View.GONE);
            holder.singleSeckillDivisionRl.setVisibility(View.GONE);
            holder.singleRobTreasureRl.setVisibility(View.VISIBLE);
            ImageManager.displayImage(mContext, auctionBean.getImageUrl(),
                    holder.singleRobTreasureImg,R.drawable.common_img_imageloder_default);
            holder.singleRobTreasureTitleTv.setText(auctionBean.getAuctionName());
            Long currentTime = auctionBean.getCurrentTime();
            Long startTime = auctionBean.getStartTime();
            distanceTime = startTime - currentTime;
            auctionStatus = auctionBean.getAuctionStatus();
            if (auctionStatus == 3) {
                holder.singleRobTreasureTypeImg
                        .setImageResource(R.drawable.home_icon_sup_finish);
                // A finished auction needs no countdown, so both timers are stopped and cleared
                // here; the combined branch does no such cleanup.
                if (start != null) {
                    start.cancel();
                    start = null;
                }
                if (startSingle != null) {
                    startSingle.cancel();
                    startSingle = null;
                }
                Long lastPriceFen = auctionBean.getLastPriceFen();
                holder.singleRobTreasureTimeTv
                        .setText("已成交:  ¥" + lastPriceFen / 100.0d);
            } else {
                if (distanceTime <= 0) {
                    //竞拍进行中
                    holder.singleRobTreasureTypeImg
                            .setImageResource(R.drawable.home_icon_sup_ing);
                    holder.singleRobTreasureTimeTv.setText("火热进行中!");
                } else {
                    holder.singleRobTreasureTypeImg
                            .setImageResource(R.drawable.home_icon_sup_warm);
                    // Uses startSingle, so this countdown runs apart from the combined layout's
                    // timer.
                    if (!isFirstCreated) {
                        startSingleCountDown(distanceTime, holder);
                    } else {
                        holder.singleRobTreasureTimeTv.setText("查看详情!");
                    }
                }
            }
            // This handler navigates before logging, whereas the combined handler logs first.
            holder.singleRobTreasureRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String spm = H5SourceHelper.getSpm("1", "4",
                            auctionBean.getId());
                    String urlWithSpm = H5SourceHelper.formatUrlWithSpm(
                            auctionBean.getUrl(), spm);
                    PageHelper.start2WebActivity(mContext, urlWithSpm);
                    ThirdAnalysisManager.getInstance().onEvent("event_home_activityClick",
                            "活动信息","夺宝-" + auctionBean.getId() + "-" + auctionBean.getAuctionName());
                }
            });
        }
    }

    /**
     * 竞拍倒计时
     * @param time
     * @param holder void
     */
    private void startCountDown(Long time, final ViewHolder holder) {
        // With no timer present, creates and starts one of the given length that ticks every 1000
        // ms. Each tick writes the remaining time, formatted by DateUtil.getHMSWith00, into this
        // holder's text. onFinish does nothing, so the text stays as the last tick left it.
        if (start == null) {
            start = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long arg0) {
                    holder.robTreasureTimeTv.setText(DateUtil.getHMSWith00(arg0));
                }

                @Override
                public void onFinish() {
                }
            };
            start.start();
        } else {
            start.cancel();
            start = null;
            // After the existing timer is cancelled and cleared, the recursive call finds start
            // null and creates a fresh timer from distanceTime, so the recursion goes only one
            // level deep.
            startCountDown(distanceTime, holder);
        }
    }

    /**
     * Works like startCountDown for the auction-only views, using the startSingle field and
     * writing into singleRobTreasureTimeTv.
     */
    private void startSingleCountDown(Long time, final ViewHolder holder) {
        if (startSingle == null) {
            startSingle = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long arg0) {
                    holder.singleRobTreasureTimeTv.setText(DateUtil.getHMSWith00(arg0));
                }

                @Override
                public void onFinish() {
                }
            };
            startSingle.start();
        } else {
            startSingle.cancel();
            startSingle = null;
            startSingleCountDown(distanceTime, holder);
        }
    }

    /**
     * 控制item类型
     * @return 版块的uiTempType
     */
    @Override
    public int getItemViewType(int position) {
        // The board's uiTempType becomes the view type directly, so it can be 0, 10 to 18, or any
        // other value the data holds. Unboxing a null type throws NullPointerException.
        Integer uiTempType = boardList.get(position).getUiTempType();
        return uiTempType;
    }

    /**
     * A plain bag of view references for one row. It is never stored on the view, and each binder
     * fills only the fields its layout contains.
     */
    private class ViewHolder {
        public RelativeLayout itemContainRl;
        public TextView titleTv;
        public TextView descTv;
        public TextView moreBtn;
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
        public LinearLayout secondThirdContainer;
        public RelativeLayout thirdContainer;
        public TextView thirdContentTitle;
        public TextView thirdContentDesc;
        public ImageView thirdContentImage;
        public MyGridView shopContentGridView;
        public RelativeLayout groupGoodsRl;
        public RelativeLayout goodsImgRl;
        public ImageView groupGoodsImg;
        public MyGridView childTravelFreshContentGd;
        public TextView goodsDescTv;
        public TextView saleNumTv;

        public LinearLayout seckillAndAuctionLl; //竞拍和秒杀部分
        public RelativeLayout robTreasureTextRl; //竞拍和秒杀部分竞拍
        public RelativeLayout robTreasureRl; //竞拍和秒杀部分竞拍
        public TextView robTreasureTitleTv; //竞拍和秒杀部分竞拍标题
        public TextView robTreasureTimeTv; //竞拍和秒杀部分竞拍时间
        public ImageView robTreasureImg; //竞拍和秒杀部分竞拍图片
        public ImageView robTreasureTypeImg; //竞拍和秒杀部分竞拍状态图片（即将开始，已开始，已成交）
        public RelativeLayout seckillDivisionRl; //竞拍和秒杀部分秒杀
        public TextView seckillDivisionTitleTv; //竞拍和秒杀部分秒杀标题
        public TextView seckillDivisionDescTv; //竞拍和秒杀部分秒杀描述
        public ImageView seckillDivisionImg; //竞拍和秒杀部分秒杀图片
        public RelativeLayout singleSeckillDivisionRl; //单独秒杀
        public TextView singleSeckillDivisionTitleTv; //单独秒杀标题
        public TextView singleSeckillDivisionDescTv; //单独秒杀描述
        public ImageView singleSeckillDivisionImg; //单独秒杀图片
        public RelativeLayout singleRobTreasureRl; //单独竞拍
        public TextView singleRobTreasureTitleTv; //单独竞拍标题
        public ImageView singleRobTreasureImg;
        public ImageView singleRobTreasureTypeImg;
        public TextView singleRobTreasureTimeTv;
    }

    /**
     * 
     * 友盟埋点
     * @param homeBoardListBean
     * @param type
     * @param skuid
     * @param name void
     */
    private void UmengEvent(HomeBoardListBean homeBoardListBean,String btnName, int type,
            String skuid, String name) {
        // Chooses an event by board type, then by click kind. Child, travel and fresh log an
        // attribute-free "_more" event for MORE, and a click event with id-title for ONLY or
        // id-title-btnName for OTHER. Feature logs skuid-name for ONLY and nothing for OTHER. LG
        // attaches a label to its MORE event. Other types log nothing.
        Integer uiTempType = homeBoardListBean.getUiTempType();
        // Switching on the Integer unboxes it, so a board with a null type throws
        // NullPointerException here.
        switch (uiTempType) {
            case UI_TYPE_CHILD:
                switch (type) {
                    case UMENG_TYPE_MORE:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_childClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_childClick",
                                "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_childClick",
                            "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;

                    default:
                        break;
                }
                break;
            case UI_TYPE_TRAVEL:
                switch (type) {
                    case UMENG_TYPE_MORE:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_travelClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_travelClick",
                                "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_travelClick",
                            "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;

                    default:
                        break;
                }
                break;
            case UI_TYPE_FRESH:
                switch (type) {
                    case UMENG_TYPE_MORE:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_freshClick_more");
                        break;
                    case UMENG_TYPE_ONLY:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_freshClick",
                                "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_freshClick",
                            "活动信息", homeBoardListBean.getId() + "-" + homeBoardListBean.getTitle() + "-" + btnName);
                        break;

                    default:
                        break;
                }
                break;
            case UI_TYPE_FEATURE:
                switch (type) {
                    case UMENG_TYPE_MORE:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_featureClick_more");

                        break;
                    case UMENG_TYPE_ONLY:
                        // skuid and name come from the parsed skip id and the image title supplied
                        // by the feature board's click handlers.
                        ThirdAnalysisManager.getInstance().onEvent("event_home_featureClick",
                                "商品信息", skuid + "-" + name);
                        break;

                    default:
                        break;
                }
                break;
            case UI_TYPE_LG:
                switch (type) {
                    case UMENG_TYPE_MORE:
                        // An empty board button name falls back to the fixed label "更多".
                        ThirdAnalysisManager.getInstance().onEvent("event_home_planA_shopClick_more",
                                "乐购品类", TextUtils.isEmpty(homeBoardListBean.getBtnName())
                                        ? "更多" : homeBoardListBean.getBtnName());
                        break;
                    case UMENG_TYPE_ONLY:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_planA_shopClick",
                                "推荐信息", homeBoardListBean.getId()+"-"+homeBoardListBean.getTitle());
                        break;
                    case UMENG_TYPE_OTHER:
                        ThirdAnalysisManager.getInstance().onEvent("event_home_planA_shopClick",
                                "推荐信息", homeBoardListBean.getId()+"-"+homeBoardListBean.getTitle()+"-"+btnName);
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
     * 
     * 红包友盟
     * @param uiType
     * @param name void
     */
    private void UmengBoard(int uiType,String name){
        // Sends the floor event for the three sale types, with the clicked slot's title as its
        // value. Any other type sends nothing.
        switch (uiType) {
            case UI_TYPE_SALE_ONE:
                ThirdAnalysisManager.getInstance().onEvent("event_home_salefloor1Click", "活动标题",name);
                break;
            case UI_TYPE_SALE_TWO:
                ThirdAnalysisManager.getInstance().onEvent("event_home_salefloor2Click", "活动信息", name);
                break;
            case UI_TYPE_SALE_THREE:
                ThirdAnalysisManager.getInstance().onEvent("event_home_salefloor3Click", "活动信息", name);
                break;

            default:
                break;
        }
    }
}
