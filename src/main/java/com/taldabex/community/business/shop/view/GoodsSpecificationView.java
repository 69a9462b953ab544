/*
 * Shows the product's specification choices as a list and works out which specification entry the
 * user's picks point to. setData copies the selected entry, rewrites every entry so its spec names
 * and values line up with the selected entry's name order, then groups the distinct values of each
 * name into rows for the list adapter. When a choice button is checked, the listener reads the row
 * and value from the button's tag and picks the best-matching entry with selectSpec. It then hands
 * that entry to the adapter and reports it through SkuChangeListener. setData must run before any
 * check event, since the listener reads the rows and adapter it builds.
 */
package com.taldabex.community.business.shop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.adpter.ShopGoodsDetailSpecListAdapter;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationBean;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationInfoBean;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecificationView extends LinearLayout{

	private String Tag = "GoodsSpecificationView";
    private Context mContext;
    
    // 规格信息列表
    private MyListView goodsSpecList;
    private LinearLayout speLinearLayout;
    private LayoutInflater inflater;    
    private List<Button> btnList;
    
    // 初始化数据对象
    private List<ShopGoodsSpecificationBean> goodsSpecificationList; // 商品详情中规格信息列表
    /**
     * Working copy of the selected entry, rebuilt by setData and handed to the adapter as the
     * starting selection.
     */
    private ShopGoodsSpecificationBean goodsSpecificationBean; // 商品详情中选中的规格信息
    private String originalSkuId;
    /**
     * One row per spec name, holding that name's distinct values; the first number in a button tag
     * indexes this list and the second indexes the row's values.
     */
    private List<ShopGoodsSpecificationInfoBean> allGoodsSpecificationInfoList;

    /**
     * sku变化监听器，主要用于跟进sku信息变化，刷新sku对象的规格中的每项规格数据
     */
    public interface SkuChangeListener {
    	/**
    	 * 
    	 * @param goodsSpecificationBean  修改后的新规格数据对象
    	 */
        void onSkuChange(ShopGoodsSpecificationBean goodsSpecificationBean);
    }
      
    private SkuChangeListener skuChangeListener;
	
	public GoodsSpecificationView(Context context) {
		super(context);
		mContext = context;
		goodsSpecificationBean = new ShopGoodsSpecificationBean();
		init();
	}

    public GoodsSpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        goodsSpecificationBean = new ShopGoodsSpecificationBean();
        mContext = context;
        init();
    }    
    
    private void assignViews() {
        goodsSpecList = (MyListView) findViewById(R.id.goods_spec_list);
    }
   
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.goods_specification_view, this);
        assignViews();
        
    }

    /**
     * Reorders each entry's values to follow the selected bean's name order, rewriting the list
     * entries in place. Example: selected names [color,size], entry names [size,color] with values
     * [L,red] becomes names [color,size] with values [red,L].
     */
    private List<ShopGoodsSpecificationBean> correctSpec(List<ShopGoodsSpecificationBean> goodsSpecificationList, ShopGoodsSpecificationBean goodsSpecificationBean){
    	for(int k = 0; k < goodsSpecificationList.size(); k++){
    		// A name the entry lacks leaves a null at that position.
    		String[] speInfo = new String[goodsSpecificationBean.getSpe().length];
    		for(int i = 0; i < goodsSpecificationBean.getSpe().length; i++){
    			for(int j = 0; j < goodsSpecificationList.get(k).getSpe().length; j++){
    				if(goodsSpecificationBean.getSpe()[i].equals(goodsSpecificationList.get(k).getSpe()[j])){
    					speInfo[i] = goodsSpecificationList.get(k).getSpeInfo()[j];
    				}
    			}
    		}
            goodsSpecificationList.get(k).setSpe(goodsSpecificationBean.getSpe());
            goodsSpecificationList.get(k).setSpeInfo(speInfo);
    	}
		return goodsSpecificationList;
		
    }
    /**
     * 
     * @param goodsSpecificationList 商品列表详情里所有的规格信息
     * @param gsBean  商品列表中选择的规格信息，是goodsSpecificationList的集合的某一项
     * @param skuChangeListener  sku变化监听器，主要用于跟进sku信息变化，刷新sku对象的规格中的每项规格数据,
     */
    public void setData(List<ShopGoodsSpecificationBean> goodsSpecificationList, ShopGoodsSpecificationBean gsBean, SkuChangeListener skuChangeListener){
    	if(null == goodsSpecificationList || null == gsBean){
    		return;
    	}
    	// Serializing gsBean to JSON and parsing it back gives a separate bean, so the selection
    	// can change without touching the caller's object.
    	goodsSpecificationBean = JSON.parseObject(JSON.toJSONString(gsBean), ShopGoodsSpecificationBean.class);
    	this.goodsSpecificationList = correctSpec(goodsSpecificationList, goodsSpecificationBean);
    	
        originalSkuId = goodsSpecificationBean.getSkuId();
        this.skuChangeListener = skuChangeListener;
    	
		allGoodsSpecificationInfoList = new ArrayList<>();
    	
    	if( null != goodsSpecificationList && goodsSpecificationList.size() >0){
    		// After correctSpec every entry carries the selected bean's name array, so column i
    		// means the same spec name in every entry.
    		String[] keys = goodsSpecificationList.get(0).getSpe();
    		for(int i=0; i< keys.length; i++){
    			ShopGoodsSpecificationInfoBean gsib = new ShopGoodsSpecificationInfoBean();
    			gsib.setKey(keys[i]);
    			
    			List<String> values = new ArrayList<String>();
    			// This loop variable hides the field of the same name; it is each list entry in
    			// turn.
    			for(ShopGoodsSpecificationBean goodsSpecificationBean : goodsSpecificationList){
    				String value = goodsSpecificationBean.getSpeInfo()[i];
        			// Keeps first-seen order without repeats: entries [red,M], [red,L], [blue,M]
        			// give color [red,blue] and size [M,L].
        			if(!values.contains(value)){
        				values.add(value);
        			}
    			}
    			gsib.setValues(values); 
    			allGoodsSpecificationInfoList.add(gsib);
    		}
    	}
        setContent();
    }
    
    private ShopGoodsDetailSpecListAdapter specListAdapter;
    
    private void setContent() { 
    	specListAdapter = new ShopGoodsDetailSpecListAdapter(mContext, allGoodsSpecificationInfoList, goodsSpecificationBean, onCheckedChangeListener);
    	goodsSpecList.setAdapter(specListAdapter);
    }
    
    /**
     * Among the entries whose value at index equals value, returns the one agreeing with the
     * current selection on the most other columns, or null if none match. Example: current
     * [red,M], picking size L scores [red,L] as 1 and [blue,L] as 0, so [red,L] wins.
     */
    private ShopGoodsSpecificationBean selectSpec(int index, String value, ShopGoodsSpecificationBean specificationBean){
    	ShopGoodsSpecificationBean goodsSpecificationBean = null;
    	if( null == goodsSpecificationList){
    		return goodsSpecificationBean;
    	}
    	
    	int moreEq = 0;  //已匹配的其他规格数的最大值
    	for(int i=0; i<goodsSpecificationList.size(); i++){
    		if(goodsSpecificationList.get(i).getSpeInfo() == null || goodsSpecificationList.get(i).getSpeInfo().length < index)
    			continue;
    		//选择一组规格
    		if(TextUtils.equals(goodsSpecificationList.get(i).getSpeInfo()[index], value)){
    			int eq = 0;
    			//多个规格进行匹配 （推导出规格优先级）
      			for(int j =0; j< goodsSpecificationList.get(i).getSpeInfo().length; j++){
      				if(j == index)
      					continue;
      				// Without a current selection eq stays 0, so the last matching entry is
      				// returned.
      				if(specificationBean == null || specificationBean.getSpeInfo() == null || specificationBean.getSpeInfo().length <= j)
      					break;
      				if(TextUtils.equals(goodsSpecificationList.get(i).getSpeInfo()[j], specificationBean.getSpeInfo()[j])){
      					eq++;
      				}
      			}
      			// Using >= lets a later entry with an equal score replace an earlier one.
      			if(eq >= moreEq){
      				moreEq = eq;
      				goodsSpecificationBean = goodsSpecificationList.get(i);
      			}
    		}
    	}
    	
    	return goodsSpecificationBean;
    }

    
    
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
            	
            	// Button tags are read as "row-value" index pairs; any other shape is ignored.
            	String[] infos = ((String) buttonView.getTag()).split("-");
            	
                if ((infos.length == 2)) {
                	
                	int i = Integer.parseInt(infos[0]);
                	int j = Integer.parseInt(infos[1]);
                	
                	String selectedValue = allGoodsSpecificationInfoList.get(i).getValues().get(j);
                	
                	// The adapter's current bean serves as the selection to match against; the
                	// result may be null when no entry has the picked value.
                	ShopGoodsSpecificationBean gs = selectSpec(i, selectedValue, specListAdapter.getShopGoodsSpecificationBean());
                	specListAdapter.setShopGoodsSpecificationBean(gs);
                	
                	if(null != skuChangeListener){
                		// The listener is given what the adapter now holds, which is the entry
                		// just chosen.
                		skuChangeListener.onSkuChange(specListAdapter.getShopGoodsSpecificationBean());
                	}
                }
            }

        }
    };

}
