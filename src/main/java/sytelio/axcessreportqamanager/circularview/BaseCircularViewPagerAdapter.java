package sytelio.axcessreportqamanager.circularview;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * A pager adapter that goes round: with more than one item it adds a copy of the last item before
 * the first and of the first after the last, and CircularViewPagerHandler moves past those copies.
 */
public abstract class BaseCircularViewPagerAdapter<T> extends FragmentStatePagerAdapter {

    private final List<T> mItems;

    public BaseCircularViewPagerAdapter(FragmentManager fragmentManager, List<T> items) {
        super(fragmentManager);
        mItems = items;
    }

    protected abstract Fragment getFragmentForItem(T item);

    @Override
    public Fragment getItem(int position) {
        int size = mItems.size();
        return getFragmentForItem(mItems.get((position + size - 1) % size));
    }

    @Override
    public int getCount() {
        int size = mItems.size();
        return size < 2 ? size : size + 2;
    }
}
