/*
 * Extends QDShareBean with a skipModel string, a JSON text that embeds the share URL, and makes
 * the bean Parcelable. The static from method is the entry point: it either fills in a missing
 * skipModel on an existing app bean or copies the base fields into a new one. writeToParcel writes
 * the superclass fields first and skipModel last, so the protected Parcel constructor must read
 * them back in that same order.
 */
package com.taldabex.community.global.func.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taldabex.share.bean.QDShareBean;

public class QDAppShareBean extends QDShareBean implements Parcelable {
	
	/**
	 * JSON text that carries the share URL; from builds a default one when it is absent.
	 */
	private String skipModel;
	
	public QDAppShareBean() {
	}
	
	public static QDAppShareBean from(QDShareBean bean) {
		// An existing app bean is returned as the same object, changed in place, and gets the
		// default skipModel only if its own is null or empty.
		if(bean instanceof QDAppShareBean) {
			QDAppShareBean appBean = (QDAppShareBean) bean;
			if(TextUtils.isEmpty(appBean.getSkipModel())) {
				appBean.setSkipModel("{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + appBean.getUrl() +  "\"}}");
			}
			
			return appBean;
		} else {
			// Any other bean is copied field by field into a new instance, and skipModel is always
			// set to the default built from its URL.
			QDAppShareBean appBean = new QDAppShareBean();
			appBean.setImage(bean.getImage());
			appBean.setText(bean.getText());
			appBean.setTitle(bean.getTitle());
			appBean.setType(bean.getType());
			appBean.setUrl(bean.getUrl());
			appBean.setSkipModel("{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + bean.getUrl() +  "\"}}");
			return appBean;
		}
	}
	
	public String getSkipModel() {
		return skipModel;
	}

	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}

	@Override
    public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
        out.writeString(skipModel);
    }
    
    public static final Parcelable.Creator<QDAppShareBean> CREATOR = new Parcelable.Creator<QDAppShareBean>() {
        @Override
        public QDAppShareBean createFromParcel(Parcel in) {
        	QDAppShareBean bean = new QDAppShareBean(in);
            return bean;
        }

        @Override
        public QDAppShareBean[] newArray(int size) {
            return new QDAppShareBean[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote: superclass state first, then skipModel.
     */
    protected QDAppShareBean(Parcel in) {
    	super(in);
    	skipModel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
