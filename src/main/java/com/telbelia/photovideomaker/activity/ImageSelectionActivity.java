/*
 * Runs the image picker screen: the user browses device folders, taps images into an ordered
 * selection, and reviews that selection in a sliding bottom panel. onCreate binds the views,
 * starts a Facebook banner when the network is up, reads the minimum and maximum image limits from
 * the intent, wires the Next button and builds the folder grid. The selection lives in the static
 * selectedImages list, which the folder grid reads to number each picked image and which
 * SelectedImageAdapter copies through replaceImages. Next either hands the paths to
 * SwipeImagesActivity through SelectedImages.images or, when opened from a preview, writes them
 * into MyApplication and finishes with RESULT_OK. The AdMob banner uses static flags on AdHelper
 * so that only one load runs at a time.
 */
package com.telbelia.photovideomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.telbelia.photovideomaker.DiffView.ExpandView;
import com.telbelia.photovideomaker.DiffView.VerticalSlidingPanel;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.FolderListAdapter;
import com.telbelia.photovideomaker.DelayedClickEnabler;
import com.telbelia.photovideomaker.FacebookBannerListener;
import com.telbelia.photovideomaker.model.ImageData;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.ViewFactory;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the sliding panel's listener, so collapsing and expanding the panel switch the home
 * panel's visibility and the selected grid's panelExpanded mode.
 */
public class ImageSelectionActivity extends BaseActivity implements VerticalSlidingPanel.PanelSlideListener, ViewFactory {

    public ImageView backImage;
    public TextView bannerText;
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * Points at the most recently constructed SelectedImageAdapter, because its constructor
     * assigns it, so code outside this instance can reach the live selected grid.
     */
    public static SelectedImageAdapter activeSelectedAdapter;

    public TextView folderNameText;
    public ProgressBar progressBar;
    public TextView emptyText;
    public LinearLayout nextButton;
    public TextView totalImageText;
    public LinearLayout tempLayout;
    public ProgressBar secondaryProgress;

    public AdView facebookAdView;
    public FrameLayout bannerContainer;
    public LinearLayout adContainer;

    public boolean fromPreview = false;
    public RecyclerView folderRecycler;
    public RecyclerView folderImagesRecycler;
    public FolderListAdapter folderAdapter;
    public FolderImageAdapter folderImagesAdapter;
    public VerticalSlidingPanel slidingPanel;
    public View defaultHomePanel;
    public ExpandView settingsDragArrow;
    public Animation fadeInAnimation;
    public SelectedImageAdapter selectedAdapter;
    public RecyclerView selectedRecycler;
    public MyApplication appInstance = MyApplication.instance;

    /**
     * Static, so the selection outlives a single activity instance; when opened from a preview,
     * onCreate shows what was left here. Its order is the selection order, and index plus one is
     * the number drawn on each picked thumbnail.
     */
    public static ArrayList<ImageData> selectedImages = new ArrayList<>();
    /**
     * Static default of 15 that onCreate overwrites from KEY_LIMIT_MAX_IMAGE, so a value set by
     * one launch stays in place for later instances until another intent changes it.
     */
    public static int maxImageCount = 15;
    /**
     * Per-instance lower bound; Next refuses to continue with fewer selected images than this.
     */
    public int minImageCount = 4;
    // Set once the banner has fallen back to the alternate ad unit after a load failure
    public boolean fallbackAdShown;

    public ImageSelectionActivity() {
        new ImageExtensionList();
        fallbackAdShown = false;
    }

    /**
     * Holds image file suffixes as plain strings in both upper and lower case, since String
     * comparison is case-sensitive; a mixed-case suffix such as ".Jpg" does not match any entry.
     */
    public static class ImageExtensionList extends ArrayList<String> {
        public ImageExtensionList() {
            add(".PNG");
            add(".JPEG");
            add(".jpg");
            add(".png");
            add(".jpeg");
            add(".JPG");
            add(".GIF");
            add(".gif");
        }
    }

    /**
     * Loads one AdMob banner at a time. imageSelectionBannerAdRequested is set before the request, so
     * a second call returns without loading until a listener callback clears it again.
     */
    public void loadBannerAd(Context context, String bannerAdUnitId, LinearLayout bannerLayout, TextView bannerText) {

        if (!AdHelper.imageSelectionBannerAdLoaded && !AdHelper.imageSelectionBannerAdRequested) {
            AdHelper.imageSelectionBannerAdRequested = true;
            AdHelper.imageSelectionBannerAdLoadPending = true;
            // Each started load creates a new AdView and replaces the adMobView reference, so
            // attachBannerAd always moves the latest banner.
            adMobView = new com.google.android.gms.ads.AdView(context);
            adMobView.setAdUnitId(bannerAdUnitId);
            Bundle extras = new Bundle();
            // The content rating cap travels as an AdMob network extras bundle, so it applies to
            // this request only.
            extras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            adMobView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adMobView.setAdSize(AdSize.BANNER);
            adMobView.loadAd(request);
            adMobView.setAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Clearing both flags after a click lets the next loadBannerAd or
                    // attachBannerAd call request a fresh banner.
                    AdHelper.imageSelectionBannerAdLoaded = false;
                    AdHelper.imageSelectionBannerAdRequested = false;
                    // onAdLoaded clears imageSelectionBannerAdLoadPending, so a click on a loaded banner
                    // starts a fresh load on the primary unit.
                    if (!AdHelper.imageSelectionBannerAdLoadPending) {
                        ImageSelectionActivity.this.loadBannerAd(context, AdHelper.bannerAdUnitId, bannerLayout, bannerText);
                    }
                }


                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    error.getMessage();
                    AdHelper.imageSelectionBannerAdLoaded = false;
                    // Falls back to bannerAdUnitIdExtra only once per activity instance. Every
                    // failure clears imageSelectionBannerAdRequested, so a later call can load again.
                    AdHelper.imageSelectionBannerAdRequested = false;
                    if (!fallbackAdShown) {
                        fallbackAdShown = true;
                        ImageSelectionActivity.this.loadBannerAd(context, AdHelper.bannerAdUnitIdExtra, bannerLayout, bannerText);
                    }

                }

                @Override
                public void onAdLoaded() {
                    // Hides the Facebook banner container and shows the AdMob container, so only
                    // one banner occupies the ad area at a time.
                    bannerContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    AdHelper.imageSelectionBannerAdLoaded = true;
                    AdHelper.imageSelectionBannerAdLoadPending = false;
                    Objects.toString(bannerLayout);
                    Objects.toString(bannerText);
                    // The banner attaches only when the caller passed a layout and a text view;
                    // with nulls it stays loaded in adMobView until attachBannerAd is called.
                    if (bannerLayout != null && bannerText != null) {
                        bannerText.setText("");
                        attachBannerAd(context, bannerLayout, bannerText);
                    }
                }
            });
        }
    }


    /**
     * Also runs again after storage permission 1001 is granted. The adapter's activity field is
     * set so the folder list can call back into this screen, and the grid has three columns.
     */
    public void setupFolderGrid() {
        progressBar.setVisibility(View.GONE);
        folderAdapter = new FolderListAdapter(this);
        folderAdapter.activity = this;
        folderRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        folderRecycler.setItemAnimator(new DefaultItemAnimator());
        folderRecycler.setAdapter(folderAdapter);
    }

    /**
     * Moves the loaded banner into bannerLayout. It is detached from any earlier parent first, because
     * addView throws IllegalStateException for a view that already has a parent. With no banner
     * yet, this starts a load instead, and that load attaches itself on success.
     */
    public void attachBannerAd(Context context, LinearLayout bannerLayout, TextView bannerText) {
        if (adMobView != null) {
            if (adMobView.getParent() != null) {
                ((ViewGroup) adMobView.getParent()).removeView(adMobView);
                bannerText.setText("");
            }
            Objects.toString(adMobView);
            bannerLayout.removeAllViews();
            bannerLayout.addView(adMobView);

        } else {
            loadBannerAd(context, AdHelper.bannerAdUnitId, bannerLayout, bannerText);

        }
    }

    public void showImageGrid() {
        // Images come from the application for the current bucketId; an empty bucket leaves the
        // spinner and the grid exactly as they were. Every call builds a new adapter instead of
        // reusing the old one.
        appInstance.getImagesForBucket(appInstance.bucketId);
        if (!appInstance.getImagesForBucket(appInstance.bucketId).isEmpty()) {
            secondaryProgress.setVisibility(View.GONE);
            folderImagesAdapter = new FolderImageAdapter(this);
            folderImagesRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            folderImagesRecycler.setItemAnimator(new DefaultItemAnimator());
            folderImagesRecycler.setAdapter(folderImagesAdapter);
            folderImagesRecycler.setVisibility(View.VISIBLE);
            folderImagesAdapter.notifyDataSetChanged();
        }
    }


    public void updateSelectedCount() {
        selectedImages.size();
        int count = selectedImages.size();
        // The count is concatenated into a String because TextView.setText(int) would treat a bare
        // int as a resource id and throw for a value such as 3.
        totalImageText.setText("" + count);
    }

    @Override
    public void onBackPressed() {
        MyApplication.analytics.logEvent("Img_Select_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Img_Select_Act_onBackPressed");
        folderImagesRecycler.getVisibility();
        // Back works in layers: an open folder's image grid returns to the folder list and resets
        // the title, an expanded panel collapses, and only after that does backPressHandler handle
        // the press.
        if (folderImagesRecycler.getVisibility() == View.VISIBLE) {
            folderNameText.setText("Video Maker");
            folderRecycler.setVisibility(View.VISIBLE);
            folderImagesRecycler.setVisibility(View.GONE);
        } else {
            if (slidingPanel.state == VerticalSlidingPanel.PanelState.EXPANDED) {
                slidingPanel.collapse();
            } else {
                if (fromPreview) {
                    backPressHandler.handleBackPressed();
                    AnalyticsHelper.logEvent(this, "ImgSelAct_onback");
                } else {
                    backPressHandler.handleBackPressed();
                    AnalyticsHelper.logEvent(this, "ImgSelAct_onback");
                }


            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        AnalyticsHelper.logEvent(this, "ImgSelAct_onCreate");
        MyApplication.isPaused = false;
        folderNameText = findViewById(R.id.foldername);
        folderRecycler = findViewById(R.id.recyclerviewFolder);
        folderImagesRecycler = findViewById(R.id.recyclerviewFolderInImgs);
        // Only the presence of the extra matters; its value is never read.
        fromPreview = this.getIntent().hasExtra("extra_from_preview");
        secondaryProgress = findViewById(R.id.sec_progress);
        nextButton = findViewById(R.id.btnNext);
        totalImageText = findViewById(R.id.txtTotalImage);
        progressBar = findViewById(R.id.progress);
        emptyText = findViewById(R.id.data2);
        backImage = findViewById(R.id.back_img);
        tempLayout = findViewById(R.id.lytTemp);
        bannerText = findViewById(R.id.banner_txt);
        bannerContainer = findViewById(R.id.fb_adaptive_banner);
        adContainer = findViewById(R.id.ad_view_container);

        // The Facebook banner is created only when a network is available; otherwise
        // bannerContainer stays empty.
        if (AdHelper.isNetworkAvailable(this)) {
            facebookAdView = new AdView(this, AdHelper.facebookBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            bannerContainer.addView(facebookAdView);
            FacebookBannerListener listener = new FacebookBannerListener(this, bannerContainer);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_video);
        settingsDragArrow = findViewById(R.id.settings_drag_arrow);
        slidingPanel = findViewById(R.id.overview_panel);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.settings_pane_header));
        slidingPanel.setPanelSlideListener(this);
        defaultHomePanel = findViewById(R.id.default_home_screen_panel);
        selectedRecycler = findViewById(R.id.recyclerView);
        // The selected-images panel uses four columns, against three for the folder grids.
        selectedRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        selectedRecycler.setItemAnimator(new DefaultItemAnimator());
        selectedAdapter = new SelectedImageAdapter(this);
        selectedRecycler.setAdapter(selectedAdapter);
        // Coming from a preview, the static selection from the earlier session is shown at once
        // and the empty hint is hidden.
        if (fromPreview) {
            emptyText.setVisibility(View.GONE);
            selectedAdapter.replaceImages(selectedImages);
        }
        // Builds the path Downloads/<app_name> on external storage; mkdirs also creates any
        // missing parent directories.
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        final Bundle extraBundle = this.getIntent().getExtras();
        if (extraBundle != null) {
            // Missing keys fall back to 15 and 4. An extras bundle that exists but lacks these
            // keys still resets the static maximum to 15.
            maxImageCount = extraBundle.getInt("KEY_LIMIT_MAX_IMAGE", 15);
            minImageCount = extraBundle.getInt("KEY_LIMIT_MIN_IMAGE", 4);

            // Invalid limits close the screen, for example a minimum of 5 with a maximum of 3, or
            // a minimum of 0. finish only schedules the close, so the rest of onCreate still runs.
            if (minImageCount > maxImageCount) {
                this.finish();
            }
            if (minImageCount < 1) {
                this.finish();
            }

        }
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects the paths in selection order, which is the order the next screen
                // receives.
                ArrayList<String> allPaths = new ArrayList();
                for (int i = 0; i < selectedImages.size(); i++) {
                    allPaths.add(selectedImages.get(i).getImagePath());
                }
                allPaths.size();
                // With minImageCount 4 and three images picked, this shows the toast and nothing
                // else happens.
                if (allPaths.size() < minImageCount) {
                    Toast.makeText(ImageSelectionActivity.this, "Please select at least " + minImageCount + " images", Toast.LENGTH_SHORT).show();
                } else {
                    if (!fromPreview) {
                        // Clears the old list object before swapping in the new one, so any other
                        // holder of the old reference also sees it empty.
                        SelectedImages.images.clear();
                        SelectedImages.images = allPaths;
                        allPaths.size();
                        if (SelectedImages.images == null || SelectedImages.images.isEmpty()) {
                        } else {
                            // The button stops taking clicks while SwipeImagesActivity starts, and
                            // DelayedClickEnabler is posted to run on it after 1000 ms.
                            v.setClickable(false);
                            v.postDelayed(new DelayedClickEnabler(ImageSelectionActivity.this, v), 1000L);
                            YoYo.with(Techniques.FadeIn).duration(5).repeat(0).playOn(v);
                            ImageSelectionActivity.this.startActivity(new Intent(ImageSelectionActivity.this, SwipeImagesActivity.class));
                        }
                    } else {
                        ImageSelectionActivity.selectedImages.size();
                        // For the preview caller, the application's selection is rebuilt from
                        // fresh ImageData objects that carry only the path, so no other fields of
                        // the picked items are passed on.
                        MyApplication.instance.selectedImages.clear();
                        ImageSelectionActivity.selectedImages.size();
                        for (int i = 0; i < ImageSelectionActivity.selectedImages.size(); i++) {
                            ImageData pathOnlyImage = new ImageData();
                            pathOnlyImage.setImagePath(ImageSelectionActivity.selectedImages.get(i).imagePath);
                            // The list was just cleared, so inserting at i appends in selection
                            // order.
                            MyApplication.instance.selectedImages.add(i, pathOnlyImage);
                        }
                        SelectedImages.images = allPaths;
                        // Resets the mute flag before the preview resumes, and the result code
                        // tells the caller that the selection changed.
                        MyApplication.instance.isMuted = false;
                        ImageSelectionActivity.this.setResult(Activity.RESULT_OK);
                        ImageSelectionActivity.this.finish();
                    }
                }
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelectionActivity.this.onBackPressed();
            }
        });
        setupFolderGrid();
        updateSelectedCount();
        MyApplication.analytics.logEvent("Img_Select_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Img_Select_Act_onCreate");
    }
    /**
     * Passes straight through to the superclass, so view inflation is unchanged.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Passes straight through to the superclass overload that also receives the parent view.
     */
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * A collapsed panel shows the home panel again and turns off panelExpanded.
     * notifyDataSetChanged then rebinds every row, so each view type is recomputed.
     */
    @SuppressLint({"WrongConstant"})
    public void onPanelCollapsed(View panel) {
        settingsDragArrow.startAnimation(fadeInAnimation);
        if (defaultHomePanel != null) {
            defaultHomePanel.setVisibility(View.VISIBLE);
        }
        selectedAdapter.panelExpanded = false;
        selectedAdapter.notifyDataSetChanged();
    }

    @SuppressLint({"WrongConstant"})
    public void onPanelExpanded(View panel) {
        settingsDragArrow.startAnimation(fadeInAnimation);
        if (defaultHomePanel != null) {
            defaultHomePanel.setVisibility(View.GONE);
        }
        selectedAdapter.panelExpanded = true;
        selectedAdapter.notifyDataSetChanged();
    }

    public void onPanelAnchored(View panel) {
    }

    public void onPanelShown(View panel) {
    }


    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Img_Select_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Img_Select_Act_onPause");
    }

    /**
     * For request 1001, a grant builds the folder grid, and a denial or an empty result array
     * closes the screen. For 1002, only the first result is read.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                setupFolderGrid();

            } else {

                ImageSelectionActivity.this.finish();
            }
        } else if (requestCode == 1002 && grantResults.length > 0) {
            int firstResult = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Img_Select_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Img_Select_Act_onResume");
        // The refresh runs only while MyApplication.isPaused is set and clears the flag first, so
        // a later resume without a new pause does not refresh again. It updates the count, reloads
        // the open folder grid and copies the static selection into the panel.
        if (MyApplication.isPaused) {
            MyApplication.isPaused = false;
            updateSelectedCount();
            showImageGrid();
            selectedImages.size();
            selectedAdapter.replaceImages(selectedImages);
        }
    }

    /**
     * Looks up its rows from the application on every call using the current bucketId, so changing
     * bucketId and notifying the adapter switches to another folder without a new data list.
     */
    public class FolderImageAdapter extends RecyclerView.Adapter {

        public Context context;
        public final ImageSelectionActivity activity = ImageSelectionActivity.this;

        public FolderImageAdapter(Context context) {
            this.context = context;
        }

        public int getItemCount() {
            appInstance.getImagesForBucket(appInstance.bucketId).size();
            return appInstance.getImagesForBucket(appInstance.bucketId).size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            ImageData imageData = appInstance.getImagesForBucket(appInstance.bucketId).get(position);
            Glide.with(this.context).load(imageData.imagePath).into(folderViewHolder.thumbnail);
            // Hides the overlay before the checks below, because recycled holders may still show
            // the overlay from an earlier row.
            folderViewHolder.selectedOverlay.setVisibility(View.GONE);
            // An empty selection also clears the item's own selected flag and shows the empty
            // hint, so stale flags cannot draw overlays.
            if (selectedImages.size() == 0) {
                imageData.setSelected(false);
                emptyText.setVisibility(View.VISIBLE);
            }
            // Matches by path to find the number to show. If the item's path is at index 2 of
            // selectedImages, the overlay shows "3".
            for (int i = 0; i < selectedImages.size(); i++) {
                if (imageData.isSelected()) {
                    if (selectedImages.get(i).imagePath.equals(imageData.imagePath)) {
                        folderViewHolder.selectionNumber.setText("" + (i + 1));
                        folderViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    folderViewHolder.selectedOverlay.setVisibility(View.GONE);
                }
            }
            // Each bind attaches a new toggle listener bound to this adapter and the item,
            // replacing the one from the view's earlier row.
            folderViewHolder.clickableArea.setOnClickListener(new ImageSelectionToggleListener(this, imageData));
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_in_images_items, parent, false));
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public View clickableArea;
            public TextView selectionNumber;
            public RelativeLayout selectedOverlay;

            public FolderViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.icon_album);
                selectedOverlay = itemView.findViewById(R.id.click);
                clickableArea = itemView.findViewById(R.id.clickableView);
                selectionNumber = itemView.findViewById(R.id.textView1);
            }
        }
    }

    /**
     * Keeps its own copy of the selection, so changes to the static selectedImages appear here
     * only after replaceImages is called again.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter {

        public ArrayList<ImageData> images = new ArrayList<>();
        public Context context;
        public final ImageSelectionActivity activity = ImageSelectionActivity.this;
        public boolean panelExpanded = false;

        public SelectedImageAdapter(Context context) {
            this.context = context;
            activeSelectedAdapter = this;
        }

        public void replaceImages(ArrayList<ImageData> images) {
            // Copies into a fresh list instead of keeping the caller's list, then redraws every
            // row.
            this.images = new ArrayList<>();
            this.images.addAll(images);
            this.images.size();
            notifyDataSetChanged();
        }

        public int getItemCount() {
            images.size();
            return images.size();
        }

        public int getItemViewType(int position) {
            super.getItemViewType(position);
            // Type 1 marks a placeholder cell: only while the panel is collapsed and only for a
            // position at or beyond the copied list's size.
            return !this.panelExpanded && position >= images.size() ? 1 : 0;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
            SelectedViewHolder selectedViewHolder = (SelectedViewHolder) holder;
            if (getItemViewType(position) == 1) {
                // INVISIBLE keeps the placeholder's grid cell in the layout, where GONE would let
                // later cells shift into its space.
                selectedViewHolder.rootView.setVisibility(View.INVISIBLE);
                return;
            }
            selectedViewHolder.rootView.setVisibility(View.VISIBLE);
            ImageData imageData = images.get(position);
            Glide.with(context).load(imageData.imagePath).apply(new RequestOptions().centerCrop()).into(selectedViewHolder.selectedImage);
            // The remove listener gets the position captured at bind time together with the item;
            // after the list changes, the positions stay correct only once rows are rebound.
            selectedViewHolder.removeButton.setOnClickListener(new SelectedImageRemoveListener(this, position, imageData));
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item_selected, parent, false);
            // viewType is passed where a position is expected. With an empty list and a collapsed
            // panel, type 0 maps to position 0, which is at or beyond size 0 and so returns 1.
            // onBindViewHolder sets the visibility again either way.
            if (getItemViewType(viewType) == 1) {
                rootView.setVisibility(View.INVISIBLE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
            return new SelectedViewHolder(rootView);
        }

        public class SelectedViewHolder extends RecyclerView.ViewHolder {

            public View rootView;
            public ImageView selectedImage;
            public RelativeLayout removeButton;

            /**
             * Caches the root, thumbnail and remove button so binding does not repeat findViewById
             * on every scroll.
             */
            public SelectedViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                selectedImage = itemView.findViewById(R.id.imgSelected);
                removeButton = itemView.findViewById(R.id.btnimgremove);
            }
        }
    }
}
