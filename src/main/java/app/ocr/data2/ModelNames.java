/*
 * Supplies a fixed list of 59 model name strings: four prefixed series numbered 01 to 13, then
 * seven shorter names.
 */
package app.ocr.data2;

public class ModelNames {

    public static String[] getModelNames(){

        // Each call builds a new array, so a caller that edits the returned array does not change
        // what later calls get.
        return new String[]{"fk01","fk02","fk03","fk04","fk05","fk06","fk07","fk08","fk09","fk10","fk11","fk12","fk13",
                "mh01","mh02","mh03","mh04","mh05","mh06","mh07","mh08","mh09","mh10","mh11","mh12","mh13",
                "rt01","rt02","rt03","rt04","rt05","rt06","rt07","rt08","rt09","rt10","rt11","rt12","rt13",
                "ht01","ht02","ht03","ht04","ht05","ht06","ht07","ht08","ht09","ht10","ht11","ht12","ht13",
                "pxg","pdg","plai","phua","phd","psw","poke",
         };




    }





}
