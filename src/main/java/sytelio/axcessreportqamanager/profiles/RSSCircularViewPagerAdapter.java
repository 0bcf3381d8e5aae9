/*
 * Adapts the circular pager base class to RSS items by building each page as an
 * RSSViewPagerItemFragment. The stored context is passed to that fragment's factory, which also
 * keeps it for the intents it starts later.
 */
package sytelio.axcessreportqamanager.profiles;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import sytelio.axcessreportqamanager.circularview.BaseCircularViewPagerAdapter;

import java.util.List;

public class RSSCircularViewPagerAdapter extends BaseCircularViewPagerAdapter<RSS> {

    private final Context mContext;

    public RSSCircularViewPagerAdapter(Context context, FragmentManager fragmentManager, List<RSS> items) {
        super(fragmentManager, items);
        mContext = context;
    }

    @Override
    protected Fragment getFragmentForItem(RSS item) {
        return RSSViewPagerItemFragment.instantiateWithArgs(mContext, item);
    }
}
