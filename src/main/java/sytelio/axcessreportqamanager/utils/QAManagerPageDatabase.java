/*
 * Stores image pages in one SQLite table, one row per page, each holding a name, a type and four
 * string lists kept as JSON text. saveImagePageDetails serializes lists with Gson and inserts a
 * row. loadImagePageDetails scans all rows for a match and parses its lists into fields, which the
 * list getters and getPageType then return. Those fields are the state shared between a load and
 * the getters, so a load must come first; before any load the lists are empty and the type is
 * empty text. The other methods query, update or delete rows by id or name, and any cursor they
 * return is left open for the caller to close.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QAManagerPageDatabase extends SQLiteOpenHelper {
    /**
     * The schema version is 1, passed in the constructor; raising it makes SQLiteOpenHelper call
     * onUpgrade, which drops every row.
     */
    static String DATABASE_NAME = "QAManagerPageDatabase.db";
    static String IMAGE_PAGE_TABLE_NAME = "ImagePageTable"; // define table name

    static String PAGE_ID = "id"; // define page id
    static String PAGE_NAME = "imagePageName"; // define page name
    static String PAGE_TYPE = "pageType"; // define page type


    /**
     * Column names for the four lists; each column holds a JSON array of strings.
     */
    static String IMAGE_PAGE_LOCATION_LIST = "imageLocationList";
    static String IMAGE_NAME_LIST = "imageNameList";
    static String IMAGE_TITLE_NAME_LIST = "imageTitleNameList";
    static String IMAGE_PAGE_DESC_LIST = "imageDescList";

    /**
     * Working copies of the JSON text last written by a save or read by a load.
     */
    String imagePageName ; // any one page information
    String imageLocationListString;
    String imageNameListString;
    String imageTitleNameListString;
    String imageDescListString;

    private String pageType = "";
    private ArrayList<String> imageLocationList = new ArrayList<String>();
    private ArrayList<String> imageNameList= new ArrayList<String>();
    private ArrayList<String> imageTitleNameList = new ArrayList<String>();
    private ArrayList<String> imageDescList = new ArrayList<String>();

    public QAManagerPageDatabase(Context context){
        // The database file is opened on the first getReadableDatabase or getWritableDatabase
        // call, which is when onCreate runs.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create the image page table
        db.execSQL(
                "create table " + IMAGE_PAGE_TABLE_NAME+" ("+
                        PAGE_ID+" integer primary key, "+
                        PAGE_NAME+" text, "+
                        PAGE_TYPE+" text,"+

                        IMAGE_PAGE_LOCATION_LIST+" text,"+
                        IMAGE_NAME_LIST+" text,"+
                        IMAGE_TITLE_NAME_LIST+" text,"+
                        IMAGE_PAGE_DESC_LIST+" text)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table, so all stored pages are lost; the version numbers are not
        // consulted.
        db.execSQL("DROP TABLE IF EXISTS "+IMAGE_PAGE_TABLE_NAME+" ");
        onCreate(db);
    }

    public void upgradeImagePageTable(int oldVersion, int newVersion){
        SQLiteDatabase db = this.getWritableDatabase();
        // Wipes the table on demand, whatever versions are passed.
        onUpgrade(db, oldVersion, newVersion);
    }

    public boolean insertImagePageName
                        (String imagePageName ,
                        String pageType ,
                         String imageLocationList,
                         String imageNameList,
                         String imageTitleNameList,
                         String imageDescList
                        ){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The id is left out, so SQLite assigns the next integer primary key. The name has no
        // unique constraint, so inserting an existing name adds a second row.
        contentValues.put(PAGE_NAME, imagePageName);
        contentValues.put(PAGE_TYPE, pageType);

        contentValues.put(IMAGE_PAGE_LOCATION_LIST, imageLocationList);
        contentValues.put(IMAGE_NAME_LIST, imageNameList);
        contentValues.put(IMAGE_TITLE_NAME_LIST, imageTitleNameList);
        contentValues.put(IMAGE_PAGE_DESC_LIST, imageDescList);
        db.insert(IMAGE_PAGE_TABLE_NAME, null, contentValues); //lets add imagePageName details here
        return true;
    }


    public Cursor getData(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // The int id is placed directly into the SQL text; the returned cursor is open and must be
        // closed by the caller.
        Cursor res = db.rawQuery( "select * from "+IMAGE_PAGE_TABLE_NAME+" where id="+id+"", null);
        return res;
    }

    public Cursor getImagePageNameData(String tableName, String imagePageName){
        SQLiteDatabase db = this.getReadableDatabase();
        // The name is a bound argument compared with SQLite's default case-sensitive equality,
        // unlike the case-insensitive scan in loadImagePageDetails.
        Cursor res = db.rawQuery( "select * from "+IMAGE_PAGE_TABLE_NAME+" where imagePageName = ?", new String[]{String.valueOf(imagePageName)} );
        return res;
    }

    public Cursor getImageNameDataFull(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery( "select * from "+ IMAGE_PAGE_TABLE_NAME +" ", null );
        return res;
    }
	
	
    public int numberOfImagePages(){
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts rows, so a name stored twice counts twice.
        int numRows = (int) DatabaseUtils.queryNumEntries(db,IMAGE_PAGE_TABLE_NAME);
        return numRows;
    }

    public boolean updateImagePageName
            (String imagePageName ,
             String pageType ,
             String imageLocationList,
             String imageNameList,
             String imageTitleNameList,
             String imageDescList
            ){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PAGE_NAME, imagePageName);
        contentValues.put(PAGE_TYPE, pageType);
        contentValues.put(IMAGE_PAGE_LOCATION_LIST, imageLocationList);
        contentValues.put(IMAGE_NAME_LIST, imageNameList);
        contentValues.put(IMAGE_TITLE_NAME_LIST, imageTitleNameList);
        contentValues.put(IMAGE_PAGE_DESC_LIST, imageDescList);
        // Matches by page name, so every row with that name is overwritten. Returns false when no
        // row matched.
        return db.update(IMAGE_PAGE_TABLE_NAME, contentValues, PAGE_NAME + " = ? ", new String[] { imagePageName } ) > 0;
    }

    public Integer deletePageNameId(Integer id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows deleted, 0 when no row has that id.
        return db.delete(IMAGE_PAGE_TABLE_NAME,
                PAGE_ID + " = ? ",
                new String[]{Integer.toString(id)});
    }

    public Integer deleteImagePageNameDetails(String imageName){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with exactly that name and returns how many were removed.
        return db.delete(IMAGE_PAGE_TABLE_NAME,
                PAGE_NAME + " = ? ",
                new String[]{imageName});
    }

    public ArrayList<String> getAllImagePageName(){
        ArrayList<String> allImagePages = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery( "select * from "+ IMAGE_PAGE_TABLE_NAME, null );
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and the list is empty.
        res.moveToFirst();

        while(res.isAfterLast() == false) {
            allImagePages.add(res.getString(res.getColumnIndex(PAGE_NAME)));
            res.moveToNext();
        }
        if(!res.isClosed()) {
            res.close();
        }
        return allImagePages;
    }


    public boolean isPageAvailable(String pageName){
        /* This method checks whether an image page with the given name
           is already defined
         */
        if(getAllImagePageName().contains(pageName)){
            return true;
        }
        else{
            return false;
        }
    }
	
	
	 public void saveImagePageDetails
            (   
                String imagePageName,
                String pageType,
                ArrayList<String> imageLocationList,
                ArrayList<String> imageNameList,
                ArrayList<String> imageTitleNameList,
                ArrayList<String> imageDescList
            ) {
        // A null list becomes the text null. The method always inserts and never updates, so
        // saving an existing name leaves two rows. Any exception is printed and swallowed, so the
        // caller is not told whether the row was saved.
        try{
            Gson gson = new Gson();
            Type listOfString = new TypeToken<ArrayList<String>>(){}.getType();

            imageLocationListString = gson.toJson(imageLocationList, listOfString);
            imageNameListString = gson.toJson(imageNameList, listOfString);
            imageTitleNameListString = gson.toJson(imageTitleNameList, listOfString);
            imageDescListString = gson.toJson(imageDescList, listOfString);
            insertImagePageName( imagePageName, pageType, imageLocationListString, imageNameListString, imageTitleNameListString, imageDescListString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches names ignoring case. When several rows match, the last one scanned wins. When none
     * match, the lists become null and the page type empty.
     */
    public void loadImagePageDetails(
            String imagePageName    ) {
        Gson gson = new Gson();
        Type listOfString = new TypeToken<ArrayList<String>>(){}.getType();
        // Resetting first makes a miss leave null lists rather than the previous page's data.
        imageLocationListString = imageNameListString = imageTitleNameListString = imageDescListString = null;
        pageType = "";

        Cursor resultSet = getImageNameDataFull();
        resultSet.moveToFirst();

        while (resultSet.isAfterLast() == false) {
            if (resultSet.getString(resultSet.getColumnIndex(PAGE_NAME)).equalsIgnoreCase(imagePageName)) {
                imageLocationListString = resultSet.getString(resultSet.getColumnIndex(IMAGE_PAGE_LOCATION_LIST));
                imageNameListString = resultSet.getString(resultSet.getColumnIndex(IMAGE_NAME_LIST));
                imageTitleNameListString = resultSet.getString(resultSet.getColumnIndex(IMAGE_TITLE_NAME_LIST));
                imageDescListString = resultSet.getString(resultSet.getColumnIndex(IMAGE_PAGE_DESC_LIST));
                pageType = resultSet.getString(resultSet.getColumnIndex(PAGE_TYPE));
            }
            resultSet.moveToNext();
        }
        resultSet.moveToFirst();
        if (!resultSet.isClosed()) {
            resultSet.close();
        }

        // Gson gives null for null input and for the stored text null alike.
        imageLocationList= gson.fromJson(imageLocationListString, listOfString);
        imageNameList= gson.fromJson(imageNameListString, listOfString);
        imageTitleNameList= gson.fromJson(imageTitleNameListString, listOfString);
        imageDescList= gson.fromJson(imageDescListString, listOfString);
    }

    /**
     * Returns the type from the last load, or empty text before any load.
     */
    public String getPageType(){
        return pageType;
    }
	
	/**
	 * These getters return the field lists themselves, so changes made by a caller are seen by
	 * later calls until the next load replaces them.
	 */
	public ArrayList<String> getImageLocationList() {

        return imageLocationList;
    }

    public ArrayList<String> getImageNameList() {

        return imageNameList;
    }

    public ArrayList<String> getImageTitleNameList() {

        return imageTitleNameList;
    }

    public ArrayList<String> getImageDescList() {

        return imageDescList;
    }
}
