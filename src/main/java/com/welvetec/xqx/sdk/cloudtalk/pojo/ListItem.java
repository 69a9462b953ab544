/*
 * Abstract list row with an id, display text and an optional icon. The factories return anonymous
 * subclasses that capture their arguments as given. Only the three-argument factory overrides
 * getIcon.
 */
package com.welvetec.xqx.sdk.cloudtalk.pojo;

import android.graphics.drawable.Drawable;

public abstract class ListItem {
    public static ListItem create(String id, String content) {
        return new ListItem() {
            @Override
            public String getContent() {
                return content;
            }

            @Override
            public String getId() {
                return id;
            }
        };
    }

    public static ListItem create(String id, String content, Drawable icon) {
        return new ListItem() {
            @Override
            public String getContent() {
                return content;
            }

            @Override
            public String getId() {
                return id;
            }

            @Override
            public Drawable getIcon() {
                return icon;
            }
        };
    }

    public abstract String getContent();

    /**
     * Null means no icon; subclasses such as Household keep this default.
     */
    public Drawable getIcon() {
        return null;
    }

    public abstract String getId();
}
