/*
 * Starts the Giris_Sayfasi activity as soon as it is created and finishes itself, so pressing Back
 * there does not return here.
 */
package com.miralix.android.divvydrive;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class LauncherActivity extends AppCompatActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent loginIntent = new Intent(this, Giris_Sayfasi.class);
        startActivity(loginIntent);
        finish();
    }
}
