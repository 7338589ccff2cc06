/*
 * Reads a whole asset file as text into one string, for a caller that parses it as JSON. Lines are
 * joined without their line breaks.
 */
package com.cyritix.netschool.mall;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();

        try {

            AssetManager assetManager = context.getAssets();

            try (BufferedReader bf = new BufferedReader(new InputStreamReader(

                    assetManager.open(fileName)))) {

            String line;

            while ((line = bf.readLine()) != null) {

                stringBuilder.append(line);

            }

            }

        } catch (IOException e) {

            // On an IOException, whatever was read so far is returned, which is empty if the file
            // would not open.
            e.printStackTrace();

        }

        return stringBuilder.toString();

    }
}
