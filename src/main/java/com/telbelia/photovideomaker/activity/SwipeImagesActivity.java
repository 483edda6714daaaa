/*
 * Lets the user put the chosen images in order by dragging them in a three-column grid, then hands
 * them to MovieMakerActivity, while also loading a NativeBannerAd and an AdMob native ad. The
 * grid's adapter wraps SelectedImages.images itself, and each drag step moves the same entry in
 * both that list and ImageSelectionActivity.selectedImages. When a drag ends, the selection
 * screen's adapters are refreshed too. openMovieMaker copies the paths into
 * application.selectedImages before starting the next screen, unless the screen was opened from
 * preview. Static flags in AdHelper are shared with other screens; they make sure only one AdMob
 * request runs at a time and let a loaded ad be reused.
 */
package com.telbelia.photovideomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telbelia.photovideomaker.AdFlags;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.DiffView.ReView;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.SwipeNativeBannerAdListener;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.model.ImageData;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the drag-to-reorder grid and the ad slots for this screen; fields are set up in onCreate
 * before setupRecyclerView runs.
 */
public class SwipeImagesActivity extends BaseActivity {
    public MyApplication application;
    /**
     * Attached to the grid through itemTouchHelper, whose repeat attach to the same grid in a
     * rebuild adds nothing.
     */
    public ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag is allowed in all four directions because items sit in a grid; the swipe flags
            // are 0, so onSwiped has nothing to handle.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // onMove fires once for each slot the dragged item passes, so from and to describe a
            // single step of the drag and not the whole gesture.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Remove-then-insert moves one entry; with [A,B,C,D], from 0 to 2 gives [B,C,D] and
            // then [B,C,A,D]. The second list gets the identical move so both keep the same length
            // and order.
            SelectedImages.images.add(to, SelectedImages.images.remove(from));
            ImageSelectionActivity.selectedImages.add(to, ImageSelectionActivity.selectedImages.remove(from));
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // A full refresh rebinds every holder, so each remove button gets a listener built
            // with its new position after the drag.
            adapter.notifyDataSetChanged();
            // Pushes the new order to the selection screen's adapter; only folderImagesAdapter is
            // null-checked here, so activeSelectedAdapter must already exist when a drag ends.
            ImageSelectionActivity.activeSelectedAdapter.replaceImages(ImageSelectionActivity.selectedImages);
            if (ImageSelectionActivity.activeSelectedAdapter.activity.folderImagesAdapter != null) {
                ImageSelectionActivity.activeSelectedAdapter.activity.folderImagesAdapter.notifyDataSetChanged();
            }
        }
    };
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
    public SwipeImageAdapter adapter;
    public LinearLayout linearContainer;
    public ReView videoAlbumView;
    /**
     * Per activity instance, so a failed native ad load falls back to nativeBannerAdUnitIdExtra at most
     * once per screen.
     */
    public boolean adRetried = false;
    /**
     * Set in onCreate from the presence of the "extra_from_preview" extra; it changes what both
     * the back action and openMovieMaker do.
     */
    public boolean fromPreview = false;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public FrameLayout adPlaceholder, tempAdContainer, bottomContainer;

    /**
     * Works in two separate steps: it starts an AdMob request only when no ad is loaded or
     * requested, then, either way, shows any ad already cached in AdHelper straight away. On a
     * first call the request is still in flight, so the second step shows nothing; the loaded
     * callback fills adSlot later.
     */
    public final void loadNativeAd(final FrameLayout adSlot, String id) {

        if (!AdHelper.nativeBannerAdLoaded && !AdHelper.nativeBannerAdRequested) {
            AdHelper.nativeBannerAdRequested = true;
            // Stays true until onNativeAdLoaded clears it; onAdClicked uses it so that a click
            // does not start a second reload while one is still in flight.
            AdHelper.nativeBannerAdLoadPending = true;
            AdLoader adLoader = new AdLoader.Builder(this, id)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdHelper.nativeBannerAdLoaded = true;
                            AdHelper.nativeBannerAdLoadPending = false;
                            // The temporary container is hidden and the real slot shown only once
                            // an ad has actually arrived.
                            tempAdContainer.setVisibility(View.GONE);
                            adSlot.setVisibility(View.VISIBLE);
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ads_native_banner_google, null);
                            // Kept in a static field so that later calls, here or from other
                            // screens, can show the ad without asking for a new one.
                            AdHelper.cachedNativeBannerAd = nativeAd;
                            populateAdView(nativeAd, adView);
                            adSlot.removeAllViews();
                            adSlot.addView(adView);
                        }
                    })

                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A clicked ad is thrown away: clearing all three values opens the
                            // guard at the top so a fresh ad can be requested.
                            AdHelper.cachedNativeBannerAd = null;
                            AdHelper.nativeBannerAdLoaded = false;
                            AdHelper.nativeBannerAdRequested = false;
                            if (!AdHelper.nativeBannerAdLoadPending) {
                                // Reloads into adPlaceholder, not adSlot, and with
                                // nativeBannerAdUnitId.
                                loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitId);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NotNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            AdHelper.cachedNativeBannerAd = null;
                            AdHelper.nativeBannerAdLoaded = false;
                            // The load is no longer in flight, so the guard above lets the next
                            // request pass. Only the first failure retries, using nativeBannerAdUnitIdExtra.
                            AdHelper.nativeBannerAdRequested = false;
                            if (!adRetried) {
                                adRetried = true;
                                loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitIdExtra);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                    })
                    .build();
            Bundle extras = new
                    Bundle();
            // The content rating limit reaches AdMob as a network extra attached to the request.
            extras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
            adLoader.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build());
        }
        // Checked even right after a request is started, so a cached ad is shown at once instead
        // of leaving the slot empty while the new load runs.
        if (AdHelper.cachedNativeBannerAd != null) {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ads_native_banner_google, null);
            populateAdView(AdHelper.cachedNativeBannerAd, adView);
            adSlot.removeAllViews();
            adSlot.addView(adView);

        }

    }

    public final void setupRecyclerView() {

        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SwipeImagesActivity.this,
                3
                , RecyclerView.VERTICAL, false);
        // The adapter wraps the SelectedImages.images list itself, so the moves done in onMove
        // show up in it without copying.
        adapter = new SwipeImageAdapter(SwipeImagesActivity.this, SelectedImages.images);
        videoAlbumView.setLayoutManager(gridLayoutManager);
        videoAlbumView.setItemAnimator(new DefaultItemAnimator());
        videoAlbumView.setEmptyView(findViewById(R.id.list_empty));
        videoAlbumView.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(videoAlbumView);

    }

    /**
     * Links the layout's views to the ad before filling them. A missing body or call to action
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and frees its
     * space. setNativeAd is called last, after all the asset views are registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    public void openMovieMaker() {
        // Four images is the minimum; with three selected, only the toast appears and nothing else
        // changes.
        if (ImageSelectionActivity.selectedImages.size() >= 4) {
            application.isMuted = false;
            // From preview, the caller just gets RESULT_OK back and application.selectedImages is
            // left as it was.
            if (fromPreview) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            // Cleared first so that tapping again does not add the paths twice; once the list is
            // empty, adding at index i is the same as appending, and it keeps the current drag
            // order.
            application.selectedImages.clear();
            ImageSelectionActivity.selectedImages.size();
            for (int i = 0; i < ImageSelectionActivity.selectedImages.size(); i++) {
                ImageData data = new ImageData();
                data.setImagePath(ImageSelectionActivity.selectedImages.get(i).imagePath);
                application.selectedImages.add(i, data);
            }
            application.isMuted = false;
            startActivity(new Intent(this, MovieMakerActivity.class));
        } else {
            Toast.makeText(this, "Please Select at least 4 Images...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // From preview, back goes through openMovieMaker, so with fewer than four images the user
        // sees the toast and stays on this screen.
        if (fromPreview) {
            openMovieMaker();
        } else {
            AnalyticsHelper.logEvent(this, "swipeAct_onback");
            backPressHandler.handleBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_images);
        AnalyticsHelper.logEvent(this, "swipeAct_onCreate");
        application = MyApplication.instance;
        // Muted while this screen is open; openMovieMaker turns sound back on before it leaves.
        application.isMuted = true;

        fromPreview = getIntent().hasExtra("extra_from_preview");

        nativeAdContainer = findViewById(R.id.native_ad_container);
        tempAdContainer = findViewById(R.id.lytTemp1);
        bottomContainer = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The NativeBannerAd is requested only when a network is available; its listener gets this
        // activity.
        if (AdHelper.isNetworkAvailable(this)) {
            nativeBannerAd = new NativeBannerAd(this, AdHelper.facebookNativeBannerPlacementId);
            NativeBannerAd.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                    .withAdListener(new SwipeNativeBannerAdListener(SwipeImagesActivity.this))
                    .build();
            nativeBannerAd.loadAd(loadAdConfig);
        }
        videoAlbumView = findViewById(R.id.rvVideoAlbum);
        setupRecyclerView();

        // Prefer the app's external files dir, else fall back to a folder on external storage
        String storageDir;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalFilesDir = getExternalFilesDir("/");
            // getExternalFilesDir can return null, so both a null result and a path that is not a
            // directory lead to the "vedio" fallback.
            if (externalFilesDir == null || !externalFilesDir.isDirectory()) {
                storageDir = new File(Environment.getExternalStorageDirectory(), "vedio").getPath();
            } else {
                storageDir = externalFilesDir.getPath();
            }
        } else {
            storageDir = new File(Environment.getExternalStorageDirectory(), "vedio").getPath();
        }
        // Stored in a static field on SplashActivity, where code outside this screen can read it.
        SplashActivity.cacheFile = new File(storageDir);
        Objects.toString(SplashActivity.cacheFile);

        LinearLayout done = findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Turns off the button for 1000 ms so a quick second tap cannot run openMovieMaker
                // twice.
                view.setClickable(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1000);
                // A 5 ms fade-in with no repeat, used only as a short visual response to the tap.
                YoYo.with(Techniques.FadeIn)
                        .duration(5)
                        .repeat(0)
                        .playOn(view);
                openMovieMaker();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        MyApplication.analytics.logEvent("Swipe_Images_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Swipe_Images_Act_onCreate");
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Swipe_Images_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Swipe_Images_Act_onResume");
        AdFlags.adShowing = false;
        // The image lists are static and other screens can change them, so the grid is redrawn
        // every time the screen comes back.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // The flag is handled once: it is cleared, isPaused is set, and the grid is rebuilt with a
        // new adapter from the current list.
        if (MyApplication.isRunning) {
            MyApplication.isRunning = false;
            MyApplication.isPaused = true;
            setupRecyclerView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Swipe_Images_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Swipe_Images_Act_onPause");
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * getItemCount counts imagePaths, while binding reads SelectedImages.images; setupRecyclerView
     * passes that same list as imagePaths, so the two match.
     */
    public class SwipeImageAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public ArrayList<String> imagePaths;
        public Context context;

        public SwipeImageAdapter(Context context, ArrayList<String> imagePaths) {
            this.inflater = LayoutInflater.from(context);
            Glide.with(context);
            this.context = context;
            this.imagePaths = imagePaths;
        }

        public class SwipeImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbView;
            public RelativeLayout removeButton;

            public SwipeImageViewHolder(View view) {
                super(view);
                thumbView = view.findViewById(R.id.ivThumb);
                removeButton = view.findViewById(R.id.ivRemove);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int itemType) {

            View itemView = inflater.inflate(R.layout.swipe_img_item, parent, false);
            return new SwipeImageViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return this.imagePaths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            SwipeImageViewHolder holder = (SwipeImageViewHolder) viewholder;
            // Each cell loads the image from its path string in SelectedImages.images at the bound
            // position.
            Glide.with(context)
                    .load(SelectedImages.images.get(position)).into(holder.thumbView);
            // The remove button is only offered while more than the minimum of images is selected
            if (SelectedImages.images.size() > 4)
                holder.removeButton.setVisibility(View.VISIBLE);
            else holder.removeButton.setVisibility(View.GONE);
            // The listener keeps the position from the moment of binding, which is why clearView
            // redraws the whole grid after a drag.
            holder.removeButton.setOnClickListener(new RemoveImageClickListener(this, position));

        }
    }
}
