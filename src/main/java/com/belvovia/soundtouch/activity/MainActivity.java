/*
 * Declares an AppCompatActivity subclass that adds nothing to its base class.
 */
package com.belvovia.soundtouch.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
