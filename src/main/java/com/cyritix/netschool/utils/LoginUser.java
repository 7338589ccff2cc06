/*
 * Reads back the logged-in user from the private "login" preferences, where the "user" key holds a
 * Java-serialized PhoneCodeBean encoded as Base64 text.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cyritix.netschool.bean.PhoneCodeBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class LoginUser {
    public static PhoneCodeBean getUser(Context mContext){
        PhoneCodeBean user = null;
        SharedPreferences login = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        String user111 = login.getString("user", "");
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(user111.getBytes(), Base64.DEFAULT));
        ObjectInputStream ois = null;
        // If the stream cannot be built or the object cannot be read, the IOException or
        // ClassNotFoundException is swallowed and user stays null.
        try {
            ois = new ObjectInputStream(bais);
            // 读取对象
            try {
                user = (PhoneCodeBean) ois.readObject();
            } catch (ClassNotFoundException e) {
            }
        } catch (IOException e) {
        }
        // Null whenever deserialization failed, so each caller must check before use.
        return user;
    }
}
