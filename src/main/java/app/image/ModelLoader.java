package app.image;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ModelLoader {
	/**
	 * Maps the file read-only. Returns null if opening or mapping throws an IOException.
	 */
	public static MappedByteBuffer mapModelFile(Context context,String modelPath) {
		 RandomAccessFile accessFile = null;
		 MappedByteBuffer mappedByteBuffer = null;
		 try{
		 accessFile = new RandomAccessFile(new File(modelPath), "r");
		 FileChannel channel = accessFile.getChannel();
		 mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0,new File(modelPath).length());
		 byte[] bytes = new byte[(int)new File(modelPath).length()];
		 // Copying into bytes moves the buffer position to the end, so the buffer is rewound
		 // before it is returned.
		 mappedByteBuffer.get(bytes);
		 mappedByteBuffer.rewind();
		 // A mapped buffer stays valid after its channel and file are closed.
		 channel.close();
		 accessFile.close();
		 System.out.println("文件转换成功");
		 }catch(IOException e){
			 e.printStackTrace();
		 }
		 
		 return mappedByteBuffer;
		}
}
