/*
 * Shows the subscription offer screen: the price text starts from a string resource and is
 * replaced by each value from SubscriptionProvider's price LiveData while the screen is active.
 * One click listener dispatches on the view id: close and "no" start MainActivity, terms and
 * policy open external URLs, and both continue and restore start the weekly subscription flow.
 * When this screen is the task root, back starts MainActivity instead of leaving the app.
 */
package com.valvatec.demonslayer.dsgameguide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;

public class PayWallActivity extends AppCompatActivity {

    private Button payWallButtonContinue;

    private ImageView payWallArrowBack;
    private TextView payWallTextNo;
    private TextView payWallTextTerms;
    private TextView payWallTextPrivacyPolicy;
    private TextView payWallTextRestorePurchases;
    private TextView payWallTextPrise;
    private SubscriptionProvider subscriptionProvider;

    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pay_wall);

        payWallButtonContinue = findViewById(R.id.pay_wall_button_continue);
        payWallArrowBack = findViewById(R.id.pay_wall_close);
        payWallTextNo = findViewById(R.id.pay_wall_text_no);
        payWallTextTerms = findViewById(R.id.pay_wall_text_terms);
        payWallTextPrivacyPolicy = findViewById(R.id.pay_wall_text_privacy_policy);
        payWallTextRestorePurchases = findViewById(R.id.pay_wall_text_restore_purchases);
        payWallTextPrise = findViewById(R.id.pay_wall_text_prise);

        // Placeholder price shown until the LiveData delivers a value.
        payWallTextPrise.setText(getString(R.string.pay_wall_sub_price));

        // Outline shadow colors can only be set on API 28 and above, so older devices keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            payWallButtonContinue.setOutlineAmbientShadowColor(
                    ContextCompat.getColor(this, R.color.colorPayWallText1));
            payWallButtonContinue.setOutlineSpotShadowColor(
                    ContextCompat.getColor(this, R.color.colorPayWallText1));
        }

        subscriptionProvider = SubscriptionProvider.INSTANCE;
        // The observer is bound to this activity's lifecycle, so price updates arrive only while
        // it is active and stop after it is destroyed.
        subscriptionProvider.getSubPriceLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                payWallTextPrise.setText(s);
            }
        });

        // обработчик нажатий
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    // Both close controls start MainActivity as a new activity; this screen is not
                    // finished here.
                    case R.id.pay_wall_close:
                    case R.id.pay_wall_text_no:
                        intent = new Intent(PayWallActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.pay_wall_text_terms:
                        // The terms URL is optional; when it is absent the tap does nothing.
                        if (SplashActivity.mData.getTermsurl() != null) {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(SplashActivity.mData.getTermsurl()));
                            startActivity(Intent.createChooser(intent, "Google Play"));
                        }
                        break;
                    case R.id.pay_wall_text_privacy_policy:
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashActivity.mData.getPolicyurl()));
                        startActivity(Intent.createChooser(intent, "Google Play"));
                        break;
                    // Continue and restore share one action: start the purchase flow with the
                    // weekly subscription id.
                    case R.id.pay_wall_button_continue:
                    case R.id.pay_wall_text_restore_purchases:
                        subscriptionProvider.startSubscription(PayWallActivity.this,
                                SplashActivity.SUBSCRIPTION_WEEK_ID);
                        break;
                }
            }
        };

        payWallButtonContinue.setOnClickListener(onClickListener);
        payWallArrowBack.setOnClickListener(onClickListener);
        payWallTextNo.setOnClickListener(onClickListener);
        payWallTextTerms.setOnClickListener(onClickListener);
        payWallTextPrivacyPolicy.setOnClickListener(onClickListener);
        payWallTextRestorePurchases.setOnClickListener(onClickListener);
    }

    @Override
    public void onBackPressed() {
        // As the task root, a normal back would close the app, so MainActivity is opened instead.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }
}
