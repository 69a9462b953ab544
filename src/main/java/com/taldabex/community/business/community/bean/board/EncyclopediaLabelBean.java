/*
 * Holds one label's id and name, plus a static check for whether a list contains a given id.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class EncyclopediaLabelBean extends BaseBean {
    private String lableId;
    private String lableName;

    public String getLableId() {
        return lableId;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    /** Whether a label of the list has the given id. */
    public static boolean isLabelIdInList(String labelId, List<EncyclopediaLabelBean> labels) {
        // A null id or a null list gives false instead of throwing.
        if (labelId == null || labels == null) {
            return false;
        }
        for (EncyclopediaLabelBean label : labels) {
            // Null entries are skipped, and equals is called on labelId, so a label with a null id
            // never matches. For example, with id a and labels null, b, a, the loop skips the
            // null, passes b and returns true at the third entry.
            if (label != null && labelId.equals(label.getLableId())) {
                return true;
            }
        }
        return false;
    }
}
