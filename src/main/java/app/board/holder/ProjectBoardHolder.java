/*
 * Builds a card with a title and a horizontal strip of project cards. It inflates one child view
 * per item into a LinearLayout inside a HorizontalScrollView instead of using an adapter. Each
 * bind rebuilds the strip from scratch and wires each card to log a detail event and dispatch its
 * skip model. Each bind also rewires the title's right-hand area to log a list event and open the
 * full project list page. The context given to the constructor is used for inflation, image
 * loading and navigation.
 */
package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.ProjectInfoDTO;
import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class ProjectBoardHolder extends BoardCardHolder {
    private Context context;
    private final TextView titleView;
    private final RelativeLayout rightLayout;
    private final HorizontalScrollView scrollView;
    private final LinearLayout container;


    public ProjectBoardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_right);
        scrollView = (HorizontalScrollView) itemView.findViewById(R.id.hsv_layout);
        container = (LinearLayout) itemView.findViewById(R.id.ll_contain);
    }

    @Override
    public void bind(PropertyBoardBaseBean item) {
        // The cast assumes the board item is a ProjectInfoDTO; any other subtype throws
        // ClassCastException here.
        final ProjectInfoDTO infoDTO = (ProjectInfoDTO) item;
        if (!TextUtils.isEmpty(infoDTO.getName())) {
            titleView.setText(infoDTO.getName());
        } else {
            // Clearing the title for an empty name keeps a reused holder from showing the previous
            // card's name.
            titleView.setText("");
        }
        // Old cards are removed on every bind, so a null or empty list leaves no cards.
        // Clears the container before adding, so binding again does not stack a second set of
        // cards.
        container.removeAllViews();
        if (infoDTO.getProjectInfoList() != null && infoDTO.getProjectInfoList().size() > 0) {
            // Cards are added in list order, so the strip reads left to right in the same order as
            // getProjectInfoList.
            for (int i = 0; i < infoDTO.getProjectInfoList().size(); i++) {
                final ProjectInfoItemDTO projectInfoItemDTO = infoDTO.getProjectInfoList().get(i);

                if (infoDTO != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_property_show, container, false);
                    RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.ri_value);
                    TextView descView = (TextView) view.findViewById(R.id.tv_desc);
                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_contain);
                    // only the first card gets a left margin
                    if (i == 0) {
                        // For example, with three cards, the card at index 0 gets a left margin of
                        // 16 dp converted to pixels and keeps its other margins from the layout.
                        // The cards at index 1 and 2 keep their XML margins untouched.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                        layoutParams.setMargins(DensityUtil.dpToPx(16), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                        layout.requestLayout();
                    }
                    ImageLoader.loadCachedFlag(context, projectInfoItemDTO.getBgImg(), imageView, R.drawable.shape_bg_default, false);
                    // Unlike the card title above, an empty item title leaves the freshly inflated
                    // text view untouched, so it shows whatever text the layout defines.
                    if (!TextUtils.isEmpty(projectInfoItemDTO.getTitle())) {
                        descView.setText(projectInfoItemDTO.getTitle());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event is logged before dispatching, so it is recorded even if
                            // the dispatch moves to another screen.
                            reportCommunityDetail(projectInfoItemDTO);
                            SkipDispatcher.getInstance().handleQrCode(context,projectInfoItemDTO.getSkipModel());
                        }
                    });
                    container.addView(view);
                }
            }

        }
        // Each bind replaces the previous listener, so only one is ever attached. It does not
        // depend on the item and opens the list page with the holder's context.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_communityInfo_communityList";
                String logEventName = StatisticsManager.getInstance().stripPrefix(event);
                StatisticsManager.getInstance().logEventWithLabel(event, logEventName);

                PageNavigator.openPropertyInfoList(context);
            }
        });
    }


    private void reportCommunityDetail(ProjectInfoItemDTO item) {
        // the params are built but only the event and its label are logged
        Map params = new HashMap<>();
        params.put(ParamKeys.skipFlag, item.getSkipModel());
        params.put("CIID", item.getProjectInfoId());
        String event = "event_community_communityInfo_communityDetails";
        String logEventName = StatisticsManager.getInstance().stripPrefix(event);
        StatisticsManager.getInstance().logEventWithLabel(event, logEventName);
    }
}
