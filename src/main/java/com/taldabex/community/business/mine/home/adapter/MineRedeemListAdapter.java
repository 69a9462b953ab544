/*
 * Lists redeem-code orders; each row shows the business, the goods, the redeem code and password,
 * and one action button. Binding stores the bare code, the bare password and the first button bean
 * as view tags. A single click handler in the holder reads those tags, either copying text to the
 * clipboard with a toast or passing the button's skip model to SkipDispatcher. Tags are cleared
 * when data is absent, so a recycled row does not act on an earlier order's values.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeBean;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBtnBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.utils.ClipboardUtils;

import java.util.List;

public class MineRedeemListAdapter extends RecyclerView.Adapter<MineRedeemListAdapter.ViewHolder> {

    private List<MineRedeemCodeOrderBean> orders;
    private Context context;
    /**
     * The caller's list is kept by reference, and nothing here calls notify, so the caller must
     * refresh after changing it.
     */
    public MineRedeemListAdapter(Context context, List<MineRedeemCodeOrderBean> orders) {
        this.context = context;
        this.orders=orders;
    }

    @Override
    public int getItemCount() {
        return orders==null?0:orders.size();
    }

    @Override
    public void onBindViewHolder(MineRedeemListAdapter.ViewHolder holder, int position) {
        MineRedeemCodeOrderBean item=orders.get(position);
        if(item!=null){
            holder.businessName.setText(item.getBusinessName());
            MineRedeemCodeOrderBean.OrderGoodsEntity goodBean = item.getOrderGood();
            // The name, description, image and marking views are only touched when the goods
            // entity is present.
            if (goodBean!=null){
                String goodName = goodBean.getGoodsName();
                String goodDesc = goodBean.getGoodsDesc();

                holder.goodsName.setText(goodName);
                holder.goodsDesc.setText(goodDesc);
                // Only the first SKU image is shown. With none, the drawable is cleared so a
                // recycled row does not keep an earlier order's picture.
                if (goodBean.getSkuImgUrl() != null && goodBean.getSkuImgUrl().size() >0){
                    ImageLoader.loadImage(context,goodBean.getSkuImgUrl().get(0),holder.goodsImage);
                } else {
                    holder.goodsImage.setImageDrawable(null);
                }

                //商品标识 如免费赠送
                if (goodBean.getMarkingName() == null || goodBean.getMarkingName().equals("")){
                    holder.markingName.setVisibility(View.GONE);
                }else {
                    holder.markingName.setVisibility(View.VISIBLE);
                    holder.markingName.setText(goodBean.getMarkingName());
                }
            }

            MineRedeemCodeBean redeemCodeBean = item.getRedeemCode();
            if (redeemCodeBean != null){
                String redeemCode = redeemCodeBean.getRedeemCode();
                String redeemPassword = redeemCodeBean.getPassWord();
                // The visible text carries a label prefix, while the tags hold the bare values, so
                // copying yields only the code or password.
                holder.redeemCodeView.setText("兑换码:" + redeemCode);
                holder.redeemPasswordView.setText("密码:" + redeemPassword);
                holder.redeemCodeView.setTag(redeemCode);
                holder.redeemPasswordView.setTag(redeemPassword);
            }else {
                holder.redeemCodeView.setText("");
                holder.redeemPasswordView.setText("");
                holder.redeemCodeView.setTag(null);
                holder.redeemPasswordView.setTag(null);
            }

            List<MineShopOrderListBtnBean> btnBeanList = item.getBtnSkipList();
            // With no buttons the tag is set to null, which makes a tap on the button do nothing.
            if (btnBeanList != null && btnBeanList.size()>0){
                //只取第一个按钮
                MineShopOrderListBtnBean btnBean = btnBeanList.get(0);
                holder.button.setTag(btnBean);
            }else {
                holder.button.setTag(null);
            }
        }
    }

    @Override
    public MineRedeemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, so the XML layout params are kept.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_redeem,parent,false);
        MineRedeemListAdapter.ViewHolder holder=new MineRedeemListAdapter.ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView businessName;//商家名
        private ImageView goodsImage;//商品图片
        private TextView markingName;//商品标识 如免费赠送
        private TextView goodsName;//商品名
        private TextView goodsDesc;//商品描述
        private TextView redeemCodeView;//兑换码
        private TextView redeemPasswordView;//密码
        private TextView button;//操作按钮
        public ViewHolder(View view){
            super(view);
            businessName=view.findViewById(R.id.redeem_adapter_businessName);
            goodsImage = view.findViewById(R.id.redeem_adapter_goodsImage);
            markingName = view.findViewById(R.id.redeem_adapter_markingName);
            goodsName=view.findViewById(R.id.redeem_adapter_goodsName);
            goodsDesc=view.findViewById(R.id.redeem_adapter_goodsDesc);
            redeemCodeView=view.findViewById(R.id.redeem_adapter_redeemCode);
            redeemPasswordView=view.findViewById(R.id.redeem_adapter_redeemPassword);
            button=view.findViewById(R.id.redeem_adapter_button);
            // The holder itself listens on the button, code and password views, and onClick
            // branches on the clicked view's id.
            button.setOnClickListener(this);
            redeemCodeView.setOnClickListener(this);
            redeemPasswordView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.redeem_adapter_button:
                    //点击按钮的跳转
                    if (v.getTag() != null){
                        // The tag is the button bean stored during binding, so the cast matches
                        // what onBindViewHolder set.
                        MineShopOrderListBtnBean btnBean = (MineShopOrderListBtnBean)v.getTag();
                        SkipDispatcher.getInstance().handleQrCode(context,btnBean.getSkipModel());
                    }
                    break;
                case R.id.redeem_adapter_redeemCode:
                    // Copies the bare code held in the tag, not the labelled text shown on screen;
                    // the code toast uses LENGTH_LONG, the password toast below LENGTH_SHORT.
                    if (redeemCodeView.getTag() != null){
                        ClipboardUtils.copyText(context, redeemCodeView.getTag().toString());
                        Toast toast = Toast.makeText(context, "已复制兑换码", Toast.LENGTH_LONG);
                        toast.show();
                    }
                    break;
                case R.id.redeem_adapter_redeemPassword:
                    if (redeemPasswordView.getTag() != null){
                        ClipboardUtils.copyText(context, redeemPasswordView.getTag().toString());
                        Toast toast1 = Toast.makeText(context, "已复制密码", Toast.LENGTH_SHORT);
                        toast1.show();
                    }
                    break;
            }
        }
    }
}
