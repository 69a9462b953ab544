/*
 * Response with no fields of its own beyond the inherited status.
 */
package com.welvetec.opendoor.model.response.visit;

import com.welvetec.opendoor.model.response.ResponseBase;

public class EmptyResp extends ResponseBase {
}
