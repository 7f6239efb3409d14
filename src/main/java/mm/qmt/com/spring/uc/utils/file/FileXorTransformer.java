package mm.qmt.com.spring.uc.utils.file;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The storage format of the config files: every byte XORed in place with a repeating key.
 * Applying it twice gives the file back.
 */
public class FileXorTransformer {

    private static final byte[] KEY = "spring.uc.cfg".getBytes();

    public interface ProgressCallback {
        void onProgress(long processed, long total);
    }

    public static void xorFile(String path, ProgressCallback callback) throws Exception {
        RandomAccessFile file = new RandomAccessFile(path, "rw");
        try {
            long total = file.length();
            byte[] buf = new byte[8192];
            long pos = 0;
            while (pos < total) {
                int n = file.read(buf);
                if (n <= 0) {
                    break;
                }
                xor(buf, n, pos);
                file.seek(pos);
                file.write(buf, 0, n);
                pos += n;
                if (callback != null) {
                    callback.onProgress(pos, total);
                }
            }
        } finally {
            file.close();
        }
    }

    public static void xorFileIfExists(String path, ProgressCallback callback) throws Exception {
        if (new File(path).exists()) {
            xorFile(path, callback);
        }
    }

    /** XORs the first n bytes of buf, which start at offset pos of the file. */
    public static void xor(byte[] buf, int n, long pos) {
        for (int i = 0; i < n; i++) {
            buf[i] ^= KEY[(int) ((pos + i) % KEY.length)];
        }
    }
}
