/*
 * Turns a push-style JSON payload into page navigation. toSkipPage parses the "entity" object into
 * a SkipBean, and filterJsonSkip checks the permission bits in its pcode against the user's state.
 * Only when every checked requirement is met does the forward callback log a click event and hand
 * the bean to SkipModelPageCtrl. A failed check sends the user to the page that resolves it
 * (project switch, login or add house) instead of the target. The wallet requirement is checked
 * against the server, so forwarding for it happens later, inside an HTTP callback.
 */
package com.taldabex.community.global.skip;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.business.mine.wallet.webrequest.WalletUserService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipModelManager {
	
	/**
	 * Lazily created by the synchronized getInstance, so all callers share one manager.
	 */
	private static SkipModelManager instance = null;

	
	
	
	//权限判断
	/**@desc 权限判断-登陆**/
	public static final int SKIP_PERMISSIONS_JUDGE_LOGIN = 1;
	/**@desc 权限判断-绑定房屋**/
	public static final int SKIP_PERMISSIONS_JUDGE_BINDROOM = 2;
	/**@desc 权限判断-钱包状态**/
	public static final int SKIP_PERMISSIONS_JUDGE_WALLET_STATUS = 4;
	/**@desc 权限判断-项目**/
	public static final int SKIP_PERMISSIONS_JUDGE_PROJECT = 8;
	
	

	//错误提示
	/**@desc 错误页面提示-登陆**/
	public static final String SKIP_ERROR_LONGIN = "请先登陆";
	/**@desc 错误页面提示-绑定房屋**/
	public static final String SKIP_ERROR_BINDROOM = "请先绑定房屋";
	/**@desc 错误页面提示-钱包状态**/
	public static final String SKIP_ERROR_WALLETSTATUES = "请检查当前网络";
	/**@desc json数据配置为null时提示**/
	public static final String SKIP_ERROR_JSONNULL = "数据解析出错!正在为您处理";
	
	
	
	
	
	public static synchronized SkipModelManager getInstance() {
		if (instance == null) {
			instance = new SkipModelManager();
		}
		return instance;
	}
	
	
	
	
	/**
	 * If parsing yields null, filterJsonSkip does nothing, so a malformed payload produces no
	 * navigation and no message.
	 */
	public void toSkipPage(final Context mContext,String skipJson) {
		
		final SkipBean skip=parserSkipJson(skipJson);
		
		filterJsonSkip(mContext,skip, new SkipForwardCallback() {
			
			@Override
			public void onForward(Context mContext, SkipBean skip) {
				//统计--push 点击量
				UmengAnalysis.getInstance().onEvent("event_app_pushStartClick");
				
				//跳转到对应页面
				SkipModelPageCtrl.getInstance().SkipPageCtrl(mContext, skip);
			}
		});
    }

	
	
	
	/**
	 * @desc 解析json数据
	 * @param json
	 * @return
	 */
	public SkipBean parserSkipJson(String json)
	{
		// Stays null when the JSON has no "entity" key or is not valid JSON; the JSONException is
		// only printed.
		SkipBean skip=null;
		try {
			JSONObject dataObject=new JSONObject(json);
			if(dataObject.has("entity"))
			{
				JSONObject entity=dataObject.optJSONObject("entity");
				skip=JSON.parseObject(entity.toString(), SkipBean.class);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return skip;
	}
	
	
    /**
     * @desc json 跳转类型在判断
     * @param mContext
     * @param skip
     */
    private void filterJsonSkip(final Context mContext,final SkipBean skip,SkipForwardCallback callback)
    {
		// The pcode is a bit mask of the SKIP_PERMISSIONS_JUDGE values, tested in a fixed order:
		// project, login, bound house, then wallet. Only the first failing requirement is acted
		// on. Example: pcode 5 (login 1 + wallet 4) for a logged-out user opens login; once the
		// user is logged in, bits 8 and 2 are clear, so the wallet check runs.
		if(skip!=null)
		{
			// The project bit blocks only when the cached user's project ID differs from the
			// payload's cid; the cname is passed to the project-change page.
			if((SKIP_PERMISSIONS_JUDGE_PROJECT&skip.getPcode())>0 && !CacheConstant.getmCacheUser().getProjectId().equals(skip.getCid()))
	    	{
	    		 PageCtrl.pushStart2ChangeProject(mContext, 1,skip.getCname());
	    	}
	    	else if((SKIP_PERMISSIONS_JUDGE_LOGIN&skip.getPcode())>0 && !UserInfoUtil.isLogin())
	    	{
	    		PageCtrl.start2LoginActivity(mContext, true, true);
	    	}
			else if((SKIP_PERMISSIONS_JUDGE_BINDROOM&skip.getPcode())>0 && !UserInfoUtil.isBindHouse())
			{
				PageCtrl.start2MyHouseAddActivity(mContext);
			}
			else if((SKIP_PERMISSIONS_JUDGE_WALLET_STATUS&skip.getPcode())>0)
			{
				
                final SkipBean data=skip;
				
   		         WalletUserService walletService=new WalletUserService(mContext);
   		         walletService.walletHome(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(), new HttpRequestAbstractCallBack() {
   		             @Override
   		             public void onSuccessCallBack(String result) {
   		                 QDBaseParser<WalletUserWalletBean> baseParser=new QDBaseParser<WalletUserWalletBean>(WalletUserWalletBean.class){};
   		                 try {
   		                     WalletUserWalletBean walletBean = baseParser.parseJsonEntity(result);
   		                     if(baseParser.isSuccess()){
   		                    	 // Status 0 shows the server's tip, 1 forwards to the target, and
   		                    	 // 2 asks the user to set a wallet password; any other status does
   		                    	 // nothing.
   		                    	 if(walletBean.getWalletStatus().getStatus()==0){
                                     Toast.makeText(mContext,walletBean.getWalletStatus().getStatusTips(), Toast.LENGTH_SHORT).show();
                                 }else if(walletBean.getWalletStatus().getStatus()==1){
                                     // The context is passed on as it is; onForward only needs a Context.
                                     callback.onForward(mContext, data);
                                 }else if(walletBean.getWalletStatus().getStatus()==2){
                                     Toast.makeText(mContext,R.string.my_wallet_set_pwd_desc, Toast.LENGTH_SHORT).show();
                                 }
   		                     }else{
   		                    	 Toast.makeText(mContext,SKIP_ERROR_WALLETSTATUES, Toast.LENGTH_SHORT).show();
   		                     }
   		                 } catch (JSONException e) {
   		                     e.printStackTrace();
   		                	 Toast.makeText(mContext,SKIP_ERROR_JSONNULL, Toast.LENGTH_SHORT).show();
   		             }
   		             }
   		         });
			}
			else
			{
				 // Reached when the wallet bit is clear and no project, login or house requirement
				 // failed, so forwarding happens at once.
				 callback.onForward(mContext, skip);
			}
		}
		
		
		
    }
    
    
    
 //跳转回调接口实体
 public interface SkipForwardCallback{
	    void onForward(Context mContext,SkipBean skip);
	}
    
}
