/*
 * Describes one sticker entry in one of two forms. The drawId constructor builds a local entry and
 * fixes chartletId at "-1". The other constructor builds a remote entry from chartletId and its
 * image URL. The class does not extend BaseBean and also holds a Bitmap.
 */
package com.taldabex.community.business.social.home.bean;

import android.graphics.Bitmap;

public class SocialChartListBean {

	private int drawId;// 接收表情id

	private String chartletId;// 表情ID

	private String chartletImageUrl;// 表情图片URL

	/**
	 * Null unless setmBitmap is called, because no constructor fills it.
	 */
	private Bitmap mBitmap;

	public Bitmap getmBitmap()
	{
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap)
	{
		this.mBitmap = mBitmap;
	}

	public int getDrawId()
	{
		return drawId;
	}

	public void setDrawId(int drawId)
	{
		this.drawId = drawId;
	}

	public String getChartletId()
	{
		return chartletId;
	}

	public void setChartletId(String chartletId)
	{
		this.chartletId = chartletId;
	}

	public String getChartletImageUrl()
	{
		return chartletImageUrl;
	}

	public void setChartletImageUrl(String chartletImageUrl)
	{
		this.chartletImageUrl = chartletImageUrl;
	}

	public SocialChartListBean(String chartletId,
			String chartletImageUrl)
	{
		super();
		this.chartletId = chartletId;
		this.chartletImageUrl = chartletImageUrl;
	}

	public SocialChartListBean(int drawId)
	{
		super();
		// The "-1" id marks an entry built from a local drawable id; chartletImageUrl stays null
		// in this case.
		this.chartletId = "-1";
		this.drawId = drawId;
	}


	public SocialChartListBean()
	{

	}

}
