package com.valvatec.demonslayer.dsgameguide.interfaces;

import android.os.Bundle;

/**
 * Screens that look up their ad views in initView before InitAds is built.
 */
public interface ICommonActivity {
    void initView(Bundle savedInstanceState);
}
