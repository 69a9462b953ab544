/*
 * Loads one user's profile by a user id fixed at construction and keeps the last result in memory.
 * loadMorePersons requests the profile and shows it with updateView, and loadPersons uses the
 * stored result to open a chat with that user. loadPersons therefore does nothing until a
 * loadMorePersons response has succeeded.
 */
package com.taldabex.community.publish.presenter;

import android.text.TextUtils;

import com.taldabex.community.business.community.bean.PersonBean;
import com.taldabex.community.business.community.model.PersonModel;
import com.taldabex.community.contract.PersonContract;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class PersonPresenter extends BasePresenter<PersonContract.PersonView> implements PersonContract.PersonPresenter {

    private String userId;
    private PersonModel personModel;
    private PersonBean person;

    public PersonPresenter(PersonContract.PersonView view, String userId) {
        super(view);
        this.userId = userId;
        personModel = new PersonModel();
    }

    @Override
    public void loadPersons() {
        if(!isViewAttached()){
            return;
        }
        // The display name is the member name when it is non-empty, otherwise the account
        // nickname; for example, an empty member name with a nickname set gives the nickname.
        if(person!=null){
            String name = TextUtils.isEmpty(person.getEntity().getMember().getMemberName())
                    ?person.getEntity().getUser().getAccountNickName()
                    :person.getEntity().getMember().getMemberName();
            mIView.gotoChatPage(userId, name);
        }
    }

    @Override
    public void loadMorePersons() {
        personModel.setUserId(userId);
        personModel.request(new QDHttpParserCallback<PersonBean>() {
            @Override
            public void onSuccess(QDResponse<PersonBean> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        // Stored even when a successful response carries null data, replacing any
                        // earlier person, and a later loadPersons then skips the chat.
                        person = response.getData();
                        mIView.updateView(person);
                    }
                }
            }

        });
    }


    @Override
    public void onDestroy() {
        // personModel is nulled after the cancel, so a loadMorePersons call after onDestroy throws
        // NullPointerException.
        personModel.cancelRequest();
        personModel = null;
        super.onDestroy();
    }

}
