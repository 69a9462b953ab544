package com.selvevio.sdk.framework.http3.convert;

import com.selvevio.sdk.framework.http3.response.QDResponse;

/**
 * Turns the raw OkHttp response held by a QDResponse into its data.
 */
public interface Converter<T> {

    QDResponse<T> convertSuccess(QDResponse<T> response) throws Exception;
}
