/*
 * Writes a list of bullet-comment entries to comments.xml in a braletec folder on external
 * storage. The output has an <i> root, a fixed block of header elements and one <d> element per
 * entry. CreateXml deletes any existing file, builds the whole document in a StringBuffer and
 * writes it in a single call. I/O errors are printed and swallowed, so the caller gets no signal
 * that writing failed. A null or empty list writes nothing and leaves an older file in place.
 */
package com.braletec.video.video;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CreateDanMakuHelper<T extends BaseDanMaku> {
    /**
     * Evaluated once, when the class loads, from the external storage root.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "braletec";

    public void CreateXml(List<T> danMakuList) {
        // With nothing to write, the method returns early without touching the file.
        if (danMakuList != null && danMakuList.size() > 0) {
            //存放地址
            String xmlpath = DEFAULT_SAVE_IMAGE_PATH + File.separator + "comments.xml";//地址可更改
            try {
                File xmlfile = new File(xmlpath);
                // mkdirs creates every missing parent, so createNewFile below does not fail on a
                // fresh device.
                if (!xmlfile.getParentFile().exists()) {
                    xmlfile.getParentFile().mkdirs();
                }
                // The old file is removed first, so each call fully replaces the previous output
                // instead of appending to it.
                if (xmlfile.exists()) {
                    xmlfile.delete();
                }
                xmlfile.createNewFile();
                FileOutputStream fos = new FileOutputStream(xmlfile);
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    // The header values are constants; nothing from the list reaches them.
                    stringBuffer.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>");
                    stringBuffer.append("<i>");
                    stringBuffer.append("<chatserver>");
                    stringBuffer.append("chat.bilibili.com");
                    stringBuffer.append("</chatserver>");
                    stringBuffer.append("<chatid>");
                    stringBuffer.append("2962351");
                    stringBuffer.append("</chatid>");
                    stringBuffer.append("<mission>");
                    stringBuffer.append("0");
                    stringBuffer.append("</mission>");
                    stringBuffer.append("<maxlimit>");
                    stringBuffer.append("1500");
                    stringBuffer.append("</maxlimit>");
                    stringBuffer.append("<source>");
                    stringBuffer.append("k-v");
                    stringBuffer.append("</source>");
                    //遍历弹幕信息
                    for (int i = 0; i < danMakuList.size(); i++) {
                        // Only time and content come from each entry; the rest of the p attribute
                        // is fixed, so mode, size, color and pool type are not written. A time of
                        // "12" becomes "12.862998962402". Content is escaped before it is appended,
                        // so a "<" or "&" in it stays well-formed XML.
                        stringBuffer.append("<d  p='" + danMakuList.get(i).getTime() + ".862998962402,1,25,16777215,1422201178,0,386f56d5,757078643'>");//出现时间
                        stringBuffer.append(escapeXml(String.valueOf(danMakuList.get(i).getContent())));
                        stringBuffer.append("</d>");
                    }
                    stringBuffer.append("</i>");
                    fos.write(stringBuffer.toString().getBytes());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // fos cannot be null here, because the constructor either returns a stream or
                    // throws. Calling close on a FileOutputStream that is already closed has no
                    // effect, so closing it after the close above is harmless.
                    if (fos != null) {
                        fos.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ampersands are replaced first, so the & inside the &lt; and &gt; added next is not escaped a
     * second time. For example, "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are,
     * because content is only written as element text.
     */
    private static String escapeXml(String text) {
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }
}
