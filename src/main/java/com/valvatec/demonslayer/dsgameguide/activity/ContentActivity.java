/*
 * Builds the detail screen in onCreate. It counts the visit in Setting.countTapForm, looks up the
 * ad views, starts ads when there is no subscription, and fills the text and picture from the
 * SplashActivity.dataList entry whose key matches the intent extra. The ad views must be found
 * before InitAds is built, because InitAds is handed the fields themselves.
 */
package com.valvatec.demonslayer.dsgameguide.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.interfaces.ICommonActivity;
import com.valvatec.demonslayer.dsgameguide.model.Data;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.utility.InitAds;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;
import com.mopub.mobileads.MoPubView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Shows the text and picture of the content entry whose key MainActivity passed as "contentKey".
 * Without a subscription it also shows an interstitial and a banner.
 */
public class ContentActivity extends AppCompatActivity implements ICommonActivity {

    private LinearLayout layoutAdView;
    private MoPubView moPubView;
    private TemplateView templateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_content);

        // Raised before the ads start, so the interstitial check already counts this visit.
        Setting.countTapForm++;

        initView(savedInstanceState);

        if (!SubscriptionProvider.INSTANCE.checkHasSubscription()) {
            InitAds initAds = new InitAds(this, this, layoutAdView, templateView, moPubView);
            initAds.showInter();
            initAds.setBanner();
        }

        findViewById(R.id.buttonBack).setOnClickListener(v -> onBackPressed());

        String contentKey = getIntent().getStringExtra("contentKey");
        // The whole list is scanned without stopping: a null or unknown key matches nothing and
        // leaves the layout's defaults, and a duplicate key fills the views again.
        for (Data data : SplashActivity.dataList) {
            if (data.getContentKey().equals(contentKey)) {
                TextView tv = findViewById(R.id.tv);
                tv.setMovementMethod(new ScrollingMovementMethod());
                tv.setText(data.getFulltext());

                ImageView imageView = findViewById(R.id.img);
                // The same creator runs twice: into fills the view, and the separate fetch only
                // reveals the view once that request succeeds; on failure the view keeps the
                // visibility the layout gives it.
                RequestCreator creator = Picasso.get().load(data.getFullpic());
                creator.into(imageView);
                creator.fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        layoutAdView = findViewById(R.id.layoutAdView);
        moPubView = findViewById(R.id.bannerMoPub);
        templateView = findViewById(R.id.mynative);
    }
}
