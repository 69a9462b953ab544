/*
 * Shows a product's spec options as groups of values and resolves each value the user checks into
 * one SKU. setSpecData must run first. It copies the selected SKU and rewrites every SKU so its
 * keys and values follow that copy's key order. It then derives one group per key with its
 * distinct values and builds a GoodsSpecAdapter. When a value is checked, checkedListener picks
 * the SKU that has that value and keeps most of the other current values. It makes that SKU the
 * adapter's selection and reports it to the SpecSelectedListener.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationBean;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationInfoBean;
import com.taldabex.community.shop.adapter.GoodsSpecAdapter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecificationView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private String TAG="GoodsSpecificationView";
    private List<ShopGoodsSpecificationBean> specList;
    private String skuId;
    private List<ShopGoodsSpecificationInfoBean> specInfoList;
    private List<Button> specButtons;
    private LinearLayout container;
    private ShopGoodsSpecificationBean selectedSpec;

    private MyListView specListView;
    private GoodsSpecAdapter specAdapter;

    /**
     * Receives the SKU chosen after each check. It can be null when no SKU carries the checked
     * value.
     */
    public interface SpecSelectedListener {
        void onSpecSelected(ShopGoodsSpecificationBean spec);
    }
    private SpecSelectedListener selectedListener;

    public GoodsSpecificationView(Context context) {
        super(context);
        this.context = context;
        selectedSpec = new ShopGoodsSpecificationBean();
        initView();
    }

    public GoodsSpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectedSpec = new ShopGoodsSpecificationBean();
        initView();
    }

    /**
     * Works in place on the given list and returns it. Each SKU's values are put into the selected
     * SKU's key order by matching key names, and a key the SKU lacks leaves null in its slot.
     * Example: selected keys [color, size] and an SKU with keys [size, color] and values [L, red]
     * give keys [color, size] and values [red, L].
     */
    private List<ShopGoodsSpecificationBean> fillSpecValues(List<ShopGoodsSpecificationBean> specList, ShopGoodsSpecificationBean selectedSpec) {
        for (int i=0;i<specList.size();i++) {

            String[] vals = new String[selectedSpec.getSpe().length];
            for (int j=0;j<selectedSpec.getSpe().length;j++) {
                for(int k=0;k<specList.get(i).getSpe().length;k++)
                {
                    //判断两个SKU是否有相同TAG，如果有，把TAG对应的VAL赋给新的SKU
                    if(selectedSpec.getSpe()[j].equals(specList.get(i).getSpe()[k]))
                    {
                        vals[j]=specList.get(i).getSpeInfo()[k];
                    }
                }
            }
            // Every SKU now holds the selected SKU's key array. Index t therefore means the same
            // key in all of them, which the grouping in setSpecData and the scoring in
            // findBestMatch rely on.
            specList.get(i).setSpe(selectedSpec.getSpe());
            specList.get(i).setSpeInfo(vals);
        }
        return specList;
    }

    private void bindViews() {
        specListView = (MyListView) findViewById(R.id.goods_spec_list);
    }

    private void initView() {
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.goods_specification_view, this);
        bindViews();
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                String tag = (String) buttonView.getTag();
                // The tag is read as "groupIndex-valueIndex". For example, "1-0" is the first
                // value of the second group. Tags that do not split into exactly two parts are
                // ignored.
                String[] tags = tag.split("-");
                if (tags.length == 2) {
                    int tHead = Integer.parseInt(tags[0]);
                    int tIdx = Integer.parseInt(tags[1]);

                    //根据TAG找VAL
                    String newVal=specInfoList.get(tHead).getValues().get(tIdx);

                    // The candidate is scored against the adapter's current selection, so values
                    // already chosen in other groups are kept where possible.
                    ShopGoodsSpecificationBean bestSpec = findBestMatch(tHead, newVal, specAdapter.getSelectedSpec());
                    specAdapter.setSelectedSpec(bestSpec);

                    if (selectedListener != null) {
                        selectedListener.onSpecSelected(specAdapter.getSelectedSpec());
                    }
                }
            }
        }
    };

    //TAG是spec_info的KEY
    private ShopGoodsSpecificationBean findBestMatch(int tHead, String newVal, ShopGoodsSpecificationBean curOption) {
        //3个参数分别是：TAG+KEY在TAG数组里对应的序号，输入的新TAG的VAL，系统加载的当前SPEC数据

        ShopGoodsSpecificationBean bestSpec = null;
        int matchCount = 0;//默认匹配度初始值为0

        if (specList != null) {
            //轮询SPEC数据
            for (int i=0;i<specList.size();i++) {

                if(specList.get(i).getSpeInfo() !=null &&
                        specList.get(i).getSpeInfo().length >= tHead &&
                        TextUtils.equals(specList.get(i).getSpeInfo()[tHead], newVal)) {
                    //当前SPEC的SPEINFO不为空，并且VAL个数大于等于目标TAG序号，并且VAL符合新变的TAG的VAL
                    int match = 0;

                    for (int k=0;k<specList.get(i).getSpeInfo().length;k++) {
                        //轮询当前SPEC数据所有VAL

                        if (k != tHead && curOption != null && curOption.getSpeInfo()!=null &&
                                curOption.getSpeInfo().length > k && TextUtils.equals(specList.get(i).getSpeInfo()[k], curOption.getSpeInfo()[k])) {
                            //略过自身TAG，排除系统加载时的初始状态
                            //匹配度+1
                            match++;
                        }
                    }

                    // Ties go to the later SKU, so the last SKU with the top score wins. With a
                    // null current option every candidate scores 0, and the last SKU with newVal
                    // is returned. Example: the current option is (red, L) and the user checks M
                    // at index 1. (red, M) scores 1 and (blue, M) scores 0, so (red, M) is chosen.
                    if (match >= matchCount) {
                        //如果当前SPEC匹配度与当前确认匹配度相同，或大于，则将此SPEC定为最适合的匹配
                        matchCount = match;
                        bestSpec = specList.get(i);

                    }
                }
            }
        }
        // Null when specList is null or when no SKU has newVal at position tHead.
        return bestSpec;
    }

    private void setupAdapter(){
        // A new adapter is built on every setSpecData call from the group list, the copied
        // selection and checkedListener.
        specAdapter = new GoodsSpecAdapter(context,specInfoList,selectedSpec,checkedListener);
        specListView.setAdapter(specAdapter);
    }

    public void setSpecData(List<ShopGoodsSpecificationBean> specList,
                            ShopGoodsSpecificationBean selectedOption,
                            SpecSelectedListener listener) {

        // A null list or a null selection returns without touching the current state or the
        // adapter.
        if (specList ==null || selectedOption == null)
            return;

        // A fastjson round trip gives this view a separate copy of the selected SKU instead of the
        // caller's object.
        String json= JSON.toJSONString(selectedOption);
        selectedSpec=JSON.parseObject(json,ShopGoodsSpecificationBean.class);

        //重新组建SPEC数据结构
        specList = fillSpecValues(specList,selectedSpec);
        this.specList = specList;
        this.skuId = selectedSpec.getSkuId();
        this.selectedListener = listener;
        specInfoList=new ArrayList<>();
        if(specList!=null && specList.size()>0){
            // Groups follow the first SKU's key order. After fillSpecValues, every SKU shares that
            // order.
            String[] tagList = specList.get(0).getSpe();
            for (int t=0;t<tagList.length;t++) {
                ShopGoodsSpecificationInfoBean ginfo = new ShopGoodsSpecificationInfoBean();
                ginfo.setKey(tagList[t]);
                List<String> vals = new ArrayList<String>();
                // Distinct values are collected in first-seen order, and checkedListener's value
                // index points into this list. Example: SKUs (red, L), (blue, L) and (red, M) give
                // color [red, blue] and size [L, M].
                for (ShopGoodsSpecificationBean spec : specList) {
                    String ival=spec.getSpeInfo()[t];
                    if (!vals.contains(ival)) {
                        vals.add(ival);
                    }
                }
                ginfo.setValues(vals);
                specInfoList.add(ginfo);

            }
        }
        //设置SKUBEAN
        setupAdapter();
    }


}
