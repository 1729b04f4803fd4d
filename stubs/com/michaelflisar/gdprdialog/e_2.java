// Stand-in for GDPRDialog's GDPRDefinitions (shrunk name e_2): not rebuilt; a is the AdMob network, named only.
package com.michaelflisar.gdprdialog;

public class e_2 {

    public static final String a = "AdMob";
}
