/*
 * Shows the download tasks held by the DownloadManager singleton as one list and a file shelf as a
 * second view in a flipper, and offers menus for both. loadTasks copies the manager's task vector
 * into downloadTasks and builds one ListItem per task in the same order. refreshTask,
 * refreshTaskItems and onItemClick all depend on that shared index. A click stores the chosen task
 * or book in selectedTask or selectedBook. showTaskMenu and showShelfMenu then build menus keyed
 * by string resource ids, and the same ids are the cases that onTaskMenuSelected and
 * onShelfMenuSelected switch on. Attaching to the window registers the task listener and starts
 * the refresh timer, and detaching undoes both.
 */
package com.tortator.ui.page;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.tortator.R;
import com.tortator.file.FileItem;
import com.tortator.file.FileUtil;
import com.tortator.download.DownloadListener;
import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadTask;
import com.tortator.ui.ads.AdController;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.MessageDialog;
import com.tortator.ui.uicontrols.TextToolbar;
import com.tortator.ui.uicontrols.ToolboxDialog;
import com.tortator.util.MimeTypes;
import com.tortator.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DownloadPage extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DataSource, ShelfListener {
    TextToolbar toolbar;
    ShelfListPage shelfPage;
    ListView listView;
    /**
     * Task vector from the manager; index i here matches item i of bookList, because loadTasks
     * builds the items in this order.
     */
    Vector downloadTasks;
    private StyledBookList bookList;
    /**
     * Timer started on attach and stopped on detach; setActive turns its refreshing on or off.
     */
    private RefreshTimerTask viewListener = new RefreshTimerTask(this);
    Handler handler = new Handler();
    /**
     * Task picked by a list click. Each branch of onTaskMenuSelected reads it, and the method
     * clears it afterwards.
     */
    private DownloadTask selectedTask = null;
    ViewFlipper flipper;
    /**
     * Shelf file picked through onBookSelected. The delete entry of the shelf menu needs it, with
     * a non-null path.
     */
    FileItem selectedBook = null;

    /**
     * Registered with the DownloadManager in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    private DownloadListener taskListener = new DownloadStateListener(this);

    public DownloadPage(Context context) {
        this(context, null);
    }

    public DownloadPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private String getFileName(String url) {
        // Returns the text after the last '/': "a/b/c.txt" gives "c.txt", and a string with no
        // slash, an empty string or null is returned unchanged.
        if (url == null || url.length() <= 0) {
            return url;
        }

        int pos = url.lastIndexOf('/');
        if (pos == -1) {
            return url;
        } else {
            return url.substring(pos + 1);
        }
    }

    void refreshTask(DownloadTask task) {
        // Finds the task by reference, not by equals, and rebinds the item at the same index, then
        // notifies the list once and stops.
        for (int i = 0; i < downloadTasks.size(); i++) {
            DownloadTask t = (DownloadTask) downloadTasks.get(i);
            if (t == task) {
                bindTaskItem(task, bookList.getItem(i));
                bookList.notifyDataChanged();
                break;
            }
        }
    }

    private void bindTaskItem(DownloadTask task, ListItem item) {
        if (task == null || item == null) {
            return;
        }
        Context context = getContext();
        // Sizes are shown in whole kilobytes using integer division, so 1536 bytes shows as "1K".
        // A total of -1 shows the unknown-size string instead.
        String fileSize = task.totalSize == -1 ? context.getString(R.string.unknow_filesize) : Long.toString(task.totalSize / 1024) + "K";
        String downloadSize = Long.toString(task.downloadedSize / 1024) + "K";
        // Progress starts at 0, so a state not matched below keeps 0 and leaves the item's icon
        // and subtitle as they were.
        item.progress = 0;

        item.title = getFileName(task.path);

        switch (task.state) {
            case 1:
                item.icon = context.getResources().getDrawable(R.drawable.download_start);
                item.subtitle = context.getString(R.string.download_state_waiting) + downloadSize;
                break;
            case 2:
                item.icon = context.getResources().getDrawable(R.drawable.download_going);
                // Percentage is downloaded*100/total using long arithmetic; for example, 512000 of
                // 1024000 bytes gives 50.
                item.progress = (int) (task.totalSize != 0 ? task.downloadedSize * 100 / task.totalSize : 0);
                item.subtitle = context.getString(R.string.download_state_downloading) + downloadSize + "/" + fileSize;
                break;
            case 4:
                item.icon = context.getResources().getDrawable(R.drawable.download_pause);
                item.progress = (int) (task.totalSize != 0 ? task.downloadedSize * 100 / task.totalSize : 0);
                item.subtitle = context.getString(R.string.download_state_paused) + downloadSize;
                break;
            case 16:
                item.icon = context.getResources().getDrawable(R.drawable.download_fail);
                // Here only a positive total is used as a divisor, so an unknown total of -1 gives
                // 0 progress.
                item.progress = (int) (task.totalSize > 0 ? task.downloadedSize * 100 / task.totalSize : 0);
                // Error code 1 shows the cancelled text without a size; any other code shows the
                // failed text plus the downloaded size.
                if (task.errCode == 1) {
                    item.subtitle = context.getString(R.string.download_state_cancelled);
                } else {
                    item.subtitle = context.getString(R.string.download_state_failed) + downloadSize;
                }
                break;
        }

        // Any percentage outside 0..100 is set to 50. For example, 50 bytes downloaded with a
        // total of -1 in state 2 gives -5000, which becomes 50.
        if (item.progress < 0 || item.progress > 100) {
            item.progress = 50;
        }
        item.detail = Integer.toString(item.progress) + "%";
    }

    public static boolean openFile(Context context, String filepath) {
        // Returns false for a null path or a file that does not exist.
        if ((filepath == null) || !FileUtil.exists(filepath)) {
            return false;
        }
        try {
            String mimeType = MimeTypes.getMimeType(FileItem.getExtension(filepath));
            // When the extension has no known MIME type, nothing is launched but true is still
            // returned.
            if (mimeType == null) {
                return true;
            }

            int version = 0;
            String packageName = null;
            // Candidate viewer package names, checked in this order.
            String[] kingreaders = {
                    "com.kingreader.framework",
                    "com.kingreader.framework.hd",
                    "com.kingreader.framework.google",
            };
            // prefer the first installed reader app
            for (String pn : kingreaders) {
                PackageInfo packageInfo = NetworkUtil.getPackageInfo(context, pn);
                if (packageInfo != null) {
                    packageName = pn;
                    version = packageInfo.versionCode;
                    break;
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setDataAndType(Uri.fromFile(new File(filepath)), mimeType);
            if (packageName != null) {
                // For the first package name only, a version code of 5000 or more targets one
                // activity class; every other installed candidate targets the other class. If no
                // candidate is installed, the intent has no component and the system chooses an
                // app.
                if (packageName.equalsIgnoreCase(kingreaders[0]) && version >= 5000) {
                    intent.setComponent(new ComponentName(packageName, packageName + ".os.android.ui.activity.Home2Activity"));
                } else {
                    intent.setComponent(new ComponentName(packageName, packageName + ".os.android.ui.activity.SplashActivity"));
                }
            }
            // The context must be an Activity. A failed cast, or a startActivity failure such as a
            // missing activity, lands in the catch and returns false.
            Activity activity = (Activity) context;
            activity.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    final void onTaskMenuSelected(int cmdId) {
        switch (cmdId) {
            case R.string.download_cmd_cancel:
                if (selectedTask != null) {
                    // The cancel command pauses the task through the manager rather than deleting
                    // it.
                    DownloadManager.getInstance().pause(selectedTask);
                }
                break;
            case R.string.download_cmd_resume:
                if (selectedTask != null) {
                    DownloadManager.getInstance().start(selectedTask);
                }
                break;
            case R.string.download_cmd_restart:
                if (selectedTask != null) {
                    // The task is reset before it is started again, so the download starts over
                    // instead of resuming.
                    selectedTask.reset();
                    DownloadManager.getInstance().start(selectedTask);
                }
                break;
            case R.string.download_cmd_delete:
                if (selectedTask != null) {
                    DownloadManager.getInstance().delete(selectedTask);
                    // Deleting changes the manager's tasks, so the list is rebuilt to keep item
                    // indexes matched with downloadTasks.
                    loadTasks();
                }
                break;
            case R.string.download_cmd_pause_all:
                // The all-task commands act through the manager and do not need a selected task.
                DownloadManager.getInstance().pauseAll();
                break;
            case R.string.download_cmd_resume_all:
                DownloadManager.getInstance().startAll();
                break;
        }
        selectedTask = null;
    }

    final void onShelfMenuSelected(int cmdId) {
        switch (cmdId) {
            case R.string.shelf_refresh_view:
                shelfPage.refresh();
                break;
            case R.string.shelf_cmd_sort_size:
                // The sort entries map to modes: name is 1, time is 2 and size is 3.
                shelfPage.setSortMode(3);
                break;
            case R.string.shelf_cmd_sort_time:
                shelfPage.setSortMode(2);
                break;
            case R.string.shelf_cmd_sort_name:
                shelfPage.setSortMode(1);
                break;
            case R.string.shelf_cmd_delete_file:
                // Only a selected book with a path opens the confirmation dialog; its confirm and
                // cancel listeners are built around this page.
                if (selectedBook != null && selectedBook.path != null) {
                    MessageDialog.showDialog((Activity) getContext(),
                            0,
                            R.string.string_delete_file, new DeleteConfirmClickListener(this), new CancelClickListener(this));
                }
                break;
        }
        selectedTask = null;
    }

    final void loadTasks() {
        Vector tasks = DownloadManager.getInstance().getTasks();
        // A null result from the manager keeps the previous vector and items.
        if (tasks != null) {
            downloadTasks = tasks;
            ItemList items = new ItemList();
            for (int i = 0; i < downloadTasks.size(); i++) {
                DownloadTask task = (DownloadTask) downloadTasks.get(i);
                ListItem item = new ListItem();
                bindTaskItem(task, item);
                items.add(item);
            }
            bookList.setAdapterListener(items);
            // Builds a new item list in task order, so position i matches downloadTasks index i.
            bookList.refreshItemView(4);
        }
    }

    final void refreshTaskItems() {
        if (downloadTasks != null) {
            for (int i = 0; i < downloadTasks.size(); i++) {
                DownloadTask task = (DownloadTask) downloadTasks.get(i);
                // Rebinds only the tasks that report needsRefresh, then notifies the list once for
                // the whole pass.
                if (task.needsRefresh()) {
                    bindTaskItem(task, bookList.getItem(i));
                }
            }
            bookList.notifyDataChanged();
        }
    }

    @Override
    public String getName() {
        return getContext().getString(R.string.download_page_name);
    }

    public void setItemOffset(int offset) {
        // Adds the same footer space to whichever of the two lists exists.
        if (bookList != null)
            bookList.addFooterSpace(offset);
        if (shelfPage != null)
            shelfPage.addFooterSpace(offset);
    }

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.download_page, this, true);

        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.page_background));

        bookList = (StyledBookList) findViewById(R.id.book_list);

        listView = bookList.getListView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        flipper = (ViewFlipper) findViewById(R.id.main_layout);
        toolbar = (TextToolbar) findViewById(R.id.bottom_text_hot);
        toolbar.setTextSize(16);
        toolbar.setSelector(R.drawable.bottom_selector);
        toolbar.setTextColor(context.getResources().getColor(R.color.bottom_text_enable), context.getResources().getColor(R.color.bottom_text_disable));
        // Each tab is tagged with its own string resource id as an Integer.
        toolbar.setItemText(0, R.string.download_page_list, Integer.valueOf(R.string.download_page_list));
        toolbar.setItemText(1, R.string.download_page_shelf, Integer.valueOf(R.string.download_page_shelf));
        toolbar.setOnClickListener(new DownloadTabClickListener(this));
        toolbar.setPressed(0);

        shelfPage = (ShelfListPage) findViewById(R.id.shelf_list);
        // Posts a task built around this page to run 100 ms after construction, on the thread that
        // built this view.
        new Handler().postDelayed(new FileTypeTask(this), 100);

        // Placing the inline ad is wrapped so that any Exception or Error is dropped and
        // construction continues.
        try {
            AdController ads = AdController.getInstance();
            ads.addInlineAd(this, 1, null, "");
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    @Override
    public void onPathChanged(ShelfListPage page, String path) {
        // The shelf path is opened with the external viewer logic in openFile; its result is
        // ignored.
        openFile(getContext(), path);
    }

    @Override
    public void onDirectorySelected(ShelfListPage page, String path) {
    }

    @Override
    public void onBookSelected(ShelfListPage page, FileItem item) {
        selectedBook = item;
        showShelfMenu();
    }

    @Override
    public void setItem(Object item) {
        // With the task list showing, the selection is cleared first, so the menu holds only the
        // all-task commands; otherwise the shelf menu opens without the delete entry.
        if (flipper.getCurrentView() == bookList) {
            selectedTask = null;
            showTaskMenu();
        } else {
            selectedBook = null;
            showShelfMenu();
        }
    }

    public void setActive(boolean active) {
        // Turns timer refreshing on or off, and reloads the tasks when the page becomes active.
        viewListener.setRefreshEnabled(active);
        if (active) {
            loadTasks();
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load() {
    }

    public void resetSelection() {
        // Goes back to the first tab and view without a slide animation.
        if (flipper != null) {
            toolbar.setPressed(0);
            flipper.setDisplayedChild(0);
        }
    }

    public void showTaskMenu() {
        List menuIds = new ArrayList();
        List menuIcons = new ArrayList();
        if (selectedTask != null) {
            // State 2 gets the cancel entry, and states 1, 4 and 16 get resume; those four states
            // also get delete and restart. Any other state adds no entries for the selected task.
            switch (selectedTask.state) {
                case 2:
                case 1:
                case 4:
                case 16: {

                    if (selectedTask.state == 2) {
                        menuIds.add(R.string.download_cmd_cancel);
                        menuIcons.add(R.drawable.tooltipsquestion);
                    } else {
                        menuIds.add(R.string.download_cmd_resume);
                        menuIcons.add(R.drawable.ic_play);
                    }
                    menuIds.add(R.string.download_cmd_delete);
                    menuIcons.add(R.drawable.bookmarksdelete);
                    menuIds.add(R.string.download_cmd_restart);
                    menuIcons.add(R.drawable.media_rewind);
                    break;
                }
            }
        }
        // Pause-all and resume-all appear only when there are tasks. For example, a task in state
        // 4 among three tasks gives five entries: resume, delete, restart, pause all and resume
        // all.
        if (downloadTasks != null && downloadTasks.size() > 0) {
            menuIds.add(R.string.download_cmd_pause_all);
            menuIcons.add(R.drawable.ic_pause);
            menuIds.add(R.string.download_cmd_resume_all);
            menuIcons.add(R.drawable.ic_play_circle);
        }
        if (!menuIds.isEmpty()) {
            // The id list is passed both as labels and as command ids, which the switch in
            // onTaskMenuSelected matches.
            ToolboxDialog.createFromLists(getContext(), menuIds, menuIcons, menuIds, new DownloadOptionClickListener(this));
        }
    }

    public void showShelfMenu() {
        List menuIds = new ArrayList();
        List menuIcons = new ArrayList();
        // The three sort entries and refresh are added every time; delete is added only when a
        // book is selected.
        menuIds.add(R.string.shelf_cmd_sort_name);
        menuIcons.add(R.drawable.download_menu_name);
        menuIds.add(R.string.shelf_cmd_sort_size);
        menuIcons.add(R.drawable.download_menu_size);
        menuIds.add(R.string.shelf_cmd_sort_time);
        menuIcons.add(R.drawable.download_menu_time);

        if (selectedBook != null) {
            menuIds.add(R.string.shelf_cmd_delete_file);
            menuIcons.add(R.drawable.ic_delete);
        }
        menuIds.add(R.string.shelf_refresh_view);
        menuIcons.add(R.drawable.navigationrefresh);
        if (!menuIds.isEmpty()) {
            ToolboxDialog.createFromLists(getContext(), menuIds, menuIcons, menuIds, new DownloadChoiceClickListener(this));
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for task events, fills the list, then starts the timer, so the timer begins
        // with items already bound.
        DownloadManager.getInstance().addListener(taskListener);
        loadTasks();
        viewListener.start();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer before removing the listener and stopping the list, undoing the steps
        // taken on attach.
        viewListener.stop();
        // the manager is already released when the activity is destroyed
        if (DownloadManager.getInstance() != null)
            DownloadManager.getInstance().removeListener(taskListener);
        bookList.stopLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes downloadTasks directly, which works because loadTasks built the
        // items in the same order.
        if (position >= 0 && position < downloadTasks.size()) {
            selectedTask = (DownloadTask) downloadTasks.get(position);
            showTaskMenu();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, position, id);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The page refreshes only while its window is visible, and reloads the tasks when it
        // becomes visible.
        setActive(visibility == VISIBLE);
        super.onWindowVisibilityChanged(visibility);
    }

    public void setDisplayView(ViewFlipper flipper, int iView) {
        // Requests for any flipper other than this page's own are ignored. Otherwise the slide
        // rule works by index: moving to a higher index slides left and moving to a lower one
        // slides right.
        if (flipper != this.flipper)
            return;
        int displayChild = flipper.getDisplayedChild();
        Context context = getContext();
        if (displayChild != iView) {
            if (displayChild <= iView) {
                flipper.setInAnimation(context, R.anim.slide_left_in);
                flipper.setOutAnimation(context, R.anim.slide_left_out);
            } else {
                flipper.setInAnimation(context, R.anim.slide_right_in);
                flipper.setOutAnimation(context, R.anim.slide_right_out);
            }
            flipper.setDisplayedChild(iView);
        }
    }

    public void setHost(PageHost host) {
    }
}
