/*
 * Builds a sectioned property page from PropertyBoardBaseBean items. Each item's module code picks
 * one of six view types, and each type inflates its own layout and creates its own holder, which
 * fills itself through bind. The adapter remembers the banner holder it created and the life
 * holder it bound last, so callers can reach them later through getBannerViewHolder and
 * updateLifeData. getItemViewType and onBindViewHolder index items directly, so rows only appear
 * after setItems has supplied a list.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.cloud.business.adapter.property.PropertyAdvisoryViewHolder;
import com.taldabex.cloud.business.adapter.property.PropertyBannerViewHolder;
import com.taldabex.cloud.business.adapter.property.PropertyBoardViewHolder;
import com.taldabex.cloud.business.adapter.property.PropertyHeaderViewHolder;
import com.taldabex.cloud.business.adapter.property.PropertyLifeViewHolder;
import com.taldabex.cloud.business.adapter.property.PropertyServiceViewHolder;
import com.taldabex.cloud.business.adapter.property.PropertyShowViewHolder;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.community.R;

import java.util.List;

public class PropertyTabAdapter extends RecyclerView.Adapter<PropertyBoardViewHolder> {

    private Context context;
    /**
     * Kept by reference from setItems. Its order decides the order of the sections.
     */
    private List<PropertyBoardBaseBean> items;
    private final LayoutInflater inflater;
    /**
     * Set each time a banner-type holder is created. If RecyclerView creates more than one, only
     * the latest is kept.
     */
    private PropertyBannerViewHolder bannerViewHolder;
    private PropertyBoardViewHolder currentViewHolder;
    /**
     * Holds the last life-type holder that was bound, which can be one whose item came from an
     * unknown module code.
     */
    private PropertyLifeViewHolder lifeViewHolder;

    public PropertyTabAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(PropertyBoardViewHolder holder, int position) {
        if(holder != null){
            // Recorded before binding; a life holder is also kept so that updateLifeData can reach it later.
            currentViewHolder = holder;
            if (holder instanceof PropertyLifeViewHolder) {
                lifeViewHolder = (PropertyLifeViewHolder) holder;
            }
            holder.bind(items.get(position));
        }
    }

    public void setItems(List<PropertyBoardBaseBean> items) {
        // The list is kept as given, and every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A switch on a String throws for null, so each item needs a module code.
        String moduleCode = items.get(position).getModuleCode();
        // For example, "suggest" maps to type 3, which onCreateViewHolder turns into a
        // PropertyAdvisoryViewHolder built from include_property_advisory.
        switch (moduleCode) {
            case "head":
                return 0;
            case "banner":
                return 1;
            case "property_service":
                return 2;
            case "suggest":
                return 3;
            case "project_life":
                return 4;
            case "project_info":
                return 5;
        }
        // unknown module codes use the life section type
        return 4;
    }

    @Override
    public PropertyBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases use the same numbers that getItemViewType returns.
        switch (viewType) {
            case 0:
                View viewPropertyHeader = inflater.inflate(R.layout.layout_property_tab_title, parent, false);
                return new PropertyHeaderViewHolder(viewPropertyHeader, context);
            case 1:
                View viewPropertyBanner = inflater.inflate(R.layout.include_property_banner, parent, false);
                // Kept so that getBannerViewHolder can hand this holder to callers.
                bannerViewHolder = new PropertyBannerViewHolder(viewPropertyBanner, context);
                return bannerViewHolder;
            case 2:
                View viewPropertyService = inflater.inflate(R.layout.include_property_service, parent, false);
                return new PropertyServiceViewHolder(viewPropertyService, context);
            case 3:
                View viewPropertyAdvisory = inflater.inflate(R.layout.include_property_advisory, parent, false);
                return new PropertyAdvisoryViewHolder(viewPropertyAdvisory, context);
            case 4:
                View viewPropertyLife = inflater.inflate(R.layout.include_property_life, parent, false);
                return new PropertyLifeViewHolder(viewPropertyLife, context);
            case 5:
                View viewPropertyShow = inflater.inflate(R.layout.include_show_property, parent, false);
                return new PropertyShowViewHolder(viewPropertyShow, context);
        }
        // Reached only for view types outside 0 to 5, which getItemViewType never returns.
        return null;
    }

    /**
     * Items reach the life section through the most recently bound life holder. Before any life
     * holder has been bound the call does nothing.
     */
    public void updateLifeData(List<PropertyLifeBean> items) {
        if(lifeViewHolder != null){
            lifeViewHolder.appendLifeItems(items);
        }
    }

    /**
     * Returns null until a banner item has caused a holder to be created.
     */
    public PropertyBannerViewHolder getBannerViewHolder() {
        return bannerViewHolder;
    }
}
