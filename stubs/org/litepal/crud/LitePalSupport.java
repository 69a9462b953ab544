// Stand-in for LitePal (org.litepal, an Android ORM that no registry serves): the members the smart-lock SDK calls, keeping rows in memory per model class. Conditions are "column = ?" terms joined by "and".
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Set;

public class LitePalSupport {
    transient long baseObjId;
    transient Set<String> toDefault = new HashSet<>();

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0 && LitePal.store().exists(this);
    }

    public boolean save() {
        return LitePal.store().save(this);
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        if (LitePal.store().update(this, conditions) == 0) {
            return save();
        }
        return true;
    }

    public int update(long id) {
        return LitePal.store().updateById(this, id);
    }

    public int updateAll(String... conditions) {
        return LitePal.store().update(this, conditions);
    }

    public int delete() {
        return LitePal.store().deleteRow(this);
    }

    public Set<String> getFieldsToSetToDefault() {
        return toDefault;
    }

    public void setToDefault(String fieldName) {
        toDefault.add(fieldName);
    }
}
