/*
 * Shows the files of one type (the "TYPE" argument, matched against "PHOTO" and "VIDEO" in places)
 * in a two-column grid, with tap to open, long-press multi-select, and share, info and delete
 * actions. The host activity must implement FragmentListener, and the action mode and video
 * playback also cast it to MainActivity. Files reach scannedFiles through addFileIfType.
 * startScanIfIdle then runs scanFiles on a single background thread, which wraps and sorts the
 * files and posts the result back to the UI thread to replace items. selectedCount and actionMode
 * are shared by toggleItem and the action mode callback, and most user actions pass through
 * AdHelper.runAfterAd before they run.
 */
package com.milevel.filesneaker.items;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevel.filesneaker.MainActivity;
import com.milevel.filesneaker.R;
import com.milevel.filesneaker.activity.VideoPlayerActivity;
import com.milevel.filesneaker.adapter.ItemsGridAdapter;
import com.milevel.filesneaker.model.ItemsModel;
import com.milevel.filesneaker.listener.FragmentListener;
import com.bumptech.glide.Glide;
import com.devappliance.androidstarter.ads.AdHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import d.g.a.e_2;
import app.ui.BasePermissionFragment;
import app.ui.locale.LocaleAttacher;
import app.ui.util.DialogUtil;
import app.ui.util.FileUtil;
import app.ui.util.ItemClickSupport;
import app.ui.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ItemsFragment extends BasePermissionFragment {

    private final int permissionRequestCode = 522;
    /**
     * Raw files collected by addFileIfType. scanFiles reads this list on the executor thread,
     * while deleteFiles and clearItems change it on the UI thread.
     */
    private final ArrayList<File> scannedFiles = new ArrayList<>();
    /**
     * The adapter is built on this same list instance, so every change must be followed by a
     * notify call.
     */
    private final ArrayList<ItemsModel> items = new ArrayList<>();
    private String type;
    private ItemsGridAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ActionMode actionMode;
    /**
     * Selection count as tracked by toggleItem, reset to zero in the action mode callback's onDestroyActionMode(). A
     * non-zero value puts taps into selection mode.
     */
    private int selectedCount = 0;
    /**
     * Most recently submitted scan. startScanIfIdle uses it to refuse overlapping scans, and
     * onDetach uses it to cancel a running one.
     */
    private Future<?> scanTask;

    /**
     * A single thread, so submitted scans run one after another, never in parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private FragmentListener listener;

    public ItemsFragment() {}

    /**
     * Deletes each file through FileUtil and removes it from both scannedFiles and items, so a
     * later scan does not bring it back. It then refreshes the grid and reports the count, for
     * example three selected files give "3 file(s) were deleted.". Finally it hands the context to
     * the caller's LocaleAttacher lambda, which the callers use to close the action mode or the
     * viewer.
     */
    private void deleteFiles(List<ItemsModel> selectedItems, LocaleAttacher localeAttacher, DialogInterface dialog, int which) {
        for (ItemsModel itemsModel : selectedItems) {
            FileUtil.deleteFile(itemsModel.getFile(), this.getActivity());
            this.scannedFiles.remove(itemsModel.getFile());
        }

        this.items.removeAll(selectedItems);
        this.adapter.notifyDataSetChanged();

        DialogUtil.showMessage(selectedItems.size() + " file(s) were deleted.", this.getActivity());

        localeAttacher.attach(this.getContext());

    }

    private void showRefreshing() {
        this.refreshLayout.setRefreshing(true);
    }

    /**
     * Runs on the UI thread and replaces the displayed list wholesale. notifyDataSetChanged also
     * fires the observer registered in onViewCreated, which refreshes the empty-state view.
     */
    private void showScannedItems(ArrayList<ItemsModel> list) {
        this.items.clear();
        this.items.addAll(list);
        this.adapter.notifyDataSetChanged();
        this.hideProgress();
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Runs on the executor thread, so every view change is posted with runOnUiThread. It builds
     * one ItemsModel per scanned file and sorts them by two stored preferences.
     */
    private void scanFiles() {
        ArrayList<ItemsModel> list = new ArrayList<>();
        this.getActivity().runOnUiThread(() -> {
            showRefreshing();
        });

        try {
            // A sort_by_setting of "0" sorts by name, "1" by length and "2" by the full path
            // through File.compareTo. Any other value compares as 0, and because Collections.sort
            // is stable, the scan order is then kept. sortOrder multiplies each result, so the
            // default -1 reverses the order; for example, "a.jpg" against "b.jpg" gives a negative
            // value, times -1 gives a positive one, and "b.jpg" comes first.
            String sortColumn = PreferenceUtil.getPreference(this.getContext(), "sort_by_setting", "0");
            int sortOrder = Integer.parseInt(PreferenceUtil.getPreference(this.getContext(), "sort_order_setting", "-1"));
            for (File file : this.scannedFiles) {
                list.add(new ItemsModel(file, this.type));
            }

            Collections.sort(list, (left, right) -> {
                int comparisonResult = 0;
                if (left != null && right != null) {
                    if (sortColumn.equalsIgnoreCase("0")) {
                        comparisonResult = left.getFile().getName()
                                .compareTo(right.getFile().getName());
                    } else if (sortColumn.equalsIgnoreCase("2")) {
                        comparisonResult = left.getFile()
                                .compareTo(right.getFile());
                    } else if (sortColumn.equalsIgnoreCase("1")) {
                        comparisonResult = Long.compare(left.getFile().length(),
                                right.getFile().length());
                    }

                    return comparisonResult * sortOrder;
                } else {
                    return 0;
                }
            });
        } catch (Exception e) {
            // A failure is only logged. If parseInt throws, the list is still empty at that point
            // and an empty result is posted.
            e.printStackTrace();
        }

        // Posted even after a failure, so the refresh indicator always stops.
        this.getActivity().runOnUiThread(() -> {
            showScannedItems(list);
        });
    }

    private void onScanPromptAccepted() {
        this.listener.onScanRequested(this.getContext());
    }

    /**
     * The scan button does not scan here. After runAfterAd it asks the host listener to start a
     * scan.
     */
    private void onScanMediaClicked(View view) {
        AdHelper.getInstance(this.getActivity()).runAfterAd(true,()-> onScanPromptAccepted());
    }

    /**
     * Returning true marks the long press as handled. The first long press starts selection mode
     * through toggleItem.
     */
    private boolean onItemLongClick(RecyclerView recyclerView, int position, View view) {
        this.toggleSelection(position);
        return true;
    }

    /**
     * Only the first item is shown. onPrepareActionMode hides the info action when more than one
     * item is selected.
     */
    private void showFileInfo(List<ItemsModel> selectedItems) {
        if (selectedItems.size() > 0) {
            ItemsModel item = selectedItems.get(0);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.getActivity());
            View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_layout_file_info, null, false);
            ((TextView) view.findViewById(R.id.fileNameTextView)).setText(item.getFile().getName());
            ((TextView) view.findViewById(R.id.fileSizeTextView)).setText(FileUtil.formatSize(item.getFile()));
            ((TextView) view.findViewById(R.id.fileLocationTextView)).setText(this.formatPath(item.getFile().getParentFile().getAbsolutePath()));
            dialog.setView(view);
            dialog.show();
        }

    }

    /**
     * Passing allowDeselect=false means items that are already selected stay selected, and
     * selectedCount grows only by the newly selected ones.
     */
    private void selectAll() {
        for (int i = 0; i < this.items.size(); ++i) {
            this.toggleItem(i, false);
        }

    }

    private void toggleSelection(int index) {
        this.toggleItem(index, true);
    }

    /**
     * With allowDeselect true the state flips; with false it only selects. The action mode is
     * created on the first selection, and finish() is called on it once the count reaches zero.
     */
    private void toggleItem(int index, boolean allowDeselect) {
        ItemsModel itemsModel = this.items.get(index);
        if (itemsModel.isSelected() && allowDeselect) {
            itemsModel.setSelected(false);
            --this.selectedCount;
        } else if (!itemsModel.isSelected()) {
            itemsModel.setSelected(true);
            ++this.selectedCount;
        }

        // For example, selecting two items raises the count 0→1→2 and starts the mode on the first
        // selection. Deselecting both brings the count to 0, and finish() then leads to
        // onDestroyActionMode, which resets the count and nulls actionMode. invalidate() reruns
        // onPrepareActionMode, so the info action hides or shows as the count crosses 1.
        this.adapter.notifyItemChanged(index);
        if (this.selectedCount > 0) {
            if (this.actionMode == null) {
                this.actionMode = this.startActionMode();
            }

            this.actionMode.setTitle(this.getString(R.string.multi_items_selected, this.selectedCount));
            this.actionMode.invalidate();
        } else if (this.actionMode != null) {
            this.actionMode.finish();
        }

    }

    /**
     * The MIME type comes from the fragment type, and types other than photo and video pass null.
     * A RuntimeException caused by TransactionTooLargeException shows a toast; any other failure
     * is only logged.
     */
    private void shareFiles(List<ItemsModel> selectedItems) {
        List<File> files = new ArrayList<>();

        for (ItemsModel itemsModel : selectedItems) {
            files.add(itemsModel.getFile());
        }

        String stringType = null;
        if ("PHOTO".equalsIgnoreCase(this.type)) {
            stringType = "image/*";
        } else if ("VIDEO".equalsIgnoreCase(this.type)) {
            stringType = "video/*";
        }

        try {
            FileUtil.shareFiles(files, stringType, this.getContext());
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (e.getCause() instanceof TransactionTooLargeException) {
                Toast.makeText(this.getActivity(), "Too many files selected", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void showInfo(List<ItemsModel> selected) {
        AdHelper.getInstance(this.getActivity()).runAfterAd(true,()-> showFileInfo(selected));
    }

    /**
     * Only the first occurrence of the primary storage prefix is replaced. The pattern is a regex,
     * but this one holds no special characters.
     */
    private String formatPath(String path) {
        return path.replaceFirst("/storage/emulated/0", "Internal Storage");
    }

    private void requestDeleteConfirmation(List<ItemsModel> selected, final LocaleAttacher localeAttacher) {
        AdHelper.getInstance(this.getActivity()).runAfterAd(true,()-> showDeleteDialog(selected, localeAttacher));
    }

    /**
     * Requires the host to be a MainActivity because of the cast. The callback keeps selection
     * state in the fragment's fields.
     */
    private ActionMode startActionMode() {
        return ((MainActivity)this.getActivity()).startSupportActionMode(new ActionMode.Callback() {
            private void shareAndFinish(List<ItemsModel> selected, ActionMode actionMode) {
                ItemsFragment.this.shareFiles(selected);
                actionMode.finish();
            }

            private void selectAllItems() {
                ItemsFragment.this.selectAll();
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Clears every selection and notifies only the rows that changed. This keeps the
                // models in step with selectedCount, which is reset to 0 right after.
                for(int i = 0; i < ItemsFragment.this.items.size(); ++i) {
                    ItemsModel itemsModel = ItemsFragment.this.items.get(i);
                    if (itemsModel.isSelected()) {
                        itemsModel.setSelected(false);
                        ItemsFragment.this.adapter.notifyItemChanged(i);
                    }
                }

                ItemsFragment.this.selectedCount = 0;
                ItemsFragment.this.actionMode = null;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                actionMode.getMenuInflater().inflate(R.menu.menu_multiselect, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Save is always hidden, and info is shown only for a single selection.
                menu.findItem(R.id.action_save).setVisible(false);
                if (ItemsFragment.this.selectedCount > 1) {
                    menu.findItem(R.id.action_info).setVisible(false);
                } else {
                    menu.findItem(R.id.action_info).setVisible(true);
                }

                return true;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
                int menuId = menuItem.getItemId();
                // The selection is captured before any delayed action runs. Info finishes the mode
                // at once. Delete finishes it only after the user confirms, through the
                // LocaleAttacher lambda, so Cancel keeps the selection. Share finishes after
                // sharing, and select all keeps the mode open.
                List<ItemsModel> items = ItemsFragment.this.getSelectedItems();
                if (menuId == R.id.action_info) {
                    ItemsFragment.this.showInfo(items);
                    actionMode.finish();
                } else if (menuId == R.id.action_delete) {
                    ItemsFragment.this.requestDeleteConfirmation(items, (context) -> {
            actionMode.finish();
        });
                } else if (menuId == R.id.action_share) {
                    AdHelper.getInstance(ItemsFragment.this.getActivity()).runAfterAd(true,()-> shareAndFinish(items, actionMode));
                } else if (menuId == R.id.action_select_all) {
                    AdHelper.getInstance(ItemsFragment.this.getActivity()).runAfterAd(true,()-> selectAllItems());
                }

                return true;
            }

        });
    }

    /**
     * Returns the selected models in grid order; the list is empty when nothing is selected.
     */
    private List<ItemsModel> getSelectedItems() {
        List<ItemsModel> selectedItems = new ArrayList<>();
        for (ItemsModel item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    private void startScan() {

        this.scanTask = this.executor.submit(() -> {
            scanFiles();
        });
    }

    /**
     * Does nothing once the view is destroyed. An empty list shows the empty layout, with the
     * fragment type inserted into the message.
     */
    private void updateEmptyState() {

        View view = this.getView();
        if (view == null) {
            return;
        }

        if (items.size() > 0) {
            getView().findViewById(R.id.emptyLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.noHiddenFilesText))
                    .setText(getString(R.string.no_files_found, type));
        }
    }

    /**
     * Cancel only closes the dialog, and Delete runs deleteFiles with the same selection and
     * callback.
     */
    private void showDeleteDialog(List<ItemsModel> selected, LocaleAttacher localeAttacher) {
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
                .setTitle(this.getString(R.string.delete))
                .setMessage(this.getString(R.string.delete_warning))
                .setNegativeButton(this.getString(R.string.cancel), (dialogInterface, which) -> {
        })
                .setPositiveButton(this.getString(R.string.delete), (dialog1, which) -> {
            deleteFiles(selected, localeAttacher, dialog1, which);
        })
                .show();
    }

    // PUBLIC METHODS

    /**
     * Start scan only if no other scan is running.
     */
    public void startScanIfIdle() {
        if (this.scannedFiles == null) {
            return;
        }

        // A scan that is still running blocks a new one, and the user gets a toast instead.
        if (this.scanTask != null && !this.scanTask.isDone()) {
            Toast.makeText(this.getActivity(), this.getString(R.string.task_already_running), Toast.LENGTH_LONG).show();
        } else {
            this.startScan();
        }

    }

    /**
     * Touches views, so it must run on the UI thread while the view exists. It switches the bar to
     * determinate mode; for example, progress 40 with max 200 shows the text for 40 of 200.
     */
    public void updateProgress(int progress, int max) {
        View view = this.getView();
        view.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.emptyLayout).setVisibility(View.GONE);

        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
        progressBar.setMax(max);

        TextView progressText = view.findViewById(R.id.progressText);
        progressText.setText(this.getString(R.string.scanning_device, progress, max));
        Log.d("XXX", "updateProgress: " + progress + " :: " + max);
    }

    @Override
    public void onPermissionResult(int requestCode, String permissionName, boolean granted) {
        if (granted) {
            startScanIfIdle();
        } else {
            DialogUtil.showMessage(this.getString(R.string.permission_required_to_continue), this.getActivity());
        }

    }

    /**
     * Adds a scanned file when its type matches this fragment's type.
     *
     * @param item File to add.
     * @param type Type of the scanned file.
     */
    public void addFileIfType(File item, String type) {
        // Types are compared case-insensitively, and files of another type are ignored. Duplicates
        // are not checked, so a file added twice appears twice after the next scan.
        if (type.equalsIgnoreCase(this.type)) {
            this.scannedFiles.add(item);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast when the host activity does not implement FragmentListener.
        if (context instanceof FragmentListener) {
            this.listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context + " must implement FragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_items, container, false);
    }

    @Override
    public void onDetach() {
        // shutdownNow interrupts a running scan, and cancel(true) marks its Future cancelled. The
        // listener is cleared last.
        this.executor.shutdownNow();
        if (this.scanTask != null && !this.scanTask.isDone()) {
            this.scanTask.cancel(true);
        }

        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onViewCreated(@NonNull final View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The "TYPE" argument must be set before the view is created, because getArguments() is
        // used without a null check.
        this.type = this.getArguments().getString("TYPE");

        this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull to refresh goes through the permission request first; the scan starts from its
        // grant callback.
        this.refreshLayout.setOnRefreshListener(this::requestStoragePermission);
        rootView.findViewById(R.id.scanMediaButton).setOnClickListener((view) -> {
            onScanMediaClicked(view);
        });
        this.adapter = new ItemsGridAdapter(this.getActivity(), this.items);
        // Only onChanged is overridden, so the empty-state and progress views update on
        // notifyDataSetChanged but not on notifyItemChanged.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ItemsFragment.this.updateEmptyState();
                ItemsFragment.this.hideProgress();
            }
        });
        this.recyclerView = rootView.findViewById(R.id.fileRecyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        ItemClickSupport.from(this.recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            private void loadThumbnail(ImageView imageView, ItemsModel itemsModel) {
                Glide.with(ItemsFragment.this.getContext()).load(itemsModel.getFile()).into(imageView);
            }

            private void shareItem(ItemsModel itemsModelToShare) {
                ItemsFragment.this.shareFiles(Collections.singletonList(itemsModelToShare));
            }

            // Handles info, delete and share for the single open photo, and returns false for any
            // other menu id.
            private boolean onMenuItemSelected(final ItemsModel itemsModel, final e_2 imageViewer, MenuItem menuItem) {
                boolean handled = false;
                switch (menuItem.getItemId()) {
                    case R.id.action_info:
                        ItemsFragment.this.showInfo(Collections.singletonList(itemsModel));
                        handled = true;
                        break;
                    case R.id.delete:
                        ItemsFragment.this.requestDeleteConfirmation(Collections.singletonList(itemsModel), (context) -> {
            imageViewer.b();
        });
                        handled = true;
                        break;
                    case R.id.share:
                        AdHelper.getInstance(ItemsFragment.this.getActivity()).runAfterAd(true,()-> shareItem(itemsModel));
                        handled = true;
                }

                return handled;
            }

            // Photos open in a viewer over the tapped item's icon, with an overlay toolbar and
            // bottom menu, and images are loaded through Glide. Videos start VideoPlayerActivity
            // with the absolute path as the "VIDEO_FILE" extra. Any other type shows a snackbar.
            private void openItem(final int position, final View itemView, View rootView) {
                final ItemsModel itemsModel = ItemsFragment.this.items.get(position);
                if ("PHOTO".equalsIgnoreCase(itemsModel.getType())) {
                    View overlayView = ItemsFragment.this.getLayoutInflater().inflate(R.layout.media_overlay, null, false);
                    BottomNavigationView bottomMenu = overlayView.findViewById(R.id.bottom_navigation);
                    final e_2 imageViewer = new e_2.a<>(ItemsFragment.this.getContext(),
                            Arrays.asList(itemsModel), (imageView, item) -> loadThumbnail(imageView, item))
                            .d(itemView.findViewById(R.id.iconImageView))
                            .b(false).c(overlayView).a();
                    bottomMenu.setOnItemSelectedListener((menuItem) -> onMenuItemSelected(itemsModel, imageViewer, menuItem));
                    Toolbar toolbar = overlayView.findViewById(R.id.toolbar);
                    toolbar.setTitle(itemsModel.getFile().getName());
                    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
                    toolbar.setNavigationOnClickListener((button) -> {
                        imageViewer.a();
                    });
                    imageViewer.c();
                } else if ("VIDEO".equalsIgnoreCase(itemsModel.getType())) {
                    Intent intent = new Intent(ItemsFragment.this.getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("VIDEO_FILE", itemsModel.getFile().getAbsolutePath());
                    ((MainActivity) ItemsFragment.this.getActivity()).startActivityWithTransition(intent);
                } else {
                    Snackbar.make(rootView, "File type not supported", Snackbar.LENGTH_LONG)
                            .show();
                }

            }

            @Override
            public void onItemClick(RecyclerView parent, int pos, View v) {
                // While any item is selected, taps toggle the selection instead of opening the
                // item.
                if (ItemsFragment.this.selectedCount > 0) {
                    ItemsFragment.this.toggleSelection(pos);
                } else {
                    AdHelper.getInstance(ItemsFragment.this.getActivity()).runAfterAd(true,()-> openItem(pos, v, rootView));
                }

            }
        }).setOnItemLongClickListener((rv, position, view) -> onItemLongClick(rv, position, view));
        this.updateEmptyState();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItems() {
        this.scannedFiles.clear();
        this.adapter.notifyDataSetChanged();
    }

    // Handle permission
    public void requestStoragePermission() {
        final String[] permissions;
        // The set of permissions depends on the platform level: TIRAMISU and later use the
        // per-media read permissions, and older levels use the external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{"android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.ACCESS_MEDIA_LOCATION"};
        }else{
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
        }

        new lolodev.permissionswrapper.e.a.a_2(getActivity())
                .b(permissions)
                .a("This permission is required to read the files on your device.")
                .c(new lolodev.permissionswrapper.c.a() {
                    // One override starts a scan if none is running; the other stops the refresh
                    // indicator and explains that the permission is needed.
                    @Override
                    public void b() {
                        ItemsFragment.this.startScanIfIdle();
                    }

                    @Override
                    public void a(String s) {
                        ItemsFragment.this.refreshLayout.setRefreshing(false);
                        DialogUtil.showMessage(ItemsFragment.this.getString(R.string.permission_required_to_continue), ItemsFragment.this.getActivity());
                    }


                }).d().h();
    }

    public void hideProgress() {
        View view = this.getView();
        // The view is gone when a scan finishes after it was destroyed.
        if (view == null) {
            return;
        }
        view.findViewById(R.id.progressLayout).setVisibility(View.GONE);
    }

}
