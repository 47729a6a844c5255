/*
 * Shows a list of recommended apps. initData builds an adapter over the songs list, then loadApps
 * starts an AppInfoTask whose outcome comes back through onResult. On success the downloaded
 * entries are written to the database and the list is rebuilt from the database by refreshList,
 * which also runs on every resume. Each entry's pic_b is treated as a package name to mark whether
 * that app is installed on the device.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.songsfifty.adapter.SongAdapter2;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.task.AppInfoTask;
import com.drabedex.android.songsfifty.task.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MyAppActivity extends BaseActivity implements ResultCallback {
    Context context;
    ImageView backButton;
    TextView titleView;
    ListView listView;
    AppInfoTask loadTask;
    List<SongEntity> songs;
    SongAdapter2 adapter;
    /**
     * This value is replaced by the real package name in initData before the task starts. Entries
     * with this package are dropped, so the app does not list itself.
     */
    String appPackageName = "com.example.android.songsfifty";

    private void loadApps() {
        // Task id 2 is the one onResult switches on; it ignores other ids.
        loadTask = new AppInfoTask(this, this, 2);
        loadTask.setShowProgress(true);
        loadTask.execute();
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.titlebar_backbutton);
        titleView = (TextView) findViewById(R.id.titlebar_text);

        listView = (ListView) findViewById(R.id.listview);
    }


    /**
     * With mode 1, a toast is shown when the query returns nothing; mode 0 stays silent and is
     * used after a successful download and on resume.
     */
    void refreshList(int mode) {
        songs.clear();
        List<SongEntity> apps = DatabaseFacade.querySongs(context, "states = 1");
        if (apps != null && apps.size() > 0) {
            for (SongEntity app : apps) {
                if (app != null) {
                    // catid is reused as an in-memory installed flag: it is 1 when
                    // isPackageInstalled finds pic_b on the device and 0 otherwise.
                    boolean installed = SongUtil.isPackageInstalled(context, app.getPic_b());
                    if(installed){
                        app.setCatid(1);
                    }else{
                        app.setCatid(0);
                    }
                }
            }
            songs.addAll(apps);
            SongUtil.sortSongEntities(songs);
            adapter.notifyDataSetChanged();
        } else {
            if (mode == 1) {
                Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResult(int taskId, int result) {
        switch (taskId) {
            case 2:
                // Any result other than 1 falls back to whatever the database already holds, with
                // the empty-list toast enabled.
                if (result == 1) {
                    // Only the first element of the response contents is read, so that list must
                    // not be empty.
                    AgeEntity entity = loadTask.getResponse().getContents().get(0);
                    List<SongEntity> apps = entity.getCat_contents();
                    if (apps != null && apps.size() > 0) {
                        DatabaseFacade.deleteSongsByCatId(context, 1);
                        List<SongEntity> content = new ArrayList<SongEntity>();
                        for (SongEntity app : apps) {
                            if (app != null) {
                                if(!app.getPic_b().equals(appPackageName)) {
                                    // states is set to 1 so that the "states = 1" query in
                                    // refreshList picks these rows up.
                                    app.setStates(1);
                                    content.add(app);
                                }
                            }
                        }
                        DatabaseFacade.insertSongs(context, content);
                        refreshList(0);
                    } else {
                        Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    refreshList(1);
                }
                break;
        }
    }


    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("应用推荐");

        appPackageName = this.getPackageName();
        // songs and adapter must exist before loadApps runs and before onResume, whose refreshList
        // clears and refills this list.
        songs = new ArrayList<SongEntity>();
        adapter = new SongAdapter2(context, songs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyAppItemClickListener(this));
        loadApps();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new MyAppCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_app);
        context = this;
        initViews();
        initData();
        initListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate, so stored entries appear before the task finishes. The
        // installed flags are recomputed each time the screen returns to the front.
        refreshList(0);
    }


}
