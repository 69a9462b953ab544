/*
 * Shows a banner gallery in a ViewPager, with at most six pages. Each page is an ImageView that
 * gets its entry's getNavigation image and has it cut to a 360:112 band once loading completes. A
 * click reads the entry's type code, opens the matching page through PageCtrl and logs an
 * analytics event. instantiateItem adds each page to the container and returns the view itself as
 * the key; destroyItem removes it again.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMainGalleryBean;
import com.taldabex.community.framework.photo.load.QDImageLoaderListener;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 商圈主页Gallery pager adpater
 * 
 */
public class ShopGalleryPagerAdpter extends PagerAdapter {
	/**
	 * These codes are compared against getType() in the click switch. Code 4, or any other
	 * unlisted value, matches no case, so clicking that page does nothing.
	 */
	private final int TYPE_GOODS_DETAIL=0;//商品详情
	private final int TYPE_WEB_DETAIL=1;
	private final int TYPE_WEB_LIST=2;
	private final int TYPE_GOODS_LIST=3;//商品列表
	private final int TYPE_GOODS_WEBVIEW=5;//商品webview
	private Context mContext;
	private List<ShopMainGalleryBean> noticeList;
	
	public ShopGalleryPagerAdpter(Context mContext, List<ShopMainGalleryBean> noticeList) {
		super();
		this.noticeList = noticeList;
		this.mContext = mContext;
	}
	
	@Override
	public int getCount() {
		// Caps the page count at six: a list of 9 entries gives 6 pages, a list of 4 gives 4.
		// noticeList must not be null.
		return noticeList.size()<=6?noticeList.size():6;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the ImageView itself as the key, so a plain identity check
		// matches a page to its key.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// The layout is inflated without a parent, and its root must be an ImageView for this cast
		// to succeed.
		final ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(
                R.layout.image_viewpager_item, null);
		//图片加载
		ImageLoaderUtils.displayImage(noticeList.get(position).getNavigation(),
		        imageView, ImageLoaderUtils.getDefaultImageOptions(), new QDImageLoaderListener() {

		        @Override
		        public void onLoadingComplete( String imageUri, View view,
		        		Bitmap loadedImage) {
		                // The crop runs in the loader callback, and the cropped bitmap replaces
		                // the loaded one on the view the loader passes in.
		                Bitmap cropBitmap = ImageCrop(loadedImage);
		        ((ImageView) view).setImageBitmap(cropBitmap);
		        }
		});
				
		//点击事件
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The entry is looked up again when the click happens, using the position captured
				// when the page was created.
				ShopMainGalleryBean shopMainGalleryBean = noticeList.get(position);
				switch (shopMainGalleryBean.getType()) {
				case TYPE_GOODS_DETAIL:
					// Only this branch catches exceptions: anything thrown here shows a toast
					// instead of crashing. The other branches have no such guard.
					try {
						// Only the first SKU id is used. With an empty list no page opens, but the
						// event is still logged.
						if(shopMainGalleryBean.getSkuIds().size()>0){
							PageCtrl.start2GoodsDetail(mContext, shopMainGalleryBean.getSkuIds().get(0), true);
						}
						MobclickAgent.onEvent(mContext, "event_shop_banner", "--进入商品详情 名称:"+shopMainGalleryBean.getActivityName());
					} catch (Exception e) {
						Toast.makeText(mContext, "暂时不能跳转", Toast.LENGTH_LONG).show();
					}
					break;
				// TYPE_WEB_DETAIL and TYPE_WEB_LIST do the same thing: open the big-image page for
				// the first SKU.
				case TYPE_WEB_DETAIL:
					if(shopMainGalleryBean.getSkuIds().size()>0){
						PageCtrl.start2GoodsBigImageActivity(mContext, shopMainGalleryBean.getActivityName(), shopMainGalleryBean.getPic(), shopMainGalleryBean.getSkuIds().get(0));
					}
					MobclickAgent.onEvent(mContext, "event_shop_banner", "--进入商品大图 名称:"+shopMainGalleryBean.getActivityName());
					break;
				case TYPE_WEB_LIST:
					if(shopMainGalleryBean.getSkuIds().size()>0){
						PageCtrl.start2GoodsBigImageActivity(mContext, shopMainGalleryBean.getActivityName(), shopMainGalleryBean.getPic(), shopMainGalleryBean.getSkuIds().get(0));
					}
					MobclickAgent.onEvent(mContext, "event_shop_banner", "--进入商品大图  名称:"+shopMainGalleryBean.getActivityName());
					break;
				case TYPE_GOODS_LIST:
					if(shopMainGalleryBean.getSkuIds().size()>0){
						PageCtrl.start2GoodsListBySkuIds(mContext, shopMainGalleryBean.getSkuIds());
					}
					MobclickAgent.onEvent(mContext, "event_shop_banner", "--进入商品列表  名称:"+shopMainGalleryBean.getActivityName());
					break;
				case TYPE_GOODS_WEBVIEW:
					// The URL is passed on without any check, and the event is logged only when
					// the activity name is non-null.
					PageCtrl.start2WebActivity(mContext, shopMainGalleryBean.getUrl());
					if(shopMainGalleryBean.getActivityName()!=null){
						MobclickAgent.onEvent(mContext, "event_shop_banner", "--进入商品链接  名称:"+shopMainGalleryBean.getActivityName());
					}
					break;
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	/**
	 * Keeps a vertically centred band that spans the full width and has height width*112/360.
	 * Example: a 720x400 image gives mh = 80640/360 = 224 and y = (400-224)/2 = 88, so rows 88 to
	 * 311 are kept. For a 720x200 image, y = (200-224)/2 = -12, so the branch below keeps the
	 * whole image.
	 */
	private Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();

		int y = (h-w*112/360)/2;
		int mh = w*112/360;
		int mw = w;
		// If the image is no taller than the band, the crop starts at the top and keeps the full
		// height, so the result is the whole bitmap.
		if (y <= 0) {
			y = 0;
			mh = h;
		}
		return Bitmap.createBitmap(bitmap, 0, y, mw, mh, null, false);
	}

}
