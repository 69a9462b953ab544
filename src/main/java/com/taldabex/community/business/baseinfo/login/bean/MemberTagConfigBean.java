/*
 * Holds the tag configuration as a list of sections and flattens it into one item list.
 * getPerfectItemBeans walks every section's items and skips items without tags. It rewrites each
 * kept item's group name and multi-select flag in place, so a section's header sits only on its
 * first item and the first section is single-choice. A gender section with category -1000 can be
 * put in front, but only when isShowGender returns true.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签配置
 */
public class MemberTagConfigBean extends BaseBean {

    private List<MemberTagSectionBean> list;

    private List<PerfectItemBean> perfectItemBeans;

    public List<MemberTagSectionBean> getList() {
        return list;
    }

    public void setList(List<MemberTagSectionBean> list) {
        this.list = list;
    }


    /**
     * Fixed to false, so getPerfectItemBeans skips addGenderSection, and the first section keeps
     * its header on its first item.
     */
    public static boolean isShowGender() {
        return false;

    }

    /**
     * Builds a single-choice item with category -1000 and two tags, id "1" for 男 and id "0" for 女,
     * matching the codes noted in MemberTagRelationBean, and inserts it at the front of the given
     * list.
     */
    private void addGenderSection(List<PerfectItemBean> perfectItemBeans) {

        PerfectItemBean itemBean = new PerfectItemBean();
        itemBean.setCategoryId("-1000");
        if (list != null && list.size() > 0) {
            itemBean.setGroupName(list.get(0).getGroupName());
        } else {
            itemBean.setGroupName("我是");
        }
        itemBean.setCanMoreCheck(false);
        itemBean.setShowLight(false);

        // This local list shadows the field for the rest of the method; the group name above was
        // read from the field before this point.
        List<MemberInfoTagBean> list = new ArrayList<>();
        MemberInfoTagBean tb1 = new MemberInfoTagBean();
        tb1.setChecked(false);
        tb1.setTagId("1");
        tb1.setTagName("男");

        MemberInfoTagBean tb2 = new MemberInfoTagBean();
        tb2.setChecked(false);
        tb2.setTagId("0");
        tb2.setTagName("女");

        list.add(tb1);
        list.add(tb2);
        itemBean.setTagList(list);

        perfectItemBeans.add(0, itemBean);

    }


    /**
     * Builds a new list from the sections on every call and ignores the value given to
     * setPerfectItemBeans. The PerfectItemBean objects inside are the sections' own objects,
     * changed in place.
     */
    public List<PerfectItemBean> getPerfectItemBeans() {

        List<PerfectItemBean> tmp = new ArrayList<>();

        if (isShowGender()) {
            addGenderSection(tmp);
        }

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MemberTagSectionBean data = list.get(i);
                List<PerfectItemBean> itemBeans = data.getList();
                if (itemBeans != null && itemBeans.size() > 0) {
                    for (int j = 0; j < itemBeans.size(); j++) {
                        PerfectItemBean item = itemBeans.get(j);
                        if (item != null && item.getTagList() != null && item.getTagList().size() > 0) {
                            // The header follows the item's index j within its section, not its
                            // place among the kept items. For example, if a section's first item
                            // has no tags and is skipped, the next item has j = 1 and gets an
                            // empty group name, so that section shows no header.
                            if (j == 0) {
                                if (i == 0 && isShowGender()) {
                                    item.setGroupName("");
                                } else {
                                    item.setGroupName(data.getGroupName());
                                }

                            } else {
                                item.setGroupName("");
                            }
                            // Items from the first section are single-choice, and every later
                            // section allows several choices.
                            if (i == 0) {
                                item.setCanMoreCheck(false);
                            } else {
                                item.setCanMoreCheck(true);
                            }

                            tmp.add(item);
                        }
                    }
                }
            }
        }
        return tmp;
    }

    public void setPerfectItemBeans(List<PerfectItemBean> perfectItemBeans) {
        this.perfectItemBeans = perfectItemBeans;
    }
}
