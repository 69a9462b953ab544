/*
 * Builds the rows of a home-page ListView from a list of board beans, and picks each row's layout
 * and binding method from the bean's uiTempType. getView inflates a new layout on every call,
 * fills a new ViewHolder2 with that layout's views and hands both to the matching bind method. The
 * bind methods set text, images and grids, then attach click listeners that send an analytics
 * event and navigate through SkipDispatcher or PageNavigator.openWeb. Activity rows share
 * adapter-level state: the first auction and miaosha beans, remainingMillis and two
 * CountDownTimers are kept in fields, so the most recently bound activity row decides what those
 * listeners and timers use. updateData swaps in a new list and asks the ListView to redraw.
 */
package com.taldabex.community.home.adapter;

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

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeAuctionBean;
import com.taldabex.community.business.home.bean.HomeBoardListBean;
import com.taldabex.community.business.home.bean.HomeGrouponShopBean;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.community.business.home.bean.HomeMiaoShaBean;
import com.taldabex.community.business.home.bean.HomePoliciesBean;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.skip.url.SkipUrlHelper;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class HomeBoardAdapter2 extends BaseAdapter {

        /**
         * The TYPE_ constants are compared with HomeBoardListBean.getUiTempType in getView and the
         * reporting methods. Values 0 and 10 to 18 each get a layout, and any other value falls to
         * the default placeholder layout.
         */
        public static final int TYPE_DEFAULT_CHILD = 0;

        public static final int TYPE_CHILD = 10;

        public static final int TYPE_TRAVEL = 11;

        public static final int TYPE_FRESH = 12;

        public static final int TYPE_FEATURE = 13;

        public static final int TYPE_ACTIVITY = 14;

        /**
         * The three sale types each map to their own floor event in reportSaleFloorClick. They
         * also choose between the one-, two- and three-slot sale layouts in getView.
         */
        public static final int TYPE_SALE_ONE = 15;

        public static final int TYPE_SALE_TWO = 16;

        public static final int TYPE_SALE_THREE = 17;

        public static final int TYPE_PLAN_A_SHOP = 18;

        /**
         * The POSITION_ values tell reportBoardClick which event variant to send. MORE is used for
         * the whole board or its more button, SINGLE for a board with exactly one image or a
         * tapped feature item, and ITEM for a tapped grid cell.
         */
        private final int POSITION_MORE = 0;

        private final int POSITION_SINGLE = 1;

        private final int POSITION_ITEM = 2;

        /**
         * This may be null, because getCount returns 0 in that case. getItem, getItemViewType and
         * getView call get on it directly, so they are only reached for positions below getCount.
         */
        private List<HomeBoardListBean> boardList;

        /**
         * Used to inflate layouts, load images and start navigation. Every listener created here
         * captures it.
         */
        private Context context;

        private LayoutInflater inflater;

        /**
         * This is the process-wide SkipDispatcher instance. Board, child and sale clicks use
         * handleRoomSkip to navigate, and feature clicks also use parseSkipBean to decide whether
         * to report.
         */
        private SkipDispatcher skipHelper;

        /**
         * Holds the first auction of the most recently bound activity row. Click listeners read
         * this field when they fire, not when they were bound, so binding another activity row
         * later changes what an earlier row's listener opens. An empty auction list leaves the
         * previous value in place.
         */
        private HomeAuctionBean auctionBean;

        /**
         * This countdown writes into robTreasureTime of the layout that shows both kinds of
         * activity. At most one instance exists at a time, because startAuctionCountdown cancels
         * the old one before it creates a new one.
         */
        private CountDownTimer auctionTimer;

        /**
         * This countdown writes into singleRobTime, the auction-only layout, and not into any
         * seckill view. It is also cancelled when an auction-only row shows a status of 3.
         */
        private CountDownTimer miaoshaTimer;

        /**
         * Set only in the auction-only branch of bindActivityItem. It is compared there through
         * unboxing, so a null status from the bean would throw.
         */
        private Integer auctionStatus;

        /**
         * Equals startTime minus currentTime of the last bound auction, in milliseconds. A
         * positive value means the warm-up countdown applies. Both countdown methods read it again
         * when they restart a timer.
         */
        private long remainingMillis;

        /**
         * Holds the first miaosha bean of the most recently bound activity row. Like auctionBean,
         * listeners read it at click time, and an empty list keeps the old value.
         */
        private HomeMiaoShaBean miaoshaBean;

        /**
         * When this is false, a warm-up auction shows empty time text instead of starting a
         * countdown. Nothing shown here changes it from true.
         */
        private boolean countdownEnabled = true;

        public HomeBoardAdapter2(Context context, List<HomeBoardListBean> boardList) {
                // The caller's list object itself is stored, so changes the caller makes to it
                // later show up on the next getView.
                this.boardList = boardList;
                this.context = context;
                this.inflater = LayoutInflater.from(context);
                // Fetched once here and reused by every listener, rather than looked up on each
                // click.
                skipHelper = SkipDispatcher.getInstance();
        }

        /**
         * Sends one of three floor-click events, with the tapped image's title as the label. For
         * example, a TYPE_SALE_TWO tap on an image titled "Shoes" sends the floor-2 event with
         * label "Shoes". Any type other than the three sale types sends nothing.
         */
        private void reportSaleFloorClick(int type, String title) {
                switch (type) {
                        case TYPE_SALE_ONE:
                            UmengEventTracker.getInstance().onEvent("event_home_salefloor1Click","",title);
                                break;
                        case TYPE_SALE_TWO:
                            UmengEventTracker.getInstance().onEvent("event_home_salefloor2Click","",title);
                                break;
                        case TYPE_SALE_THREE:
                            UmengEventTracker.getInstance().onEvent("event_home_salefloor3Click","",title);
                                break;
                }
        }

        /**
         * Picks the event name from the board's type and selectPosition, and builds the label from
         * the board's id and title. For example, board id 7 titled "Kids" with a tapped item
         * "Toys" gives the label "7-Kids-Toys". TYPE_FEATURE labels with saleNo and saleTitle and
         * has no ITEM case. Activity, sale and default types send nothing here.
         */
        private void reportBoardClick(HomeBoardListBean mBoard,String title, int selectPosition, String saleNo, String saleTitle) {
                switch (mBoard.getUiTempType()) {
                        case TYPE_CHILD:
                                if (selectPosition == POSITION_MORE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_childClick_more");
                                } else if (selectPosition == POSITION_SINGLE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_childClick", "", mBoard.getId() + "-" + mBoard.getTitle());
                                } else if (selectPosition == POSITION_ITEM) {
                                        UmengEventTracker.getInstance().onEvent("event_home_childClick", "", mBoard.getId() + "-" + mBoard.getTitle()+"-"+title);
                                }
                                break;
                        case TYPE_TRAVEL:
                                if (selectPosition == POSITION_MORE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_travelClick_more");
                                } else if (selectPosition == POSITION_SINGLE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_travelClick", "", mBoard.getId() + "-" + mBoard.getTitle());
                                } else if (selectPosition == POSITION_ITEM) {
                                        UmengEventTracker.getInstance().onEvent("event_home_travelClick", "", mBoard.getId() + "-" + mBoard.getTitle()+"-"+title);
                                }
                                break;
                        case TYPE_FRESH:
                                if (selectPosition == POSITION_MORE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_freshClick_more");
                                } else if (selectPosition == POSITION_SINGLE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_freshClick", "", mBoard.getId() + "-" + mBoard.getTitle());
                                } else if (selectPosition == POSITION_ITEM) {
                                        UmengEventTracker.getInstance().onEvent("event_home_freshClick", "", mBoard.getId() + "-" + mBoard.getTitle()+"-"+title);
                                }
                                break;
                        case TYPE_FEATURE:
                                if (selectPosition == POSITION_MORE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_featureClick_more");
                                } else if (selectPosition == POSITION_SINGLE) {
                                        // Feature boards are labelled with the caller-supplied
                                        // sale id and image title, not the board's id and title.
                                        // bindFeatureItem passes these only after its parsed skip
                                        // bean matches.
                                        UmengEventTracker.getInstance().onEvent("event_home_featureClick", "", saleNo + "-" + saleTitle);
                                }
                                break;
                        case TYPE_PLAN_A_SHOP:
                                if (selectPosition == POSITION_MORE) {
                                        // The label is the board's button name. getBtnName must
                                        // not return null here, because equals is called on the
                                        // result.
                                        UmengEventTracker.getInstance().onEvent("event_home_planA_shopClick_more","",mBoard.getBtnName().equals("")?"":mBoard.getBtnName());
                                } else if (selectPosition == POSITION_SINGLE) {
                                        UmengEventTracker.getInstance().onEvent("event_home_planA_shopClick", "", mBoard.getId() + "-" + mBoard.getTitle());
                                } else if (selectPosition == POSITION_ITEM) {
                                        UmengEventTracker.getInstance().onEvent("event_home_planA_shopClick", "", mBoard.getId() + "-" + mBoard.getTitle()+"-"+title);
                                }
                                break;
                }
        }

        /**
         * Holds view references for one row binding. getView creates a new one on every call and
         * never stores it on the view. Each layout fills only its own group of fields, and the
         * fields of other groups stay null, so a bind method may only touch the fields its caller
         * looked up.
         */
        private class ViewHolder2 {
                //child
                public RelativeLayout itemContainer;

                public TextView title;

                public TextView desc;

                public TextView moreBtn;

                /**
                 * Holds the image cells of child-style boards. Its column count is set to the
                 * number of images.
                 */
                public MyGridView childGrid;

                //feature
                public MyGridView featureGrid;

                //activity
                //groupon
                public RelativeLayout grouponContainer;

                public RelativeLayout goodsImgContainer;

                public ImageView grouponImage;

                public TextView goodsDesc;

                /**
                 * Shows the groupon's policy steps through StepGroupAdapter, with the last step of
                 * status 1 selected.
                 */
                public MyGridView shopGrid;

                /**
                 * Shows groupon.getNum as text.
                 */
                public TextView saleNum;

                //auction
                public LinearLayout seckillAuctionContainer;

                public RelativeLayout robTreasureContainer;

                public RelativeLayout robTreasureTextContainer;

                public TextView robTreasureTitle;

                /**
                 * Shows the last price for a finished auction, blank text while the auction runs,
                 * or the auctionTimer countdown during warm-up.
                 */
                public TextView robTreasureTime;

                public ImageView robTreasureImage;

                public ImageView robTreasureTypeImage;

                //miaosha
                public RelativeLayout seckillContainer;

                public TextView seckillTitle;

                public TextView seckillDesc;

                public ImageView seckillImage;

                //only auction or only miaosha
                public RelativeLayout singleRobContainer;

                public TextView singleRobTitle;

                public TextView singleRobTime;

                public ImageView singleRobImage;

                public ImageView singleRobTypeImage;

                /**
                 * Used when only miaosha data exists. It has no time view.
                 */
                public RelativeLayout singleSeckillContainer;

                public TextView singleSeckillTitle;

                public TextView singleSeckillDesc;

                public ImageView singleSeckillImage;

                //sale
                public TextView saleTitle;

                public RelativeLayout firstContainer;

                public ImageView firstImage;

                public TextView firstTitle;

                public TextView firstDesc;

                public RelativeLayout secondContainer;

                /**
                 * Used only by the sale-two layout, to hide the second and third slots together
                 * when there is one image.
                 */
                public LinearLayout secondThirdContainer;

                public ImageView secondImage;

                public TextView secondTitle;

                public TextView secondDesc;

                /**
                 * Found only in getView for TYPE_SALE_TWO, before bindSaleItem attaches its click
                 * listener.
                 */
                public RelativeLayout thirdContainer;

                public ImageView thirdImage;

                public TextView thirdTitle;

                public TextView thirdDesc;
        }

        /*** 设置[通用]item的布局内容* @param convertView* @param bean* @param holder*/
        private void bindChildItem(View convertView, final HomeBoardListBean bean,
                                                           final List<HomeImgListBean> imgList,
                                                           ViewHolder2 holder) {
                // Binds the shared child layout used for types 0, 10, 11, 12 and 18. It finds the
                // views, shows or hides the title, description and more button, fills the grid
                // with a TravelGridAdapter, and wires three click targets that report through
                // reportBoardClick and navigate with handleRoomSkip. Every navigation here passes
                // the fixed arguments "1" and "4".
                holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_contain_rl);
                holder.title = (TextView) convertView.findViewById(R.id.title_tv);
                holder.desc = (TextView) convertView.findViewById(R.id.desc_tv);
                holder.moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
                holder.childGrid = (MyGridView) convertView.findViewById(R.id.child_travel_fresh_content_gd);

                String title = bean.getTitle();
                String desc = bean.getDesc();
                int type = bean.getUiTempType();
                final String skipModel = bean.getSkipModel();
                String btnName = bean.getBtnName();

                // TextUtils.isEmpty is true for null as well as "", so a missing field collapses
                // its view with GONE instead of showing blank space.
                if (!TextUtils.isEmpty(title)) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(title);
                } else {
                        holder.title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(desc)) {
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.desc.setText(desc);
                } else {
                        holder.desc.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(btnName)) {
                        holder.moreBtn.setVisibility(View.VISIBLE);
                        holder.moreBtn.setText(btnName);
                } else {
                        holder.moreBtn.setVisibility(View.GONE);
                }

                // The column count equals the image count, so every image sits on one row. For
                // example, three images give three columns. A null or empty list hides the grid.
                if (imgList != null && imgList.size() > 0) {
                        holder.childGrid.setVisibility(View.VISIBLE);
                        holder.childGrid.setNumColumns(imgList.size());
                        holder.childGrid.setAdapter(new TravelGridAdapter(context, imgList));
                } else {
                        holder.childGrid.setVisibility(View.GONE);
                }

                // A board with exactly one image acts as that image: it reports SINGLE and opens
                // the image's skip model. Any other count, including a null or empty list, reports
                // MORE and opens the board's own skip model.
                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (imgList != null && imgList.size() == 1){
                                        reportBoardClick(bean,null,POSITION_SINGLE,null,null);
                                        skipHelper.handleRoomSkip(context, imgList.get(0).getSkipModel(), "1","4");
                                }else {
                                        reportBoardClick(bean,null,POSITION_MORE,null,null);
                                        skipHelper.handleRoomSkip(context, skipModel, "1","4");
                                }
                        }
                });
                // The more button always reports MORE and opens the board-level skip model,
                // whatever the image count.
                holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                reportBoardClick(bean,null,POSITION_MORE,null,null);
                                skipHelper.handleRoomSkip(context, skipModel, "1","4");
                        }
                });
                // The grid only gets an adapter when imgList is non-empty, so the tapped index i
                // is within range. It navigates first, then reports SINGLE for a one-image board
                // or ITEM labelled with the tapped image's btnName.
                holder.childGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                HomeImgListBean childBean = imgList.get(i);
                                skipHelper.handleRoomSkip(context, childBean.getSkipModel(), "1","4");
                                if (imgList != null && imgList.size() == 1){
                                        reportBoardClick(bean,null,POSITION_SINGLE,null,null);
                                }else {
                                        reportBoardClick(bean,childBean.getBtnName(),POSITION_ITEM,null,null);
                                }
                        }
                });
        }

        private void bindFeatureItem(View convertView, final HomeBoardListBean bean,
                                                                 final List<HomeImgListBean> imgList,
                                                                 ViewHolder2 holder) {
                // Binds the feature-goods layout in the same way as bindChildItem, except that it
                // uses FeatureGoodsGridAdapter. It also sends a click event only when the target's
                // parsed skip bean has skno 5004, passing that bean's id and the image title as
                // the label.
                holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_contain_rl);
                holder.title = (TextView) convertView.findViewById(R.id.title_tv);
                holder.desc = (TextView) convertView.findViewById(R.id.desc_tv);
                holder.moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
                holder.featureGrid = (MyGridView) convertView.findViewById(R.id.frature_goods_content_gd);

                String title = bean.getTitle();
                String desc = bean.getDesc();
                final String skipModel = bean.getSkipModel();
                String btnName = bean.getBtnName();

                if (!TextUtils.isEmpty(title)) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(title);
                } else {
                        holder.title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(desc)) {
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.desc.setText(desc);
                } else {
                        holder.desc.setVisibility(View.GONE);
                }

                // The column count equals the number of feature images, as in the child grid. A
                // null or empty list hides the grid.
                if (imgList != null && imgList.size() > 0) {
                        holder.featureGrid.setVisibility(View.VISIBLE);
                        holder.featureGrid.setNumColumns(imgList.size());
                        holder.featureGrid.setAdapter(new FeatureGoodsGridAdapter(context, imgList));
                } else {
                        holder.featureGrid.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(btnName)) {
                        holder.moreBtn.setVisibility(View.VISIBLE);
                        holder.moreBtn.setText(btnName);
                } else {
                        holder.moreBtn.setVisibility(View.GONE);
                }

                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // With one image, the container opens that image's target. It is
                                // reported as SINGLE only when the parsed skip bean exists and has
                                // skno 5004, and navigation happens either way.
                                if (imgList != null && imgList.size() == 1) {
                                        // This local shadows the board-level skipModel captured
                                        // outside, so only the image's model is parsed and opened
                                        // here.
                                        String skipModel = imgList.get(0).getSkipModel();
                                        SkipBean skipBean = skipHelper.parseSkipBean(skipModel);
                                        if (skipBean != null && skipBean.getSkno()==5004){
                                                reportBoardClick(bean, null, POSITION_SINGLE, skipBean.getId(), imgList.get(0).getImgTitle());
                                        }
                                        skipHelper.handleRoomSkip(context, imgList.get(0).getSkipModel(), "1","4");
                                } else {
                                        reportBoardClick(bean, null, POSITION_MORE, null, null);
                                        skipHelper.handleRoomSkip(context, skipModel, "1","4");
                                }
                        }
                });
                // Unlike the child layout, this navigates before it reports. Both calls always
                // run, since neither branches.
                holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                skipHelper.handleRoomSkip(context, skipModel, "1", "4");
                                reportBoardClick(bean, null, POSITION_MORE, null, null);
                        }
                });
                // A grid tap is reported as SINGLE, not ITEM, because reportBoardClick has no ITEM
                // case for TYPE_FEATURE. A tap is also skipped entirely from reporting when the
                // skno check fails.
                holder.featureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                String skipModel = imgList.get(i).getSkipModel();
                                SkipBean skipBean = skipHelper.parseSkipBean(skipModel);
                                if (skipBean != null && skipBean.getSkno()==5004){
                                        reportBoardClick(bean, null, POSITION_SINGLE, skipBean.getId(), imgList.get(i).getImgTitle());
                                }
                                skipHelper.handleRoomSkip(context, skipModel, "1","4");
                        }
                });
        }

        private void bindSaleItem(View convertView, ViewHolder2 holder,
                                                          final HomeBoardListBean bean,
                                                          final List<HomeImgListBean> imgList,
                                                          boolean isHas3) {
                // Fills a sale layout's title and its first and second slots. isHas3 is true for
                // the sale-one and sale-three layouts, which this method fills itself. It is false
                // for sale-two, where only the third slot's listener is wired here and getView
                // fills all the slot contents afterwards.
                holder.saleTitle = (TextView) convertView.findViewById(R.id.sale_title_tv);
                holder.firstContainer = (RelativeLayout) convertView.findViewById(R.id.frist_container);
                holder.firstTitle = (TextView) convertView.findViewById(R.id.frist_content_title);
                holder.firstDesc = (TextView) convertView.findViewById(R.id.frist_content_desc);
                holder.firstImage = (ImageView) convertView.findViewById(R.id.frist_content_image);
                holder.secondContainer = (RelativeLayout) convertView.findViewById(R.id.second_container);
                holder.secondTitle = (TextView) convertView.findViewById(R.id.second_content_title);
                holder.secondDesc = (TextView) convertView.findViewById(R.id.second_content_desc);
                holder.secondImage = (ImageView) convertView.findViewById(R.id.second_content_image);

                // setText receives the title unchanged, so an empty title leaves a blank view
                // instead of hiding it.
                holder.saleTitle.setText(bean.getTitle());

                // The first slot takes image 0, and the second takes image 1 or is hidden when
                // there is only one image. Images past index 1 are not shown in this path. A null
                // or empty list leaves the slots as inflated.
                if (isHas3) {
                        if (imgList != null && imgList.size() > 0) {
                                ImageLoader.loadImage(context, imgList.get(0).getImageUrl(),
                                        holder.firstImage, R.drawable.common_img_imageloder_default);
                                holder.firstTitle.setText(imgList.get(0).getImgTitle());
                                holder.firstDesc.setText(imgList.get(0).getImgDesc());
                                if (imgList.size() == 1) {
                                        holder.secondContainer.setVisibility(View.GONE);
                                } else {
                                        holder.secondContainer.setVisibility(View.VISIBLE);
                                        ImageLoader.loadImage(context, imgList.get(1).getImageUrl(),
                                                holder.secondImage, R.drawable.common_img_imageloder_default);
                                        holder.secondTitle.setText(imgList.get(1).getImgTitle());
                                        holder.secondDesc.setText(imgList.get(1).getImgDesc());
                                }
                        }
                } else {
                        // Reads holder.thirdContainer, so the caller must find that view before
                        // calling with isHas3 false. The listener uses imgList.get(2) when
                        // clicked, which getView only makes visible when there are at least three
                        // images.
                        holder.thirdContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        reportSaleFloorClick(bean.getUiTempType(),imgList.get(2).getImgTitle());
                                        skipHelper.handleRoomSkip(context, imgList.get(2).getSkipModel(), "1","4");
                                }
                        });
                }
                // The first and second listeners are attached in both modes. Each reads its image
                // index at click time, after reporting the floor event for the board's type.
                holder.firstContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                reportSaleFloorClick(bean.getUiTempType(),imgList.get(0).getImgTitle());
                             skipHelper.handleRoomSkip(context, imgList.get(0).getSkipModel(), "1","4");
                        }
                });
                holder.secondContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                reportSaleFloorClick(bean.getUiTempType(),imgList.get(1).getImgTitle());
                                skipHelper.handleRoomSkip(context, imgList.get(1).getSkipModel(), "1","4");
                        }
                });
        }

        private void bindActivityItem(final HomeBoardListBean bean, ViewHolder2 holder) {
                // Both activity lists must be non-null, because size() is called on them directly.
                List<HomeAuctionBean> auctionList = bean.getAuctionActivity();
                List<HomeMiaoShaBean> miaoshaList = bean.getMiaoshaActivity();
                int auctionSize = auctionList.size();
                int miaoshaSize = miaoshaList.size();

                // Only the first auction and the first miaosha are shown. They are written to
                // adapter fields that the listeners below read later.
                if (auctionSize > 0) {
                        auctionBean = auctionList.get(0);
                }
                if (miaoshaSize > 0) {
                        miaoshaBean = miaoshaList.get(0);
                }

                //都没有数据
                if (auctionSize <= 0 && miaoshaSize <= 0) {
                        // With neither auction nor miaosha data, all three activity containers are
                        // hidden and the method returns before any timer or listener is touched.
                        // The groupon card is bound separately and is not affected.
                        holder.seckillAuctionContainer.setVisibility(View.GONE);
                        holder.singleSeckillContainer.setVisibility(View.GONE);
                        holder.singleRobContainer.setVisibility(View.GONE);
                        return;
                } else if (auctionSize <= 0 && miaoshaSize <= 0) {
                        holder.seckillAuctionContainer.setVisibility(View.GONE);
                        holder.singleSeckillContainer.setVisibility(View.GONE);
                        holder.singleRobContainer.setVisibility(View.GONE);
                }else if (auctionSize > 0 && miaoshaSize > 0){
                        holder.seckillAuctionContainer.setVisibility(View.VISIBLE);
                        holder.singleRobContainer.setVisibility(View.GONE);
                        holder.singleSeckillContainer.setVisibility(View.GONE);
                        // 秒杀
                        ImageLoader.loadImage(context, miaoshaBean.getImageUrl(),
                                holder.seckillImage, R.drawable.common_img_imageloder_default);
                        holder.seckillTitle.setText(miaoshaBean.getTitle());
                        holder.seckillDesc.setText(miaoshaBean.getDesc());

                        // On tap, it sends the activity event labelled "id-title". It then opens a
                        // web page whose URL joins the bean's url with content built from its id.
                        holder.seckillContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        UmengEventTracker.getInstance().onEvent("event_home_activityClick", "", "" + miaoshaBean.getId() + "-" + miaoshaBean.getTitle());
                                        String content = SkipUrlHelper.buildContent("", "", miaoshaBean.getId());
                                        String url = SkipUrlHelper.buildUrl(miaoshaBean.getUrl(), content);
                                        PageNavigator.openWeb(context, url);
                                }
                        });

                        //拍卖
                        ImageLoader.loadImage(context, auctionBean.getImageUrl(),
                                holder.robTreasureImage, R.drawable.common_img_imageloder_default);
                        holder.robTreasureTitle.setText(auctionBean.getAuctionName());
                        Long currentTime = auctionBean.getCurrentTime();
                        // For example, startTime 1,000,000 and currentTime 940,000 give 60,000 ms,
                        // so the auction is in warm-up and counts down from one minute. A result
                        // of zero or less means it has started.
                        remainingMillis = auctionBean.getStartTime() - currentTime;
                        // Status 3 is checked before the time, so a finished auction shows its
                        // last price even if its start time is still in the future.
                        if (auctionBean.getAuctionStatus() == 3) {//finish
                                holder.robTreasureTypeImage.setImageResource(R.drawable.home_icon_sup_finish);
                                Long lastPrice = auctionBean.getLastPriceFen();
                                // The last price is divided by 100 as a double. For example, 1999
                                // is shown as "19.99" and 500 as "5.0".
                                holder.robTreasureTime.setText("" + (double)lastPrice / 100);
                        } else if (remainingMillis <= 0) {//ing
                                holder.robTreasureTypeImage.setImageResource(R.drawable.home_icon_sup_ing);
                                holder.robTreasureTime.setText("");
                        } else {//warm
                                holder.robTreasureTypeImage.setImageResource(R.drawable.home_icon_sup_warm);
                                // Restarts auctionTimer from remainingMillis, replacing any
                                // countdown started for an earlier row.
                                if (countdownEnabled) {
                                        startAuctionCountdown(remainingMillis, holder);
                                } else {
                                        holder.robTreasureTime.setText("");
                                }
                        }

                        holder.robTreasureContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        UmengEventTracker.getInstance().onEvent("event_home_activityClick", "", "" + auctionBean.getId() + "-" + auctionBean.getAuctionName());
                                        String content = SkipUrlHelper.buildContent("", "", auctionBean.getId());
                                        String url = SkipUrlHelper.buildUrl(auctionBean.getUrl(), content);
                                        PageNavigator.openWeb(context, url);
                                }
                        });
                }else if (auctionSize<=0 && miaoshaSize>0){
                        // With only miaosha data, the single seckill layout is shown, with no time
                        // text and no timer.
                        holder.seckillAuctionContainer.setVisibility(View.GONE);
                        holder.singleRobContainer.setVisibility(View.GONE);
                        holder.singleSeckillContainer.setVisibility(View.VISIBLE);

                        ImageLoader.loadImage(context, miaoshaBean.getImageUrl(),
                                holder.singleSeckillImage, R.drawable.common_img_imageloder_default);
                        holder.singleSeckillTitle.setText(miaoshaBean.getTitle());
                        holder.singleSeckillDesc.setText(miaoshaBean.getDesc());

                        holder.singleSeckillContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        UmengEventTracker.getInstance().onEvent("event_home_activityClick", "", "" + miaoshaBean.getId() + "-" + miaoshaBean.getTitle());
                                        String content = SkipUrlHelper.buildContent("", "", miaoshaBean.getId());
                                        String url = SkipUrlHelper.buildUrl(miaoshaBean.getUrl(), content);
                                        PageNavigator.openWeb(context, url);
                                }
                        });

                } else {
                        // This branch covers at least one auction and no miaosha. It uses the
                        // single auction views.
                        holder.seckillAuctionContainer.setVisibility(View.GONE);
                        holder.singleSeckillContainer.setVisibility(View.GONE);
                        holder.singleRobContainer.setVisibility(View.VISIBLE);

                        //拍卖
                        ImageLoader.loadImage(context, auctionBean.getImageUrl(),
                                holder.singleRobImage, R.drawable.common_img_imageloder_default);
                        holder.singleRobTitle.setText(auctionBean.getAuctionName());
                        Long currentTime = auctionBean.getCurrentTime();
                        remainingMillis = auctionBean.getStartTime() - currentTime;
                        auctionStatus = auctionBean.getAuctionStatus();
                        if (auctionStatus == 3) {//finish
                                holder.singleRobTypeImage.setImageResource(R.drawable.home_icon_sup_finish);
                                //关闭timer
                                if (auctionTimer!=null){
                                        auctionTimer.cancel();
                                        auctionTimer = null;
                                }
                                if (miaoshaTimer != null){
                                        miaoshaTimer.cancel();
                                        miaoshaTimer = null;
                                }
                                Long lastPrice = auctionBean.getLastPriceFen();
                                // The price is shown the same way as in the combined layout, for
                                // example 2500 becomes "25.0".
                                holder.singleRobTime.setText("" + (double)lastPrice / 100);
                        } else if (remainingMillis <= 0) {//ing
                                holder.singleRobTypeImage.setImageResource(R.drawable.home_icon_sup_ing);
                                holder.singleRobTime.setText("");
                        } else {//warm
                                holder.singleRobTypeImage.setImageResource(R.drawable.home_icon_sup_warm);
                                if (countdownEnabled) {
                                        // Despite its name, startMiaoshaCountdown drives
                                        // singleRobTime, which is the auction-only time view.
                                        startMiaoshaCountdown(remainingMillis, holder);
                                } else {
                                        holder.singleRobTime.setText("");
                                }
                        }
                        // This navigates first and then reports, the reverse of the combined
                        // layout's auction listener. The event and label are the same.
                        holder.singleRobContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        String content = SkipUrlHelper.buildContent("","", auctionBean.getId());
                                        final String url = SkipUrlHelper.buildUrl(auctionBean.getUrl(), content);
                                        PageNavigator.openWeb(context, url);
                                        UmengEventTracker.getInstance().onEvent("event_home_activityClick","","" + auctionBean.getId()+"-"+auctionBean.getAuctionName());
                                }
                        });
                }

        }

        /**
         * Binds only the groupon card, from the first groupon of the board. It shows the card when
         * that groupon is non-null and has a non-empty id. A null or empty list, a null first
         * entry or an empty id hides it.
         */
        private void bindGrouponActivity(HomeBoardListBean bean, ViewHolder2 holder) {
                //拼团队
                List<HomeGrouponShopBean> grouponList = bean.getGrouponActivity();
                if (grouponList != null && grouponList.size() > 0) {
                        final HomeGrouponShopBean groupon = grouponList.get(0);
                        if (groupon != null && !TextUtils.isEmpty(groupon.getId())) {
                                holder.grouponContainer.setVisibility(View.VISIBLE);
                                List<HomePoliciesBean> step = groupon.getPolicies();
                                // The groupon must have at least one image, because image 0 is
                                // read without a size check. getPolicies must also be non-null for
                                // the loop below.
                                ImageLoader.loadImage(context, groupon.getImagez().get(0),
                                        holder.grouponImage, R.drawable.common_img_imageloder_default);
                                holder.goodsDesc.setText(groupon.getName());
                                // Finds the index of the last policy step with status 1, or -1 if
                                // there is none. For example, statuses [1, 1, 0] give 1 and [0, 0]
                                // give -1.
                                int lastSucceed = -1;
                                for (int i = 0; i < step.size(); i++) {
                                        if (1 == step.get(i).getStatus()) {
                                                lastSucceed = i;
                                        }
                                }
                                // Concatenating with "" turns the number into text for setText.
                                holder.saleNum.setText("" + groupon.getNum() + "");
                                StepGroupAdapter adapter = new StepGroupAdapter(context, step);
                                // The selected position is set before the adapter is attached to
                                // the grid.
                                adapter.setSelectedPosition(lastSucceed);
                                holder.shopGrid.setAdapter(adapter);
                                holder.grouponContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                UmengEventTracker.getInstance().onEvent("event_home_activityClick","","" + groupon.getId()+"-"+groupon.getName());
                                                String id = groupon.getId();
                                                String content = SkipUrlHelper.buildContent("","", id);
                                                final String url = SkipUrlHelper.buildUrl(groupon.getUrl(), content);
                                                PageNavigator.openWeb(context, url);
                                        }
                                });
                        } else {
                                holder.grouponContainer.setVisibility(View.GONE);
                        }
                } else {
                        holder.grouponContainer.setVisibility(View.GONE);
                }
        }

        /**
         * Starts a one-second countdown that writes formatted remaining time into robTreasureTime.
         * If a timer already exists, it cancels it and calls itself again. That second call builds
         * the new timer from the remainingMillis field instead of the time argument, and the
         * callers set that field to the same value just before. onFinish does nothing, so the last
         * tick's text stays.
         */
        private void startAuctionCountdown(Long time, final ViewHolder2 holder) {
                if (auctionTimer == null) {
                        auctionTimer = new CountDownTimer(time, 1000) {
                                public void onTick(long millisUntilFinished) {
                                        holder.robTreasureTime.setText(DateFormatter.formatCountdown(millisUntilFinished));
                                }
                                public void onFinish() {
                                }
                        };
                        auctionTimer.start();
                } else {
                        auctionTimer.cancel();
                        auctionTimer = null;
                        startAuctionCountdown(remainingMillis,holder);
                }
        }

        /**
         * Same pattern as startAuctionCountdown, but it writes into singleRobTime and keeps its
         * timer in miaoshaTimer. Each call captures the holder it is given, so the newest row's
         * view gets the ticks.
         */
        private void startMiaoshaCountdown(Long time, final ViewHolder2 holder) {
                if (miaoshaTimer == null) {
                        miaoshaTimer = new CountDownTimer(time, 1000) {
                                public void onTick(long millisUntilFinished) {
                                        holder.singleRobTime.setText(DateFormatter.formatCountdown(millisUntilFinished));
                                }
                                public void onFinish() {
                                }
                        };
                        miaoshaTimer.start();
                } else {
                        miaoshaTimer.cancel();
                        miaoshaTimer = null;
                        startMiaoshaCountdown(remainingMillis, holder);
                }
        }

        @Override
        public int getCount() {
                // A null list counts as zero rows, so the ListView never asks for a position in
                // that case.
                return boardList == null ? 0 : boardList.size();
        }

        @Override
        public Object getItem(int i) {
                return boardList.get(i);
        }

        @Override
        public long getItemId(int i) {
                // Every row reports id 0. No row is identified by its id.
                return 0;
        }

        @Override
        public int getItemViewType(int position) {
                // Returns the bean's raw uiTempType, for example 15 for a sale-one board. getView
                // switches on this same value.
                int type = boardList.get(position).getUiTempType();
                return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // The bean and its image list are read once per call and shared by every bind path
                // below.
                final HomeBoardListBean mBoard = boardList.get(position);
                final List<HomeImgListBean> imgList = mBoard.getImgList();
                int type = getItemViewType(position);
                // A new holder is created for every call and convertView is always replaced by a
                // freshly inflated layout, so no row's views are reused.
                ViewHolder2 viewHolder = new ViewHolder2();
                switch (type) {
                        // Types 0, 10, 11, 12 and 18 all use the child layout and bindChildItem.
                        // They differ only in the events reportBoardClick sends.
                        case TYPE_DEFAULT_CHILD:
                                convertView = inflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                                bindChildItem(convertView, mBoard, imgList, viewHolder);
                                break;
                        case TYPE_CHILD:
                                convertView = inflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                                bindChildItem(convertView, mBoard, imgList, viewHolder);
                                break;
                        case TYPE_TRAVEL:
                                convertView = inflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                                bindChildItem(convertView, mBoard, imgList, viewHolder);
                                break;
                        case TYPE_FRESH:
                                convertView = inflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                                bindChildItem(convertView, mBoard, imgList, viewHolder);
                                break;
                        case TYPE_FEATURE:
                                convertView = inflater.inflate(R.layout.home_adapter_board_feature_goods_list_view_item, null);
                                bindFeatureItem(convertView, mBoard, imgList, viewHolder);
                                break;
                        // For the activity row, the groupon views are found and bound first. The
                        // auction and seckill views are then found before bindActivityItem runs,
                        // because that method uses all of them without looking any up itself.
                        case TYPE_ACTIVITY:
                                convertView = inflater.inflate(R.layout.home_adapter_board_activity_list_view_item, null);
                                //拼团队
                                viewHolder.grouponContainer = (RelativeLayout) convertView.findViewById(R.id.group_goods_rl);
                                viewHolder.goodsImgContainer = (RelativeLayout) convertView.findViewById(R.id.goods_img_rl);
                                viewHolder.grouponImage = (ImageView) convertView.findViewById(R.id.group_goods_img);
                                viewHolder.goodsDesc = (TextView) convertView.findViewById(R.id.goods_desc_tv);
                                viewHolder.shopGrid = (MyGridView) convertView.findViewById(R.id.shop_content_grid_view);
                                viewHolder.saleNum = (TextView) convertView.findViewById(R.id.sale_num_tv);
                                bindGrouponActivity(mBoard, viewHolder);

                                viewHolder.seckillAuctionContainer = (LinearLayout) convertView.findViewById(R.id.seckill_and_auction_ll);
                                //拍卖
                                viewHolder.robTreasureContainer = (RelativeLayout) convertView.findViewById(R.id.rob_treasure_rl);
                                viewHolder.robTreasureTextContainer = (RelativeLayout) convertView.findViewById(R.id.rob_treasure_text_rl);
                                viewHolder.robTreasureTitle = (TextView) convertView.findViewById(R.id.rob_treasure_title_tv);
                                viewHolder.robTreasureTime = (TextView) convertView.findViewById(R.id.rob_treasure_time_tv);
                                viewHolder.robTreasureImage = (ImageView) convertView.findViewById(R.id.rob_treasure_img);
                                viewHolder.robTreasureTypeImage = (ImageView) convertView.findViewById(R.id.rob_treasure_type_img);
                                //秒杀
                                viewHolder.seckillContainer = (RelativeLayout) convertView.findViewById(R.id.seckill_division_rl);
                                viewHolder.seckillTitle = (TextView) convertView.findViewById(R.id.seckill_division_title_tv);
                                viewHolder.seckillDesc = (TextView) convertView.findViewById(R.id.seckill_division_desc_tv);
                                viewHolder.seckillImage = (ImageView) convertView.findViewById(R.id.seckill_division_img);

                                //单独拍卖
                                viewHolder.singleRobContainer = (RelativeLayout) convertView.findViewById(R.id.single_rob_treasure_rl);
                                viewHolder.singleRobTitle = (TextView) convertView.findViewById(R.id.single_rob_treasure_title_tv);
                                viewHolder.singleRobTime = (TextView) convertView.findViewById(R.id.single_rob_treasure_time_tv);
                                viewHolder.singleRobImage = (ImageView) convertView.findViewById(R.id.single_rob_treasure_img);
                                viewHolder.singleRobTypeImage = (ImageView) convertView.findViewById(R.id.single_rob_treasure_type_img);
                                //单独秒杀
                                viewHolder.singleSeckillContainer = (RelativeLayout) convertView.findViewById(R.id.single_seckill_division_rl);
                                viewHolder.singleSeckillTitle = (TextView) convertView.findViewById(R.id.single_seckill_division_title_tv);
                                viewHolder.singleSeckillDesc = (TextView) convertView.findViewById(R.id.single_seckill_division_desc_tv);
                                viewHolder.singleSeckillImage = (ImageView) convertView.findViewById(R.id.single_seckill_division_img);

                                bindActivityItem(mBoard, viewHolder);
                                break;
                        case TYPE_SALE_ONE:
                                convertView = inflater.inflate(R.layout.home_adapter_board_sale_one_list_view_item, null);
                                bindSaleItem(convertView,viewHolder, mBoard, imgList, true);
                                break;
                        case TYPE_SALE_TWO:
                                convertView = inflater.inflate(R.layout.home_adapter_board_sale_two_list_view_item, null);
                                // The second-and-third wrapper and the third slot are looked up
                                // here because bindSaleItem reads thirdContainer when isHas3 is
                                // false.
                                viewHolder.secondThirdContainer = (LinearLayout) convertView.findViewById(R.id.second_third_container);
                                viewHolder.thirdContainer = (RelativeLayout) convertView.findViewById(R.id.third_container);
                                viewHolder.thirdTitle = (TextView) convertView.findViewById(R.id.third_content_title);
                                viewHolder.thirdDesc = (TextView) convertView.findViewById(R.id.third_content_desc);
                                viewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.third_content_image);
                                bindSaleItem(convertView,viewHolder, mBoard, imgList, false);
                                // Fills the slots by image count: one image hides the second and
                                // third slots, two images show the second slot and hide the third,
                                // and three or more fill all three. For example, four images leave
                                // the fourth unused. A null or empty list leaves the slots as
                                // inflated.
                                if (imgList != null && imgList.size() > 0) {
                                        ImageLoader.loadImage(context, imgList.get(0).getImageUrl(),
                                                viewHolder.firstImage, R.drawable.common_img_imageloder_default);
                                        viewHolder.firstTitle.setText(imgList.get(0).getImgTitle());
                                        viewHolder.firstDesc.setText(imgList.get(0).getImgDesc());
                                        if (imgList.size() == 1) {
                                                viewHolder.secondThirdContainer.setVisibility(View.GONE);
                                        } else if (imgList.size() == 2) {
                                                viewHolder.secondThirdContainer.setVisibility(View.VISIBLE);
                                                viewHolder.thirdContainer.setVisibility(View.GONE);
                                                ImageLoader.loadImage(context, imgList.get(1).getImageUrl(),
                                                        viewHolder.secondImage, R.drawable.common_img_imageloder_default);
                                                viewHolder.secondTitle.setText(imgList.get(1).getImgTitle());
                                                viewHolder.secondDesc.setText(imgList.get(1).getImgDesc());
                                        } else {
                                                viewHolder.secondThirdContainer.setVisibility(View.VISIBLE);
                                                viewHolder.thirdContainer.setVisibility(View.VISIBLE);
                                                ImageLoader.loadImage(context, imgList.get(1).getImageUrl(),
                                                        viewHolder.secondImage, R.drawable.common_img_imageloder_default);
                                                viewHolder.secondTitle.setText(imgList.get(1).getImgTitle());
                                                viewHolder.secondDesc.setText(imgList.get(1).getImgDesc());

                                                ImageLoader.loadImage(context, imgList.get(2).getImageUrl(),
                                                        viewHolder.thirdImage, R.drawable.common_img_imageloder_default);
                                                viewHolder.thirdTitle.setText(imgList.get(2).getImgTitle());
                                                viewHolder.thirdDesc.setText(imgList.get(2).getImgDesc());
                                        }
                                }
                                break;
                        case TYPE_SALE_THREE:
                                convertView = inflater.inflate(R.layout.home_adapter_board_sale_three_list_view_item, null);
                                bindSaleItem(convertView,viewHolder, mBoard, imgList, true);
                                break;
                        case TYPE_PLAN_A_SHOP:
                                convertView = inflater.inflate(R.layout.home_adapter_board_child_list_view_item, null);
                                bindChildItem(convertView, mBoard, imgList, viewHolder);
                                break;
                        // Unknown types get a placeholder layout with nothing bound and no
                        // listeners.
                        default:
                                convertView = inflater.inflate(R.layout.home_adapter_board_default_view_item, null);
                                break;
                }
                return convertView;
        }

        public void updateData(List<HomeBoardListBean> boardList) {
                // The new list replaces the old one by reference. notifyDataSetChanged makes the
                // ListView ask getCount and getView again, which rebinds every visible row.
                this.boardList = boardList;
                notifyDataSetChanged();
        }
}
