/*
 * Reads the channel name from the installed APK by scanning its zip entries for a path containing
 * "META-INF/channel_" and keeping what remains, e.g. "META-INF/channel_store1" gives "store1". The
 * first match is cached in the static field and returned on later calls. If nothing matches or
 * reading fails, the method returns "" and scans again on the next call.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    public static String channel;
	public static String getChannel(Context context)
	  {
	    if (!TextUtils.isEmpty(channel))
	      return channel;
	    String apkPath = context.getApplicationInfo().sourceDir;
	    ZipFile zipFile = null;
	    try{
	        zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()){
                ZipEntry ze = entries.nextElement();
                String name = ze.getName();
                if(name.contains("META-INF/channel_")){
                    channel = name.replaceAll("META-INF/channel_","");
                    return channel;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
	        // The finally block closes the zip on both the early return and the fall-through path.
	        if(zipFile != null){
	            try{
	                zipFile.close();
                }catch (IOException e){
	                e.printStackTrace();
                }
            }
        }
	    return "";
	  }
}
