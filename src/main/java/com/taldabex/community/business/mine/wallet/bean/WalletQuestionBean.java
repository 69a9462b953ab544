/*
 * Data holder for one pay password question: the id identifies the question and the question field
 * holds the text to show, both kept as plain strings with getters and setters.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A pay password question offered by the server.
 */
public class WalletQuestionBean extends BaseBean {

    private String id;
    private String question;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
