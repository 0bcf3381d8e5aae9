package sytelio.axcessreportqamanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import sytelio.axcessreportqamanager.pages.PageContent;
import sytelio.axcessreportqamanager.utils.QAManagerPageDatabase;

import java.util.ArrayList;

/**
 * A list fragment representing a list of Pages. This fragment
 * also supports two-pane layouts by allowing list items to be given an
 * 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class PageListFragment extends ListFragment {

    /**
     * Never assigned; onCreate uses the context from PageListActivity instead.
     */
    Context appContext;
    QAManagerPageDatabase qAPagesDatabase;
    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    ArrayList<String> pageNameList;
    private ArrayList<String> imageLocationList = new ArrayList<String>();
    private ArrayList<String> imageNameList = new ArrayList<String>();
    private ArrayList<String> imageTitleNameList= new ArrayList<String>();
    private ArrayList<String> imageDescList= new ArrayList<String>();
    private String imagePageName="pageName";
    private String pageTypeInfo="pageType";
    int numPages=0;
    String page_id = "id";
    String content = "";
    String details = "Page Details1";
    String pageType = "Page Type1";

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
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PageListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs PageListActivity.onCreate to have run first. The host calls setContentView before
        // the fragment is created, so appContext is already set.
        Context applicationContext = PageListActivity.getAppContext();
        // PageContent.ITEMS is static and outlives this fragment. Clearing it first keeps
        // recreation from adding the pages twice.
        PageContent.removeAllItem();
        qAPagesDatabase = new QAManagerPageDatabase(applicationContext);
        //get number of previously stored pages
        numPages = qAPagesDatabase.numberOfImagePages();
        //get page name list
        pageNameList = qAPagesDatabase.getAllImagePageName();
        //load all the pages
        for (int i = 0; i < numPages; i++) {
            //get the page id
            page_id = "";
            // The id is the loop index as text, for example "0", "1" or "2". It matches the ITEMS
            // position because ITEMS was cleared and filled in this order, which is what lets the
            // static getters below index by it.
            page_id += i;
            //get the page name
            String pageName = pageNameList.get(i);
            // Assumes the name list holds at least numPages entries, or get(i) throws
            // IndexOutOfBoundsException.
            imagePageName=pageName;
            // load all the bootom images in a list for each page
            qAPagesDatabase.loadImagePageDetails(pageName);
            // load the location list from DB
            imageLocationList=qAPagesDatabase.getImageLocationList();
            //load the image name list from DB
            imageNameList=qAPagesDatabase.getImageNameList();
            //get the image title name list
            imageTitleNameList=qAPagesDatabase.getImageTitleNameList();
            //get the list of image desc list
            imageDescList=qAPagesDatabase.getImageDescList();
            //get the page type
            pageTypeInfo=qAPagesDatabase.getPageType();
            //create the buttom item
            content = imagePageName;
            // Stores the list references exactly as the database returned them. If those getters
            // hand back the same list each time, every item would share it.
            PageContent.addItem(PageContent.createPageItem(page_id, content, details, pageType,
                    imagePageName,pageTypeInfo,imageLocationList,imageNameList,imageTitleNameList,imageDescList));

        }
        // The adapter shows PageContent.ITEMS through each item's toString(), in the
        // simple_list_item_activated_1 row layout so checked rows can be highlighted.
        setListAdapter(new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                PageContent.ITEMS));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // Restores the highlighted row after recreation. The key is only written when a
            // position was set.
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails at attach time instead of failing silently on the first click.
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }
        // A plain cast from the activity to the callback interface.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        super.onListItemClick(listView, view, position, id);
        mActivatedPosition = position;
        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(PageContent.ITEMS.get(position).page_id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no row is highlighted, and onViewCreated then skips the restore.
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
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    /**
     * Passing INVALID_POSITION unchecks the row that was previously activated. Any other value
     * checks that row. The value is then stored for saving.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        mActivatedPosition = position;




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

    //get pageName List information by pageIndex
    public static String getPageName(int pageID){
        // Returns content, which onCreate set to the page name.
        return PageContent.ITEMS.get(pageID).content;
    }

    //get image location list information by pageIndex
    public static ArrayList<String> getImageLocationList(int pageID){
        return PageContent.ITEMS.get(pageID).imageLocationList;
    }

    //get image name list information by pageIndex
    public static ArrayList<String> getImageNameList(int pageID){
        return PageContent.ITEMS.get(pageID).imageNameList;
    }

    //get the description information for corresponding corresponding image
    public static ArrayList<String> getPageDescriptionList(int pageID){
        return PageContent.ITEMS.get(pageID).imageDescList;
    }

    //get the title information for corresponding image
    public static ArrayList<String> getImageTitleNameList(int pageID){
        return PageContent.ITEMS.get(pageID).imageTitleNameList;
    }

    //get the page type information for corresponding page type
    public static String getPageTypeInfo(int pageID){
        return PageContent.ITEMS.get(pageID).pageTypeInfo;
    }

}
