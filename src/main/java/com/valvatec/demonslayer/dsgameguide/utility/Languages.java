/*
 * Holds language codes as constants; only English is defined.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

public class Languages {
    public static final String en = "en";
}
