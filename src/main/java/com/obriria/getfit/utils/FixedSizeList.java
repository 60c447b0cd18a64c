package com.obriria.getfit.utils;

import java.util.ArrayList;

/**
 * A list that holds at most maxSize items. The listener hears when the list becomes full and when
 * a full list gets space again.
 */
public class FixedSizeList<T> extends ArrayList<T> {

    private final int mMaxSize;
    private final SizeListener mListener;

    public FixedSizeList(int maxSize, SizeListener listener) {
        mMaxSize = maxSize;
        mListener = listener;
    }

    @Override
    public boolean add(T item) {
        if (size() >= mMaxSize) return false;
        super.add(item);
        if (size() == mMaxSize && mListener != null) mListener.onListIsFull();
        return true;
    }

    @Override
    public boolean remove(Object item) {
        boolean wasFull = size() == mMaxSize;
        boolean removed = super.remove(item);
        if (removed && wasFull && mListener != null) mListener.onListGetSpace();
        return removed;
    }

    public interface SizeListener {

        void onListIsFull();

        void onListGetSpace();
    }
}
