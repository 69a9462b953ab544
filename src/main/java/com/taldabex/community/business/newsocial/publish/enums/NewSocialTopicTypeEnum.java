/*
 * Post types paired with their integer codes: 1 normal, 2 vote, 3 enroll.
 */
package com.taldabex.community.business.newsocial.publish.enums;

/**
 * 说明 ：发帖类型
 */

public enum  NewSocialTopicTypeEnum {

    Normal(1) //普通帖子
    ,Vote(2)   //投票帖子
    ,Enroll(3); //报名帖子

    private int value;
    private NewSocialTopicTypeEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    /**
     * Maps a code back to its constant. Any code other than 2 or 3, for example 0 or 7, falls
     * through the switch and yields Normal, so this never returns null.
     */
    public static NewSocialTopicTypeEnum getType(int value){
        NewSocialTopicTypeEnum topicTypeEnum = Normal;
        switch (value){
            case 1:
                topicTypeEnum = Normal;
                break;
            case 2:
                topicTypeEnum = Vote;
                break;
            case 3:
                topicTypeEnum = Enroll;
                break;
        }
        return topicTypeEnum;
    }
}
