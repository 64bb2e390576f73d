/*
 * Shows a two-column staggered grid of video effects fetched from a remote JSON list, plus nine
 * category tiles that each open a category screen after an interstitial ad. onCreate binds the
 * views, registers for connectivity changes, builds the RecyclerView (which starts the first
 * fetch), asks for storage permission and loads a native banner ad. fetchEffectsList lets only one
 * request run at a time through isLoading, and its callback swaps the progress view for the grid
 * and hands the data to the inner adapter. Swipe-to-refresh, reconnects and the offline dialog's
 * retry all reuse that same fetch. Back always restarts MainActivity in a cleared task.
 */
package com.pelbeno.partical.particalActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelbeno.partical.particalAdGoogle;
import com.pelbeno.partical.particalApplication;
import com.pelbeno.partical.particalCustom.VideoThemeItemDecoration;
import com.pelbeno.partical.particalModel.EffectClass;
import com.pelbeno.partical.particalService.ResponseData;
import com.pelbeno.partical.particalService.VideoStatusClient;
import com.pelbeno.partical.particalService.VideoStatusService;
import com.pelbeno.partical.particalUtils.BaseActivity;
import com.pelbeno.partical.particalUtils.Utils;
import com.bumptech.glide.Glide;
import com.example.videostatusmaker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends BaseActivity implements InternetConnectivityListener {
    /**
     * Static, so it is shared by every instance and outlives this screen. Each successful response
     * replaces it with the response's list, the same object the adapter adopts when that list is
     * non-empty.
     */
    public static List<EffectClass> effectList = new ArrayList<>();
    /**
     * Set from whether the last successful response had any items, and used to choose between
     * replacing and appending in the adapter.
     */
    public boolean hasData = true;
    /**
     * Set to true just before a request is queued and cleared in both callbacks. While it is true
     * and the device is online, further calls to fetchEffectsList do nothing.
     */
    public boolean isLoading = false;
    public CategoryVideoListAdapter adapter;
    public RecyclerView frameList;
    public LinearLayout progressContainer;
    public ImageView loadingImg;
    public RelativeLayout noInternetLayout;
    public ImageView searchIcon;
    public LinearLayout loveLayout, magicLayout, birthdayLayout, lyricalLayout, funnyLayout, dialogueLayout, coolLayout, attitudeLayout, greetingLayout;
    public NativeBannerAd nativeBannerAd;
    public UnifiedNativeAd nativeAdadmob;
    public TextView adslayout;
    public SwipeRefreshLayout swipeToRefresh;
    /**
     * NEWEST maps to 3. It is passed to every fetch, where it only appears in the log; the request
     * file name is fixed.
     */
    public int listType = VideoListType.NEWEST.getValue();
    public InternetAvailabilityChecker connectivityChecker;

    /**
     * Offline, this shows an alert and goes nowhere. Online, the next screen starts only from the
     * interstitial's callback, with the tile's number (1 to 9, set in onCreate) as "cat_id".
     */
    private void categoryWiseNext(int catId) {
        if (!particalAdGoogle.getInstance().hasActiveInternetConnection(CategoryActivity.this)) {
            particalAdGoogle.getInstance().alert(CategoryActivity.this);
        } else {
            particalAdGoogle.getInstance().displayInterstitial(CategoryActivity.this, new particalAdGoogle.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(CategoryActivity.this, CategoryWiseActivity.class);
                    intent.putExtra("cat_id", catId);
                    startActivity(intent);
                }
            });

        }
    }

    @SuppressLint("Range")
    private void askForPermission() {
        // The request is made when read or write is not granted. The request code 1 has no result
        // handler here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are asked for together, even when only one of them is missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Must run after setContentView and before setupRecyclerView, because the grid setup and the
     * visibility toggles use these fields.
     */
    private void bind() {
        frameList = findViewById(R.id.rv_frame_list);
        progressContainer = findViewById(R.id.lv_progress_container);
        loadingImg = findViewById(R.id.loadingImg);
        noInternetLayout = findViewById(R.id.rv_no_internet);
        loveLayout = findViewById(R.id.cat_love_ll);
        magicLayout = findViewById(R.id.cat_magic_ll);
        birthdayLayout = findViewById(R.id.cat_birthday_ll);
        lyricalLayout = findViewById(R.id.cat_lyrical_ll);
        funnyLayout = findViewById(R.id.cat_funny_ll);
        dialogueLayout = findViewById(R.id.cat_dialogue_ll);
        coolLayout = findViewById(R.id.cat_cool_ll);
        attitudeLayout = findViewById(R.id.cat_attitude_ll);
        greetingLayout = findViewById(R.id.cat_greeting_ll);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it, so
        // MainActivity starts as the only screen in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        bind();
        // Glide plays the raw loading animation in the progress image.
        Glide.with(this).load(R.raw.loading).into(loadingImg);
        adslayout = findViewById(R.id.adslayout);

        connectivityChecker = InternetAvailabilityChecker.getInstance();
        // Registered here and removed in onDestroy, so connectivity callbacks only reach a live
        // activity.
        connectivityChecker.addInternetConnectivityListener(this);
        // Starts the first fetch, so the adapter exists before any connectivity callback checks
        // it. A callback that arrives earlier finds adapter null and only acts on a disconnect.
        setupRecyclerView();
        askForPermission();

        swipeToRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeToRefresh.setColorSchemeResources(R.color.notification_color);
        // The spinner stops at once because the progress container shows the loading state
        // instead. If a request is already running, the fetch is skipped.
        swipeToRefresh.setOnRefreshListener(() -> {
            fetchEffectsList(listType);
            swipeToRefresh.setRefreshing(false);
        });
        searchIcon = findViewById(R.id.rl_search);
        searchIcon.setOnClickListener(v -> startActivity(new Intent(CategoryActivity.this, SearchActivity.class)));
        // The tiles map to ids 1 to 9 in the order they appear here.
        loveLayout.setOnClickListener(view -> {
            categoryWiseNext(1);
        });
        magicLayout.setOnClickListener(view -> {
            categoryWiseNext(2);
        });
        birthdayLayout.setOnClickListener(view -> {
            categoryWiseNext(3);
        });
        lyricalLayout.setOnClickListener(view -> {
            categoryWiseNext(4);
        });
        funnyLayout.setOnClickListener(view -> {
            categoryWiseNext(5);
        });
        dialogueLayout.setOnClickListener(view -> {
            categoryWiseNext(6);
        });
        coolLayout.setOnClickListener(view -> {
            categoryWiseNext(7);
        });
        attitudeLayout.setOnClickListener(view -> {
            categoryWiseNext(8);
        });
        greetingLayout.setOnClickListener(view -> {
            categoryWiseNext(9);
        });

        loadnativebanner();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the checker stops calling into this activity once
        // it is gone.
        connectivityChecker.removeInternetConnectivityListener(this);
        super.onDestroy();
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Reconnecting refetches only when the grid is empty. Items already loaded are shown again,
        // not reloaded.
        if (isConnected) {
            if (adapter != null && adapter.getItemCount() == 0) {
                fetchEffectsList(listType);
            } else if (adapter != null) {
                showContent();
            }
        } else {
            // Losing the connection hides the grid and shows the loading view until a reconnect
            // calls showContent or a fetch succeeds.
            showProgress();
        }
    }

    /**
     * Online, this queues one request unless another is still running. Offline, it hides the grid,
     * shows the no-internet layout and opens a retry dialog.
     */
    public void fetchEffectsList(int type) {
        Log.e("fetchEffectsList: ", "" + type);
        if (Utils.isConnectingToInternet(CategoryActivity.this)) {
            if (!isLoading) {
                showProgress();
                isLoading = true;
                // Retrofit delivers these callbacks on the main thread, so the view changes inside
                // them can run directly.
                VideoStatusClient.getClient().create(VideoStatusService.class).getEffectsList("Randam.json").enqueue(new Callback<ResponseData<List<EffectClass>>>() {
                    @Override
                    public void onResponse(Call<ResponseData<List<EffectClass>>> call, Response<ResponseData<List<EffectClass>>> response) {
                        try {
                            // Runs before the success check, so an unsuccessful response still
                            // hides the progress view and clears the flag.
                            showContent();
                            isLoading = false;
                            if (response.isSuccessful()) {
                                // Brings the grid back if an earlier offline attempt had swapped
                                // it for the no-internet layout.
                                if (noInternetLayout.getVisibility() == View.VISIBLE) {
                                    frameList.setVisibility(View.VISIBLE);
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                                // A null body or data list throws here and lands in the catch
                                // below, after the progress view is already hidden and the flag is
                                // cleared.
                                hasData = !response.body().getData().isEmpty();
                                List<EffectClass> videos = response.body().getData();
                                effectList = videos;
                                // A non-empty list replaces the grid. For example, 12 new items
                                // replace 30 old ones. An empty list goes to addToVideoList, which
                                // appends nothing, so the items already shown stay.
                                if (hasData) {
                                    adapter.replaceVideoList(videos);
                                } else {
                                    adapter.addToVideoList(videos);
                                }
                            }
                        } catch (Exception ex) {
                            // Any failure in handling the response is only printed, and the grid
                            // keeps its previous items.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseData<List<EffectClass>>> call, Throwable t) {
                        // Shows the grid as it was. Clearing the flag lets a swipe or a reconnect retry.
                        showContent();
                        isLoading = false;
                        Log.d("TAG", "ResponseData = " + t.toString());
                    }
                });
            }
        } else {
            // Offline branch: the grid is hidden behind the no-internet layout before the dialog
            // opens.
            frameList.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            Dialog dialog = new Dialog(CategoryActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            // Not cancelable, so touching outside the dialog or the default back handling cannot
            // dismiss it. Only the tap target and the key listener below close it.
            dialog.setCancelable(false);
            LinearLayout dialogLayout = dialog.findViewById(R.id.dialog_ll);
            dialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so a retry that is still offline opens a fresh dialog
                    // instead of stacking onto this one.
                    dialog.dismiss();
                    fetchEffectsList(listType);
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Back closes the dialog and leaves through onBackPressed to MainActivity.
                    // Returning true consumes the key; other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * This and showProgress toggle the same two views in opposite directions and are shared by
     * fetches and connectivity callbacks.
     */
    public void showContent() {
        progressContainer.setVisibility(View.GONE);
        frameList.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        frameList.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void setupRecyclerView() {
        // Two vertical columns whose cells keep their own heights, which getVideoHeight sets per
        // item.
        frameList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CategoryVideoListAdapter(CategoryActivity.this);
        frameList.addItemDecoration(new VideoThemeItemDecoration(particalApplication.getContext(), 8));
        frameList.setAdapter(adapter);
        // With no item animator, notifyDataSetChanged redraws the cells without change animations.
        frameList.setItemAnimator(null);
        fetchEffectsList(listType);

    }

    /**
     * The ad unit id comes from a string resource. Only onAdLoaded acts, adding a 100-high banner
     * to the container, so an error leaves the container empty. Each load appends another view.
     */
    public void loadnativebanner() {

        nativeBannerAd = new NativeBannerAd(this, getApplication().getString(R.string.fbnativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeBannerAdView.render(CategoryActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
                nativeBannerAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Maps list orderings to the integers sent as listType; only NEWEST is referenced in this
     * file.
     */
    public enum VideoListType {
        NEWEST(3),
        HOT(2),
        RANDOM(1),
        OLDEST(4);

        public int value;

        VideoListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * An inner class, so it can call the activity's getResources. Its own effectList shadows the
     * activity's static field of the same name, and tempArray is refilled as a copy after each
     * update.
     */
    public class CategoryVideoListAdapter extends RecyclerView.Adapter<CategoryVideoListAdapter.MyViewHolder> {
        public Context context;
        public List<EffectClass> effectList = new ArrayList<>();
        public List<EffectClass> tempArray = new ArrayList<>();

        public CategoryVideoListAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_video_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Each cell is half the screen width minus 16dp. For example, a 1080 px screen at
            // density 3 gives 540 − 48 = 492 px.
            int width = (metrics.widthPixels / 2) - Utils.dpToPx((Activity) context, 16.0F);
            ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
            final EffectClass effect = effectList.get(position);
            // With width 492, a 540-wide video gets 492*16/9 = 874 px (integer division), and any
            // other width gets 492*9/16 = 276 px.
            params.height = getVideoHeight(effect.getWidth(), width);
            holder.thumbnail.setLayoutParams(params);
            if (effect.getWidth() == 960) {
                Glide.with(context).load(effect.getImage_url())
                        .into(holder.thumbnail);
            } else {
                Glide.with(context).load(effect.getImage_url())
                        .into(holder.thumbnail);
            }

            holder.nameText.setText(effect.getName());

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the interstitial's callback, the activity is asked to open the player
                    // for the item at this bound position, with an empty second argument.
                    particalAdGoogle.getInstance().displayInterstitial(context, new particalAdGoogle.MyCallback() {
                        @Override
                        public void callbackCall() {
                            ((CategoryActivity) context).checkAndOpenVideoPlayerActivity(effectList.get(position), "");
                        }
                    });
                }
            });
            // The background cycles through four drawables by position. For example, position 5
            // gives 5 % 4 = 1, so bg3. The text is white in every case.
            if (position % 4 == 0) {
                holder.background.setImageResource(R.drawable.bg2);
                holder.nameText.setTextColor(getResources().getColor(R.color.white));
            } else if (position % 4 == 1) {
                holder.background.setImageResource(R.drawable.bg3);
                holder.nameText.setTextColor(getResources().getColor(R.color.white));
            } else if (position % 4 == 2) {
                holder.background.setImageResource(R.drawable.bg4);
                holder.nameText.setTextColor(getResources().getColor(R.color.white));
            } else if (position % 4 == 3) {
                holder.background.setImageResource(R.drawable.bg5);
                holder.nameText.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // Videos 540 wide get a tall (16:9 height) cell, all others a wide one
        private int getVideoHeight(int actualWidth, int width) {
            if (actualWidth == 540) {
                // Integer math truncates; for example, width 100 gives 177 here or 56 below.
                return width * 16 / 9;
            } else {
                return width * 9 / 16;
            }
        }

        /**
         * Appends to the current list, refreshes the tempArray copy and redraws every cell.
         */
        public void addToVideoList(List<EffectClass> videos) {
            effectList.addAll(videos);
            tempArray.clear();
            tempArray.addAll(effectList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return effectList.size();
        }

        /**
         * Adopts the caller's list by reference rather than copying it, so it is the same object
         * as the activity's static effectList after a fetch.
         */
        public void replaceVideoList(List<EffectClass> videos) {
            effectList = videos;
            tempArray.clear();
            tempArray.addAll(effectList);
            notifyDataSetChanged();
        }

        /**
         * Looks up the four views once per inflated cell so onBindViewHolder can reuse them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, background;
            public TextView nameText;
            public CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.iv_theme_image);
                nameText = view.findViewById(R.id.tv_theme_name);
                cardView = view.findViewById(R.id.cv_adapter_cardView);
                background = view.findViewById(R.id.imgbg);
            }
        }
    }
}
