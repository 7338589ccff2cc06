/*
 * Shows the phone-binding layout that BDPhoneWord also uses, with no behavior of its own.
 */
package com.cyritix.netschool.view.activity.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritix.netschool.R;

public class BIndWhechartPhone extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_ind_whechart_phone);
    }
}
