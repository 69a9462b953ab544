/*
 * Response carrying a list of BrakeMachine entries from brake_machine_list, plus the inherited
 * status; the list is null if the key is absent.
 */
package com.welvetec.opendoor.model.response.visit;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.remote.http.model.entity.BrakeMachine;
import com.welvetec.opendoor.model.response.ResponseBase;

import java.util.List;

public class BrakeMachineListResp extends ResponseBase{
    @SerializedName("brake_machine_list")
    private List<BrakeMachine> brake_machine_list;

    public List<BrakeMachine> getBrake_machine_list() {
        return brake_machine_list;
    }

    public void setBrake_machine_list(List<BrakeMachine> brake_machine_list) {
        this.brake_machine_list = brake_machine_list;
    }
}
