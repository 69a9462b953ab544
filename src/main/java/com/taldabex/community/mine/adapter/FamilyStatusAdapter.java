/*
 * Lays out family status options three to a row in a RecyclerView and highlights the option that
 * matches the stored selected type. Each adapter position maps to a slice of three beans, and
 * empty slots in the last row are hidden. Tapping an unselected option stores its type, redraws
 * every row and notifies the optional listener. Whether an option is selected is decided by
 * bean.isSelected(selectedType), so the adapter tracks only the type and not a bean.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineFamilyStatusBean;

import java.util.List;

public class FamilyStatusAdapter extends RecyclerView.Adapter<FamilyStatusAdapter.FamilyStatusViewHolder> {

    private Context                       context;
    private LayoutInflater                inflater;
    private List<MineFamilyStatusBean>    items;
    /**
     * The type of the currently chosen option. It may start as null and is only ever tested
     * through isSelected.
     */
    private Integer                       selectedType;
    private OnFamilyStatusSelectedListener listener;

    public FamilyStatusAdapter(Context context, List<MineFamilyStatusBean> items, Integer selectedType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedType = selectedType;
    }

    /**
     * The type is updated before the refresh so that rebinds see the new selection. A full refresh
     * is needed because the previously selected option may sit in a different row.
     */
    private void selectItem(final MineFamilyStatusBean item) {
        selectedType = item.getType();
        notifyDataSetChanged();

        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    @Override
    public int getItemCount() {
        // Ceiling division of the item count by three. For example, 7 items give 7 / 3 + 1 = 3
        // rows, 6 items give 2 rows, and a null or empty list gives 0.
        int count = 0;
        if (items != null) {
            count = items.size();
        }

        if (count % 3 != 0) {
            return count / 3 + 1;
        } else {
            return count / 3;
        }
    }

    public Integer getSelectedType() {
        return selectedType;
    }

    @Override
    public void onBindViewHolder(FamilyStatusViewHolder holder, int position) {
        // Row p covers indices 3p to 3p+2. For example, with 7 items, row 2 starts at index 6, so
        // only the first slot gets a bean and the other two receive null.
        int firstIndex = position * 3;

        MineFamilyStatusBean first = null;
        if (firstIndex < items.size()) {
            first = items.get(firstIndex);
        }

        MineFamilyStatusBean second = null;
        if (firstIndex + 1 < items.size()) {
            second = items.get(firstIndex + 1);
        }

        MineFamilyStatusBean third = null;
        if (firstIndex + 2 < items.size()) {
            third = items.get(firstIndex + 2);
        }

        holder.bind(first, second, third);
    }

    @Override
    public FamilyStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mine_adapter_family_status, null);
        FamilyStatusViewHolder holder = new FamilyStatusViewHolder(view);

        return holder;
    }

    /**
     * The listener is optional; selectItem checks it for null before calling it.
     */
    public void setListener(OnFamilyStatusSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFamilyStatusSelectedListener {
        void onItemSelected(MineFamilyStatusBean item);
    }

    public class FamilyStatusViewHolder extends RecyclerView.ViewHolder {
        private TextView firstView;
        private TextView secondView;
        private TextView thirdView;

        public FamilyStatusViewHolder(View itemView) {
            super(itemView);
            firstView = (TextView) itemView.findViewById(R.id.family_status_item_1);
            secondView = (TextView) itemView.findViewById(R.id.family_status_item_2);
            thirdView = (TextView) itemView.findViewById(R.id.family_status_item_3);
        }

        /**
         * A listener is attached only for a non-null bean. A recycled slot that becomes empty
         * keeps its older listener, but bindItem hides that slot.
         */
        private void bindClick(final TextView view, final MineFamilyStatusBean bean) {
            if (bean != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedType is read when the tap happens, not when the row was bound,
                        // so the check reflects the latest selection.
                        Log.e("click item", bean.getName() + " - " + (bean != null && !bean.isSelected(selectedType)));
                        // Tapping the option that is already selected does nothing, so there is no
                        // refresh and no repeated callback.
                        if (bean != null && !bean.isSelected(selectedType)) {
                            selectItem(bean);
                        }
                    }
                });
            }
        }

        /**
         * A selected option gets the pressed background and colour c2, an unselected one gets the
         * normal background and c3, and a missing one is hidden.
         */
        private void bindItem(TextView view, MineFamilyStatusBean bean) {
            if (bean != null) {
                view.setVisibility(View.VISIBLE);

                if (bean.isSelected(selectedType)) {
                    view.setBackgroundResource(R.drawable.family_status_item_bg_pressed);
                    view.setTextColor(context.getResources().getColor(R.color.c2));
                } else {
                    view.setBackgroundResource(R.drawable.family_status_item_bg_normal);
                    view.setTextColor(context.getResources().getColor(R.color.c3));
                }

                view.setText(bean.getName());
            } else {
                view.setVisibility(View.GONE);
            }
        }

        public void bind(MineFamilyStatusBean first, MineFamilyStatusBean second, MineFamilyStatusBean third) {

            bindItem(firstView, first);
            bindClick(firstView, first);

            bindItem(secondView, second);
            bindClick(secondView, second);

            bindItem(thirdView, third);
            bindClick(thirdView, third);
        }
    }
}
