/*
 * Holds the workspace entries as static shared state: ITEMS keeps insertion order for list
 * adapters, and ITEM_MAP finds an entry by its workspace_id. addItem updates both collections and
 * COUNT, while createPageItem only constructs a WorkSpaceItem, so callers pass its result to
 * addItem. removeAllItem starts a fresh ITEMS list and sets COUNT back to zero.
 */
package sytelio.axcessreportqamanager.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for Dummy Workspace Content for user interfaces
 *
 */
public class WorkSpaceContent {

    /**
     * The workspace items.
     */

    public static List<WorkSpaceItem> ITEMS = new ArrayList<WorkSpaceItem>();

    QAManagerPageDatabase qAPagesDatabase;

    /**
     * Workspace items by workspace id.
     */
    public static Map<String, WorkSpaceItem> ITEM_MAP = new HashMap<String, WorkSpaceItem>();

    /**
     * Number of addItem calls since the last removeAllItem.
     */
    private static int COUNT = 0;

    /**
     * With a duplicate workspace_id both items stay in ITEMS, but ITEM_MAP keeps only the later
     * one.
     */
    public static void addItem(WorkSpaceItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.workspace_id, item);
        COUNT++;
    }

    /**
     * ITEMS is replaced by a new empty list instead of being cleared, so callers must read ITEMS
     * again after this call rather than keep an old reference.
     */
    public static void removeAllItem() {

        if(ITEMS!=null){
            ITEMS=null;
        }

        ITEMS = new ArrayList<>();
        COUNT=0;
    }

    public static WorkSpaceItem createPageItem(String ID, String workspace_name, String info1, String info2, String info3, String info4, String info5, ArrayList<String> textTitleList, ArrayList<String> imageList, ArrayList<String> textDesList, ArrayList<String> imageDesList) {
        return new WorkSpaceItem(ID, workspace_name, info1, info2, info3, info4, info5, textTitleList, imageList, textDesList, imageDesList);
    }


    /**
     * WorkSpaceItem details item.
     */
    public static class WorkSpaceItem {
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

        /**
         * The lists are stored by reference, so later changes the caller makes to them show
         * through this item.
         */
        public WorkSpaceItem(String workspace_id, String workspace_name, String info1, String info2, String info3, String info4, String info5, ArrayList<String> textPageNmaeList, ArrayList<String> imageTitleNameList, ArrayList<String> infoList1, ArrayList<String> infoList2) {
            this.workspace_id = workspace_id;
            this.workspace_name = workspace_name;

            this.info1 = info1;
            this.info2 = info2;
            this.info3 = info3;
            this.info4 = info4;
            this.info5 = info5;

            this.textPageNmaeList = textPageNmaeList;
            this.imageTitleNameList = imageTitleNameList;

            this.infoList1 = infoList1;
            this.infoList2 = infoList2;

        }

        /**
         * ArrayAdapter uses toString for each row's text, so a list of these items shows
         * workspace_name.
         */
        @Override
        public String toString() {
            return workspace_name;
        }
    }
}
