/*
 * Copies intent extras into a CommonWebviewActivity's fields when ARouter injects it, matching
 * each extra key to the field's @Autowired name; a field keeps its current value when its extra is
 * absent.
 */
package com.calsalia.app.maia.core.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CommonWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebviewActivity substitute = (CommonWebviewActivity) target;
    // The string fields check getExtras() for null first, since getExtras can return null. The
    // boolean fields use getBooleanExtra with the field as fallback, so showProgress stays true
    // unless the extra sets it.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("page_param_url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("page_param_title", substitute.title);
    substitute.showProgress = substitute.getIntent().getBooleanExtra("page_param_show_progress", substitute.showProgress);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("page_param_show_title", substitute.showTitle);
  }
}
