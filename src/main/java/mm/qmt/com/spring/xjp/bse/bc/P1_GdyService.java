package mm.qmt.com.spring.xjp.bse.bc;

import android.util.Log;

import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.xjp.bse.checks.CountSignature;

public class P1_GdyService extends BaseShotService {

    protected String previousInput = "";
    protected String pendingCards = "";


    /**
     * Works out cards added to or removed from the hand by comparing this reading with the last
     * one. It returns only newly dealt cards, or "" when there are none or the difference looks
     * unreliable.
     */
    public String extractNewCards(String current) {

        String previous = (!"".equals(previousInput))?previousInput:myHand;

        String res = "";
        // A shorter reading means cards left the hand. The difference is kept in pendingCards so
        // handlePlayedCards can drop the matching played-area reading.
        if (current.length() < previous.length() ) {//出牌了
            pendingCards = CountSignature.buildSignature(current,previous);
        }


        if( current.length() >  previous.length()){//发牌了
            res = CountSignature.buildSignature(previous, current);
            // 'E' characters are removed, and more than two remaining cards is treated as a
            // misread. For example "3E" gives "3", while "3E45" gives "345", which is discarded as
            // "".
            if(res.length()>1){
                res = res.replaceAll("E","");
                if(res.length()>2)
                    res="";
            }
        }
        // The baseline is always replaced, even when lengths are equal and "" is returned.
        previousInput = current;

        return res;
    }



    // 长度相同且字符互相包含时视为同一组牌
    public boolean containsSameCards(String mStr1,String mStr2) {
        String str1 = mStr1;
        String str2 = mStr2;
        boolean isContainSameCards = false;
        try {
            if (str1.length()!=str2.length()) {
                return isContainSameCards;
            } else {
                int i = 0;
                while (i < str1.length()) {
                    int num = i + 1;
                    if (!str1.contains(str2.substring(i, num))) {
                        isContainSameCards = false;
                        return isContainSameCards;
                    }
                    i = num;
                    isContainSameCards = true;
                }
                i = 0;
                while (i < str1.length()) {
                    int num = i + 1;
                    if (!str2.contains(str1.substring(i, num))) {
                        isContainSameCards = false;
                        break;
                    }
                    i = num;
                    isContainSameCards = true;
                }
                return isContainSameCards;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isContainSameCards;
    }

    public boolean handlePlayedCards(String str1,int len, String mPlayType) {

        boolean handled = false;
        try {
            Log.e("B-新出牌1=", str1+"，"+pendingCards);
            // The reading is dropped and pendingCards consumed, so the cards that just left the
            // hand are not passed to onPlayerPlayed.
            if (containsSameCards(str1,pendingCards)){
                str1 = "";
                pendingCards = "";
            }

            str1 = str1.trim();
            if(str1.length()!=0) {
                Log.e("B-新出牌2=", str1 + "，" + pendingCards);

                handled = true;
                onPlayerPlayed(str1, str1.length(), mPlayType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }


    public String dealCards(String myCard,int type){
        String newHand = "";
        // Before handStarted nothing is compared and "" is returned. Exceptions from
        // extractNewCards also leave "".
        if (handStarted){

            try {
                newHand = extractNewCards(myCard);

                newHand = newHand.trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("C-发牌","手牌="+myCard+"，发牌="+newHand+"，出牌="+pendingCards);

        return newHand;
    }


}
