// Stand-in for GDPRDialog's GDPRPreperationData: not rebuilt; none is made, since consent is never requested here.
package com.michaelflisar.gdprdialog.helper;

public interface GDPRPreperationData {

    Object getLocation();
}
