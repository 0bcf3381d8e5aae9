package sytelio.axcessreportqamanager.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;

/**
 * A list fragment representing a list of workspaces. List items can be
 * given an 'activated' state upon selection, which indicates which item is
 * currently being viewed in a {@link WorkSpaceDetailFragment}.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class WorkSpaceListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * Starts with the no-op callback so clicks before attachment or after detach do nothing.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    private int mActivatedPosition = ListView.INVALID_POSITION;

    public String workspace_id;

    public String workspace_name;

    public String info1;
    public String info2;
    public String info3;
    public String info4;
    public String info5;

    public ArrayList<String> textPageNmaeList;
    public ArrayList<String> imageTitleNameList;

    public ArrayList<String> infoList1;
    public ArrayList<String> infoList2;

    Context appContext;

    ArrayList<String> workSpaceNameList;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String id);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };

    public WorkSpaceListFragment() {
    }

    /**
     * Rebuilds the shared content every time the fragment is created, before the adapter is bound
     * to ITEMS.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We remove all the Previous Workspace Content
        WorkSpaceContent.removeAllItem();

        // Plot the Workspace Name , Caption, WorkSpaceId
        workspace_id = "";
        workspace_name = "WorkSpaceName1";
        // Ids are built by appending, so the four items get ids "0", "01", "013" and "0134".
        workspace_id = workspace_id + "" + "0";
        workspace_name = "WorkSpaceName1";
        info1 = "Information111";
        info2 = "Information2222";
        // info3 to info5 and the list fields are never set here, so every item carries nulls for
        // them.
        WorkSpaceContent.addItem(WorkSpaceContent.createPageItem(workspace_id, workspace_name, info1, info2, info3, info4, info5, textPageNmaeList, imageTitleNameList, infoList1, infoList2));

        workspace_id = workspace_id + "" + "1";
        workspace_name = "WorkSpaceName2";
        info1 = "Information111eeeee";
        info2 = "Information2222dddeee";
        WorkSpaceContent.addItem(WorkSpaceContent.createPageItem(workspace_id, workspace_name, info1, info2, info3, info4, info5, textPageNmaeList, imageTitleNameList, infoList1, infoList2));


        workspace_id = workspace_id + "" + "3";
        workspace_name = "WorkSpaceName3";
        info1 = "Information111dddd";
        info2 = "Information2222ddddd";
        WorkSpaceContent.addItem(WorkSpaceContent.createPageItem(workspace_id, workspace_name, info1, info2, info3, info4, info5, textPageNmaeList, imageTitleNameList, infoList1, infoList2));


        workspace_id = workspace_id + "" + "4";
        workspace_name = "WorkSpaceName4";
        info1 = "Information111aaaa";
        info2 = "Information2222aaa";
        WorkSpaceContent.addItem(WorkSpaceContent.createPageItem(workspace_id, workspace_name, info1, info2, info3, info4, info5, textPageNmaeList, imageTitleNameList, infoList1, infoList2));

        // The adapter wraps the current ITEMS list; a later removeAllItem swaps in a new list the
        // adapter does not see.
        setListAdapter(new ArrayAdapter<WorkSpaceContent.WorkSpaceItem>(getActivity(), android.R.layout.simple_list_item_activated_1,
                android.R.id.text1, WorkSpaceContent.ITEMS));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // The position indexes ITEMS directly, so it relies on the adapter still showing that same
        // list.
        super.onListItemClick(listView, view, position, id);
        mActivatedPosition = position;

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(WorkSpaceContent.ITEMS.get(position).workspace_id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no row is active, so restore only happens after a real selection.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            // Clearing unchecks the row that was active before, then records that none is.
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }
}
