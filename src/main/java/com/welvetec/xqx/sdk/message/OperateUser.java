/*
 * Holds the operator description from a message, with its user id taken as the part after the
 * first colon.
 */
package com.welvetec.xqx.sdk.message;

public class OperateUser {

    private String op_user_id_desc;  //操作者id

    /**
     * With no colon in the description it returns an empty string.
     */
    public String getOpUserId() {

        String[] arr = op_user_id_desc.split(":");

        if (arr.length > 1) {

            return arr[1];

        } else {

            return "";

        }

    }

    public String getOp_user_id_desc() {

        return op_user_id_desc;

    }

    public void setOp_user_id_desc(String op_user_id_desc) {

        this.op_user_id_desc = op_user_id_desc;

    }

}
