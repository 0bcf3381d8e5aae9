/*
 * Shows a workspace list and, when the layout has a detail container, a detail pane beside it.
 * Selecting an item puts a detail fragment carrying the item's id into that pane. The application
 * context is kept in a static field for other code to read. The floating button stores two page
 * records through the page database.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sytelio.axcessreportqamanager.R;

import java.util.ArrayList;

public class AvailableWorkSpaceActivity extends AppCompatActivity implements
		WorkSpaceListFragment.Callbacks {

	QAManagerPageDatabase qAPagesDatabase;
	private ArrayList<String> imageLocationList = new ArrayList<String>();
	private ArrayList<String> imageNameList = new ArrayList<String>();
	private ArrayList<String> imageTitleNameList = new ArrayList<String>();
	private ArrayList<String> imageDescList = new ArrayList<String>();
	private String imagePageName = "pageName";
	private String pageTypeInfo = "pageType";
	/**
	 * Holds the application context of the most recent onCreate; null before any instance of this
	 * activity is created.
	 */
	static Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so fragments created during restore can already read it.
		appContext = getApplicationContext();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workspace_app_bar);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Available WorkSpace ");
		appContext = getApplicationContext();
		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new database object is built on every click, using the application context
				// rather than the activity.
				qAPagesDatabase = new QAManagerPageDatabase(appContext);
				// Saves one IMAGE_PAGE and one INFO_PAGE record, both from the same four list
				// fields.
				qAPagesDatabase.saveImagePageDetails(
						"Imagepage1", "IMAGE_PAGE", imageLocationList,
						imageNameList, imageTitleNameList, imageDescList);

				qAPagesDatabase.saveImagePageDetails(
						"Infopage", "INFO_PAGE", imageLocationList,
						imageNameList, imageTitleNameList, imageDescList);

			}
		});

		// The detail container exists only in the two-pane layout; there the list keeps the tapped
		// item highlighted.
		if (findViewById(R.id.work_space_detail_container) != null) {
			((WorkSpaceListFragment) getSupportFragmentManager().findFragmentById(
					R.id.work_space_list)).setActivateOnItemClick(true);
		}


	}

	@Override
	public void onItemSelected(String id) {
		Bundle arguments = new Bundle();
		// The detail fragment reads the selected id back from this argument key.
		arguments.putString(WorkSpaceDetailFragment.ARG_WORK_SPACE_ID, id);
		WorkSpaceDetailFragment fragment = new WorkSpaceDetailFragment();
		Integer.parseInt(id);
		fragment.setArguments(arguments);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.work_space_detail_container, fragment).commit();

	}


	public static Context getAppContext() {
		return appContext;
	}
}
