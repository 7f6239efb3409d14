/*
 * Decides whether a screen size counts as non-standard. It puts the longer side first, then
 * returns true for three special sizes and false for a list of known sizes. Any other size is
 * scaled to a height of 720 and checked against standard widths. isNearSquare is a separate test
 * for ratios below 1.3.
 */
package app.ocr.screen;

public class ScreenChecker {


    public static boolean checkResolution(int width, int height){

       // make width the longer side
       boolean portrait = width < height;

       // After the swap, width is never smaller than height; equal sides are left as they are.
       if(portrait) {
           int temp = width;
           width = height;
           height = temp;
       }

       if(isSpecialResolution(width,height)){
           return true;
       }

        // Known sizes return false at once, without any scaling.
        if(isNotKnownDevice(width,height)) {
            if (isExcludedModel(width, height))
                return true;



            //Process Resolution
            if (720 != height) {
                // Example: 2520x1080 is not known, so the scale is 1.5, the width becomes 1680,
                // and 1680 / 720 is 2 in integer division, so the size counts as standard and the
                // method returns false.
                double scaleRatio = (double) height / 720;
                if (scaleRatio > 1) {
                    width = (int) ((double) width / scaleRatio);
                } else {
                    width = (int) ((double) width / scaleRatio);
                }
                height = 720;
            }

            boolean notStandard = isNotStandard(width, height);

            return notStandard;
        }else{

            return false;
        }

    }

    public static boolean isSpecialResolution(int w, int h){

        if((w==2400&&h==1176)||(w==2376&&h==1152)||(w==2772&&h==1344)){

            return true;
        }

        return false;
    }

    /**
     * Divides the longer side by the shorter one; 1600x1280 gives 1.25 and counts as near square.
     */
    public static boolean isNearSquare(int w, int h){

        double ratio;

        if(w>h){

            ratio = (double) w/h;
        }else{

            ratio = (double) h/w;
        }

        if(ratio<1.3){

            return true;
        }

        return false;

    }

    public static boolean isNotKnownDevice(int w, int h){

        // These sizes are known for any height; the lists below apply only to heights of 1080 and
        // 720.
        if((w==2676&&h==1236)|| (w==2616&&h==1212)|| (w==2640&&h==1200)|| (w==2640&&h==1200)||(w==1600&&h==900)){

            return false;
        }

        if(h==1080){

            if((w==2408&&h==1080)|| (w==2404&&h==1080)|| (w==2400&&h==1080)||
                    (w==2376&&h==1080)||(w==2340&&h==1080)|| (w==2280&&h==1080)|| (w==2248&&h==1080)|| (w==2244&&h==1080)||
                    (w==2240&&h==1080)||  (w==2220&&h==1080)|| (w==2160&&h==1080)||(w==1920&&h==1080)){

                return  false;
            }

        }else if(h==720){

            if((w==1600&&h==720)|| (w==1584&&h==720)|| (w==1560&&h==720)|| (w==1520&&h==720)||
                    (w==1480&&h==720)||(w==1460&&h==720)|| (w==1440&&h==720)|| (w==1280&&h==720)){

                return false;
            }

        }


        return true;
    }

    public static boolean isExcludedModel(int w, int h){



        return false;
    }

    public static boolean isNotStandard(int w, int h){

        // The integer test w/h == 2 accepts every width from 1440 up to 2159 at height 720.
        if((w==1280&&h==720)||(w/h==2)||(w==1520&&h==720)||(w==1560&&h==720)||(w==1584&&h==720)||(w==1600&&h==720)||(w==1604&&h==720)){

            return false;
        }


        return true;
    }



}
