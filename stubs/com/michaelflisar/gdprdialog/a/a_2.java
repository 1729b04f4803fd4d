// Stand-in for GDPRDialog's GDPRPreperationData (shrunk name a_2): not rebuilt; none is made, since consent is never requested here.
package com.michaelflisar.gdprdialog.a;

public interface a_2 {

    // getLocation()
    Object a();
}
