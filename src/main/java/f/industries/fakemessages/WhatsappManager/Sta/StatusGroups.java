/*
 * Holds lists of StatusEntry keyed by an integer group key, in a public map that is kept as passed
 * in.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import java.util.ArrayList;
import java.util.HashMap;

public class StatusGroups
{
    public HashMap<Integer, ArrayList<StatusEntry>> groups;

    public StatusGroups(HashMap<Integer, ArrayList<StatusEntry>> map) {
        groups = map;
    }
}
