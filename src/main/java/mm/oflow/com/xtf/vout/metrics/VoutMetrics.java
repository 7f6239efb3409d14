package mm.oflow.com.xtf.vout.metrics;

import mm.oflow.com.xtf.card.CardPanelView;
import mm.oflow.com.xtf.cardcounter.ui.CardCounterPanel;
import mm.oflow.com.ycust.bshow.flovs.game.cview.table.HandCardView;

public class VoutMetrics {

    /**
     * Falls back to CardCounterPanel.maxTotal - 3 when cardWidth - 3 is below 1. For example,
     * cardWidth 3 gives 0, so the fallback is used. The fallback result itself is not checked.
     */
    public static int getOutRows() {
        int maxTotal = CardPanelView.cardWidth - 3;
        if(maxTotal < 1){
            maxTotal = CardCounterPanel.maxTotal - 3;
        }
        return  maxTotal;
    }

    /**
     * Same fallback rule, based on HandCardView.defaultSize.
     */
    public static int getOutCols() {

        int maxTotal2 = HandCardView.defaultSize - 3;
        if(maxTotal2 < 1){
            maxTotal2 = CardCounterPanel.maxTotal - 3;
        }
        return  maxTotal2;
    }
}
