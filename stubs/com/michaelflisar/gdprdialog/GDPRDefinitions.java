// Stand-in for GDPRDialog's GDPRDefinitions: not rebuilt; ADMOB is the AdMob network, named only.
package com.michaelflisar.gdprdialog;

public class GDPRDefinitions {

    public static final String ADMOB = "AdMob";
}
