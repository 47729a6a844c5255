/*
 * Download manager screen that pages between an in-progress list and a finished list in a
 * ViewPager. Each page is a fragment, and this activity drives each fragment's adapter for
 * select-all and delete. onCreate stores the context, then finds the views, builds the pages and
 * picks the start page from the database. Only after that does it bind click listeners, so every
 * listener sees views and fragments already in place. Deletion asks for confirmation first and
 * hands the selected count and the page's adapter to a dialog listener.
 */
package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.disciple.adapter.DownloadFileAdapter;
import com.drabedex.android.disciple.adapter.FragmentTabAdapter;
import com.drabedex.android.disciple.adapter.SelectableFileAdapter;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.fragment.FragmentPageDownload;
import com.drabedex.android.disciple.fragment.FragmentPageDownloaded;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 下载管理，分下载中和已下载两页
 */
public class MyDownActivity extends AbsCommonActivity {

	/**
	 * Set to this activity in onCreate before setupContent, which needs it for its database
	 * queries.
	 */
	Context context;

	LinearLayout downloadingTab;

	LinearLayout downloadedTab;

	LinearLayout manageTab;

	RelativeLayout downloadingPanel;

	TextView downloadingLabel;

	View downloadingIndicator;

	RelativeLayout downloadedPanel;

	TextView downloadedLabel;

	View downloadedIndicator;

	FragmentPageDownload downloadingFragment;

	FragmentPageDownloaded downloadedFragment;

	ViewPager viewPager;

	/**
	 * The order fixes the page indexes: 0 is the downloading fragment and 1 is the downloaded one,
	 * matching currentTab.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * The page shown first; it stays at its default 0 unless setupContent finds only finished
	 * downloads.
	 */
	int currentTab;

	boolean editing;

	ImageView selectAllButton;

	ImageView backButton;

	TextView titleView;

	@Override
	protected void initViews() {

		titleView = (TextView) findViewById(R.id.titleView);
		backButton = (ImageView) findViewById(R.id.backButton);
		selectAllButton = (ImageView) findViewById(R.id.selectAllButton);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		downloadingTab = (LinearLayout) findViewById(R.id.downloading_tab);
		downloadedTab = (LinearLayout) findViewById(R.id.downloaded_tab);
		manageTab = (LinearLayout) findViewById(R.id.manage_tab);
		downloadingLabel = (TextView) findViewById(R.id.downloading_label);
		downloadedLabel = (TextView) findViewById(R.id.downloaded_label);
		downloadingIndicator = findViewById(R.id.downloading_indicator);
		downloadedIndicator = findViewById(R.id.downloaded_indicator);
		downloadingPanel = (RelativeLayout) findViewById(R.id.downloading_panel);
		downloadedPanel = (RelativeLayout) findViewById(R.id.downloaded_panel);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new MyDownCloseListener(this));
		downloadingPanel.setOnClickListener(new MyDownTabClickListener(this));
		downloadedPanel.setOnClickListener(new DownloadTabClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));

		downloadedTab.setOnClickListener(new DeleteDownloadedClickListener(
				this));
		manageTab.setOnClickListener(new MyDownCloseListener(this));

	}

	@Override
	protected void setupContent() {
		downloadingIndicator.setVisibility(View.VISIBLE);
		downloadedIndicator.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载管理");

		downloadingFragment = new FragmentPageDownload();
		downloadedFragment = new FragmentPageDownloaded();
		fragments.add(downloadingFragment);
		fragments.add(downloadedFragment);

		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(
				getSupportFragmentManager(), viewPager, fragments);
		tabAdapter.setPageListener(new MyDownTabSelectListener(this));

		// Chooses the start page. Unfinished downloads (states 0, progress under 100) open page 0;
		// if there are none, finished ones (progress exactly 100) open page 1. With neither,
		// currentTab keeps its prior value, which is 0 on first creation.
		List<FileModel> files = DatabaseFacade.getFilesWhere(context, " states = 0 and progress < 100 ");
		if (files != null && files.size() > 0) {
			currentTab = 0;
		} else {
			files = DatabaseFacade.getFilesWhere(context, " states = 0 and progress = 100 ");
			if (files != null && files.size() > 0) {
				currentTab = 1;
			}
		}
		viewPager.setCurrentItem(currentTab);

	}

	/**
	 * Removing one finished download is left entirely to DownloadUtils, using this activity's
	 * context.
	 */
	void deleteModel(FileModel model) {
		DownloadUtils.deleteDownloadedFile(model, context);
	}

	/**
	 * Marks every row of the downloading list by URL in stateByUrl, so rows sharing a URL share
	 * one flag, then redraws the list. It relies on setupContent having already created
	 * downloadingFragment.
	 */
	void selectAllDownloading(boolean selected) {
		DownloadFileAdapter adapter = downloadingFragment.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.stateByUrl.put(adapter.items.get(i).getUrl(), selected);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same as selectAllDownloading, but for the finished page's SelectableFileAdapter.
	 */
	void selectAllDownloaded(boolean selected) {
		SelectableFileAdapter adapter = downloadedFragment.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.stateByUrl.put(adapter.items.get(i).getUrl(), selected);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Counts the selected rows once. With at least one, a cancelable dialog asks for confirmation;
	 * its OK listener receives that count and the adapter, while cancel only closes the dialog.
	 * With none, a short toast asks the user to pick rows.
	 */
	void deleteSelectedDownloading() {
		DownloadFileAdapter adapter = downloadingFragment.getAdapter();
		System.out.println("=================下载中==选中的数据=="
				+ adapter.selectedItems.size());
		final int count = adapter.selectedItems.size();
		if(count > 0){
			new AlertDialog.Builder(context).setTitle("删除").setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new ConfirmDeleteDownloadingListener(this, count, adapter)).setCancelable(true)
					.create().show();
		}else{
        	Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
        }

	}

	void deleteSelectedDownloaded() {
		// Resets the stored ischecknum value to 0 on every call, before the selection is checked,
		// so it is reset even when nothing is selected.
		DownloadUtils.saveIntForKey(context, 0, "ischecknum");
		SelectableFileAdapter adapter = downloadedFragment.getAdapter();
		System.out.println("=====已下载==选中的数据==" + adapter.selectedItems.size());
		final int count = adapter.selectedItems.size();
		if(count > 0){
			new AlertDialog.Builder(context).setTitle("删除").setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new ConfirmDeleteDownloadedListener(this, count, adapter))
					.setCancelable(true).create().show();
		}
		else{
        	Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_downloads);
		context = this;
		initViews();
		setupContent();
		bindListeners();

	}
}
