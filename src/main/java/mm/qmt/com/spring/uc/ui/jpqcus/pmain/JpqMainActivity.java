/*
 * Holds the picker state for one screen: six text choices drawn from string-array resources and
 * fourteen card values (A, 2 to 10, J, Q, K, E) kept as ints. onCreate loads the option arrays.
 * selectArrayItem and selectListItem restore a spinner to a saved label and copy that value into
 * the matching field, and the setters update the same fields from elsewhere. sjp_save packs the
 * ints into a dash-separated code with buildResultCode and hands it to PrefsDefaults.savePrefs
 * together with the six strings. getResultPart reads single entries back out of that code.
 */
package mm.qmt.com.spring.uc.ui.jpqcus.pmain;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.uc.ui.jpqcus.data.PickerItem;
import mm.qmt.com.spring.uc.ui.jpqcus.data.PrefsHelper;
import mm.qmt.com.spring.uc.ui.jpqcus.data.PrefsDefaults;

public class JpqMainActivity extends UcBaseActivity {

    protected String[] porkNames;
    protected String[] renNames;
    protected String[] spNumNames;
    protected String[] dpNumNames;
    protected String[] laiNumNames;
    protected String[] gameFxNames;

    /**
     * The text choices start empty and are saved as empty strings if nothing ever sets them.
     */
    protected String porkValue = "";
    protected String renValue = "";
    protected String numDpValue = "";
    protected String numSpValue = "";
    protected String numLaiValue = "";
    protected String gameFxValue = "";

    /**
     * The card values start at zero, so buildResultCode writes 0 for any card that was never
     * selected or set.
     */
    protected int valueA = 0;
    protected int value2 = 0;
    protected int value3 = 0;
    protected int value4 = 0;
    protected int value5 = 0;
    protected int value6 = 0;
    protected int value7 = 0;
    protected int value8 = 0;
    protected int value9 = 0;
    protected int value10 = 0;
    protected int valueJ = 0;
    protected int valueQ = 0;
    protected int valueK = 0;
    protected int valueE = 0;

    protected List<Integer> selectedList = new ArrayList<>();
    /**
     * Dash-separated code, either built by buildResultCode or loaded by setResultFromDevice;
     * getResultPart splits it.
     */
    protected String resultCode = "";

    /**
     * Every run of non-digits is removed before parsing, so "Q 12" becomes "12" and then 12. Text
     * with no digits leaves an empty string and throws NumberFormatException, and so does a digit
     * string too large for int; callers catch this.
     */
    protected int parseNumber(String text) {
        return Integer.parseInt(text.replaceAll("[^0-9]+",""));
    }

    /**
     * The arrays are resolved through the given context's resources; onCreate calls this once
     * after the base activity is set up.
     */
    protected void loadOptionArrays(Context context) {
        porkNames = context.getResources().getStringArray(R.array.pork);
        renNames = context.getResources().getStringArray(R.array.ren);
        spNumNames = context.getResources().getStringArray(R.array.spnum_1);
        dpNumNames = context.getResources().getStringArray(R.array.dpnum);
        laiNumNames = context.getResources().getStringArray(R.array.lainum);
        gameFxNames = context.getResources().getStringArray(R.array.gamefx);
    }

    /**
     * The label is parsed first, so a label with no digits throws and the catch skips the whole
     * selection. Otherwise the first label equal to text sets the spinner position, and the parsed
     * number goes to the field picked by the key. The key checks run in order and the first
     * substring found wins: for example, a key holding both "3" and "A" sets only value3.
     */
    protected void selectListItem(Spinner spinner, String text, List<PickerItem> list, String key) {
        try {
            int currentValue = parseNumber(text);
            int elementPosition = -1;
            int listLen = list.size();
            if (text.length() > 0 && listLen > 0) {
                for (int i=0; i < listLen; i++) {
                    String label = list.get(i).getLabel();
                    if (text.equals(label)) {
                        elementPosition = i;
                        break;
                    }
                    if (i > listLen) {
                        elementPosition = -2;
                        break;
                    }
                }
            }
            // With no match, or with empty text or an empty list, elementPosition stays -1 and
            // neither the spinner nor any field changes.
            if (elementPosition > -1) {
                spinner.setSelection(elementPosition, true);
                if (key.contains("3")) {
                    value3 = currentValue;
                } else if (key.contains("4")) {
                    value4 = currentValue;
                } else if (key.contains("5")) {
                    value5 = currentValue;
                } else if (key.contains("6")) {
                    value6 = currentValue;
                } else if (key.contains("7")) {
                    value7 = currentValue;
                } else if (key.contains("8")) {
                    value8 = currentValue;
                } else if (key.contains("9")) {
                    value9 = currentValue;
                } else if (key.contains("10")) {
                    value10 = currentValue;
                } else if (key.contains("J")) {
                    valueJ = currentValue;
                } else if (key.contains("Q")) {
                    valueQ = currentValue;
                } else if (key.contains("K")) {
                    valueK = currentValue;
                } else if (key.contains("A")) {
                    valueA = currentValue;
                } else if (key.contains("2")) {
                    value2 = currentValue;
                } else if (key.contains("E")) {
                    valueE = currentValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like selectListItem but stores the matched text itself, chosen by the "ms_..."
     * substrings in the key, so labels without digits work here. A null text or array throws and
     * is caught.
     */
    protected void selectArrayItem(Spinner spinner, String text, String[] textArray, String key) {
        try {
            int elementPosition = -1;
            int listLen = textArray.length;
            if (text.length() > 0 && listLen > 0) {
                for (int i=0; i < listLen; i++) {
                    String label = textArray[i];
                    if (text.equals(label)) {
                        elementPosition = i;
                        break;
                    }
                    if (i > listLen+1) {
                        elementPosition = -2;
                        break;
                    }
                }
            }
            if (elementPosition > -1) {
                spinner.setSelection(elementPosition, true);
                if (key.contains("ms_pork")) {
                    porkValue = text;
                } else if (key.contains("ms_ren")) {
                    renValue = text;
                } else if (key.contains("ms_num_dp")) {
                    numDpValue = text;
                } else if (key.contains("ms_num_sp")) {
                    numSpValue = text;
                } else if (key.contains("ms_num_lai")) {
                    numLaiValue = text;
                } else if (key.contains("ms_game_fx")) {
                    gameFxValue = text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setPorkValue(String string) {
        porkValue = string;
    }
    protected void setRenValue(String string) {
        renValue = string;
    }

    protected void setValueA(int number) {
        valueA = number;
    }
    protected void setNumDpValue(String string) {
        numDpValue = string;
    }
    protected void setValue2(int number) {
        value2 = number;
    }
    protected void setNumSpValue(String string) {
        numSpValue = string;
    }
    protected void setValue3(int number) {
        value3 = number;
    }
    protected void setNumLaiValue(String string) {
        numLaiValue = string;
    }
    /**
     * The values are joined in the order E, 2, A, K, Q, J, 10, 9, 8, 7, 6, 5, 4, 3. Each group
     * except the last ends in "-", so the code has 14 numbers and no trailing dash. For example,
     * E=1, 2=2, A=3 and all others 0 gives "1-2-3-0-0-0-0-0-0-0-0-0-0-0".
     */
    protected void buildResultCode() {
        String temp_li_code = value6 + "-" + value5 + "-" + value4 + "-" + value3;
        String temp_fd_code = value10 + "-" + value9 + "-" + value8 + "-" + value7 + "-";
        String temp_sp_code = valueK + "-" + valueQ + "-" + valueJ + "-";
        String temp_dp_code = valueE + "-" + value2 + "-" + valueA + "-";
        resultCode = temp_dp_code + temp_sp_code + temp_fd_code + temp_li_code;
    }
    protected void setValue4(int number) {
        value4 = number;
    }
    protected void setGameFxValue(String string) {
        gameFxValue = string;
    }
    /**
     * Returns PrefsHelper.getPork(). This and the getters below read the saved picker values
     * through PrefsHelper.
     */
    protected String getSavedPork() {
        return PrefsHelper.getPork();
    }
    protected void setValue5(int number) {
        value5 = number;
    }
    protected String getSavedRen() {
        return PrefsHelper.getRen();
    }
    protected void setValue6(int number) {
        value6 = number;
    }
    protected String getSavedDpNum() {
        return PrefsHelper.getDpNum();
    }
    protected void setValue7(int number) {
        value7 = number;
    }
    protected String getSavedSpNum() {
        return PrefsHelper.getSpNum();
    }
    protected void setValue8(int number) {
        value8 = number;
    }
    protected String getSavedLaiNum() {
        return PrefsHelper.getLaiNum();
    }
    protected void setValue9(int number) {
        value9 = number;
    }
    protected String getGameFx() {
        return PrefsHelper.getGameFx();
    }
    protected void setValue10(int number) {
        value10 = number;
    }
    /**
     * Replaces resultCode with the stored string, so getResultPart then reads the saved code
     * rather than one built from the fields.
     */
    protected void setResultFromDevice() {
        resultCode = PrefsHelper.getLupa();
    }
    protected void setValueJ(int number) {
        valueJ = number;
    }
    protected void setValueQ(int number) {
        valueQ = number;
    }
    protected void setValueK(int number) {
        valueK = number;
    }
    protected void setValueE(int number) {
        valueE = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOptionArrays(this);
    }

    /**
     * Returns "" unless the split yields more than two parts. An out-of-range index throws and is
     * caught, which also yields "". With the example code from buildResultCode, index 0 gives "1"
     * (the E value) and index 13 gives the value for 3.
     */
    protected String getResultPart(int index) {
        String part = "";
        try {
            String[] parts = resultCode.split("-");
            if (parts.length > 2) {
                part = parts[index];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return part;
    }

    /**
     * The single View parameter fits an XML onClick handler. Only the stored preferences are
     * reset; the fields in this activity keep their values.
     */
    public void sjp_reset(View view) {
        PrefsDefaults.resetPrefs();
    }
    /**
     * The code is rebuilt first, so the saved code always reflects the current int fields and
     * overwrites any code loaded by setResultFromDevice.
     */
    public void sjp_save(View view) {
        buildResultCode();
        PrefsDefaults.savePrefs(porkValue, renValue, numDpValue, numSpValue,
                numLaiValue, gameFxValue, resultCode);
    }
}
