// Stand-in for com.imbryk.viewPager.LoopViewPager: a ViewPager whose swipe past either end wraps around.
package com.imbryk.viewPager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Positions seen by callers (adapter, listeners, current item) are the real ones. With more than one
 * page, an empty page stands before the first and after the last; once a swipe settles on one of
 * them the pager jumps, without animation, to the real page it stands for.
 */
public class LoopViewPager extends ViewPager {

    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private LoopAdapter mLoopAdapter;
    private int mLastSelected = -1;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                int real = toReal(position);
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                    l.onPageScrolled(real, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toReal(position);
                if (real == mLastSelected) {
                    return;
                }
                mLastSelected = real;
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && isLooping()) {
                    int inner = LoopViewPager.super.getCurrentItem();
                    if (inner == 0 || inner == getCount() + 1) {
                        LoopViewPager.super.setCurrentItem(toInner(toReal(inner)), false);
                    }
                }
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Number of real pages. */
    public int getCount() {
        return mLoopAdapter != null ? mLoopAdapter.real.getCount() : 0;
    }

    private boolean isLooping() {
        return getCount() > 1;
    }

    private int toReal(int inner) {
        int n = getCount();
        if (n <= 1) {
            return inner;
        }
        return (inner - 1 + n) % n;
    }

    private int toInner(int real) {
        return isLooping() ? real + 1 : real;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mLoopAdapter != null) {
            mLoopAdapter.detach();
        }
        mLoopAdapter = adapter != null ? new LoopAdapter(adapter) : null;
        mLastSelected = -1;
        super.setAdapter(mLoopAdapter);
        if (mLoopAdapter != null) {
            super.setCurrentItem(toInner(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mLoopAdapter != null ? mLoopAdapter.real : null;
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toInner(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInner(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        mListeners.clear();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Setting a listener here also drops every listener added with addOnPageChangeListener.
        // ViewPager is different: it keeps the set listener in its own slot, apart from the added
        // ones.
        mListeners.clear();
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /** Adds the two boundary pages around the real adapter's pages. */
    private class LoopAdapter extends PagerAdapter {
        final PagerAdapter real;
        private final Set<View> placeholders = new HashSet<>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(observer);
        }

        void detach() {
            real.unregisterDataSetObserver(observer);
        }

        private boolean isBoundary(int inner) {
            return isLooping() && (inner == 0 || inner == real.getCount() + 1);
        }

        @Override
        public int getCount() {
            int n = real.getCount();
            return n > 1 ? n + 2 : n;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (isBoundary(position)) {
                // Boundary pages are blank views in this stub. The LoopViewPager library instead
                // builds the wrapped real page at each boundary, so a swipe past either end shows
                // that page while it settles.
                View empty = new View(container.getContext());
                container.addView(empty);
                placeholders.add(empty);
                return empty;
            }
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (placeholders.remove(object)) {
                container.removeView((View) object);
                return;
            }
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (!placeholders.contains(object)) {
                real.setPrimaryItem(container, toReal(position), object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (placeholders.contains(object)) {
                return view == object;
            }
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            if (placeholders.contains(object)) {
                return POSITION_NONE;
            }
            int pos = real.getItemPosition(object);
            return pos >= 0 ? toInner(pos) : pos;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(toReal(position));
        }

        @Override
        public Parcelable saveState() {
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
