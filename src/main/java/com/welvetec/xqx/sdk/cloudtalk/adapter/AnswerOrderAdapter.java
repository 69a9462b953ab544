/*
 * Feeds a drag-and-drop list of members grouped by house, where each house's rows are a HEADER,
 * its BODY members and a FOOTER. Each row's Member decides its type, whether it can be dragged and
 * whether it is editable. The backing list is copy-on-write so loops can remove from it while
 * iterating, and row ids are stable per Member object. setItems records a string snapshot of the
 * list, which getOrderByHouse compares against to report member order only when it changed. Row
 * clicks reach an ItemClickListener with the row type and position saved at bind time. Edited
 * mobiles are stored on the members and collected by getEditedItems.
 */
package com.welvetec.xqx.sdk.cloudtalk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.cloudtalk.pojo.Member;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.view.CircleTransform;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnswerOrderAdapter extends DragItemAdapter<Member, AnswerOrderAdapter.AnswerOrderViewHolder> {

    public enum ViewType {
        HEADER, BODY, FOOTER;

        /**
         * Maps an int from getItemViewType back to its constant; values outside the enum's range
         * give null.
         */
        public static ViewType build(int ordinal) {
            if (ordinal < 0 || ordinal >= ViewType.values().length) return null;
            return ViewType.values()[ordinal];
        }
    }

    public interface ItemClickListener {
        void onItemClick(ViewType viewType, int position);
    }

    /**
     * The name text is found by row type. Avatar and drag anchor are looked up only for BODY rows
     * and stay null for the others.
     */
    public class AnswerOrderViewHolder extends DragItemAdapter.ViewHolder {

        public TextView nameView;
        public ImageView avatarView;
        public ImageView dragAnchorView;

        public View itemView;

        /**
         * Filled in by onBindViewHolder and read when the row is clicked.
         */
        public int position;
        public ViewType viewType;

        public AnswerOrderViewHolder(View itemView, AnswerOrderAdapter.ViewType viewType, int grabViewId) {
            super(itemView, grabViewId, true);

            this.itemView = itemView;

            int resId = 0;
            switch (viewType) {
                case HEADER:
                    resId = R.id.qctalk_setting_answer_order_header_address;
                    break;
                case BODY:
                    resId = R.id.qctalk_setting_answer_order_body_member_name;
                    avatarView = itemView.findViewById(R.id.qctalk_setting_answer_order_body_member_avatar);
                    dragAnchorView = itemView.findViewById(R.id.qctalk_setting_answer_order_drag_anchor);
                    break;
                case FOOTER:
                    resId = R.id.qctalk_setting_answer_order_footer_switching_telephone;
                    break;
            }
            nameView = itemView.findViewById(resId);
        }

        @Override
        public void onItemClicked(View view) {
            // Without a listener, clicks do nothing.
            if (itemClickListener != null)
                itemClickListener.onItemClick(viewType, position);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            LogUtils2.logWithTag(TAG, "onItemLongClicked");
            return true;
        }

    }

    private static final String TAG = "QTALK/AnswerOrderAdapter";

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * String form of the list taken by setItems; getOrderByHouse compares against it to tell
     * whether the order changed.
     */
    private String itemsSnapshot;

    private ItemClickListener itemClickListener;

    /**
     * Keyed by object identity, so two equal but distinct Members get different ids and a Member
     * keeps its id as it moves. Ids come from nextItemId, starting at 0.
     */
    private final Map<Member, Long> itemIds = new IdentityHashMap<>();

    private long nextItemId;

    /**
     * Assigns an id the first time a Member is seen and returns the same one later. For example,
     * the first call for member A gives 0, a new member B gives 1, and A again gives 0. This backs
     * the stable ids switched on in the constructor.
     */
    @Override
    public long getItemId(int position) {
        Member member = getItemAt(position);
        Long id = itemIds.get(member);
        if (id == null) {
            id = nextItemId++;
            itemIds.put(member, id);
        }
        return id;
    }

    public boolean isDraggableAt(int position) {
        return getItemAt(position).isDraggable();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType().ordinal();
    }

    /**
     * Allows a move only when both rows are draggable and belong to the same house, so members can
     * be reordered within a house but not moved to another. Both positions must be in range, since
     * getItemAt returns null otherwise.
     */
    public boolean canMoveBetween(int target, int to) {
        Member _target = getItemAt(target);
        Member _to = getItemAt(to);
        return _to.isDraggable() && _target.isDraggable()
                && _to.getHouseId().equals(_target.getHouseId());
    }

    public AnswerOrderAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Each for-each over a copy-on-write list walks the array as it was when the loop began,
        // so removeHouse can remove while iterating without a ConcurrentModificationException.
        setItemList(new CopyOnWriteArrayList<Member>());
        setHasStableIds(true);
    }

    /**
     * Appends the items, first emptying the list when clear is true. It then records the snapshot,
     * so the current order becomes the baseline for getOrderByHouse.
     */
    public void setItems(List<Member> items, boolean clear) {
        if (clear) mItemList.clear();
        mItemList.addAll(items);
        itemsSnapshot = mItemList.toString();
        notifyDataSetChanged();
    }

    /**
     * Removes the house's rows without a refresh, then appends the new ones and refreshes once.
     * The new rows land at the end of the list, not where the old ones were, and the snapshot is
     * retaken.
     */
    public void replaceHouseItems(String houseId, List<Member> items) {
        if (houseId == null) return;
        removeHouse(houseId, false);
        setItems(items, false);
    }

    /**
     * Refreshes only when notify is true and at least one row was removed.
     */
    public void removeHouse(String houseId, boolean notify) {
        if (houseId == null) return;
        boolean clear = false;
        for (Member member : mItemList) {
            if (houseId.equals(member.getHouseId())) {
                mItemList.remove(member);
                clear = true;
            }
        }
        if (clear && notify) notifyDataSetChanged();
    }

    /**
     * Only BODY rows of the house are changed. The admin flag ends up true for the member whose id
     * equals adminId and false for the rest. The list refreshes only if the house had a BODY row.
     */
    public void setAdminAndDraggable(String houseId, String adminId, boolean draggable) {
        if (null == houseId || null == adminId) return;
        boolean flag = false;
        for (Member member : mItemList) {
            if (houseId.equals(member.getHouseId())
                    && ViewType.BODY.equals(member.getViewType())) {
                flag = true;
                member.setDraggable(draggable);
                member.setAdmin(adminId.equals(member.getId()));
            }
        }

        if (flag) notifyDataSetChanged();
    }

    public void setAllEditableDraggable(boolean allEditable, boolean allDraggable) {

        for (Member member : mItemList) {
            member.setEditable(allEditable);
            member.setDraggable(allDraggable);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns one entry keyed by the first item's house id. Its value holds the ids of every item
     * in list order, headers and footers included, or is empty when the list's string form still
     * matches the snapshot. An empty list makes get(0) throw.
     */
    public Map<String, List<String>> getOrderByHouse() {
        Map<String, List<String>> map = new HashMap<>();
        List<String> memIds = new ArrayList<>();
        String houseId = mItemList.get(0).getHouseId();
        if (!mItemList.toString().equals(itemsSnapshot)) {
            for (Member member : mItemList)
                memIds.add(member.getId());
        }
        map.put(houseId, memIds);
        return map;
    }

    /**
     * A member is included only when its edit mobile is non-empty and differs from its stored
     * mobile; an empty edit mobile, or one equal to the stored mobile, is skipped.
     */
    public List<Member> getEditedItems() {
        List<Member> items = new ArrayList<>();
        for (Member member : mItemList) {
            String eMobile = member.getEditMobile();
            if (!TextUtils.isEmpty(eMobile) && !eMobile.equals(member.getMobile()))
                items.add(member);
        }
        return items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    public Member getItemAt(int position) {
        Member temp = null;
        if (position >= 0 && position < mItemList.size()) {
            temp = mItemList.get(position);
        }
        return temp;
    }

    /**
     * Only the first FOOTER of the house is changed, and the list refreshes only if one was found.
     * houseId must not be null.
     */
    public void clearFooterEditMobile(String houseId) {
        for (Member member : mItemList) {
            if (ViewType.FOOTER.equals(member.getViewType())
                    && houseId.equals(member.getHouseId())) {
                member.setEditMobile(null);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same lookup as clearFooterEditMobile, storing the given number instead.
     */
    public void setFooterEditMobile(String houseId, String mobile) {
        for (Member member : mItemList) {
            if (ViewType.FOOTER.equals(member.getViewType())
                    && houseId.equals(member.getHouseId())) {
                member.setEditMobile(mobile);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Refreshes just that row; an out-of-range position does nothing.
     */
    public void setEditMobileAt(int position, String editMobile) {
        Member member = getItemAt(position);
        if (null != member) {
            member.setEditMobile(editMobile);
            notifyItemChanged(position);
        }
    }

    @Override
    public AnswerOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.build(viewType);
        View view = null;
        switch (type) {
            case HEADER:
                view = layoutInflater.inflate(R.layout.qctalk_setting_answer_order_header, parent, false);
                break;
            case BODY:
                view = layoutInflater.inflate(R.layout.qctalk_setting_answer_order_body, parent, false);
                break;
            case FOOTER:
                view = layoutInflater.inflate(R.layout.qctalk_setting_answer_order_footer, parent, false);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, context.getResources()
                        .getDimensionPixelSize(R.dimen.margin_10));
                view.setLayoutParams(lp);
                break;
        }
        return new AnswerOrderViewHolder(view, type, R.id.qctalk_setting_answer_order_item_root);
    }

    @Override
    public void onBindViewHolder(AnswerOrderViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Member member = getItemAt(position);
        int viewType = getItemViewType(position);

        LogUtils2.logWithTag(TAG, "onBindViewHolder...pos:%d,viewType:%d", position, viewType);

        if (null != member) {
            if (ViewType.HEADER.ordinal() == viewType) {
                holder.nameView.setText(member.getName());
            } else if (ViewType.BODY.ordinal() == viewType) {
                // Shows the name, or the mobile when the name is empty, then a space and the
                // administrator label for the admin. Non-admins keep a trailing space.
                String memberName = String.format("%s %s", TextUtils.isEmpty(member.getName()) ? member.getMobile() : member.getName(),
                        member.isAdmin() ? context.getString(R.string.administrators) : "");
                holder.nameView.setText(memberName);
                // The drag handle shows only when the member is both draggable and editable.
                holder.dragAnchorView.setVisibility(member.isDraggable() && member.isEditable() ?
                        View.VISIBLE : View.GONE);

                // Putting updated_at in the URL gives a new URL when it changes, so Glide loads
                // the new image rather than its cached one. The placeholder shows while loading.
                String url = String.format(ImageUrls.AVATAR_URL, member.getId(), member.getUpdated_at());
                Glide.with(context).load(url).placeholder(R.drawable.default_head_icon)
                        .transform(new CircleTransform(context)).into(holder.avatarView);

            } else if (ViewType.FOOTER.ordinal() == viewType) {
                // Shows the pending edit mobile if set, else the stored mobile, else "--".
                String mobile = TextUtils.isEmpty(member.getEditMobile()) ?
                        TextUtils.isEmpty(member.getMobile()) ? "--" : member.getMobile()
                        : member.getEditMobile();
                holder.nameView.setText(context.getString(R.string.switching_telephone) + mobile);
                // The row before a footer is its house's last row, so that row's draggable flag,
                // together with the footer's editable flag, decides whether the footer can be
                // tapped. A footer must not be at position 0, since pre would then be null.
                Member pre = getItemAt(position - 1);
                holder.itemView.setEnabled(pre.isDraggable() && member.isEditable());

                // The trailing arrow shows only on an enabled footer; resource id 0 clears it.
                int resId = holder.itemView.isEnabled() ? R.drawable.zq_icon_more2 : 0;
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            }
        }

        // Saved for onItemClicked, which passes them to the listener.
        holder.position = position;
        holder.viewType = ViewType.build(viewType);
    }

}
