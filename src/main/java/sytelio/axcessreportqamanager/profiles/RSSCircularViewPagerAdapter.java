package sytelio.axcessreportqamanager.profiles;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import sytelio.axcessreportqamanager.circularview.BaseCircularViewPagerAdapter;

import java.util.List;

/**
 * Turns each RSS item into its own fragment for the circular pager base class.
 */
public class RSSCircularViewPagerAdapter extends BaseCircularViewPagerAdapter<RSS> {

    private final Context mContext;

    /**
     * The context is kept so each fragment created later can be given it.
     */
    public RSSCircularViewPagerAdapter(Context context, FragmentManager fragmentManager, List<RSS> memes) {
        super(fragmentManager, memes);
        mContext = context;
    }

    @Override
    protected Fragment getFragmentForItem(RSS meme) {
        return RSSViewPagerItemFragment.instantiateWithArgs(mContext, meme);
    }
}
