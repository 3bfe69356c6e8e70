package cn.dalvotor.commonsdk.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCodec {

    private static final Pattern digitPattern = Pattern.compile("\\d+");

    public static String encode(String paramString) {
        try {
            final byte[] arrayOfByte1 = paramString.getBytes("utf-8");
            final byte[] arrayOfByte2 = "www.sdkvendor.example".getBytes();
            final StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < arrayOfByte1.length; i++) {
                stringBuilder.append("%" + ((arrayOfByte1[i] & 0xff) + (arrayOfByte2[(i % arrayOfByte2.length)] & 0xff)));
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paramString;
    }

    public static String decode(String paramString) {
        if(paramString == null || paramString.length() == 0) { return paramString; }
        final Matcher matcher = digitPattern.matcher(paramString);
        final List<Integer> list = new ArrayList<Integer>();
        while(matcher.find()) {
            try {
                list.add(Integer.valueOf(matcher.group()));
            } catch (Exception ueex) {
                ueex.printStackTrace();
                return paramString;
            }
        }
        if(list.size() > 0) {
            try {
                final byte[] arrayOfByte1 = new byte[list.size()];
                final byte[] arrayOfByte2 = "www.sdkvendor.example".getBytes();
                for (int i = 0; i < arrayOfByte1.length; i++) {
                    final int relateIndex = i % arrayOfByte2.length;
                    arrayOfByte1[i] = (byte) (list.get(i) - (arrayOfByte2[relateIndex] & 0xff));
                }
                return new String(arrayOfByte1, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return paramString;
    }

}
