package mm.oflow.com.ycust.use.hvsp1.p2;

import mm.oflow.com.ycust.use.hvsp1.p1.Yvshow_p1Service;

/**
 * Portrait overlay service for two-deck custom games; it runs the same portrait windows as the
 * one-deck service.
 */
public class Yvshow_p2Service extends Yvshow_p1Service {
}
