/*
 * Shows a board with several kinds of cards. Each bean's module code is mapped to a view type from
 * 0 to 5, a matching card holder is inflated for each type, and binding is handed to the holder's
 * bind method. The adapter remembers the most recently created banner holder for getBannerHolder
 * and the most recently bound holder, which setLifeData uses to append life items.
 */
package app.board.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.community.R;

import app.board.holder.AdvisoryCardHolder;
import app.board.holder.BannerCardHolder;
import app.board.holder.BoardCardHolder;
import app.board.holder.LifeBoardHolder;
import app.board.holder.ProjectBoardHolder;
import app.board.holder.PropertyTitleHolder;
import app.board.holder.ServiceBoardHolder;

import java.util.List;

public class PropertyBoardAdapter extends RecyclerView.Adapter<BoardCardHolder> {

    private List<PropertyBoardBaseBean> items;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Replaced each time a banner row is created; null until the first one is.
     */
    private BannerCardHolder bannerHolder;

    /**
     * The last holder passed to onBindViewHolder, of whatever type.
     */
    private BoardCardHolder currentHolder;

    public PropertyBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Items reach a LifeBoardHolder only if it was the last holder bound; otherwise the beans are
     * dropped.
     */
    public void setLifeData(List<PropertyLifeBean> beans) {
        if (currentHolder != null && currentHolder instanceof LifeBoardHolder) {
            LifeBoardHolder lifeBoardHolder = (LifeBoardHolder) currentHolder;
            lifeBoardHolder.appendLifeItems(beans);
        }
    }

    @Override
    public int getItemCount() {
        // With no items set, the board is empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String code = items.get(position).getModuleCode();
        // Every case overwrites this starting value.
        int viewType = 5;
        switch (code) {
            case "banner":
                viewType = 1;
                break;
            case "property_service":
                viewType = 2;
                break;
            case "suggest":
                viewType = 3;
                break;
            case "project_life":
                viewType = 4;
                break;
            case "project_info":
                viewType = 5;
                break;
            case "head":
                viewType = 0;
                break;
            default:
                // unknown modules are shown as the life card
                viewType = 4;
                break;
        }
        return viewType;
    }

    public BannerCardHolder getBannerHolder() {
        return bannerHolder;
    }

    @Override
    public void onBindViewHolder(BoardCardHolder holder, int position) {
        if (holder != null) {
            // Recorded before bind, so it tracks whichever row bound last, which depends on
            // scrolling order.
            currentHolder = holder;
            holder.bind(items.get(position));
        }
    }


    @Override
    public BoardCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers here must match getItemViewType, e.g. "suggest" gives 3, which inflates the
        // advisory layout.
        BoardCardHolder holder = null;
        switch (viewType) {
            case 0:
                View titleView = inflater.inflate(R.layout.layout_property_tab_title, parent, false);
                holder = new PropertyTitleHolder(titleView, context);
                break;
            case 1:
                View bannerView = inflater.inflate(R.layout.include_property_banner, parent, false);
                bannerHolder = new BannerCardHolder(bannerView, context);
                holder = bannerHolder;
                break;
            case 2:
                View serviceView = inflater.inflate(R.layout.include_property_service, parent, false);
                holder = new ServiceBoardHolder(serviceView, context);
                break;
            case 3:
                View advisoryView = inflater.inflate(R.layout.include_property_advisory, parent, false);
                holder = new AdvisoryCardHolder(advisoryView, context);
                break;
            case 4:
                View lifeView = inflater.inflate(R.layout.include_property_life, parent, false);
                holder = new LifeBoardHolder(lifeView, context);
                break;
            case 5:
                View boardView = inflater.inflate(R.layout.include_show_property, parent, false);
                holder = new ProjectBoardHolder(boardView, context);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Keeps the caller's list and rebinds every row.
     */
    public void setItems(List<PropertyBoardBaseBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
