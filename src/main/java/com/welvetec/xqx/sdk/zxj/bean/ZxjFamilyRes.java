/*
 * Maps the pads response: a collection of families, each with apartment and project names and its
 * pads. getCollection hands out a fresh list with repeated families removed, where two families
 * count as the same when their aptm_id values are equal.
 */
package com.welvetec.xqx.sdk.zxj.bean;

import com.welvetec.xqx.sdk.common.bean.HeartBeatDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ZxjFamilyRes {

    public static class ZxjFamily {
        private String aptm_id;
        private String project_name;
        private String aptm_name;
        private List<Pad> pads;

        public String getFamilyName() {
            // Plain concatenation with no separator; a null part becomes the text "null".
            return project_name + aptm_name;
        }

        public List<Pad> getPads() {
            return pads;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            ZxjFamily zxjPad = (ZxjFamily) obj;
            // Equality and hash use only aptm_id, which is what lets getCollection drop repeated
            // apartments.
            return Objects.equals(aptm_id, zxjPad.aptm_id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(aptm_id);
        }
    }

    /**
     * Serializable so HousesActivity can pass a Pad as an intent extra.
     */
    public static class Pad implements Serializable {
        private String id;

        private String aptm_id;

        private String nick_name;
        private HeartBeatDesc heartbeat;
        private String avatar_url;

        public String getAptm_id() {
            return aptm_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public boolean isOnline() {
            // Online only when a heartbeat exists and its status is exactly "up".
            return heartbeat != null && heartbeat.getStatus().equals("up");
        }
    }

    private List<ZxjFamily> collection;

    public List<ZxjFamily> getCollection() {
        List<ZxjFamily> res = new ArrayList<>();
        // A null or empty collection yields an empty list. Otherwise the first family with each
        // aptm_id is kept, in order: ids A, B, A give A, B.
        if (collection != null && collection.size() > 0) {
            for (ZxjFamily zxjFamilyItem : collection) {
                if (!res.contains(zxjFamilyItem)) {
                    res.add(zxjFamilyItem);
                }
            }
        }
        return res;
    }
}
