/*
 * Shows a full-screen grid or list of content cards built from SplashActivity.dataList, with a
 * bottom bar whose buttons open a rate/feedback dialog, the policy URL, or Screen8Activity. For
 * users without a subscription, prepareAdapterOfCards hands the ad containers and card list to
 * InitAds; a non-null result wraps the card adapter in a MoPubRecyclerAdapter that inserts native
 * ads at repeating positions. Card clicks are mapped back to card positions and routed through
 * checkPayWallShowData, which opens either PayWallActivity or ContentActivity. Because
 * myMoPubAdapter may wrap the card adapter, onItemClick and the grid's span lookup check it before
 * reading positions.
 */
package com.valvatec.demonslayer.dsgameguide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.interfaces.CallNotifyForRecycler;
import com.valvatec.demonslayer.dsgameguide.model.Data;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.utility.AdmobProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.InitAds;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;
import com.valvatec.demonslayer.dsgameguide.viewAdapter.AllContentDataRecyclerViewAdapter;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.startapp.sdk.ads.banner.Banner;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements AllContentDataRecyclerViewAdapter.ItemClickListener, CallNotifyForRecycler {

    /**
     * Assigned only in prepareAdapterOfCards, so onCreate must call that before setting the layout
     * manager.
     */
    private RecyclerView rv;
    private AllContentDataRecyclerViewAdapter adapter;
    private Button[] buttonsBar = new Button[3];

    /**
     * Backing list shared by the card adapter and the span lookup; it starts as a copy of
     * SplashActivity.dataList and is also handed to InitAds, so getSpanSize checks element types.
     */
    private ArrayList<Object> contentAdsList = new ArrayList<>();

    /**
     * Stays null unless initMopubNativeAllContentListing ran; its nullness decides whether
     * positions are translated in onItemClick and getSpanSize.
     */
    private MoPubRecyclerAdapter myMoPubAdapter;

    private InitAds initAds;
    private SubscriptionProvider subscriptionProvider;

    private LinearLayout layoutAdView;
    private MoPubView moPubView;
    private TemplateView templateView;
    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Must be set before prepareAdapterOfCards, which calls checkHasSubscription on it.
        subscriptionProvider = SubscriptionProvider.INSTANCE;

        buttonsBar[0] = findViewById(R.id.buttonBar1);
        buttonsBar[1] = findViewById(R.id.buttonBar2);
        buttonsBar[2] = findViewById(R.id.buttonBar3);
        // The third bar button is made visible here so the bar always offers the Screen8Activity
        // entry.
        buttonsBar[2].setVisibility(View.VISIBLE);

        // The ad containers are looked up before prepareAdapterOfCards because they are passed to
        // InitAds there.
        layoutAdView = findViewById(R.id.layoutAdView);
        moPubView = findViewById(R.id.bannerMoPub);
        templateView = findViewById(R.id.mynative);

        prepareAdapterOfCards();

        // "0" selects the two-column grid whose span lookup lets ads fill a whole row; any other
        // value gives a single column.
        if (Setting.curSetValViewModCategory.equals("0")) {
            rv.setLayoutManager(getGridLayoutManager());
        } else {
            rv.setLayoutManager(new GridLayoutManager(this, 1));
        }

        // обработчик нажатий
        onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.buttonBar1:
                        // A new dialog is built on every tap; the transparent window background
                        // lets the dialog layout's own shape show.
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        Button buttonPopup1 = dialog.findViewById(R.id.buttonPopup1);
                        Button buttonPopup2 = dialog.findViewById(R.id.buttonPopup2);

                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.buttonPopup1:
                                        // Opens this app's own store listing, built from the
                                        // runtime package name.
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                        Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(Intent.createChooser(googlePlay, "Google Play"));
                                        dialog.dismiss();
                                        break;
                                    case R.id.buttonPopup2:
                                        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);

                                        // Recipient and subject are URI-encoded; the package name
                                        // is appended after the encoded subject text.
                                        String uriText = "mailto:" + Uri.encode(SplashActivity.mData.getDevmail()) +
                                                "?subject=" + Uri.encode("Suggestions for improvement - ") +
                                                "com.valvatec.demonslayer.dsgameguide";
                                        selectorIntent.setData(Uri.parse(uriText));

                                        startActivity(Intent.createChooser(selectorIntent, "Send Email"));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                        buttonPopup1.setOnClickListener(onClickListener);
                        buttonPopup2.setOnClickListener(onClickListener);

                        dialog.show();
                        break;
                    case R.id.buttonBar2:
                        // Opens the privacy policy URL from SplashActivity.mData in any browser
                        // the user picks.
                        Intent googlePlay = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashActivity.mData.getPolicyurl()));
                        startActivity(Intent.createChooser(googlePlay, "Google Play"));
                        break;
                    case R.id.buttonBar3:
                        Intent intent = new Intent(MainActivity.this, Screen8Activity.class);
                        startActivity(intent);
                        break;
                }
            }
        };

        // All three bar buttons share one listener that dispatches on the view id.
        for (Button bttn : buttonsBar) {
            bttn.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void getDone() {
        // Called back by the AdMob provider registered in prepareAdapterOfCards; it refreshes the
        // whole card adapter 500 ms later, posted through a Handler on the current thread's
        // looper.
        new Handler().postDelayed(() -> adapter.notifyDataSetChanged(), 500);
    }

    private void prepareAdapterOfCards() {
        // Resetting the list, adapter and view reference lets a repeated call start from an empty
        // state instead of appending duplicate cards.
        contentAdsList.clear();
        adapter = null;
        rv = null;

        rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);

        // Only users without a subscription go through InitAds; subscribers get the plain adapter
        // below.
        if (!subscriptionProvider.checkHasSubscription()) {
            initAds = new InitAds(this, this,
                    layoutAdView, templateView, moPubView);

            contentAdsList.addAll(SplashActivity.dataList);
            // The list is passed before the adapter is created from it; a non-null return is what
            // later triggers the MoPub native wrapping.
            Object itemAd = initAds.setListingAllContentBanner(contentAdsList);

            adapter = new AllContentDataRecyclerViewAdapter(this, contentAdsList);
            adapter.setClickListener(MainActivity.this);
            rv.setAdapter(adapter);

            // The AdMob provider is cast to AdmobProviderUtility only when AdMob settings exist,
            // so getDone can be called back.
            if (SplashActivity.mData.getAdmob() != null) {
                ((AdmobProviderUtility) initAds.getProviderAdMob()).registerCallNotifyForRecycler(this);
            }

            if (itemAd != null) {
                initMopubNativeAllContentListing();
            }
        } else {
            // Subscribers get the card list alone, with no ad setup.
            contentAdsList.addAll(SplashActivity.dataList);
            //аддаптер для списка всех элементов
            adapter = new AllContentDataRecyclerViewAdapter(this, contentAdsList);
            adapter.setClickListener(MainActivity.this);
            rv.setAdapter(adapter);
        }
    }

    // moPubAdAllContentListing
    // recyclerView-adapter
    public void initMopubNativeAllContentListing() {
        // Client-side positioning repeats an ad slot every Setting.ITEMS_PER_AD_MOPUB positions.
        final MoPubNativeAdPositioning.MoPubClientPositioning positioning = MoPubNativeAdPositioning.clientPositioning();

        positioning.enableRepeatingPositions(Setting.ITEMS_PER_AD_MOPUB);

        // Настройка адаптера
        myMoPubAdapter = new MoPubRecyclerAdapter(this, adapter, positioning);

        // binds assets to your specific native ad view included in your layout.
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mo_pub_native)
                .mainImageId(R.id.native_ad_main_image)
                .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                .build();

        // создадим отрисовщик Mopub нативной рекламы

        final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        // регистрация отрисовщика
        myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

        // Replacing the card adapter means click positions and span positions now count ad slots,
        // which onItemClick and getSpanSize account for.
        rv.setAdapter(myMoPubAdapter);

        // Requests native ads using the ad unit value from the downloaded settings.
        myMoPubAdapter.loadAds(SplashActivity.mData.getMopubAds().getMopubNative());
    }

    /**
     * передача действия при нажатии на кнопку
     *
     * @param contentKey ключ данных из Json
     */
    private void openContentActivity(String contentKey) {
        // ContentActivity reads the card through the "contentKey" extra.
        Intent intent = new Intent(MainActivity.this, ContentActivity.class);
        intent.putExtra("contentKey", contentKey);
        startActivity(intent);
    }

    private void startPayWallActivity() {
        Intent intent = new Intent(MainActivity.this, PayWallActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Wrapper positions include ad slots; getOriginalPosition maps back, so with one ad before
        // the card, clicked position 3 becomes card 2.
        if (myMoPubAdapter != null) {
            int clickedPosition = myMoPubAdapter.getOriginalPosition(position);
            checkPayWallShowData(adapter.getItem(clickedPosition));

        } else {
            checkPayWallShowData(adapter.getItem(position));
        }
    }

    /**
     * The paywall opens only when the paywall key list exists, the user has no subscription, the
     * card key is listed, a subscription id is set and isPayWallShowSplash is true; every other
     * case opens the content.
     */
    private void checkPayWallShowData(Data data) {
        boolean payWall = false;

        if (SplashActivity.mData.getPaywallShowData() != null &&
                !subscriptionProvider.checkHasSubscription()) {
            // The loop does not stop at the first match; any matching key sets the flag.
            for (int i = 0; i < SplashActivity.mData.getPaywallShowData().size(); i++) {
                if (SplashActivity.mData.getPaywallShowData().get(i).equals(data.getContentKey())) {
                    payWall = true;
                }
            }
            if (payWall
                    && SplashActivity.mData.getSubscriptionId() != null
                    && SplashActivity.mData.isPayWallShowSplash()) {
                startPayWallActivity();

            } else {
                openContentActivity(data.getContentKey());
            }
        } else {
            openContentActivity(data.getContentKey());
        }
    }

    /**
     * Two columns: ad entries take both spans, cards take one.
     */
    private GridLayoutManager getGridLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With the wrapper installed, positions include ads, so the wrapper itself says
                // which ones are ads.
                if (myMoPubAdapter != null) {
                    return myMoPubAdapter.isAd(position) ? 2 : 1;

                } else {
                    // Without the wrapper, positions index contentAdsList directly, and AdView,
                    // Banner or NativeAd entries fill the full row.
                    return (contentAdsList.get(position) instanceof AdView
                            || contentAdsList.get(position) instanceof Banner
                            || contentAdsList.get(position) instanceof NativeAd) ? 2 : 1;
                }
            }
        });
        return layoutManager;
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this screen.
        moveTaskToBack(true);
    }
}
