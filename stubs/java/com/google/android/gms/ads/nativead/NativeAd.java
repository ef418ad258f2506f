/* Stand-in for the AdMob SDK's NativeAd (ads cannot be served here): the members the app's placeholder ad overrides, plus the nested types it names. */
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

/**
 * Every member answers empty (null, false, nothing done) unless a subclass overrides it.
 */
public abstract class NativeAd {

    public void cancelUnconfirmedClick() {
    }

    /**
     * Does nothing in this stub, while the AdMob SDK's destroy frees the loaded ad's resources.
     */
    public void destroy() {
    }

    public void enableCustomClickGesture() {
    }

    public AdChoicesInfo getAdChoicesInfo() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Bundle getExtras() {
        return null;
    }

    /**
     * Gives null here unless a subclass overrides it, while a native ad loaded by the AdMob SDK
     * gives its headline text.
     */
    public String getHeadline() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public List<MuteThisAdReason> getMuteThisAdReasons() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public boolean isCustomClickGestureEnabled() {
        return false;
    }

    public boolean isCustomMuteThisAdEnabled() {
        return false;
    }

    public void muteThisAd(MuteThisAdReason muteThisAdReason) {
    }

    public void performClick(Bundle bundle) {
    }

    public void recordCustomClickGesture() {
    }

    public boolean recordImpression(Bundle bundle) {
        return false;
    }

    public void reportTouchEvent(Bundle bundle) {
    }

    public void setMuteThisAdListener(MuteThisAdListener muteThisAdListener) {
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
    }

    public void setUnconfirmedClickListener(UnconfirmedClickListener unconfirmedClickListener) {
    }

    protected abstract Object zza();

    public abstract static class AdChoicesInfo {
    }

    public abstract static class Image {
    }

    public interface UnconfirmedClickListener {
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
