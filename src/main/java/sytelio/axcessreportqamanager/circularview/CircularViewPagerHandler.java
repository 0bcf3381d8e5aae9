package sytelio.axcessreportqamanager.circularview;

import androidx.viewpager.widget.ViewPager;

/**
 * Hands each page change on to the listener that was set, and when the pager comes to rest on one
 * of the copies at the ends, moves it to the real page that the copy shows.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPosition;

    public CircularViewPagerHandler(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = mViewPager.getAdapter().getCount();
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 2) {
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(count - 2, false);
            } else if (mCurrentPosition == count - 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
        mListener.onPageScrollStateChanged(state);
    }
}
