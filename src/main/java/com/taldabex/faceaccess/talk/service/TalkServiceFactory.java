/*
 * Instantiates a TalkService from the class name carried by a TalkServiceEnum, and returns null
 * whenever that fails.
 */
package com.taldabex.faceaccess.talk.service;

import com.taldabex.faceaccess.talk.common.TalkServiceEnum;

public class TalkServiceFactory {

    /**
     * 根据枚举中的类名反射创建对讲服务，失败时返回null
     */
    public static TalkService create(TalkServiceEnum serviceEnum) {
        TalkService talkService = null;
        try {
            String className = null;
            // A null enum skips reflection entirely and yields null.
            if(serviceEnum != null){
                className = serviceEnum.getServiceClassName();
            }
            if(null != className){
                // A missing class, a missing or inaccessible no-argument constructor, or a class
                // that is not a TalkService all land in the catch, which prints the stack trace
                // and returns null.
                Class targetClass = Class.forName(className);
                talkService = (TalkService) targetClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return talkService;
    }


}
