/*
 * Shows one workspace entry. onCreate reads the workspace id from the fragment arguments, fetches
 * the entry from WorkSpaceContent.ITEM_MAP and puts its name on the host activity's collapsing
 * toolbar. onCreateView then fills the detail layout with the name, info1 and info2. The entry
 * must be added to WorkSpaceContent before this fragment is created.
 */
package sytelio.axcessreportqamanager.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import sytelio.axcessreportqamanager.R;

/**
 * A DetailFragment representing a single workspace detail screen.
 */
public class WorkSpaceDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_WORK_SPACE_ID = "workspace_id";
    public static final String ARG_PAGE_NAME = "page_name";
    public static final String ARG_PAEG_DESC = "page_desc";
    public static final String ARG_IMAGE_PAGE_NAME = "image_page_name";
    public static final String ARG_IMAGE_NAME = "image_name";
    public static final String ARG_IMAGE_LOCATION = "image_location";
    /**
     * The workspace item this fragment is presenting.
     */
    private WorkSpaceContent.WorkSpaceItem mItem;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; data
     * arrives through the arguments instead.
     */
    public WorkSpaceDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate, since this call throws without them; when the id
        // key is absent, mItem stays null.
        if (getArguments().containsKey(ARG_WORK_SPACE_ID)) {
            // Load the item specified by the fragment arguments.
            mItem = WorkSpaceContent.ITEM_MAP.get(getArguments().getString(ARG_WORK_SPACE_ID));

            // The toolbar belongs to the activity layout; if that layout lacks it, findViewById
            // gives null and the title is not set.
            CollapsingToolbarLayout appBarLayout = getActivity().findViewById(R.id.toolbar_layout);

            if (appBarLayout != null) {
                appBarLayout.setTitle(mItem.workspace_name);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Show the item content as text in TextViews.
        View rootView = null;
        // With no item the method returns null, so the fragment shows no view.
        if (mItem != null) {
            rootView = inflater.inflate(R.layout.fragment_workspace_detail, container, false);
            ((TextView) rootView.findViewById(R.id.page_detail)).setText(mItem.workspace_name);
            ((TextView) rootView.findViewById(R.id.textLevel1)).setText(mItem.info1);
            ((TextView) rootView.findViewById(R.id.textLevel2)).setText(mItem.info2);

        }
        return rootView;
    }
}
