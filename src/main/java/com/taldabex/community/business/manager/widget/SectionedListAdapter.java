package com.taldabex.community.business.manager.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list in which each section takes one header row followed by its
 * items. Example: section sizes 2 and 3 give header 0, items 1–2, header 3, items 4–6, and a count
 * of 7.
 */
public abstract class SectionedListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionProvider {
    /**
     * Lookup caches. They stay valid only until the data changes, so every change must go through
     * notifyDataSetChanged or notifyDataSetInvalidated.
     */
    private SparseArray<Integer> sectionByPosition = new SparseArray<Integer>();
    private SparseArray<Integer> positionCache = new SparseArray<>();
    private SparseArray<Integer> sectionSizeCache = new SparseArray<>();
    /**
     * -1 means not yet computed.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;
    /**
     * Static and never changed, so every instance reports type 0 for children.
     */
    private static int childViewType = 0;
    private static int headerViewType = 0;


    /**
     * Return number of items in section
     *
     * @param section Section number
     * @return The size
     */
    public abstract int computeSectionSize(int section);

    /**
     * Return number of sections
     *
     * @return The size
     */
    public abstract int computeSectionCount();

    /**
     * Return item of item in section
     *
     * @param section Section number
     * @param offset  Position in section
     * @return The object
     */
    public abstract Object getChildItem(int section, int offset);

    /**
     * @param section Section number
     * @param offset  Position in section
     * @return The id
     */
    public abstract long getChildId(int section, int offset);

    /**
     * @param section Section number
     * @param offset  Position in section
     * @return The View
     */
    public abstract View getChildView(int section, int offset, View convertView, ViewGroup parent);

    /**
     * @param section Section number
     * @return The View
     */
    @Override
    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    private int getSectionSize(int section) {
        Integer v = sectionSizeCache.get(section);
        if (v != null) {return v;}
        v = computeSectionSize(section);
        sectionSizeCache.put(section, v);
        return v;
    }

    private int getSectionCount() {
        if (cachedSectionCount >= 0) {return cachedSectionCount;}
        cachedSectionCount = computeSectionCount();
        return cachedSectionCount;
    }

    /**
     * This method is declared as final. Override
     * {@link #computeSectionSize(int)} instead.
     */
    @Override
    public final boolean isSectionHeader(int position) {
        // Walks the section offsets on every call. With sizes 2 and 3, offsets 0 and 3 are
        // headers. The loop stops early once the offset passes the position.
        for (int i = 0, offset = 0; i < getSectionCount(); i++) {
            if (position == offset) {return true;} else if (position < offset) {return false;}
            offset += getSectionSize(i) + 1;
        }
        return false;
    }






    @Override
    public int getHeaderViewType(int section) {
        return headerViewType;
    }

    /**
     * This method is declared as final. Override
     * {@link #computeSectionSize(int)} instead.
     */
    @Override
    public final int getCount() {
        if (cachedCount >= 0) {return cachedCount;}

        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getSectionSize(i) + 1;
        }
        cachedCount = count;
        return count;
    }

    /**
     * This method is declared as final. Override
     * {@link #getChildItem(int, int)} instead.
     */
    @Override
    public final Object getItem(int position) {
        // For a header position the offset is -1, so getChildItem must accept it.
        return getChildItem(getSectionForPosition(position),
                getPositionInSection(position));
    }

    /**
     * This method is declared as final. Override
     * {@link #getChildId(int, int)} instead.
     */
    @Override
    public final long getItemId(int position) {
        return getChildId(getSectionForPosition(position),
                getPositionInSection(position));
    }

    /**
     * This method is declared as final. Override
     * {@link #getChildViewType(int, int)} and
     * {@link #getHeaderViewType(int)} instead.
     */
    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Header types are placed after all child types, so the two never share a value. With
            // the default counts, children are 0 and headers are 1.
            return getChildViewTypeCount() + getHeaderViewType(getSectionForPosition(position));
        }
        return getChildViewType(getSectionForPosition(position),
                getPositionInSection(position));
    }

    /**
     * Return section for targetPosition
     *
     * @param targetPosition The position
     * @return The section
     */
    @Override
    public final int getSectionForPosition(int targetPosition) {
        // Results are cached per position, including the section of each header.
        Integer value = sectionByPosition.get(targetPosition);
        if (value != null) {return value;}

        for (int i = 0, offset = 0; i < getSectionCount(); i++) {
            if (targetPosition >= offset && targetPosition < offset + getSectionSize(i) + 1) {
                sectionByPosition.put(targetPosition, i);
                return i;
            }
            offset += getSectionSize(i) + 1;
        }
        // A position past the end maps to section 0.
        return 0;
    }

    /**
     * This method is declared as final. Override
     * {@link #getChildView(int, int, View, ViewGroup)} and
     * {@link #getHeaderView(int, View, ViewGroup)} instead.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getChildView(getSectionForPosition(position),
                getPositionInSection(position), convertView, parent);
    }

    /**
     * This method is declared as final. Override
     * {@link #getChildViewTypeCount()} and
     * {@link #getHeaderViewTypeCount()} instead.
     */
    @Override
    public final int getViewTypeCount() {
        return getChildViewTypeCount() + getHeaderViewTypeCount();
    }





    public int getChildViewType(int section, int offset) {
        return childViewType;
    }
    public int getChildViewTypeCount() {
        return 1;
    }
    public int getHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Return position in section for targetPosition
     *
     * @param targetPosition The position
     * @return The position in the section
     */
    public int getPositionInSection(int targetPosition) {
        Integer value = positionCache.get(targetPosition);
        if (value != null) {return value;}

        for (int i = 0, offset = 0; i < getSectionCount(); i++) {
            if (targetPosition >= offset && targetPosition < offset + getSectionSize(i) + 1) {
                // Subtracts 1 for the header row, so a header gives -1 and the first item gives 0.
                int pos = targetPosition - offset - 1;
                positionCache.put(targetPosition, pos);
                return pos;
            }
            offset += getSectionSize(i) + 1;
        }
        // A position past the end gives 0.
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears every cache before notifying, so views requested during the refresh see fresh
        // counts.
        sectionByPosition.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionByPosition.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }
}
