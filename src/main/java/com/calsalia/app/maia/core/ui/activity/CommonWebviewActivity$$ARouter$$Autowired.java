package com.calsalia.app.maia.core.ui.activity;

import com.alibaba.android.arouter.c.a;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.h_2;

public class CommonWebviewActivity$$ARouter$$Autowired implements h_2 {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = a.j().p(SerializationService.class);
    CommonWebviewActivity substitute = (CommonWebviewActivity) target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("page_param_url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("page_param_title", substitute.title);
    substitute.showProgress = substitute.getIntent().getBooleanExtra("page_param_show_progress", substitute.showProgress);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("page_param_show_title", substitute.showTitle);
  }
}
