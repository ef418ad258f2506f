package com.valvatec.demonslayer.dsgameguide.utility;

import java.util.List;

public class CommonUtility {

    /**
     * How many cards fill the given number of rows of the two-column grid.
     */
    public static int repeatingNumItemFrom2RowList(int rows) {
        return rows * 2;
    }

    /**
     * MoPub's repeating interval for the same rows: it counts the ad's own position too.
     */
    public static int repeatingNumItemFrom2RowListMopub(int rows) {
        return repeatingNumItemFrom2RowList(rows) + 1;
    }

    /**
     * The first element of the given type, or null.
     */
    public static <T> T find(List<?> list, Class<T> type) {
        for (Object item : list) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
