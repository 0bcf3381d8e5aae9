package sytelio.axcessreportqamanager.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import sytelio.axcessreportqamanager.pages.PageContent;

import java.util.ArrayList;

/**
 * A list fragment representing a list of Pages. This fragment
 * also allows list items to be given an 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class QAPageListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Placeholder used before onAttach and after onDetach, so a click with no attached activity
     * calls a no-op instead of null.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };
    String page_id = "id";
    Context appContext;
    String content = "";
    String details = "Page Details1";
    String pageType = "Page Type1";
    ArrayList<String> pageNameList;
    QAManagerPageDatabase qAPagesDatabase;
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    private ArrayList<String> imageLocationList = new ArrayList<String>();
    private ArrayList<String> imageNameList = new ArrayList<String>();
    private ArrayList<String> imageTitleNameList = new ArrayList<String>();
    private ArrayList<String> imageDescList = new ArrayList<String>();
    private String imagePageName = "pageName";
    private String pageTypeInfo = "pageType";
    int numPages = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get application context from ReviewPageByQA.java
        Context applicationContext = ReviewPageByQA.getAppContext();
        // PageContent.ITEMS is static and shared; clearing it first keeps a recreated fragment
        // from appending a second copy of every page, which would shift positions away from the
        // page ids.
        PageContent.removeAllItem();
        /***** Create a objects for QAManagerDatabase *****/
        qAPagesDatabase = new QAManagerPageDatabase(applicationContext);

        // The loop trusts this count to match the size of pageNameList; a larger count throws
        // IndexOutOfBoundsException on the name lookup.
        numPages = qAPagesDatabase.numberOfImagePages();
        pageNameList = qAPagesDatabase.getAllImagePageName();

        for (int i = 0; i < numPages; i++) {
            page_id ="";
            imagePageName = pageNameList.get(i);
            // The four list getters and getPageType below read whatever this call loaded, so they
            // must come after it and before the next page is loaded.
            qAPagesDatabase.loadImagePageDetails(imagePageName);
            imageLocationList = qAPagesDatabase.getImageLocationList();
            imageNameList = qAPagesDatabase.getImageNameList();
            imageTitleNameList = qAPagesDatabase.getImageTitleNameList();
            imageDescList = qAPagesDatabase.getImageDescList();
            pageTypeInfo =qAPagesDatabase.getPageType();
            content = imagePageName;
            // the list position is used as the page id
            page_id = page_id + i;
            PageContent.addItem(PageContent.createPageItem(page_id,content, details, pageType,imagePageName,pageTypeInfo,imageLocationList,imageNameList,imageTitleNameList, imageDescList));
        }
        // The adapter wraps PageContent.ITEMS itself, so later changes to that shared list show up
        // in this list view.
        setListAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                PageContent.ITEMS));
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
            // Fails fast when attached, rather than on the first click.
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
        super.onListItemClick(listView, view, position, id);
        mActivatedPosition = position;
        // Positions index ITEMS directly, which holds only while the adapter shows ITEMS in its
        // stored order.
        mCallbacks.onItemSelected(PageContent.ITEMS.get(position).page_id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no row is activated, so onViewCreated then restores nothing.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    /**
     * Clearing unchecks the row that was active before; any other position is checked, and it is
     * then kept for onSaveInstanceState.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    //These static function are accessible from ReviewPageByQA.java file
    public static String getPageName(int id) {
        return PageContent.ITEMS.get(id).content;
    }

    public static ArrayList<String> getImageLocationList(int id) {
        return PageContent.ITEMS.get(id).imageLocationList;
    }

    public static ArrayList<String> getImageNameList(int id) {
        return PageContent.ITEMS.get(id).imageNameList;
    }

    public static ArrayList<String> getImageTitleNameList(int id) {
        return PageContent.ITEMS.get(id).imageTitleNameList;
    }

    public static ArrayList<String> getPageDescriptionList(int id) {
        return PageContent.ITEMS.get(id).imageDescList;
    }

    public static String getPageTypeInfo(int id) {
        return PageContent.ITEMS.get(id).pageTypeInfo;
    }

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
}
