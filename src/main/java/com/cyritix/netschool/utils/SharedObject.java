/*
 * Persists one serializable object in a private SharedPreferences file by Java-serializing it and
 * storing the bytes as an uppercase hex string under a single key, so each save replaces the
 * previous object. readObject reverses these steps, decoding the hex with BytesToString and then
 * deserializing, and spin casts that result to UserEntityBean. stringToBytes and BytesToString are
 * the paired encoder and decoder. getLogin separately shows a two-button dialog whose confirm
 * action opens LoginActivity.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.view.activity.login.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedObject {
    /**
     * save and readObject share this file name and the key below, so a stored object is only found
     * when both match.
     */
    private static final String FILENAME = "inf";
    private static final String KEY = "info";

    //将对象(必须序列化)以十六进制字符串保存到Sp中
    public static void save(Context context, Object obj) {
        try {
            SharedPreferences.Editor SPEdit = context.getSharedPreferences(FILENAME, Activity.MODE_PRIVATE).edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(baos);
            // If obj, or any object it references, is not Serializable, this throws
            // NotSerializableException, an IOException; the catch logs it and nothing is written.
            os.writeObject(obj);
            String objBase = stringToBytes(baos.toByteArray());
            SPEdit.putString(KEY, objBase);
            // commit writes synchronously, so a readObject call made right after this sees the new
            // value.
            SPEdit.commit();
            Log.e("sp保存", "保存obj成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("sp保存", "保存obj失败");
        }
    }

    public static void getLogin(Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("登陆失效，请重新登陆！")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("type",1);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static String stringToBytes(byte[] b) {
        if (b == null) {
            return null;
        }
        if (b.length == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff maps a signed byte to 0..255, so -1 becomes 255 and prints as ff
            // rather than ffffffff.
            String s = Integer.toHexString(b[i] & 0xff);
            // A single-digit value gets a leading zero so every byte takes exactly two characters,
            // so 10 becomes 0A; BytesToString depends on this fixed width.
            if (s.length() < 2) {
                buffer.append(0);
            }

            buffer.append(s.toUpperCase());
        }
        return buffer.toString();

    }
    public static UserEntityBean spin(Context context){
        // The cast throws ClassCastException if the stored object is some other type, while a null
        // result passes through as null.
        return (UserEntityBean) readObject(context);
    }
    //读取保存在Sp中的对象，从十六进制字符串解析获取
    public static Object readObject(Context context) {
        try {
            SharedPreferences SP = context.getSharedPreferences(FILENAME, Activity.MODE_PRIVATE);
            // A missing key, an empty value and every caught exception all end in a null return,
            // so callers cannot tell these cases apart.
            if (SP.contains(KEY)) {
                String objBase = SP.getString(KEY, "");
                if (TextUtils.isEmpty(objBase)) {
                    return null;
                } else {
                    byte[] buffer = BytesToString(objBase);
                    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] BytesToString(String hexString) {
        // Uppercasing lets lowercase hex decode, and trim drops surrounding whitespace before the
        // even-length check.
        String string = hexString.toUpperCase().trim();
        if (string.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[string.length() / 2];

        // Each pass consumes two characters: the loop header and the i++ below together advance i
        // by two, and after that inner increment i is odd, so i / 2 is the pair's index.
        for (int i = 0; i < string.length(); i++) {
            int char1 = string.charAt(i);
            if (char1 >= '0' && char1 <= '9') {
                char1 -= 48;
            } else if (char1 >= 'A' && char1 <= 'F') {
                char1 -= 65;
                char1 += 10;
            } else {
                // Any non-hex character aborts the whole decode with null rather than being
                // skipped.
                return null;
            }
            // For the input 3F, the digit 3 gives 3, and 3 times 16 is 48; F gives 70 - 65 + 10 =
            // 15; the byte stored is 63.
            char1 *= 16;
            i++;
            char char2 = string.charAt(i);
            if (char2 >= '0' && char2 <= '9') {
                char2 -= 48;
            } else if (char2 >= 'A' && char2 <= 'F') {
                char2 -= 65;
                char2 += 10;
            } else {
                return null;
            }
            bytes[i / 2] = (byte) (char1 + char2);
        }
        return bytes;
    }
}
