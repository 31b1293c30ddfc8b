package com.tc.library;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类（CommonDialog 和 StringListAdapter 以它为宿主）
 */
public class BaseActivity extends AppCompatActivity {
}
