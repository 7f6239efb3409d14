package mm.qmt.com.spring.uc.utils.file.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import mm.qmt.com.spring.uc.utils.file.FileXorTransformer;

/**
 * The product file's format: the palt file is the conf text in the FileXorTransformer format.
 * decryptFile writes the readable conf file beside it; deleteFile removes it after reading.
 */
public class FileCrypto {

    public static void decryptFile(String dir, String inName, String outName) throws Exception {
        FileInputStream in = new FileInputStream(dir + inName);
        FileOutputStream out = new FileOutputStream(dir + outName);
        try {
            byte[] buf = new byte[8192];
            long pos = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                FileXorTransformer.xor(buf, n, pos);
                out.write(buf, 0, n);
                pos += n;
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void deleteFile(String dir, String name) {
        new File(dir + name).delete();
    }
}
