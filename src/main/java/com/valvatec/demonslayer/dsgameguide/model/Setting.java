/*
 * Keeps app-wide static state: the spacing of ads within lists, computed once by CommonUtility
 * when the class loads, the current category and default language, and countTapForm, which
 * Screen9Activity.onCreate increments and AdmobProviderUtility.checkCountInter reads. Instances
 * pair a setting type id with a value. ITEMS_PER_AD is not final, so other code can still reassign
 * it after loading.
 */
package com.valvatec.demonslayer.dsgameguide.model;

import com.valvatec.demonslayer.dsgameguide.utility.CommonUtility;
import com.valvatec.demonslayer.dsgameguide.utility.Languages;

public class Setting {
    public static final int ITEMS_PER_AD_ITERATION = 1;

    public static int ITEMS_PER_AD = CommonUtility.repeatingNumItemFrom2RowList(ITEMS_PER_AD_ITERATION);

    public static int ITEMS_PER_AD_MOPUB = CommonUtility.repeatingNumItemFrom2RowListMopub(ITEMS_PER_AD_ITERATION);

    public static String curSetValViewModCategory = "0";

    public static String curDefaultLang = Languages.en;

    public static int countTapForm = 0;

    public String settingTypeId, setVal;

    public Setting(String settingTypeId, String setVal) {
        this.settingTypeId = settingTypeId;
        this.setVal = setVal;
    }

    public String getSettingType() {
        return settingTypeId;
    }

    public void setSettingType(String settingTypeId) {
        this.settingTypeId = settingTypeId;
    }

    public String getSetVal() {
        return setVal;
    }

    public void setSetVal(String setVal) {
        this.setVal = setVal;
    }
}
