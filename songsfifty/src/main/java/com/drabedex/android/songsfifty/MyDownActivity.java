/*
 * Download manager screen with two ViewPager pages: unfinished downloads and finished downloads,
 * each shown by a fragment whose adapter holds a per-URL checkbox-visibility map and a list of
 * selected files. onCreate sets the layout, then runs initViews, initData and initListeners in
 * that order, because the later steps use the views found by initViews. initData opens on the
 * unfinished page if the database has unfinished records, otherwise on the finished page if it has
 * finished ones. The two delete methods check the adapter's selection and either show a confirm
 * dialog, whose OK handler gets the adapter and count, or show a toast.
 */
package com.drabedex.android.songsfifty;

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

import com.drabedex.android.songsfifty.adapter.CheckableFileAdapter;
import com.drabedex.android.songsfifty.adapter.DownloadAdapter;
import com.drabedex.android.songsfifty.adapter.FragmentPageAdapter;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.fragment.FragmentPageDownload;
import com.drabedex.android.songsfifty.fragment.FragmentPageDownloaded;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyDownActivity
 * @Description: 下载管理界面activity
 */
public class MyDownActivity extends AbsCommonActivity {

	/**
	 * Assigned to this activity in onCreate before the init calls run. Database queries, dialogs
	 * and toasts all depend on it.
	 */
	Context context;

	ImageView backButton;
	ImageView editButton;

	TextView titleView;

	ViewPager pager;
	/**
	 * Page index into fragments: 0 is the unfinished list and 1 is the finished list. It stays at
	 * the int default 0 unless initData picks page 1.
	 */
	int currentTab;
	boolean editMode;

	LinearLayout downloadingTab;
	LinearLayout downloadedTab;
	LinearLayout deleteTab;

	TextView downloadingText;
	TextView downloadedText;
	View downloadingIndicator;
	View downloadedIndicator;
	RelativeLayout downloadingLayout;
	RelativeLayout downloadedLayout;

	FragmentPageDownload downloadingFragment;
	FragmentPageDownloaded downloadedFragment;

	/**
	 * Insertion order in initData fixes each page's index, so the order must match the currentTab
	 * values.
	 */
	List<Fragment> fragments;

	{
		fragments = new ArrayList<Fragment>();
	}

	/**
	 * 设置视图
	 */
	@Override
	protected void initViews() {

		titleView = (TextView) findViewById(R.id.titleview);
		backButton = (ImageView) findViewById(R.id.backup);

		editButton = (ImageView) findViewById(R.id.refreshbt);
		pager = (ViewPager) findViewById(R.id.viewpager);
		downloadingTab = (LinearLayout) findViewById(R.id.condition1);
		downloadedTab = (LinearLayout) findViewById(R.id.condition2);
		deleteTab = (LinearLayout) findViewById(R.id.condition3);
		downloadingText = (TextView) findViewById(R.id.condition1_text);
		downloadedText = (TextView) findViewById(R.id.condition2_text);
		downloadingIndicator = findViewById(R.id.condition1_indicator);
		downloadedIndicator = findViewById(R.id.condition2_indicator);
		downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_layout);
		downloadedLayout = (RelativeLayout) findViewById(R.id.downloaded_Layout);
	}

	/**
	 * 删除指定的下载文件
	 * 
	 * @param model
	 */
	void deleteDownloadedFile(FileModel model) {
		// Needs context, so it only works after onCreate has assigned it.
		SongUtil.deleteDownloadedFile(model, context);
	}

	/**
	 * 显示或隐藏下载中列表全部条目的选择框
	 * 
	 * @param show
	 *            是否显示
	 */
	void showDownloadingCheckBoxes(boolean show) {
		// Writes the same flag for every row, keyed by file URL, so rows that share a URL share
		// one entry. notifyDataSetChanged makes the list redraw with the new checkbox state.
		DownloadAdapter adapter = downloadingFragment.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.showStateByUrl
					.put(adapter.files.get(i).getUrl(), show);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

		downloadingIndicator.setVisibility(View.VISIBLE);
		downloadedIndicator.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载管理");

		// Added in this order so the unfinished page is index 0 and the finished page is index 1.
		downloadingFragment = new FragmentPageDownload();
		downloadedFragment = new FragmentPageDownloaded();
		fragments.add(downloadingFragment);
		fragments.add(downloadedFragment);

		FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(
				getSupportFragmentManager(), pager, fragments);

		fragmentPageAdapter
				.setPageChangeListener(new MyDownTabStateListener(this));
		// states = 0 with progress below 100 counts as unfinished. The second query uses progress
		// = 100 for finished records.
		List<FileModel> downloadingList = DatabaseFacade
				.queryFileModelsWhere(
						context,
						" states = 0 and progress < 100 ");

		// Example: 0 unfinished rows and 3 finished rows give currentTab 1. If both queries are
		// empty or null, currentTab keeps 0.
		if (downloadingList != null && downloadingList.size() > 0) {
			currentTab = 0;
		} else {
			downloadingList = DatabaseFacade.queryFileModelsWhere(context,
					" states = 0 and progress = 100 ");
			if (downloadingList != null && downloadingList.size() > 0) {
				currentTab = 1;
			}
		}

		pager.setCurrentItem(currentTab);
	}

	/**
	 * 显示或隐藏已下载列表全部条目的选择框
	 * 
	 * @param show
	 *            是否显示
	 */
	void showDownloadedCheckBoxes(boolean show) {
		// Same as showDownloadingCheckBoxes, applied to the finished-list adapter.
		CheckableFileAdapter adapter = downloadedFragment.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.showStateByUrl.put(adapter.files.get(i).getUrl(), show);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化监听
	 */
	@Override
	protected void initListeners() {
		// Each listener is given this activity, so the handlers can reach its fields and
		// package-private methods.
		backButton.setOnClickListener(new MyDownCloseListener(this));
		downloadingLayout.setOnClickListener(new MyDownFirstTabListener(this));
		downloadedLayout.setOnClickListener(new MyDownSecondTabListener(this));

		// 编辑按钮单击事件
		editButton.setOnClickListener(new DownToggleClickListener(this));
		downloadedTab.setOnClickListener(new SelectAllClickListener(this));
		deleteTab.setOnClickListener(new BatchActionClickListener(this));
	}

	/**
	 * 删除下载中选中的文件
	 */
	void deleteDownloading() {
		// The selection size becomes the count handed to the confirm listener. The cancel button
		// has a null listener, so it only closes the dialog.
		DownloadAdapter adapter = downloadingFragment.getAdapter();
		System.out.println("=================下载中==选中的数据=="
				+ adapter.selectedFiles.size());
		int selectCount = adapter.selectedFiles.size();
		// With nothing selected, no dialog appears and a short toast asks the user to select data.
		if (selectCount > 0) {
			new AlertDialog.Builder(context).setTitle("删除")
					.setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DeleteAllConfirmListener(this, selectCount,
									adapter)).setCancelable(true).create()
					.show();
		} else {

			Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除已下载中选中的文件
	 */
	void deleteDownloaded() {
		// Resets the "ischecknum" setting to 0 on every call, before the selection is checked,
		// even when nothing ends up deleted.
		SongUtil.saveIntSettingByKey(context, 0, "ischecknum");
		CheckableFileAdapter adapter = downloadedFragment.getAdapter();
		System.out.println("=====已下载==选中的数据=="
				+ adapter.selectedFiles.size());
		int selectCount = adapter.selectedFiles.size();
		if (selectCount > 0) {
			new AlertDialog.Builder(context).setTitle("删除")
					.setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DeleteFinishedConfirmListener(this,
									selectCount, adapter)).setCancelable(true)
					.create().show();

		} else {

			Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_mydown);
		// Has to be set before initData, which passes context to DatabaseFacade.
		context = this;

		initViews();
		initData();
		initListeners();
	}
}
