/*
 * Shows one full-screen content page: the text of the first entry of
 * SplashActivity.contentDataList9 in a scrollable TextView, and its picture loaded with Picasso.
 * Each creation adds one to Setting.countTapForm. Users without a subscription also get an
 * interstitial and a banner through InitAds. One shared click listener handles the back button and
 * the three bar buttons, which open a rate/feedback dialog, the policy URL and Screen8Activity.
 * initView must fill the ad views before InitAds is built, because InitAds receives those views.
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

public class Screen9Activity extends AppCompatActivity implements ICommonActivity {

    private Button buttonBack;
    /**
     * Filled from the buttonBar1 to buttonBar3 ids in onCreate; each gets the shared listener.
     */
    private Button[] buttonsBar = new Button[3];
    private LinearLayout layoutAdView;
    private MoPubView moPubView;
    private TemplateView templateView;
    private SubscriptionProvider subscriptionProvider;
    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_screen9);
        // AdmobProviderUtility.checkCountInter reads this running count to decide which visits get
        // an interstitial.
        Setting.countTapForm++;
        // Fills layoutAdView, moPubView and templateView; without this they would still be null
        // when they are passed to InitAds.
        initView(savedInstanceState);


        buttonBack = findViewById(R.id.buttonBack);
        buttonsBar[0] = findViewById(R.id.buttonBar1);
        buttonsBar[1] = findViewById(R.id.buttonBar2);
        buttonsBar[2] = findViewById(R.id.buttonBar3);

        subscriptionProvider =  SubscriptionProvider.INSTANCE;

        // Subscribers see no interstitial and no banner on this screen.
        if(!subscriptionProvider.checkHasSubscription()) {
            InitAds initAds = new InitAds(this, this, layoutAdView, templateView, moPubView);
            initAds.showInter();
            initAds.setBanner();
        }

        // A single listener dispatches on the clicked view's id, so each button must be one of the
        // four ids handled here.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.buttonBack:
                        onBackPressed();
                        break;
                    case R.id.buttonBar1:
                        // A new dialog is built on every tap. It is final so the inner listener
                        // can dismiss it.
                        final Dialog dialog = new Dialog(Screen9Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.dialog);

                        // A transparent window background leaves only the dialog layout's own
                        // drawing visible, with no default frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button buttonPopup1 = dialog.findViewById(R.id.buttonPopup1);
                        Button buttonPopup2 = dialog.findViewById(R.id.buttonPopup2);

                        // Both popup buttons share this listener. Each branch opens a chooser and
                        // then dismisses the dialog.
                        View.OnClickListener onClickListener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()){
                                    case R.id.buttonPopup1:
                                        // The store page id is this app's package name from
                                        // getPackageName().
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(Intent.createChooser(intent, "Google Play"));
                                        dialog.dismiss();
                                        break;
                                    case R.id.buttonPopup2:
                                        // ACTION_SENDTO with a mailto: URI limits the chooser to
                                        // email apps. The address comes from SplashActivity.mData.
                                        // The subject prefix is encoded, and the package name
                                        // literal is appended after it.
                                        intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse("mailto:" + Uri.encode(SplashActivity.mData.getDevmail()) +
                                                "?subject=" + Uri.encode("Suggestions for improvement - ") +
                                                "com.valvatec.demonslayer.dsgameguide"));
                                        startActivity(Intent.createChooser(intent, "Send Email"));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        buttonPopup1.setOnClickListener(onClickListener1);
                        buttonPopup2.setOnClickListener(onClickListener1);

                        dialog.show();
                        break;

                    case R.id.buttonBar2:
                        // The policy address comes from SplashActivity.mData. It opens in a
                        // chooser with the same title as the store button.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.mData.getPolicyurl()));
                        startActivity(Intent.createChooser(intent, "Google Play"));
                        break;
                    case R.id.buttonBar3:
                        Intent intent2 = new Intent(Screen9Activity.this, Screen8Activity.class);
                        startActivity(intent2);
                        break;
                }
            }
        };
        // Every slot of buttonsBar must be filled by now, because a null entry would make
        // setOnClickListener throw.
        for (Button item: buttonsBar) {
            item.setOnClickListener(onClickListener);
        }
        buttonBack.setOnClickListener(onClickListener);

        TextView textView = findViewById(R.id.tv);
        // Lets the TextView scroll its own text without a surrounding ScrollView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // The list must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
        textView.setText(SplashActivity.contentDataList9.get(0).getFulltext());

        ImageView picView = findViewById(R.id.img);

        // into() loads the picture and displays it. fetch() on the same creator issues a separate
        // request, and only its success makes the image view visible. On error the view keeps
        // whatever visibility the layout gave it.
        RequestCreator creator = Picasso.get().load(SplashActivity.contentDataList9.get(0).getFullpic());
        creator.into(picView);

        creator.fetch(new Callback() {
            @Override
            public void onSuccess() {
                findViewById(R.id.img).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Looks up the three ad containers that onCreate passes to InitAds.
        layoutAdView = findViewById(R.id.layoutAdView);
        moPubView = findViewById(R.id.bannerMoPub);
        templateView = findViewById(R.id.mynative);
    }
}
