package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.utils.PageCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all services" page, opened by PageCtrl with the home board's services: the grid shows each
 * service by name; opened without a list it shows an empty grid instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreServiceActivityTest {

    private HomeMoreServiceActivity open(List<ServiceBean> services) {
        return AppRig.open(HomeMoreServiceActivity.class, caller -> PageCtrl.start2HomeMoreServiceActivity(caller, services));
    }

    private static ServiceBean service(String name) {
        ServiceBean bean = new ServiceBean();
        bean.setName(name);
        bean.setImageUrl("http://127.0.0.1/icon/" + name + ".png");
        return bean;
    }

    @Test
    public void theGridShowsEveryServiceByName() {
        List<ServiceBean> services = new ArrayList<>();
        services.add(service("报修"));
        services.add(service("缴费"));
        services.add(service("访客"));
        GridView grid = open(services).findViewById(R.id.more_service_grid_view);

        assertEquals(3, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("缴费", ((TextView) second.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void withoutAListTheGridStaysEmpty() {
        GridView grid = open(null).findViewById(R.id.more_service_grid_view);
        assertEquals(null, grid.getAdapter());
    }
}
