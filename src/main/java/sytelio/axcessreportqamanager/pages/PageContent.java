package sytelio.axcessreportqamanager.pages;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the stored pages shown by the page lists; the list position is the page id.
 */
public class PageContent {

    /**
     * The page items.
     */
    public static List<PageItem> ITEMS = new ArrayList<PageItem>();

    public static void addItem(PageItem item) {
        ITEMS.add(item);
    }

    /**
     * A new list object is made, so an adapter still holding the old list keeps showing the old
     * items.
     */
    public static void removeAllItem() {
        ITEMS = new ArrayList<>();
    }

    public static PageItem createPageItem(String page_id, String content, String details, String pageType, String imagePageName, String pageTypeInfo, ArrayList<String> imageLocationList, ArrayList<String> imageNameList, ArrayList<String> imageTitleNameList, ArrayList<String> imageDescList) {
        return new PageItem(page_id, content, details, pageType, imagePageName, pageTypeInfo, imageLocationList, imageNameList, imageTitleNameList, imageDescList);
    }

    /**
     * One stored page: its name, its type (IMAGE_INFO or TEXT_INFO) and its lists.
     */
    public static class PageItem {
        public String page_id;
        public String content;
        public String details;
        public String pageType;
        public String imagePageName;
        public String pageTypeInfo;

        public ArrayList<String> imageLocationList;
        public ArrayList<String> imageNameList;
        public ArrayList<String> imageTitleNameList;
        public ArrayList<String> imageDescList;

        public PageItem(String page_id, String content, String details, String pageType, String imagePageName, String pageTypeInfo, ArrayList<String> imageLocationList, ArrayList<String> imageNameList, ArrayList<String> imageTitleNameList, ArrayList<String> imageDescList) {
            this.page_id = page_id;
            this.content = content;
            this.details = details;
            this.pageType = pageType;
            this.imagePageName = imagePageName;
            this.pageTypeInfo = pageTypeInfo;

            this.imageLocationList = imageLocationList;
            this.imageNameList = imageNameList;
            this.imageTitleNameList = imageTitleNameList;
            this.imageDescList = imageDescList;
        }

        @Override
        public String toString() {
            // ArrayAdapter uses this text for each row, so the list shows page names.
            return content;
        }
    }
}
