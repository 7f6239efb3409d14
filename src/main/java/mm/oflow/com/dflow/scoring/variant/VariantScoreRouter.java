/*
 * Picks a variant score table from the porks string by testing 6, 4, 3 and 2, each with its
 * Chinese numeral, in that order, so the first one found decides. Only when none appears does
 * pgame's 4人 or 四人 marker choose VariantSpecialTable; VariantScoreTable handles everything else.
 * Both inputs are logged at error level on every call.
 */
package mm.oflow.com.dflow.scoring.variant;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class VariantScoreRouter {

    static public Map<String,Integer> route( String porks,String pgame){

       Map<String,Integer> sumScorer=new HashMap<>();
        // A porks string such as "24" goes to VariantProtectTable, since 4 is tested before 2.
        if(porks.contains("6") || porks.contains("六") ){
            sumScorer = VariantSmallTable.buildScores(pgame);
        }
        else if(porks.contains("4") || porks.contains("四")){
            sumScorer = VariantProtectTable.buildScores(pgame);
        }
        else if(porks.contains("3") || porks.contains("三")){
            sumScorer = VariantThreeTable.buildScores(pgame);
        }
        else if(porks.contains("2") || porks.contains("二") ){
            sumScorer = VariantBonusTable.buildScores(pgame);
        }
        else if(pgame.contains("4人") || pgame.contains("四人"))
        {
            sumScorer = VariantSpecialTable.buildScores(pgame);
        }else{
            sumScorer = VariantScoreTable.buildScores(pgame);
        }

        Log.e("Bporks="+porks,"pgame="+pgame);

        return sumScorer;
    }
}
