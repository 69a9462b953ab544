package com.caltetix.rtksmartconfigure.module.rtk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Keeps the devices already configured before a new target is set. */
public class ResultFilter {

    private final List<HashMap<String, Object>> known = new ArrayList<>();

    public void update(List<HashMap<String, Object>> devices) {
        known.clear();
        if (devices != null) {
            known.addAll(devices);
        }
    }
}
