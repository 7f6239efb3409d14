package mm.qmt.com.spring.uc.utils.helper;

import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;

/**
 * Binds the game the user picked to a capture service before its workers are built, as the other
 * services' own pre-init methods do: a stored game name becomes the service's roomSubtitle.
 */
public class HelperBinder {

    public static void bind(BaseShotService service) {
        String name = PaltingPrefs.getCurrentGameName(service);
        if (name != null && name.length() > 0) {
            service.roomSubtitle = name;
        }
    }
}
