/*
 * Holds one carousel page as a title key plus six drawable ids, where zero marks an empty slot
 * that the page fragment leaves unloaded; createCarouselItems builds the fixed list that the main
 * activity's pager shows.
 */
package sytelio.axcessreportqamanager.profiles;

import sytelio.axcessreportqamanager.R;

import java.util.ArrayList;
import java.util.List;

public class RSS {
    public String mTitle;
    public int mImageResourceId1;
    public int mImageResourceId2;
    public int mImageResourceId3;
    public int mImageResourceId4;
    public int mImageResourceId5;
    public int mImageResourceId6;

    public static List<RSS> createCarouselItems() {
        List<RSS> items = new ArrayList<>();
        // Builds one page keyed "workSpaceQAManager", with its four images in the same order as
        // the fragment's click slots one to four; slots five and six are zero.
        items.add(new RSS("workSpaceQAManager", R.drawable.open_work_space, R.drawable.review_pages_qa, R.drawable.generate_report, R.drawable.send_report, 0, 0));
        return items;
    }

    public RSS(String title, int imageResource1, int imageResource2, int imageResource3, int imageResource4, int imageResource5, int imageResource6) {
        mTitle = title;
        mImageResourceId1 = imageResource1;
        mImageResourceId2 = imageResource2;
        mImageResourceId3 = imageResource3;
        mImageResourceId4 = imageResource4;
        mImageResourceId5 = imageResource5;
        mImageResourceId6 = imageResource6;
    }
}
