package com.welvetec.opendoor.callback;

import com.welvetec.opendoor.bean.QDProjectType;

/**
 * The door system of a project; UNKNOWN when the server can't tell or can't be reached.
 */
public interface ICheckProjectTypeCallback {
    void onResult(QDProjectType type);
}
