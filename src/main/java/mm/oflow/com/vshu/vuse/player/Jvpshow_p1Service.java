package mm.oflow.com.vshu.vuse.player;

import mm.oflow.com.vshu.vuse.vp4.Jvpshow_p4Service;

/**
 * Portrait overlay service for one-deck games; it runs the same portrait windows as the
 * five-player service.
 */
public class Jvpshow_p1Service extends Jvpshow_p4Service {
}
