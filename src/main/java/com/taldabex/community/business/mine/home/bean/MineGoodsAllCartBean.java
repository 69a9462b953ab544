/*
 * Groups cart entries into three separate lists of MineGoodsCartBean, each read and replaced whole
 * through its own accessors, with no checks or copying.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineGoodsAllCartBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Each list is null until set; getters return the stored reference, so changes a caller makes
     * to a returned list show up in this bean.
     */
    private List<MineGoodsCartBean> mrxList;
    private List<MineGoodsCartBean> effectiveList;
    private List<MineGoodsCartBean> invalidList;

    public List<MineGoodsCartBean> getEffectiveList() {
        return effectiveList;
    }

    public List<MineGoodsCartBean> getInvalidList() {
        return invalidList;
    }

    public List<MineGoodsCartBean> getMrxList() {
        return mrxList;
    }

    public void setEffectiveList(List<MineGoodsCartBean> effectiveList) {
        this.effectiveList = effectiveList;
    }

    public void setInvalidList(List<MineGoodsCartBean> invalidList) {
        this.invalidList = invalidList;
    }

    public void setMrxList(List<MineGoodsCartBean> mrxList) {
        this.mrxList = mrxList;
    }
}
