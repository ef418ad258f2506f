/*
 * Shows one detail screen taken from the first entry of SplashActivity.contentDataList8, with
 * scrollable full text and an image loaded through Picasso that becomes visible once loaded. Each
 * creation increments Setting.countTapForm and, for users without a subscription, shows an
 * interstitial and a banner through InitAds using the ad views found by initView. Its buttons move
 * on to Screen9Activity, go back, or repeat MainActivity's bottom-bar actions, except that the
 * third bar button starts another instance of this screen.
 */
package com.valvatec.demonslayer.dsgameguide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.interfaces.ICommonActivity;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.utility.InitAds;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;
import com.mopub.mobileads.MoPubView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Implements ICommonActivity so ad containers are looked up through initView.
 */
public class Screen8Activity extends AppCompatActivity implements ICommonActivity {

    private Button buttonScreen8;
    private Button buttonBack;
    private Button[] buttonsBar = new Button[3];

    private LinearLayout layoutAdView;
    private MoPubView moPubView;
    private TemplateView templateView;

    private SubscriptionProvider subscriptionProvider;
    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_screen8);

        // счетчик показа
        Setting.countTapForm++;

        // initView must run before InitAds is created, since it fills the three ad view fields
        // passed to it.
        initView(savedInstanceState);

        buttonScreen8 = findViewById(R.id.buttonScreen8);
        buttonBack = findViewById(R.id.buttonBack);
        buttonsBar[0] = findViewById(R.id.buttonBar1);
        buttonsBar[1] = findViewById(R.id.buttonBar2);
        buttonsBar[2] = findViewById(R.id.buttonBar3);

        subscriptionProvider = SubscriptionProvider.INSTANCE;
        // Only users without a subscription get the interstitial and banner.
        if(!subscriptionProvider.checkHasSubscription()) {
            InitAds initAds = new InitAds(this, this, layoutAdView,
                    templateView, moPubView);

            initAds.showInter();

            initAds.setBanner();
        }

        onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.buttonScreen8:
                        Intent intent = new Intent(Screen8Activity.this, Screen9Activity.class);
                        startActivity(intent);
                        break;
                    case R.id.buttonBack:
                        // Routes the on-screen back button through the same path as the system
                        // back key.
                        Screen8Activity.this.onBackPressed();
                        break;
                    case R.id.buttonBar1:
                        // A new dialog is built per tap, with a transparent window background so
                        // the dialog layout's own shape shows.
                        final Dialog dialog = new Dialog(Screen8Activity.this);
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
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                        Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(Intent.createChooser(googlePlay, "Google Play"));
                                        dialog.dismiss();
                                        break;
                                    case R.id.buttonPopup2:
                                        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);

                                        // Recipient and subject are URI-encoded, and the package
                                        // name is appended after the subject.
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
                        // Opens the privacy policy URL from SplashActivity.mData.
                        Intent googlePlay = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashActivity.mData.getPolicyurl()));
                        startActivity(Intent.createChooser(googlePlay, "Google Play"));
                        break;
                    case R.id.buttonBar3:
                        // Starts a new instance of this same screen on top, which increments
                        // countTapForm again and repeats the ad setup for users without a
                        // subscription.
                        Intent intent2 = new Intent(Screen8Activity.this, Screen8Activity.class);
                        startActivity(intent2);
                        break;
                }
            }
        };

        // The bar buttons and both screen buttons share one listener that dispatches on the view
        // id.
        for (Button bttn: buttonsBar) {
            bttn.setOnClickListener(onClickListener);
        }
        buttonScreen8.setOnClickListener(onClickListener);
        buttonBack.setOnClickListener(onClickListener);

        TextView tv = findViewById(R.id.tv);
        // ScrollingMovementMethod lets long text scroll inside the TextView itself.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Reads element 0, so contentDataList8 must be non-empty when this screen opens.
        tv.setText(SplashActivity.contentDataList8.get(0).getFulltext());

        ImageView imageView = findViewById(R.id.img);
        // into() shows the image in the view; the separate fetch() only reports success, and the
        // view is made visible only then, while an error changes nothing.
        RequestCreator creator = Picasso.get().load(SplashActivity.contentDataList8.get(0).getFullpic());
        creator.into(imageView);
        creator.fetch(new Callback() {
            @Override
            public void onSuccess() {
                // imageView visible
                findViewById(R.id.img).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState){
        layoutAdView = findViewById(R.id.layoutAdView);
        moPubView = findViewById(R.id.bannerMoPub);
        templateView = findViewById(R.id.mynative);
    }
}
